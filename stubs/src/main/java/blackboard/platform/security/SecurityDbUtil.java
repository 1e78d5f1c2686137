// Stand-in for the platform: security settings. Creating an account from the login page is allowed
// when the setting bb.security.create.account.allowed is true (not by default).
package blackboard.platform.security;

public class SecurityDbUtil
{
  public static boolean getCreateAccountAllowed()
  {
    return Boolean.parseBoolean(System.getProperty("bb.security.create.account.allowed", "false"));
  }
}
