/*
 * Checks the HTML table row that a data element renderer wraps around element content, with a
 * marker E placed between its start and end output. Covers the required-field label with its icon
 * and the request flag it sets, the position of the help text, the wrap setting and a blank label.
 */
package blackboard.servlet.data;

import static javax.servlet.jsp.PageContext.REQUEST_SCOPE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

class DataElementRendererTest
{
  private static String row(DataElementRenderer r) throws Exception
  {
    return r.getStartHtml() + "E" + r.getEndHtml();
  }

  @Test
  void requiredRowLabelsElementWithHelpAtEnd() throws Exception
  {
    MockPageContext pc = new MockPageContext();
    // The label has surrounding spaces, and the end assertion shows it trimmed after the required
    // icon.
    String s = row(new DataElementRenderer(pc, " Name ", "f", "200", "H", true, false, false));
    assertTrue(s.startsWith("<tr>"), s);
    assertTrue(s.contains("width=\"200\" valign=\"top\" nowrap><span class=\"label\"><label for=\"f\">"
        + "<img src=\"/images/ci/icons/required.gif\" alt=\"Required\""), s);
    assertTrue(s.endsWith("&nbsp;Name</label></span>&nbsp;</td>\n  <td width=\"100%\" valign=\"top\">"
        + "<div>E</div><span class=\"helpText\">H</span></td></tr>"), s);
    // A required row records hasRequired in request scope, and the non-required rows in the next
    // test leave it unset.
    assertEquals("true", pc.getAttribute("hasRequired", REQUEST_SCOPE));
  }

  @Test
  void verticalHelpOnTopWrapAndBlankLabel() throws Exception
  {
    MockPageContext pc = new MockPageContext();
    DataElementRenderer r = new DataElementRenderer(pc, "Name", "H", false, true);
    r.setHelpOnTop(true);
    r.setWrap(true);
    // With these flags the label and the element share one cell spanning two columns, and
    // help-on-top puts the help text before the element.
    assertTrue(row(r).endsWith("valign=\"top\"  colspan=\"2\"><span class=\"label\">Name</span>&nbsp;<br>\n"
        + "<span class=\"helpText\">H</span><div>E</div></td></tr>"), row(r));
    assertNull(pc.getAttribute("hasRequired", REQUEST_SCOPE));
    // A whitespace-only label renders as a lone non-breaking space.
    assertTrue(row(new DataElementRenderer(pc, "  ", null, false, false)).contains("nowrap>&nbsp;</td>"));
  }
}
