// Stand-in for the platform: the staged gradings of group attempts, held in memory.
package blackboard.platform.gradebook2.impl;

import blackboard.persist.Id;
import blackboard.platform.gradebook2.GroupAttemptStagedGrading;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupAttemptStagedGradingDAO
{
  private static final GroupAttemptStagedGradingDAO INSTANCE = new GroupAttemptStagedGradingDAO();

  private final List<GroupAttemptStagedGrading> _rows = new CopyOnWriteArrayList<>();

  public static GroupAttemptStagedGradingDAO get()
  {
    return INSTANCE;
  }

  /** Setup call: stores the staged grading. */
  public void persist(GroupAttemptStagedGrading row)
  {
    _rows.add(row);
  }

  /** The grader's staged grading of the group attempt, or null if there is none. */
  public GroupAttemptStagedGrading loadByAttemptAndGrader(Id groupAttemptId, Id graderId)
  {
    for (GroupAttemptStagedGrading row : _rows)
    {
      if (row.getGroupAttemptId().equals(groupAttemptId) && row.getGraderId().equals(graderId))
      {
        return row;
      }
    }
    return null;
  }
}
