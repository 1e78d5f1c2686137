// Stand-in for the platform: a folder of the content system.
package blackboard.platform.contentsystem.data;

import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.contentsystem.service.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourceFolder extends Resource
{
  public ResourceFolder(String location)
  {
    super(location);
  }

  /** The content paths of the folder's entries, by name. */
  public List<String> getDirectoryListing()
  {
    String[] names = ContentSystemServiceExFactory.getInstance().getFile(getLocation()).list();
    List<String> listing = new ArrayList<>();
    Arrays.sort(names);
    for (String name : names)
    {
      listing.add(ResourceUtil.normalizeResourceLocation(getLocation(), name));
    }
    return listing;
  }
}
