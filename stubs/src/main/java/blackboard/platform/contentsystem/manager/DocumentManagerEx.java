// Stand-in for the platform: files and folders of the content system (course files and the rest).
package blackboard.platform.contentsystem.manager;

import blackboard.data.course.Course;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.contentsystem.data.ResourceFile;
import blackboard.platform.contentsystem.data.ResourceFolder;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DocumentManagerEx implements IDocumentManager
{
  private static ContentSystemServiceEx cs()
  {
    return ContentSystemServiceExFactory.getInstance();
  }

  /** The course's files folder, /courses/<courseId>, made when missing. */
  public ResourceFolder findOrCreateCourseHomeDirectory(Course course) throws PersistenceException
  {
    return cs().findOrCreateFolder("/courses/" + course.getCourseId());
  }

  /** The resource with this id, xid URL or path. */
  public Resource loadResource(String resource) throws KeyNotFoundException
  {
    return cs().getResource(resource);
  }

  public Resource getDocument(String resourceId) throws PersistenceException
  {
    return cs().getResource(resourceId);
  }

  public ResourceFile loadFile(String path) throws KeyNotFoundException
  {
    Resource resource = cs().getResource(path);
    if (!(resource instanceof ResourceFile))
    {
      throw new KeyNotFoundException("Not a file: " + path);
    }
    return (ResourceFile) resource;
  }

  public ResourceFolder loadFolder(String path) throws KeyNotFoundException
  {
    Resource resource = cs().getResource(path);
    if (!(resource instanceof ResourceFolder))
    {
      throw new KeyNotFoundException("Not a folder: " + path);
    }
    return (ResourceFolder) resource;
  }

  /** Removes a file, or a folder with all it holds. */
  public void remove(String path)
  {
    cs().remove(path);
  }

  /** Copies a file on disk into the folder; gives the new resource's id. */
  public List<String> writeToContentSystemAndCreateParentFolderIfNotExist(File file, String folder, String name,
      DuplicateFileHandling duplicateFileHandling) throws PersistenceException
  {
    try (InputStream in = new FileInputStream(file))
    {
      return List.of(cs().getResourceId(cs().write(in, folder, name, duplicateFileHandling)));
    }
    catch (IOException e)
    {
      throw new PersistenceException("Could not read " + file, e);
    }
  }

  /** Copies a content-system file into the folder; gives the new resource's id. */
  public List<String> writeToContentSystemAndCreateParentFolderIfNotExist(String path, String folder, String name,
      DuplicateFileHandling duplicateFileHandling) throws PersistenceException
  {
    return writeToContentSystemAndCreateParentFolderIfNotExist(cs().getFile(loadFile(path).getLocation()), folder,
        name, duplicateFileHandling);
  }

  /**
   * Moves a resource into the folder (made when missing if createParentFolder), keeping its id; without
   * keepResourceLinks the links to it are dropped.
   */
  public void move(String path, String folder, DuplicateFileHandling duplicateFileHandling,
      boolean createParentFolder, boolean keepResourceLinks) throws PersistenceException
  {
    Resource resource = cs().getResource(path);
    if (!createParentFolder)
    {
      loadFolder(folder);
    }
    cs().move(resource.getLocation(), folder, resource.getBaseName(), duplicateFileHandling);
    if (!keepResourceLinks)
    {
      cs().getResourceLinkManager().unregisterResourceLinks(resource.getResourceId());
    }
  }
}
