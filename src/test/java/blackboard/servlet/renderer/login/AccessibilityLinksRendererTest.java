/*
 * Checks that the high-contrast link targets the opposite setting, while aria-checked on its
 * switch role reports the current one.
 */
package blackboard.servlet.renderer.login;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AccessibilityLinksRendererTest
{
  @Test
  void highContrastSwitchShowsState() throws Exception
  {
    assertTrue(new AccessibilityLinksRenderer(true).render().contains("href=\"?highContrast=false\" role=\"switch\" aria-checked=\"true\""));
    assertTrue(new AccessibilityLinksRenderer(false).render().contains("href=\"?highContrast=true\" role=\"switch\" aria-checked=\"false\""));
  }
}
