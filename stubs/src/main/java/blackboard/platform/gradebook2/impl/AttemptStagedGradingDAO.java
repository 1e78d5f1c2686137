// Stand-in for the platform: the staged gradings of attempts, held in memory.
package blackboard.platform.gradebook2.impl;

import blackboard.persist.Id;
import blackboard.platform.gradebook2.AttemptStagedGrading;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttemptStagedGradingDAO
{
  private static final AttemptStagedGradingDAO INSTANCE = new AttemptStagedGradingDAO();

  private final List<AttemptStagedGrading> _rows = new CopyOnWriteArrayList<>();

  public static AttemptStagedGradingDAO get()
  {
    return INSTANCE;
  }

  /** Setup call: stores the staged grading. */
  public void persist(AttemptStagedGrading row)
  {
    _rows.add(row);
  }

  /** The grader's staged grading of the attempt, or null if there is none. */
  public AttemptStagedGrading loadByAttemptAndGrader(Id attemptId, Id graderId)
  {
    for (AttemptStagedGrading row : _rows)
    {
      if (row.getAttemptId().equals(attemptId) && row.getGraderId().equals(graderId))
      {
        return row;
      }
    }
    return null;
  }
}
