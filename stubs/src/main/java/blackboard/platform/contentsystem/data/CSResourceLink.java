// Stand-in for the platform: a link from an item of a course (its parent) to a content-system
// resource.
package blackboard.platform.contentsystem.data;

import blackboard.persist.Id;

public class CSResourceLink
{
  private final String _resourceId;
  private final Id _courseId;
  private final Id _parentId;

  public CSResourceLink(String resourceId, Id courseId, Id parentId)
  {
    _resourceId = resourceId;
    _courseId = courseId;
    _parentId = parentId;
  }

  public String getResourceId()
  {
    return _resourceId;
  }

  public Id getCourseId()
  {
    return _courseId;
  }

  public Id getParentId()
  {
    return _parentId;
  }
}
