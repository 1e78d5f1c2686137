// Stand-in for the platform: the branding a report is printed with.
package blackboard.platform.reporting;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

public class ReportBrand extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(ReportBrand.class);

  public ReportBrand()
  {
    setId(Id.newId(DATA_TYPE));
  }
}
