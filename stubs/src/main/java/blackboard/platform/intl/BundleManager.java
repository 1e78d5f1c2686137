// Stand-in for the platform: loads message bundles by name.
package blackboard.platform.intl;

public class BundleManager
{
  public BbResourceBundle getBundle(String name)
  {
    return new BbResourceBundle(name);
  }
}
