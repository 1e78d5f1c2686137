/*
 * Checks which folder getWirisMathmlImageLocation chooses for an uploaded image, and that the
 * Wiris MathML encode and decode pair round-trip. The nanoTime folder keeps each run's "Math
 * Images" folder new.
 */
package blackboard.servlet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

import java.io.File;

import org.junit.jupiter.api.Test;

class TextboxTinyMceUtilTest
{
  @Test
  void formulaImageGetsMathFolder()
  {
    String dir = "/users/u" + System.nanoTime() + "/docs";
    String body = "<p><img src=\"/p.png\"/><img class=\"Wirisformula\" src=\"/m.png\"/></p>";
    File math = ContentSystemServiceExFactory.getInstance().getFile(dir + "/Math Images");
    // The plain image and an unknown name both keep the base folder and are expected not to create
    // "Math Images".
    assertEquals(dir, TextboxTinyMceUtil.getWirisMathmlImageLocation(body, "x /p.png", dir));
    assertEquals(dir, TextboxTinyMceUtil.getWirisMathmlImageLocation(body, "none", dir));
    assertFalse(math.exists());
    // Naming the image with class "Wirisformula" is expected to give, and create, the "Math
    // Images" subfolder.
    assertEquals(dir + "/Math Images", TextboxTinyMceUtil.getWirisMathmlImageLocation(body, "x /m.png", dir));
    assertTrue(math.isDirectory());
  }

  @Test
  void mathmlEncodesAndDecodes()
  {
    String m = "<math><mi>x</mi><mo>\"</mo></math>";
    // Angle brackets are expected as &laquo; and &raquo;, and the double quote as &uml;.
    String e = "&laquo;math&raquo;&laquo;mi&raquo;x&laquo;/mi&raquo;&laquo;mo&raquo;&uml;&laquo;/mo&raquo;&laquo;/math&raquo;";
    assertEquals(e, TextboxTinyMceUtil.wrsMathmlEncode(m));
    assertEquals(m, TextboxTinyMceUtil.wrsMathmlDecode(e));
    // Decoding also takes the raw characters: « and » as brackets, ` as ', ¨ as " and § as &.
    assertEquals("<mi>'</mi>\"&amp;", TextboxTinyMceUtil.wrsMathmlDecode("\u00abmi\u00bb`\u00ab/mi\u00bb\u00a8\u00a7amp;"));
  }
}
