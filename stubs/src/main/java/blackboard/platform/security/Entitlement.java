// Stand-in for the platform: a permission, named by its uid (e.g. "course.content.copy.EXECUTE").
package blackboard.platform.security;

public class Entitlement
{
  private final String _entitlementUid;

  public Entitlement(String entitlementUid)
  {
    _entitlementUid = entitlementUid;
  }

  public String getEntitlementUid()
  {
    return _entitlementUid;
  }
}
