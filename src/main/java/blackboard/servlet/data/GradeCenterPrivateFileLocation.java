package blackboard.servlet.data;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.BbServiceException;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.gradebook2.GradebookPrivateDocumentStoreUtil;
import blackboard.servlet.fileusage.service.ClassicFileUsageManagerFactory;
import blackboard.util.RequestUtil;
import blackboard.util.StringUtil;

import java.io.IOException;
import java.security.InvalidParameterException;

import javax.servlet.http.HttpServletRequest;

/**
 * Private storage for grade center text, tied to either one attempt or one stored grade,
 * optionally a grade history entry. Embedded files first go into a temporary session folder.
 */
public class GradeCenterPrivateFileLocation extends FileLocationImpl
{
  /**
   * The Id of the relevant grade.
   */
  private final Id _gradeId;

  /**
   * The Id of the relevant attempt.
   * 
   * If _attemptId is valid, then _gradeId will be invalid.
   * Similarly, if _gradeId is valid, then _attemptId will be invalid.
   */
  private final Id _attemptId;
  
  /**
   * The Id of the StagedGrading row associated with an attempt
   */
  private final Id _stagedAttemptId;

  /**
   * A flag indicating whether an attempt is for a group.
   */
  private final boolean _groupAttempt;

  /**
   * If true, then this service is being used to manage instructor notes. 
   * If false, then this file location is being used for WYSIWYG
   */
  private final boolean _notesFlag;

  /**
   * If _historyTime is not -1, the it represents the time at which the feedback
   * stored in the grade history row was inserted into the history table. 
   * 
   * In this case, then _gradeId will be valid.
   * 
   */
  private final long _historyTime;

  /**
   * Cached private gradebook folder path, loaded once when first needed.
   */
  private String _privateGradebookFolderPath;

  public String getCSLocationForEmbeddedLocalFiles()
  {
    // The course is taken from the current context, not from the Ids held here.
    Course course = ContextManagerFactory.getInstance().getContext().getCourse();  
    return GradebookPrivateDocumentStoreUtil.createPrivateFolder(course, getPrivateGradebookFolderPath());
  }

  /**
   * @param request
   * @param gradeId
   * @param attemptId
   * @param groupAttempt
   * @param historyTime
   * @param notesFlag
   * @param stagedAttemptId
   * @throws IOException
   * @throws BbServiceException
   */
  protected GradeCenterPrivateFileLocation(HttpServletRequest request, Id gradeId, Id attemptId, boolean groupAttempt, long historyTime, boolean notesFlag, Id stagedAttemptId)
    throws IOException, BbServiceException
  {
    super(request);

    _gradeId = gradeId;
    _attemptId = attemptId;
    _groupAttempt = groupAttempt;
    _stagedAttemptId = stagedAttemptId;
    _historyTime = historyTime;
    _notesFlag = notesFlag;

    boolean gValid = Id.isValid(_gradeId);
    boolean aValid = Id.isValid(_attemptId);

    boolean bothValid = gValid && aValid;
    boolean noneValid = !gValid && !aValid;
    // Accepted: a valid attempt Id alone, or a valid grade Id alone with any history time. Both or
    // neither Id valid is rejected, as is a history time other than -1 without a valid grade. The
    // check runs before the temporary folder is created, so rejected arguments leave no session
    // folder.
    if ( bothValid || noneValid || (_historyTime!= -1 && !gValid) ) {
      String msg = "Exactly one of attemptId or gradeId must be set, or ( historyTime != -1 && gradeId ) needs to be true: %b, %b, %d"; 
      throw new InvalidParameterException(String.format(msg, gValid, aValid, historyTime));
    }

    // the private files are put into a new temporary location
    createTempLocation();
  }

  public boolean getUsesPrivateDocumentsForEmbeddedFiles()
  {
    return true;
  }
  
  public void setUploadedFileConfig(String textBoxPrefix)
  {
    setTextboxName(textBoxPrefix);
    // Replaces the temporary location with the one posted back by the form: the encrypted path in
    // prefix+"text_f" and the URL in prefix+"text_w". With prefix "fb" these are "fbtext_f" and
    // "fbtext_w".
    _fileLoc = ClassicFileUsageManagerFactory.getInstance().getFileLocationFromEncryptedValue
                  (RequestUtil.getStringParameter(_request,
                     textBoxPrefix + "text" + "_f"));
    _webLoc = _request.getParameter(textBoxPrefix + "text" + "_w");
  }
  
  /**
   * @return _privateGradebookFolderPath fetching it initially if needed.
   */
  private String getPrivateGradebookFolderPath()
  {
    // An empty result is not kept, so it is loaded again on the next call.
    if (StringUtil.isEmpty(_privateGradebookFolderPath)) {
      _privateGradebookFolderPath = loadPrivateGradebookFolderPath();
    }

    return _privateGradebookFolderPath;
  }

  /**
   * Load the gradebook private document path
   * @return end of the gradebook private file path
   */
  private String loadPrivateGradebookFolderPath()
  {
    String path;
    // Attempts use the group or individual attempt path. Stored grades use the override path when
    // the history time is -1, otherwise the history path for that time.
    if (isForAttempt()) {
      if (_groupAttempt) {
        path = GradebookPrivateDocumentStoreUtil.getGroupAttemptFilePath(_attemptId,_stagedAttemptId,_notesFlag);
      } else {
        path = GradebookPrivateDocumentStoreUtil.getAttemptFilePath(_attemptId,_stagedAttemptId,_notesFlag);
      }
    }
    else {
      // Stored Grade path.
      if (_historyTime == -1) {
        path = GradebookPrivateDocumentStoreUtil.getOverrideGradeFilePath(_gradeId, _notesFlag);
      } else {
        path = GradebookPrivateDocumentStoreUtil.getGradeHistoryFilePath(_gradeId, _historyTime, _notesFlag);
      }
    }
    
    return path; 
  }
  
  /**
   * Whether this private location is for an attempt or not.
   * @return isAttempt
   */
  private boolean isForAttempt()
  {
    // The factory methods in GradeCenterPrivateStorage pass a null attempt Id for grade locations,
    // so a non-null Id here means an attempt.
    return _attemptId != null;
  }  
}
