// Stand-in for the platform: the kinds of object that the platform can launch.
package blackboard.platform.integration.launch;

public interface LaunchHandler
{
  enum Type
  {
    COURSE, CONTENT, GROUP, TOOL
  }
}
