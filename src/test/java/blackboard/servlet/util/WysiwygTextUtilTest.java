/*
 * Checks display text for stored rich text: the embedded-file prefix replaced by the location's
 * URL base, an optional <html> wrapper, plain text shown as FormattedText formats it, null shown
 * as "", and artifact text given raw or through a location.
 */
package blackboard.servlet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.base.FormattedText;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.servlet.data.*;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class WysiwygTextUtilTest
{
  private final MockHttpServletRequest req = new MockHttpServletRequest();
  private final FileLocation loc = new TempFileLocation("/d", "http://h/s/", req);
  private final FormattedText text = new FormattedText("<img src=\"" + WysiwygText.EMBEDDED_FILE_REFERENCE + "a%20b.png\">",
                                                       FormattedText.Type.HTML);
  private final String shown = "<img src=\"http://h/s/a%20b.png\">";

  @Test
  void storedTextShowsUnderTheLocation()
  {
    assertEquals(shown, WysiwygTextUtil.getDisplayText(text, loc, req, false));
    assertEquals("<html>" + shown + "</html>", WysiwygTextUtil.getDisplayText(text, loc, req, true));
    FormattedText plain = new FormattedText("a < b\nc", FormattedText.Type.PLAIN_TEXT);
    // Plain text is expected as getFormattedText gives it: escaped, with the newline turned into
    // <br />.
    assertEquals(plain.getFormattedText(), WysiwygTextUtil.getDisplayText(plain, loc, req, false));
    assertEquals("", WysiwygTextUtil.getDisplayText(null, loc, req, true));
  }

  @Test
  void artifactTextStaysBehindTheLicence()
  {
    String raw = "<p data-metadata-x=\"1\"><a href=\"/xid-1_1\">x</a></p>";
    // Raw artifact text is expected back unchanged, metadata attribute and link included.
    assertEquals(raw, WysiwygTextUtil.getArtifactTextForDisplay(raw));
    // With a location and a user Id the artifact text is expected to match the wrapped display
    // text.
    assertEquals("<html>" + shown + "</html>",
                 WysiwygTextUtil.getArtifactTextForDisplay(text, loc, req, Id.newId(User.DATA_TYPE)));
  }
}
