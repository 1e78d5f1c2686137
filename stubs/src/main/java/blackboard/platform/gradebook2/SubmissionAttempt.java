// Stand-in for the platform: a student's submission attempt.
package blackboard.platform.gradebook2;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class SubmissionAttempt extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(SubmissionAttempt.class);

  public SubmissionAttempt()
  {
    setId(Id.newId(DATA_TYPE));
  }
}
