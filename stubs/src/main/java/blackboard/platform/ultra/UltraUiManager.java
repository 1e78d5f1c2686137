// Stand-in for the platform: whether the Ultra user interface is on, the setting bb.ultra.enabled
// (off by default).
package blackboard.platform.ultra;

public class UltraUiManager
{
  public boolean isUltraUiEnabled()
  {
    return Boolean.parseBoolean(System.getProperty("bb.ultra.enabled", "false"));
  }

  public static class Factory
  {
    private static final UltraUiManager INSTANCE = new UltraUiManager();

    public static UltraUiManager getInstance()
    {
      return INSTANCE;
    }
  }
}
