// Stand-in for the platform: one user's grade in one grade center column.
package blackboard.platform.gradebook2;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class GradeDetail extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(GradeDetail.class);

  private final Id _gradableItemId;
  private boolean _overridden;
  private boolean _exempt;

  public GradeDetail(Id gradableItemId)
  {
    setId(Id.newId(DATA_TYPE));
    _gradableItemId = gradableItemId;
  }

  public Id getGradableItemId()
  {
    return _gradableItemId;
  }

  public boolean isOverridden()
  {
    return _overridden;
  }

  public void setOverridden(boolean overridden)
  {
    _overridden = overridden;
  }

  public boolean isExempt()
  {
    return _exempt;
  }

  public void setExempt(boolean exempt)
  {
    _exempt = exempt;
  }
}
