/*
 * Checks the title bar button HTML: a script that inserts an anchor with escaped text, and a plain
 * anchor when true is passed.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TitlebarButtonBeanTest
{
  @Test
  void scriptAndContextAnchors()
  {
    // The label holds a quote, a backslash and angle brackets, to show both HTML escaping and
    // script string escaping; the ampersand in the link is escaped too.
    TitlebarButtonBean b = new TitlebarButtonBean("a'b\\<x>", "/x?a=1&b=2", null, null, "f");
    System.setProperty("bb.cdn.base", "//cdn");
    try
    {
      b.setImgUrl("/i.gif");
    }
    finally
    {
      System.clearProperty("bb.cdn.base");
    }
    assertEquals("<script>insertTitlebarContent('<a href=\"/x?a=1&amp;b=2\" class=\"inlineAction\" folder=\"f\" >"
        + "<img src=\"//cdn/i.gif\" align=\"absmiddle\" border=\"0\" alt=\"a\\'b\\\\&lt;x&gt;\"/>&nbsp;"
        + "a\\'b\\\\&lt;x&gt;</a>');</script>", b.getHtml(false).toString());
    // The bare anchor has the toggle_link class and the target, no image, and the quote left
    // unescaped.
    assertEquals("<a href=\"/h\" class=\"toggle_link\" target=\"_blank\" >a'b</a>",
        new TitlebarButtonBean("a'b", "/h", null, "_blank", null).getHtml(true).toString());
  }
}
