/*
 * Creates a nonce for id "f" and checks that NonceHelper accepts it on POST, on GET when the
 * method check is turned off, from a multipart request and as an AJAX header, and rejects it
 * otherwise. A wrong nonce is expected to throw a session message and record exactly one security
 * event.
 */
package blackboard.servlet.util;

import static blackboard.platform.security.NonceUtil.*;
import static blackboard.platform.servlet.DevNonceFilter.isNonceChecked;
import static blackboard.servlet.util.NonceHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import blackboard.platform.context.*;
import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.platform.security.event.SecurityEventManager;
import javax.servlet.http.Cookie;
import org.junit.jupiter.api.*;
import org.springframework.mock.web.MockHttpServletRequest;

class NonceHelperTest
{
  @AfterEach
  void release()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  /**
   * The sid parameter and the JSESSIONID cookie both hold "abc", so the Tomcat session cookie
   * check sees them agree.
   */
  private static MockHttpServletRequest req(String m, String n)
  {
    var r = new MockHttpServletRequest(m, "/");
    r.addParameter(NONCE_PARAMETER, n);
    r.addParameter("sid", "abc");
    r.setCookies(new Cookie("JSESSIONID", "abc"));
    return r;
  }

  @Test
  void checksPassOrThrow() throws Exception
  {
    var other = req("POST", "x");
    // The nonce is created from a request whose own parameter is "x"; that request later fails
    // because it still sends "x".
    String n = create(other, "f");
    var post = req("POST", n);
    var none = req("GET", "");
    checkSecure(post, "f");
    // The false argument lets GET pass; without it, the same request is expected to throw.
    checkSecure(req("GET", n), "f", false);
    var mr = new MultipartRequest();
    mr.setParameter(NONCE_PARAMETER, n);
    // The nonce is expected to be read from the multipart request, since the plain request's
    // parameter is empty.
    checkSecure(mr, req("POST", ""), "f");
    post.addHeader(AJAX_NONCE_HEADER, create(post, AJAX_NONCE_ID));
    checkAjaxSecure(post);
    checkRequestForTomcatSessionCookie(other, "sid");
    noCheckNeeded(none);
    // Both the cookie check and noCheckNeeded are expected to mark their request as nonce-checked.
    assertTrue(isNonceChecked(other) && isNonceChecked(none));
    var sem = SecurityEventManager.Factory.getInstance();
    int events = sem.getEvents().size();
    var e = assertThrows(BbSecurityException.class, () -> checkSecure(other, "f"));
    assertTrue(e.getMessage().startsWith("Your session is no longer"));
    assertEquals(events + 1, sem.getEvents().size());
    assertThrows(BbSecurityException.class, () -> checkSecure(req("GET", n), "f"));
    assertThrows(BbSecurityException.class, () -> checkRequestForTomcatSessionCookie(none, "sid"));
  }
}
