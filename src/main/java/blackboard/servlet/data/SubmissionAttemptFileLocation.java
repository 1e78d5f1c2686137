package blackboard.servlet.data;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.filesystem.LocationUtil;
import blackboard.platform.gradebook2.GradebookPrivateDocumentStoreUtil;
import blackboard.platform.gradebook2.SubmissionAttempt;
import blackboard.platform.gradebook2.SubmissionAttemptFileLocationUtil;
import blackboard.util.StringUtil;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

/**
 * Submission attempt to location.
 */
public class SubmissionAttemptFileLocation extends FileLocationImpl
{
  private final Course _course;

  /**
   * Submission attempt to location
   * 
   * @param course
   *          Course
   * @param attempt
   *          attempt
   * @param request
   *          HttpServletRequest
   */
  public SubmissionAttemptFileLocation(Course course, SubmissionAttempt attempt,
      HttpServletRequest request)
  {
    // A null attempt becomes a null id. With a request present, this ends in a temp location.
    this(course, (null != attempt ? attempt.getId() : null), request);
  }

  /**
   * Submission attempt to location
   * 
   * @param course
   *          Course
   * @param id
   *          submission attempt Id
   * @param request
   *          HttpServletRequest
   */
  public SubmissionAttemptFileLocation(Course course, Id id, HttpServletRequest request)
  {
    super(request);
    _course = course;
    
    try
    {
      // For an invalid id no locations are computed, so they stay unset unless the temp fallback
      // below runs.
      if (Id.isValidPkId(id))
      {
        // Get the calculated web and file locations for the attempt.
        String relWebLoc = SubmissionAttemptFileLocationUtil.getWebAttemptDirectory(course.getId(), id);
        // The web location is only built when there is a request to escape it against.
        if (null != request)
        {
          _webLoc = calculateEscapedUrl(relWebLoc);
        }

        File attemptDir = SubmissionAttemptFileLocationUtil.getAttemptDirectory(course.getId(), id);
        _fileLoc = attemptDir.getPath();
      }

      // If the request is set, then make sure the file and web locations are not empty.
      if (null != request && (StringUtil.isEmpty(_webLoc) || StringUtil.isEmpty(_fileLoc)))
      {
        createTempLocation();
      }
    }
    catch (Exception e)
    {
      // Every failure, including a null course, surfaces as an unchecked exception.
      throw new RuntimeException(e);
    }
  }

  /**
   * Obtain an instance of FileLocation for the given submission attempt
   * 
   * @param attempt
   * @param request
   * @return a FileLocation
   */
  public static FileLocation getFileLocation(SubmissionAttempt attempt, HttpServletRequest request)
  {
    // The course comes from the current request context, not from the attempt.
    Context ctx = ContextManagerFactory.getInstance().getContext();
    return new SubmissionAttemptFileLocation(ctx.getCourse(), attempt, request);
  }

  @Override
  public boolean getUsesPrivateDocumentsForEmbeddedFiles()
  {
    // Embedded files for attempts go to the private document store.
    return true;
  }

  @Override
  public String getCSLocationForEmbeddedLocalFiles()
  {
    // This requires _fileLoc to be set; new File(null) throws NullPointerException.
    String attemptDirRelativePath = LocationUtil.getRelativeLink(_course.getCourseId(), new File(_fileLoc));
    return GradebookPrivateDocumentStoreUtil.createPrivateFolder(_course, attemptDirRelativePath);
  }
}
