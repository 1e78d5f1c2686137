/*
 * Checks the HTML of a data collection element. A required element gets a marked label, and the
 * body is written inside a div. A non-empty help text becomes a stepHelp paragraph. A selection
 * checkbox appears only when the page context asks for it through NguiTagsHolder. The legacy start
 * and end calls split the same output, with the label in the start part and the help in the end
 * part.
 */
package blackboard.servlet.renderer.ngui.datacollection;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.servlet.form.NguiTagsHolder;

import java.io.StringWriter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

class DataElementRendererTest
{
  /**
   * The required marker sits inside the label, ahead of the label text.
   */
  private static final String LABEL = "<label for=\"n\"><span class=\"required\">Required</span> Name</label>";

  @AfterEach
  void release()
  {
    NguiTagsHolder.release();
  }

  @Test
  void writesLabelBodyAndHelp() throws Exception
  {
    String html = new DataElementRenderer("c1", "Name", "n", true, false, "<input id=\"n\">", "Enter a name", false).render();
    assertTrue(html.contains(LABEL) && html.contains("<input id=\"n\"></div>") && html.contains("<p class=\"stepHelp\">Enter a name</p>"), html);
    assertFalse(html.contains("checkbox"));
  }

  @Test
  void selectionCheckboxWhenPageAsksAndNoHelpWhenEmpty() throws Exception
  {
    MockPageContext pc = new MockPageContext();
    pc.setAttribute("selection.display", Boolean.TRUE);
    // The page attribute takes effect only after the holder is initialised with that page context,
    // which the cleanup releases again.
    NguiTagsHolder.init(pc);
    String html = new DataElementRenderer("c2", "Name", "n", false, false, null, "", false).render();
    // The checkbox carries the element id as its value and "Select " plus the label as its title.
    assertTrue(html.contains("type=\"checkbox\" name=\"selection\"") && html.contains("value=\"c2\" title=\"Select Name\">"), html);
    // An empty help string writes no help paragraph, and a false required flag writes no marker.
    assertFalse(html.contains("stepHelp") || html.contains("required"), html);
  }

  @Test
  void legacyStartAndEndSplitLabelAndHelp() throws Exception
  {
    DataElementRenderer r = new DataElementRenderer("c3", "Name", "n", true, false, "", "Help me", false);
    StringWriter w = new StringWriter();
    r.renderLegacyStart(w);
    String start = w.toString();
    r.renderLegacyEnd(w);
    assertTrue(start.contains(LABEL) && !start.contains("Help"), start);
    // The end part is what the writer gained after the start part, and only it holds the help
    // paragraph.
    assertTrue(w.toString().substring(start.length()).contains("<p class=\"stepHelp\">Help me</p>"), w.toString());
  }
}
