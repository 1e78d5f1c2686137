// Stand-in for the platform: the links from items of courses to content-system resources, held in
// memory.
package blackboard.platform.contentsystem.manager;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.data.CSResourceLink;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.contentsystem.service.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceLinkManager
{
  private final List<CSResourceLink> _links = new CopyOnWriteArrayList<>();

  /** Setup call, and what a tool does when it records a file for an item. */
  public void registerResourceLink(CSResourceLink link)
  {
    _links.add(link);
  }

  /** What a tool does when it drops a file from an item. */
  public void unregisterResourceLink(Id courseId, Id parentId, String resourceId)
  {
    _links.removeIf(l -> l.getCourseId().equals(courseId) && l.getParentId().equals(parentId)
                         && l.getResourceId().equals(resourceId));
  }

  public void unregisterResourceLinks(String resourceId)
  {
    _links.removeIf(l -> l.getResourceId().equals(resourceId));
  }

  public List<CSResourceLink> getResourceLinksByCourseIdAndParentId(Id courseId, Id parentId)
      throws PersistenceException
  {
    List<CSResourceLink> links = new ArrayList<>();
    for (CSResourceLink link : _links)
    {
      if (link.getCourseId().equals(courseId) && link.getParentId().equals(parentId))
      {
        links.add(link);
      }
    }
    return links;
  }

  public void unregisterResourceLinks(Id courseId, Id parentId) throws PersistenceException
  {
    _links.removeAll(getResourceLinksByCourseIdAndParentId(courseId, parentId));
  }

  /** Removes the resource (id, xid URL or path) unless some link still points to it. */
  public void removeFileIfNoLinkExists(String resource) throws PersistenceException
  {
    Resource file = ContentSystemServiceExFactory.getInstance().getResource(resource);
    if (_links.stream().noneMatch(l -> l.getResourceId().equals(file.getResourceId())))
    {
      ContentSystemServiceExFactory.getInstance().remove(file.getLocation());
    }
  }

  /** Whether a link points to the resource at the path, or to one inside that folder. */
  public boolean isResourceLinked(String path)
  {
    ContentSystemServiceEx cs = ContentSystemServiceExFactory.getInstance();
    String location = ResourceUtil.normalizeResourceLocation(path);
    for (CSResourceLink link : _links)
    {
      String linked = cs.getPath(link.getResourceId());
      if (linked.equals(location) || linked.startsWith(location + "/"))
      {
        return true;
      }
    }
    return false;
  }
}
