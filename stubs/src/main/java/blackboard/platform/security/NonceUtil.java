// Stand-in for the platform: nonces against cross-site request forgery, kept in the user's session
// under their id. A form carries its nonce in the parameter NONCE_PARAMETER; an Ajax call carries
// the nonce of AJAX_NONCE_ID in the header AJAX_NONCE_HEADER. Only POSTs pass.
package blackboard.platform.security;

import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.servlet.DevNonceFilter;
import blackboard.platform.session.BbSession;
import blackboard.platform.session.BbSessionManagerServiceFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

public class NonceUtil
{
  public static final String NONCE_PARAMETER = "blackboard.platform.security.NonceUtil.nonce";
  public static final String AJAX_NONCE_ID = "ajax";
  public static final String AJAX_NONCE_HEADER = "X-Blackboard-Nonce";

  private static final String SESSION_KEY_PREFIX = NonceUtil.class.getName() + ".";
  private static final SecureRandom RANDOM = new SecureRandom();

  /** Gives the session's nonce for the id, making it on first use; a page puts it in its form. */
  public static synchronized String create(HttpServletRequest request, String nonceId)
  {
    BbSession session = BbSessionManagerServiceFactory.getInstance().getSession(request);
    String nonce = (String) session.getAttribute(SESSION_KEY_PREFIX + nonceId);
    if (nonce == null)
    {
      byte[] bytes = new byte[24];
      RANDOM.nextBytes(bytes);
      nonce = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
      session.setAttribute(SESSION_KEY_PREFIX + nonceId, nonce);
    }
    return nonce;
  }

  public static boolean validate(HttpServletRequest request, String nonceId, boolean checkPost)
  {
    return check(request, nonceId, request.getParameter(NONCE_PARAMETER), checkPost);
  }

  /** The nonce is looked for in the multipart form first, then in the request's parameters. */
  public static boolean validate(MultipartRequest mr, HttpServletRequest request, String nonceId)
  {
    String nonce = mr == null ? null : mr.getParameter(NONCE_PARAMETER);
    return check(request, nonceId, nonce == null ? request.getParameter(NONCE_PARAMETER) : nonce, true);
  }

  public static boolean validateAjaxNonce(HttpServletRequest request)
  {
    return check(request, AJAX_NONCE_ID, request.getHeader(AJAX_NONCE_HEADER), true);
  }

  private static boolean check(HttpServletRequest request, String nonceId, String given, boolean checkPost)
  {
    DevNonceFilter.recordNonceCheck(request);
    if (checkPost && !"POST".equalsIgnoreCase(request.getMethod()))
    {
      return false;
    }
    BbSession session = BbSessionManagerServiceFactory.getInstance().getSession(request);
    String expected = (String) session.getAttribute(SESSION_KEY_PREFIX + nonceId);
    return expected != null && given != null
           && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8));
  }
}
