/*
 * Checks that the logout script clears JSESSIONID for each path listed comma-separated in
 * "bb.webapps" and then replaces the window location with the given URL. The property is cleared
 * in finally so other tests never see it.
 */
package blackboard.servlet.renderer.login;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RedirectToCustomLogoutPageRendererTest
{
  @Test
  void clearsSessionPerWebAppAndRedirects() throws Exception
  {
    System.setProperty("bb.webapps", "/webapps/a,/webapps/b");
    try
    {
      String html = new RedirectToCustomLogoutPageRenderer("https://example.edu/bye").render();
      for (String p : new String[] { "/webapps/a", "/webapps/b" })
      {
        assertTrue(html.contains("document.cookie = \"JSESSIONID=; path=" + p + "; expires"), html);
      }
      assertTrue(html.contains("window.location.replace(\"https://example.edu/bye\")"), html);
    }
    finally
    {
      System.clearProperty("bb.webapps");
    }
  }
}
