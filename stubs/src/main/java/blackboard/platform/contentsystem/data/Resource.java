// Stand-in for the platform: a file or folder of the content system, at a content path.
package blackboard.platform.contentsystem.data;

import blackboard.persist.Id;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

public class Resource
{
  private final String _location;
  private final String _resourceId;
  private final Id _creatorId;

  public Resource(String location)
  {
    ContentSystemServiceEx cs = ContentSystemServiceExFactory.getInstance();
    _location = location;
    _resourceId = cs.getResourceId(location);
    _creatorId = cs.getCreatorId(location);
  }

  public String getLocation()
  {
    return _location;
  }

  public String getResourceId()
  {
    return _resourceId;
  }

  public Id getCreatorId()
  {
    return _creatorId;
  }

  public String getBaseName()
  {
    return _location.substring(_location.lastIndexOf('/') + 1);
  }

  public String getParentPath()
  {
    int at = _location.lastIndexOf('/');
    return at > 0 ? _location.substring(0, at) : "/";
  }
}
