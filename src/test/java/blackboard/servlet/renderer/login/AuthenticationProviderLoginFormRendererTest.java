/*
 * Checks how the provider login form renders for the two kinds of provider. Redirect providers
 * become anchor buttons to "/webapps/login/authProvider", carrying the provider's external id and
 * the redirect URL. The username-and-password form appears only when at least one
 * user-and-password provider is given.
 */
package blackboard.servlet.renderer.login;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.platform.authentication.AuthenticationProvider;

import java.util.List;

import org.junit.jupiter.api.Test;

class AuthenticationProviderLoginFormRendererTest
{
  /**
   * Only the two provider lists vary. The redirect value "%2Fhome" is passed already encoded and
   * is expected unchanged in the link.
   */
  private static String render(List<AuthenticationProvider> userPass, List<AuthenticationProvider> redirect) throws Exception
  {
    return new AuthenticationProviderLoginFormRenderer(true, "T", "F", "User", "Pass", "Go", null, null, "/post", false, null, null, false,
        null, null, null, userPass, redirect, "%2Fhome", false, false).render();
  }

  @Test
  void writesRedirectProviderButtonsAndFormOnlyForUserPassProviders() throws Exception
  {
    AuthenticationProvider p = new AuthenticationProvider("Campus SSO");
    String html = render(List.of(), List.of(p));
    // The "&" between query parameters is expected HTML-escaped as "&amp;".
    assertTrue(html.contains("<a class=\"button\" href=\"/webapps/login/authProvider?providerId=" + p.getId().toExternalString()
        + "&amp;redirect_url=%2Fhome\">Campus SSO</a>"), html);
    assertFalse(html.contains("<form"));
    html = render(List.of(new AuthenticationProvider("Local")), List.of());
    assertTrue(html.contains("<form id=\"login\" method=\"post\" action=\"/post\">") && html.contains("<label for=\"password\">Pass</label>"), html);
    assertFalse(html.contains("authProvider"));
  }
}
