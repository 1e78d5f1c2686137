package blackboard.servlet.util;

import blackboard.platform.intl.LocaleManagerFactory;

/**
 * Helpers for tags and renderers.
 */
public class TagUtil
{
  /** Whether the current locale writes left to right. */
  public static boolean isLeftToRight()
  {
    return LocaleManagerFactory.getInstance().getLocale().isLeftToRight();
  }
}
