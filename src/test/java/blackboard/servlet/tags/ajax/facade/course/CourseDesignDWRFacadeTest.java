/*
 * Checks that getButtons returns one HTML link per button style whose type, shape and description
 * match the given path components and key, with the image under the CDN base and every text part
 * escaped. The nanoTime key keeps the descriptions apart from styles other tests add to the shared
 * loader.
 */
package blackboard.servlet.tags.ajax.facade.course;

import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.data.course.ButtonStyle;
import blackboard.data.course.ButtonStyle.Shape;
import blackboard.data.course.ButtonStyle.Type;
import blackboard.persist.course.ButtonStyleDbLoader;

import java.util.List;

import org.junit.jupiter.api.Test;

class CourseDesignDWRFacadeTest
{
  @Test
  void escapedLinkPerMatchingStyle() throws Exception
  {
    String k = "k" + System.nanoTime();
    ButtonStyleDbLoader l = ButtonStyleDbLoader.Default.getInstance();
    // The only style expected back: the others differ in description, shape or type.
    l.addButtonStyle(new ButtonStyle(Type.GRADIENT, Shape.TAB, "b'1.gif", k + " & x's"));
    l.addButtonStyle(new ButtonStyle(Type.GRADIENT, Shape.TAB, "r.gif", "other"));
    l.addButtonStyle(new ButtonStyle(Type.GRADIENT, Shape.ROUNDED, "c.gif", k));
    l.addButtonStyle(new ButtonStyle(Type.SOLID, Shape.TAB, "d.gif", k));
    System.setProperty("bb.cdn.base", "//cdn");
    try
    {
      // The URL is the CDN base, /images/ci/buttons/, type, shape and file name; apostrophes
      // become &#39; and the ampersand &amp; in both src and alt.
      assertEquals(List.of("<a href='#'><img src='//cdn/images/ci/buttons/gradient/tab/b&#39;1.gif' alt='" + k
          + " &amp; x&#39;s'><br>" + k + " &amp; x&#39;s</a>"), CourseDesignDWRFacade.getButtons("gradient", "tab", k));
      // No style has this description, so an empty list is expected.
      assertEquals(List.of(), CourseDesignDWRFacade.getButtons("gradient", "tab", k + "z"));
    }
    finally
    {
      // Cleared in finally so a failing assertion cannot leak the CDN base into other tests.
      System.clearProperty("bb.cdn.base");
    }
  }
}
