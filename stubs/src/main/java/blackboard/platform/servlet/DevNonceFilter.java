// Stand-in for the platform: the development filter that flags requests handled without a nonce
// check. A check is recorded as an attribute of the request.
package blackboard.platform.servlet;

import javax.servlet.ServletRequest;

public class DevNonceFilter
{
  public static final String NONCE_CHECKED_ATTRIBUTE = DevNonceFilter.class.getName() + ".checked";

  public static void recordNonceCheck(ServletRequest request)
  {
    request.setAttribute(NONCE_CHECKED_ATTRIBUTE, Boolean.TRUE);
  }

  /** Whether a nonce check was recorded for the request; the filter flags it otherwise. */
  public static boolean isNonceChecked(ServletRequest request)
  {
    return Boolean.TRUE.equals(request.getAttribute(NONCE_CHECKED_ATTRIBUTE));
  }
}
