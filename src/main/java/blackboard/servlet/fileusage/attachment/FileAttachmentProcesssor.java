/*
 * Stores every picked file as a course file under the path the tool gives. It then hands the
 * stored resource back to the tool's callback so the tool can record its own association.
 */
package blackboard.servlet.fileusage.attachment;

import blackboard.data.BbFile;
import blackboard.data.course.Course;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.contentsystem.manager.IDocumentManager;
import blackboard.servlet.fileusage.service.impl.FileUsageManagerImpl;
import blackboard.servlet.helper.FilePickerHelper;

import java.io.File;

/**
 * Writes each file picked in a form into the tool's course files and tells the tool about it.
 */
public class FileAttachmentProcesssor
{
  public void attachFiles(Course course, FilePickerHelper filePickerHelper, ClassicFileAttachmentCallback callback)
      throws Exception
  {
    FileUsageManagerImpl manager = new FileUsageManagerImpl();
    for (File file : filePickerHelper.getFiles())
    {
      // Rename means a name clash gives the stored file a new name. The callback still gets the
      // picked file's original name.
      Resource resource = manager.createCsFile(new BbFile(file, file.getName()),
          callback.getToolPath(course), file.getName(), IDocumentManager.DuplicateFileHandling.Rename);
      // The loop has no catch, so a failure on one file stops the rest. Files stored before it
      // stay in place.
      callback.createToolToFileAssociations(course, resource, file.getName());
    }
  }
}
