// Stand-in for the platform: a bundle of reports run together; new ones get an id of their own.
package blackboard.platform.reporting;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class ReportBundle extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(ReportBundle.class);

  public ReportBundle()
  {
    setId(Id.newId(DATA_TYPE));
  }
}
