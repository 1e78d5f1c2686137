/*
 * Checks that the icon renderer wraps its output in a div with the given CSS class, uses the title
 * as both alt and title of the image, and writes the header as an h2.
 */
package blackboard.servlet.renderer.login;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoginHeaderIconRendererTest
{
  @Test
  void writesIconTitleHeaderAndClass() throws Exception
  {
    String html = new LoginHeaderIconRenderer("loginCss", "/icon.png", "Tit", "Head").render();
    assertTrue(html.contains("<div class=\"loginCss\">") && html.contains("<img src=\"/icon.png\" alt=\"Tit\" title=\"Tit\">")
        && html.contains("<h2>Head</h2>"), html);
  }
}
