// Stand-in for the platform: site-wide settings. A trial site when the setting bb.trial.site is true
// (not by default).
package blackboard.util;

public class GeneralUtil
{
  public static boolean isTrialSiteEnabled()
  {
    return Boolean.parseBoolean(System.getProperty("bb.trial.site", "false"));
  }
}
