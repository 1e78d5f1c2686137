/*
 * Checks the HTML of the login form and how system properties and the request change it. The
 * properties cover account creation, trial site, suppressed prompts and resource includes. Each
 * test sets what it needs and the cleanup clears them all, together with the thread's registered
 * script list. Without that cleanup, a setting or registered script would carry into the next
 * test.
 */
package blackboard.servlet.renderer.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.platform.servlet.JspResourceIncludeUtil;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class LoginFormRendererTest
{
  /**
   * The properties carry the "bb." prefix, and the thread-local include list is released so
   * scripts registered by one test are not seen by another.
   */
  @AfterEach
  void clear()
  {
    for (String p : new String[] { "security.create.account.allowed", "trial.site", "httpauth.suppress", "resource.includes.enabled" })
    {
      System.clearProperty("bb." + p);
    }
    JspResourceIncludeUtil.releaseThreadInstance();
  }

  /**
   * Only the forgot-link flag, the reconciling flag and the request vary. The request may be null,
   * as the last test passes.
   */
  private static LoginFormRenderer form(boolean showForgot, boolean reconciling, MockHttpServletRequest req)
  {
    LoginFormRenderer r = new LoginFormRenderer(true, "Hi", "Sign in", "User", "Pass", "Go", "Lost?", null, "/post", "ru", showForgot, "/forgot", "tok", "/home", "login", true, "New?", "/create", "Make", reconciling, false, false);
    r.setHttpServletRequest(req);
    return r;
  }

  @Test
  void writesLoginForm() throws Exception
  {
    MockHttpServletRequest req = new MockHttpServletRequest();
    req.setParameter("course_id", "_5_1");
    req.setParameter("invite_id", "i9");
    String html = form(true, false, req).render();
    // The course and invite parameters on the request are expected back as one hidden value,
    // "action=enrollInviteeInCourse&course_id=_5_1&invite_id=i9", and md5.js is included with a
    // version query.
    for (String s : new String[] { "action=\"/post\"", "<label for=\"user_id\">User</label>", "name=\"user_id\" placeholder=\"Username\"",
        "<label for=\"password\">Pass</label>", "placeholder=\"Password\"", "value=\"Go\"", "href=\"/forgot\">Lost?</a>",
        "name=\"remoteUser\" value=\"ru\"", "name=\"one_time_token\" value=\"tok\"", "name=\"action\" value=\"login\"",
        "value=\"action=enrollInviteeInCourse&course_id=_5_1&invite_id=i9\"", "src=\"/javascript/md5.js?v=" })
    {
      assertTrue(html.contains(s), s);
    }
    // Without the create-account property the link is not written at all.
    assertFalse(html.contains("createAccount"));
  }

  @Test
  void createAccountLinkFollowsSettingsAndRequest() throws Exception
  {
    System.setProperty("bb.security.create.account.allowed", "true");
    MockHttpServletRequest req = new MockHttpServletRequest();
    req.setParameter("encodedInviteQueryString", "redirect%3D%2Fx%3Fa%3D1");
    String url = "href=\"/webapps/blackboard/execute/selfCreateUser?context=self_add&src=gateway&";
    // With the forgot flag off, nothing containing "forgot" is written.
    String html = form(false, false, req).render();
    // The link starts from the fixed self-create URL, not the one passed in. Here the invite query
    // "redirect%3D%2Fx%3Fa%3D1" is expected decoded to "redirect=/x?a=1".
    assertTrue(html.contains("New? <a id=\"createAccount\" " + url + "redirect=/x?a=1\" title=\"Make\">Create an account</a>"), html);
    assertFalse(html.contains("forgot"));
    System.setProperty("bb.trial.site", "true");
    req.setParameter("encodedInviteQueryString", "a%3D1");
    html = form(false, false, req).render();
    // With the trial-site property set, the prompt and link text change, and this invite query
    // "a%3D1" is expected still encoded.
    assertTrue(html.contains("New? Try the platform free. <a id=\"createAccount\" " + url + "a%3D1\" title=\"Make\">Start a free trial</a>"), html);
  }

  @Test
  void suppressHidesPromptsUnlessReconcilingAndIncludesRegisterScripts() throws Exception
  {
    System.setProperty("bb.httpauth.suppress", "true");
    System.setProperty("bb.resource.includes.enabled", "true");
    String html = form(true, false, null).render();
    // With prompts suppressed and not reconciling, the user field is left out, and no versioned
    // script tags are written inline.
    assertFalse(html.contains("user_id") || html.contains(".js?v="), html);
    // With resource includes on, the scripts are instead registered under "login" in exactly this
    // order.
    assertEquals(List.of("/javascript/base64.js", "/javascript/md5.js", "/javascript/md5-legacy.js", "/javascript/validate_login.js",
        "/javascript/cookie.js"), JspResourceIncludeUtil.getThreadInstance().getJsFiles("login"));
    // Reconciling brings the user field back even while prompts are suppressed.
    assertTrue(form(true, true, null).render().contains("name=\"user_id\""));
  }
}
