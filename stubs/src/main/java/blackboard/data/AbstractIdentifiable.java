// Stand-in for the platform: base class of objects that have an Id.
package blackboard.data;

import blackboard.persist.DataType;
import blackboard.persist.Id;

public abstract class AbstractIdentifiable implements Identifiable
{
  private Id _id = Id.UNSET_ID;

  public Id getId()
  {
    return _id;
  }

  public void setId(Id id)
  {
    _id = id;
  }

  public DataType getDataType()
  {
    return new DataType(getClass());
  }
}
