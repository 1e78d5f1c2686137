// Stand-in for the platform: the themes of this JVM, held in memory.
package blackboard.platform.branding.service;

import blackboard.persist.Id;
import blackboard.platform.branding.common.Theme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThemeManager
{
  private final Map<Id, Theme> _themes = new ConcurrentHashMap<>();

  /** Setup call: makes the theme known. */
  public void addTheme(Theme theme)
  {
    _themes.put(theme.getId(), theme);
  }

  /** The theme with this id, or null for none. */
  public Theme getThemeByThemeId(Id themeId)
  {
    return themeId == null ? null : _themes.get(themeId);
  }
}
