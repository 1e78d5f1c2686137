/*
 * Checks the printed two-list role selector: options sorted by label regardless of case, with
 * selection marks and escaped quotes; hidden fields that keep the given value order; labels and
 * button texts that name the list titles; and a right-to-left stylesheet only for an Arabic
 * locale.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.platform.intl.LocaleManagerFactory;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockPageContext;

class UserRoleSelectRendererTest
{
  private static String print(UserRoleSelectRenderer u) throws Exception
  {
    MockPageContext pc = new MockPageContext();
    u.print(pc.getOut());
    pc.getOut().flush();
    return pc.getContentAsString();
  }

  @Test
  void printsSortedListsHiddenValuesAndRtlSheet() throws Exception
  {
    UserRoleSelectRenderer u = new UserRoleSelectRenderer("Left", "Right", "Primary", "Sec", "ln", "rn", "pf",
        List.of(new MultiSelectBean("3", "zeta", false), new MultiSelectBean("1", "Alpha", true),
            new MultiSelectBean("2", "beta", false)),
        List.of(new MultiSelectBean("9", "R\"Q", true)), "Student", "_5_1", "f", 200, "w");
    String s = print(u);
    // Alpha, beta and zeta sort regardless of case, while the hidden left values keep the given
    // order 3,1,2.
    assertTrue(s.contains(" <OPTION value=\"1\" selected>Alpha</option>\n <OPTION value=\"2\">beta</option>\n"
        + " <OPTION value=\"3\">zeta</option>\n"), s);
    assertTrue(s.contains(" <OPTION value=\"9\" selected>R&quot;Q</option>"), s);
    // The hidden field names start with the last constructor argument, w.
    assertTrue(s.contains("name=\"w_left_values\" value=\"3,1,2\" >\n<input type=\"hidden\" name=\"w_right_values\""
        + " value=\"9\" >\n<input type=\"hidden\" name=\"w_primary_value\" value=\"_5_1\">"), s);
    // The left title is a label for list ln, and the right title is a plain span.
    assertTrue(s.contains("<label for=\"ln\">Left</label>") && s.contains("27px;\">Right</span>"), s);
    assertTrue(s.contains("alt=\"Move the selected role to Primary\"")
        && s.contains("alt=\"Remove the selected roles from Sec\""), s);
    assertFalse(s.contains("rtol.css"));
    Locale prev = LocaleManagerFactory.getInstance().getLocale().getLocale();
    // The locale is switched for one print and restored in finally, so later tests keep the
    // previous locale.
    LocaleManagerFactory.getInstance().setLocale(new Locale("ar"));
    try
    {
      assertTrue(print(u).contains("href=\"/ui/styles/rtol.css\""));
    }
    finally
    {
      LocaleManagerFactory.getInstance().setLocale(prev);
    }
  }
}
