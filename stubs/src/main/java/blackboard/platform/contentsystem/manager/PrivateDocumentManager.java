// Stand-in for the platform: the content system's private documents (session uploads, grade center
// and attempt files). A file saved for an item is linked to it (course and parent id).
package blackboard.platform.contentsystem.manager;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.data.CSResourceLink;
import blackboard.platform.contentsystem.data.ResourceFile;
import blackboard.platform.contentsystem.data.ResourceFolder;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

import java.io.InputStream;

public class PrivateDocumentManager implements IDocumentManager
{
  private static ContentSystemServiceEx cs()
  {
    return ContentSystemServiceExFactory.getInstance();
  }

  public ResourceFile loadFile(String path) throws PersistenceException
  {
    return cs().getDocumentManagerEx().loadFile(path);
  }

  public ResourceFolder loadFolder(String path) throws PersistenceException
  {
    return cs().getDocumentManagerEx().loadFolder(path);
  }

  public ResourceFolder findOrCreateFolder(String path) throws PersistenceException
  {
    return cs().findOrCreateFolder(path);
  }

  /** Writes a file at the path, making its folder when missing. */
  public ResourceFile createFile(String path, InputStream in, DuplicateFileHandling duplicateFileHandling)
      throws PersistenceException
  {
    int at = path.lastIndexOf('/');
    return new ResourceFile(cs().write(in, path.substring(0, at), path.substring(at + 1), duplicateFileHandling));
  }

  public ResourceFile createFile(Course course, String folder, String name, InputStream in,
      DuplicateFileHandling duplicateFileHandling, Id parentIdOfResourceLink) throws PersistenceException
  {
    return link(course, cs().write(in, folder, name, duplicateFileHandling), parentIdOfResourceLink);
  }

  /** Moves a private file into the folder under the name, rather than copying it. */
  public ResourceFile moveFile(Course course, String folder, String name, ResourceFile file,
      DuplicateFileHandling duplicateFileHandling, Id parentIdOfResourceLink) throws PersistenceException
  {
    return link(course, cs().move(file.getLocation(), folder, name, duplicateFileHandling), parentIdOfResourceLink);
  }

  private ResourceFile link(Course course, String path, Id parentIdOfResourceLink)
  {
    ResourceFile file = new ResourceFile(path);
    if (Id.isValid(parentIdOfResourceLink))
    {
      cs().getResourceLinkManager().registerResourceLink(
          new CSResourceLink(file.getResourceId(), course.getId(), parentIdOfResourceLink));
    }
    return file;
  }
}
