// Stand-in for the platform: URL encoding, decoding and full URLs.
package blackboard.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

public class UrlUtil
{
  /** URL-encodes a value so that it can stand in a path or a query: spaces become %20. */
  public static String encodePathSafeUrl(String value)
  {
    return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
  }

  public static String encodeUrl(String value)
  {
    return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  public static String decodeUrl(String value)
  {
    return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
  }

  /** The full URL (scheme, host and port of the request) of a path on this server. */
  public static String calculateFullUrl(HttpServletRequest request, String path)
  {
    if (path == null || path.matches("(?i)^[a-z][a-z0-9+.-]*://.*"))
    {
      return path;
    }
    StringBuilder url = new StringBuilder();
    url.append(request.getScheme()).append("://").append(request.getServerName());
    int port = request.getServerPort();
    boolean defaultPort = ("http".equals(request.getScheme()) && port == 80)
                          || ("https".equals(request.getScheme()) && port == 443);
    if (!defaultPort && port > 0)
    {
      url.append(':').append(port);
    }
    if (!path.startsWith("/"))
    {
      url.append('/');
    }
    return url.append(path).toString();
  }
}
