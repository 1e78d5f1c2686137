// Stand-in for the platform: reads request parameters.
package blackboard.util;

import blackboard.platform.filesystem.MultipartRequest;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil
{
  public static String getStringParameter(HttpServletRequest request, String name)
  {
    return getStringParameter(request, name, null);
  }

  public static String getStringParameter(HttpServletRequest request, String name, String defaultValue)
  {
    String value = request == null ? null : request.getParameter(name);
    return value == null ? defaultValue : value;
  }

  public static String getStringParameter(MultipartRequest request, String name, String defaultValue)
  {
    String value = request == null ? null : request.getParameter(name);
    return value == null ? defaultValue : value;
  }
}
