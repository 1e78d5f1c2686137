// Stand-in for the platform: reads the report parameters of a form.
package blackboard.platform.reporting.service;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ReportParameterizer
{
  /** Each request parameter by name: its value, or all its values when it has more than one. */
  public Map<String, Object> buildParameterMap(HttpServletRequest request)
  {
    Map<String, Object> map = new HashMap<>();
    for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet())
    {
      map.put(e.getKey(), e.getValue().length == 1 ? e.getValue()[0] : e.getValue());
    }
    return map;
  }
}
