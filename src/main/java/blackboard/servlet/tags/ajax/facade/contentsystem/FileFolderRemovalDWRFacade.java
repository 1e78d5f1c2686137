package blackboard.servlet.tags.ajax.facade.contentsystem;

import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.servlet.tags.ajax.facade.BaseDWRFacade;

import java.util.List;

/**
 * The Content System file/folder removal DWR facade supports the removal of
 * Content System resources.
 *
 */
public class FileFolderRemovalDWRFacade extends BaseDWRFacade
{

  /**
   * Returns the number of resources indicated in filePaths that are linked. This can be up to 2 as the
   * method does not count past the first 2 items that have linkage
   *
   * @param filePaths - List of resources to test for links
   * @return the number of files have links
   */
  public int getNumberOfFilesWithLinks ( List<String> filePaths )
  {
    int numFiles = 0;

    // A null list throws NullPointerException here. An empty list returns 0.
    for (String filePath : filePaths)
    {
      if (ContentSystemServiceExFactory.getInstance ().getResourceLinkManager ().isResourceLinked
          (filePath))
      {
        numFiles++;
      }

      // Stops at the second linked path, so the result is only ever 0, 1 or 2 and later paths are
      // never checked. For example, five linked paths still return 2.
      if (numFiles > 1)
      {
        return numFiles;
      }
    }

    return numFiles;
  }

}
