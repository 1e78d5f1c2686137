// Stand-in for the platform: an object that has an Id.
package blackboard.data;

import blackboard.persist.DataType;
import blackboard.persist.Id;

public interface Identifiable
{
  Id getId();

  DataType getDataType();
}
