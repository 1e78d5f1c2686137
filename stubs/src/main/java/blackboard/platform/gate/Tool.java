// Stand-in for the platform: a tool of the tool panel, which may report its activity for a user.
package blackboard.platform.gate;

import blackboard.persist.Id;

public interface Tool
{
  ToolActivityProfile getActivityProfile();

  int getActivityCount(Id userId);
}
