// Stand-in for the platform: hands out the registered ProfileProvider.
package blackboard.platform.social.profile;

public class ProfileProviderFactory
{
  private static volatile ProfileProvider _instance = new ProfileProvider();

  public static ProfileProvider getInstance()
  {
    return _instance;
  }

  /** Setup call: registers another provider in place of the current one. */
  public static void setInstance(ProfileProvider provider)
  {
    _instance = provider;
  }
}
