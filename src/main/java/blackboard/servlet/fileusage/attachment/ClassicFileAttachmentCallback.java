package blackboard.servlet.fileusage.attachment;

import blackboard.data.course.Course;
import blackboard.platform.contentsystem.data.Resource;

/**
 * The tool's part in attaching files picked in a form: where its files go, and how it records one.
 */
public interface ClassicFileAttachmentCallback
{
  String getToolPath(Course course);

  void createToolToFileAssociations(Course course, Resource file, String fileName) throws Exception;
}
