// Stand-in for the platform: the grade center's private folders in the content system. A course's
// private folder is /internal/courses/<courseId>; the paths below are relative to it.
package blackboard.platform.gradebook2;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.manager.IDocumentManager.DuplicateFileHandling;
import blackboard.platform.contentsystem.manager.PrivateDocumentManager;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.context.ContextManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GradebookPrivateDocumentStoreUtil
{
  public static String getAttemptFilePath(Id attemptId, Id stagedAttemptId, boolean notesFlag)
  {
    return path("gradebook/attempt/" + attemptId.toExternalString(), stagedAttemptId, notesFlag);
  }

  public static String getGroupAttemptFilePath(Id groupAttemptId, Id stagedAttemptId, boolean notesFlag)
  {
    return path("gradebook/groupattempt/" + groupAttemptId.toExternalString(), stagedAttemptId, notesFlag);
  }

  public static String getOverrideGradeFilePath(Id gradeId, boolean notesFlag)
  {
    return path("gradebook/grade/" + gradeId.toExternalString(), null, notesFlag);
  }

  /** historyTime is in seconds. */
  public static String getGradeHistoryFilePath(Id gradeId, long historyTime, boolean notesFlag)
  {
    return path("gradebook/grade/" + gradeId.toExternalString() + "/history/" + historyTime, null, notesFlag);
  }

  private static String path(String base, Id stagedId, boolean notesFlag)
  {
    return base + (Id.isValid(stagedId) ? "/staged/" + stagedId.toExternalString() : "")
           + (notesFlag ? "/notes" : "/feedback");
  }

  /** Makes the course's private folder at the path (when missing) and gives its content path. */
  public static String createPrivateFolder(Course course, String path)
  {
    try
    {
      return ContentSystemServiceExFactory.getInstance().getPrivateDocumentManager()
          .findOrCreateFolder(courseFolder(course) + "/" + path).getLocation();
    }
    catch (PersistenceException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * Copies the feedback and notes files of the group attempt (or its staged grading) into the member's
   * attempt (or its staged grading), in the current context's course.
   */
  public static void copyGroupAttemptFilesToAttempt(Id groupAttemptId, Id groupStagedAttemptId, Id attemptId,
      Id stagedAttemptId)
  {
    String course = courseFolder(ContextManagerFactory.getInstance().getContext().getCourse());
    try
    {
      for (boolean notes : new boolean[] { false, true })
      {
        copy(course + "/" + getGroupAttemptFilePath(groupAttemptId, groupStagedAttemptId, notes),
             course + "/" + getAttemptFilePath(attemptId, stagedAttemptId, notes));
      }
    }
    catch (IOException | PersistenceException e)
    {
      throw new RuntimeException(e);
    }
  }

  private static void copy(String from, String to) throws IOException, PersistenceException
  {
    File[] files = ContentSystemServiceExFactory.getInstance().getFile(from).listFiles();
    PrivateDocumentManager mgr = ContentSystemServiceExFactory.getInstance().getPrivateDocumentManager();
    for (File file : files == null ? new File[0] : files)
    {
      if (file.isDirectory())
      {
        copy(from + "/" + file.getName(), to + "/" + file.getName());
        continue;
      }
      try (InputStream in = new FileInputStream(file))
      {
        mgr.createFile(to + "/" + file.getName(), in, DuplicateFileHandling.Replace);
      }
    }
  }

  private static String courseFolder(Course course)
  {
    return "/internal/courses/" + course.getCourseId();
  }
}
