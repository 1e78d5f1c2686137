// Stand-in for the platform: reads the cookies of a request.
package blackboard.platform.session;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class CookieUtil
{
  /**
   * Whether the request carries a cookie of that name; with matchValue, one whose value equals
   * value, which must then be given (IllegalArgumentException otherwise).
   */
  public static boolean isCookiePresent(HttpServletRequest request, String name, String value, boolean matchValue)
  {
    if (matchValue && (value == null || value.isEmpty()))
    {
      throw new IllegalArgumentException("No cookie value to match for " + name);
    }
    Cookie[] cookies = request.getCookies();
    if (cookies != null)
    {
      for (Cookie cookie : cookies)
      {
        if (name.equals(cookie.getName()) && (!matchValue || value.equals(cookie.getValue())))
        {
          return true;
        }
      }
    }
    return false;
  }
}
