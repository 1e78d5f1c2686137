// Stand-in for the platform: a report definition; new ones get an id of their own.
package blackboard.platform.reporting;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class ReportDefinition extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(ReportDefinition.class);

  public ReportDefinition()
  {
    setId(Id.newId(DATA_TYPE));
  }
}
