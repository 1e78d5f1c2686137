// Stand-in for the platform: a theme, the folder its styles and images are served from.
package blackboard.platform.branding.common;

import blackboard.persist.DataType;
import blackboard.persist.Id;

public class Theme
{
  public static final DataType DATA_TYPE = new DataType(Theme.class);

  private final Id _id = Id.newId(DATA_TYPE);
  private final String _baseLocation;

  public Theme(String baseLocation)
  {
    _baseLocation = baseLocation;
  }

  public Id getId()
  {
    return _id;
  }

  public String getBaseLocation()
  {
    return _baseLocation;
  }
}
