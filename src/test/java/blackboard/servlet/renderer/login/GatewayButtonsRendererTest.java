/*
 * Checks that a button renders only when its flag is true, so guest and catalog appear but create
 * does not, together with the heading, instructions and a help link that opens in a new window.
 */
package blackboard.servlet.renderer.login;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GatewayButtonsRendererTest
{
  @Test
  void writesAllowedButtonsWithTitleAndHelp() throws Exception
  {
    // Each button takes a flag, then a label, then a URL, in that order.
    String html = new GatewayButtonsRenderer(true, "Guest", "/guest", false, "Create", "/create", true, "Catalog", "/cat", "Title",
        "Instr", null, "Help", "HelpTitle", "/help").render();
    for (String s : new String[] { "<h3>Title</h3>", "<p>Instr</p>", "href=\"/guest\">Guest</a>", "href=\"/cat\">Catalog</a>",
        "href=\"/help\" target=\"_blank\" title=\"HelpTitle\">Help</a>" })
    {
      assertTrue(html.contains(s), s);
    }
    assertFalse(html.contains("/create"));
  }
}
