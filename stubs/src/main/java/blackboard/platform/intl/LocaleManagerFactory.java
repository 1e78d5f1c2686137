// Stand-in for the platform: hands out the one LocaleManager.
package blackboard.platform.intl;

public class LocaleManagerFactory
{
  private static final LocaleManager INSTANCE = new LocaleManager();

  public static LocaleManager getInstance()
  {
    return INSTANCE;
  }
}
