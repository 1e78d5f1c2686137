// Stand-in for the platform: the licensed components. No licence is installed, so none is available.
package blackboard.platform;

public enum LicenseComponent
{
  ENTERPRISE_CONTENT_SYSTEM;

  public boolean isAvailable()
  {
    return false;
  }
}
