// Stand-in for the platform: one attempt behind a grade; a group member's attempt names the group
// attempt it comes from.
package blackboard.platform.gradebook2;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class AttemptDetail extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(AttemptDetail.class);

  private final Id _gradeId;
  private AttemptStatus _status = AttemptStatus.IN_PROGRESS;
  private Id _groupAttemptId;
  private boolean _override;

  public AttemptDetail(Id gradeId)
  {
    setId(Id.newId(DATA_TYPE));
    _gradeId = gradeId;
  }

  public Id getGradeId()
  {
    return _gradeId;
  }

  public AttemptStatus getStatus()
  {
    return _status;
  }

  public void setStatus(AttemptStatus status)
  {
    _status = status;
  }

  public Id getGroupAttemptId()
  {
    return _groupAttemptId;
  }

  public void setGroupAttemptId(Id groupAttemptId)
  {
    _groupAttemptId = groupAttemptId;
  }

  public boolean isGroupAttempt()
  {
    return Id.isValid(_groupAttemptId);
  }

  /** True when the member's grade was set apart from the group's. */
  public boolean isOverride()
  {
    return _override;
  }

  public void setOverride(boolean override)
  {
    _override = override;
  }
}
