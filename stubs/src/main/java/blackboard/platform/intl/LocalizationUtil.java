// Stand-in for the platform: a bundle's string by bundle name and key.
package blackboard.platform.intl;

public class LocalizationUtil
{
  public static String getBundleString(String bundleName, String key)
  {
    return BundleManagerFactory.getInstance().getBundle(bundleName).getString(key);
  }

  public static String getBundleString(String bundleName, String key, Object... args)
  {
    return BundleManagerFactory.getInstance().getBundle(bundleName).getString(key, args);
  }
}
