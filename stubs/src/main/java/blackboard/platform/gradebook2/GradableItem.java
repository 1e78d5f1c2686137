// Stand-in for the platform: a grade center column, and whether its grading is delegated.
package blackboard.platform.gradebook2;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class GradableItem extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(GradableItem.class);

  private boolean _delegatedGrading;

  public GradableItem()
  {
    setId(Id.newId(DATA_TYPE));
  }

  public boolean isDelegatedGrading()
  {
    return _delegatedGrading;
  }

  public void setDelegatedGrading(boolean delegatedGrading)
  {
    _delegatedGrading = delegatedGrading;
  }
}
