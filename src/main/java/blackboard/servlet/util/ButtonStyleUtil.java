package blackboard.servlet.util;

import blackboard.data.course.ButtonStyle;

/**
 * Helpers for course menu button styles.
 */
public class ButtonStyleUtil
{
  public static final String BUTTON_IMAGE_BASE = "/images/ci/buttons/";

  /** The image path of a button: base, then type, shape and file name as path components. */
  public static String getButtonUrl(ButtonStyle button)
  {
    return BUTTON_IMAGE_BASE + button.getType().getPathComponent() + "/" + button.getShape().getPathComponent() + "/"
           + button.getFileName();
  }
}
