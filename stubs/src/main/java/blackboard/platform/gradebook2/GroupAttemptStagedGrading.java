// Stand-in for the platform: one grader's staged (delegated) grading of a group attempt.
package blackboard.platform.gradebook2;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class GroupAttemptStagedGrading extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(GroupAttemptStagedGrading.class);

  private final Id _groupAttemptId;
  private final Id _graderId;

  public GroupAttemptStagedGrading(Id groupAttemptId, Id graderId)
  {
    setId(Id.newId(DATA_TYPE));
    _groupAttemptId = groupAttemptId;
    _graderId = graderId;
  }

  public Id getGroupAttemptId()
  {
    return _groupAttemptId;
  }

  public Id getGraderId()
  {
    return _graderId;
  }
}
