package blackboard.servlet.util;

import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.intl.LocalizationUtil;
import blackboard.platform.security.NonceUtil;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.platform.security.event.SecurityEvent;
import blackboard.platform.security.event.SecurityEventManager;
import blackboard.platform.security.event.codes.SecurityEventCode;
import blackboard.platform.servlet.DevNonceFilter;
import blackboard.platform.session.CookieUtil;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.servlet.http.HttpServletRequest;

/**
 * This class, in conjunction with the methods in {@link NonceUtil}, provide a 
 * mechanism for implementing CSRF/XSRF protections, and logs the failed attempts.
 */
public class NonceHelper {

	/**
	 * Compared case-insensitively against the request method.
	 */
	private static final String POST = "post";

	/**
	 * Checks to see if the nonce created by {@link NonceUtil} with the given nonceId exists in the
	 * user session and is valid.
	 * 
	 * @param request
	 *          the HTTP servlet request
	 * @param nonceId
	 *          the nonce id used to locate the nonce in the user session
	 * 
	 * @throws BbSecurityException
	 *           thrown if the nonce does not pass validation
	 */
	public static void checkSecure(HttpServletRequest request, String nonceId) throws BbSecurityException {
	  // require post form
	  checkSecure(request, nonceId, true);
	}
	  
  /**
   * Checks to see if the nonce created by {@link NonceUtil} with the given nonceId exists in the
   * user session and is valid.
   * 
   * @param request
   *          the HTTP servlet request
   * @param nonceId
   *          the nonce id used to locate the nonce in the user session
   * @param checkPost
   *          whether the posted form is required by the validation
   * 
   * @throws BbSecurityException
   *           thrown if the nonce does not pass validation
   */
  public static void checkSecure(HttpServletRequest request, String nonceId, boolean checkPost)
      throws BbSecurityException {
    // NonceUtil decides validity; this method only turns a failure into an exception.
    if (!NonceUtil.validate(request, nonceId, checkPost)) {
      throw new BbSecurityException(getErrorMessage(request));
    }
  }
	
	/**
	 * Checks to see if the nonce created by {@link NonceUtil} with the given nonceId exists in the
	 * user session and is valid.  Searches MultipartRequest first, then HttpServletRequest.
	 * 
	 * @param mr
	 *          the MultiPart Request
	 * @param request
	 *          the HTTP servlet request used to locate parameters if MultipartRequest fails.
	 * @param nonceId
	 *          the nonce id used to locate the nonce in the user session
	 * 
	 * @throws BbSecurityException
	 *           thrown if the nonce does not pass validation
	 */
	public static void checkSecure(MultipartRequest mr, HttpServletRequest request, String nonceId) throws BbSecurityException {
    if (!NonceUtil.validate(mr, request, nonceId)) {
      throw new BbSecurityException(getErrorMessage(request));
    }
  }

	/**
	 * Checks for only the presence of the Tomcat session cookie on a posted form,
	 * matched against the value of the given request parameter.
	 * <p>
	 * It is important to note that this method will not verify the authenticity
	 * of this session cookie so it is not a safe check to be used without 
	 * further verification.
	 * 
	 * @param request the inbound request
	 * @param parameterName the parameter that contains the session cookie value
	 * 
	 * @throws BbSecurityException if the cookie is not present on this request
	 */
	public static void checkRequestForTomcatSessionCookie(HttpServletRequest request, String parameterName)
	    throws BbSecurityException {
    // Stays false, and the request is rejected, for anything other than POST.
    boolean result = false;
	  try {
  	  if (POST.equalsIgnoreCase(request.getMethod())) {
  	    result = CookieUtil.isCookiePresent(request,
  	        "JSESSIONID",
  	        request.getParameter(parameterName),
  	        true);
  	  }
	  } catch(IllegalArgumentException e) {
	    // ignored on purpose; handled the same as a false result
	    // (which is throw a BbSecurityException).
	  }
	  // Only a passing check is recorded for the dev nonce filter.
	  if (result) {
	    DevNonceFilter.recordNonceCheck(request);
	  } else {
	    throw new BbSecurityException(getErrorMessage(request));
	  }
  }	
	
  /**
	 * Validates a request being received from an Ajax call.
	 * 
	 * @param request
	 *          the http request from the ajax call
	 * 
	 * @throws BbSecurityException
	 */
	public static void checkAjaxSecure(HttpServletRequest request) throws BbSecurityException {
		if (!NonceUtil.validateAjaxNonce(request)) {
			throw new BbSecurityException(getErrorMessage(request));
		}
	}
	
	/**
	 * Indicates that nonce checking is not needed so that the dev filter knows that check was done.
	 * 
	 * @param request
	 *          the HTTP servlet request
	 */
	public static void noCheckNeeded(HttpServletRequest request) {
		// Records a check without validating anything, so the dev filter does not flag this
		// request.
		DevNonceFilter.recordNonceCheck(request);
	}

	/**
	 * Gets user-visible error message for a Blackboard security exception, and also logs it
	 */
	private static String getErrorMessage(HttpServletRequest request)
	{
	  // Side effect: every call fires a security event, so call this only on an actual failure.
	  logInvalidNonce(request);
		return LocalizationUtil.getBundleString("security", "security.invalid.session");
	}
	
	 /**
   * Log an invalid nonce event. This method is executed with elevated privileges.
	 * 
   * @param request HTTP servlet request
   */
	private static void logInvalidNonce(final HttpServletRequest request) {
	  // Runs the event firing with this class's own permissions rather than those of the calling
	  // code.
	  AccessController.doPrivileged(new PrivilegedAction<Object>() {

      @Override
      public Object run() {
        SecurityEventManager manager = (SecurityEventManager)SecurityEventManager.Factory.getInstance();
        manager.fireEvent(new SecurityEvent(SecurityEventCode.InvalidXSSNonce, "exception", request));
        return null;
      }
	  });
	}

}
