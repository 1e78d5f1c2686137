// Stand-in for the platform: hands out the one ThemeManager.
package blackboard.platform.branding.service;

public class ThemeManagerFactory
{
  private static final ThemeManager INSTANCE = new ThemeManager();

  public static ThemeManager getInstance()
  {
    return INSTANCE;
  }
}
