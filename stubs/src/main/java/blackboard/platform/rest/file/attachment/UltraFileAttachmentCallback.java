// Stand-in for the platform: a tool's part in attaching files: where its files go, and how it
// records and drops the association of a file with its items.
package blackboard.platform.rest.file.attachment;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.data.Resource;

public interface UltraFileAttachmentCallback
{
  String getToolPath(Course course);

  String getEmbeddedToolPath(Course course);

  void createToolToFileAssociations(Course course, Resource file, String fileName) throws Exception;

  void deleteFileAssociation(Course course, String existingFileReference, boolean deleteFile) throws Exception;

  void deleteFileAssociation(Id courseId, Id toolId, Id parentIdOfResourceLink, String resourceId,
      boolean deleteFile) throws PersistenceException;
}
