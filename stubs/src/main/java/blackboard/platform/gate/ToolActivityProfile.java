// Stand-in for the platform: what a tool says about the activity it reports.
package blackboard.platform.gate;

public class ToolActivityProfile
{
  private final boolean _providesActivityInfo;

  public ToolActivityProfile(boolean providesActivityInfo)
  {
    _providesActivityInfo = providesActivityInfo;
  }

  public boolean getProvidesActivityInfo()
  {
    return _providesActivityInfo;
  }
}
