// Stand-in for the platform: one grader's staged (delegated) grading of an attempt.
package blackboard.platform.gradebook2;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class AttemptStagedGrading extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(AttemptStagedGrading.class);

  private final Id _attemptId;
  private final Id _graderId;

  public AttemptStagedGrading(Id attemptId, Id graderId)
  {
    setId(Id.newId(DATA_TYPE));
    _attemptId = attemptId;
    _graderId = graderId;
  }

  public Id getAttemptId()
  {
    return _attemptId;
  }

  public Id getGraderId()
  {
    return _graderId;
  }
}
