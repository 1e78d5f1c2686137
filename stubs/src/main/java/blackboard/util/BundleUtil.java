// Stand-in for the platform: bundle messages by bundle name and key.
package blackboard.util;

import blackboard.platform.intl.BundleManagerFactory;

public class BundleUtil
{
  public static String getMessage(String bundleName, String key)
  {
    return BundleManagerFactory.getInstance().getBundle(bundleName).getString(key);
  }

  public static String getFormattedMessage(String bundleName, String key, Object[] args)
  {
    return BundleManagerFactory.getInstance().getBundle(bundleName).getString(key, args);
  }
}
