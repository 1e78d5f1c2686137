package blackboard.servlet.data;

import blackboard.base.FormattedText;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.gradebook2.AttemptDetail;
import blackboard.platform.gradebook2.AttemptStagedGrading;
import blackboard.platform.gradebook2.AttemptStatus;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.gradebook2.GradeDetail;
import blackboard.platform.gradebook2.GradebookManagerFactory;
import blackboard.platform.gradebook2.GradebookPrivateDocumentStoreUtil;
import blackboard.platform.gradebook2.GroupAttemptStagedGrading;
import blackboard.platform.gradebook2.impl.AttemptDAO;
import blackboard.platform.gradebook2.impl.AttemptStagedGradingDAO;
import blackboard.platform.gradebook2.impl.GradableItemDAO;
import blackboard.platform.gradebook2.impl.GroupAttemptStagedGradingDAO;

import javax.servlet.http.HttpServletRequest;

/**
 * Pairs a grade center private file location with the request. The factory methods pick a grade,
 * attempt, group attempt or history location.
 */
public class GradeCenterPrivateStorage
{

  private GradeCenterPrivateFileLocation _fileLocation;

  private HttpServletRequest _request;

  /**
   * Create a new private file storage location for a grade center attempt object.
   * @param request the http servlet request for web server paths
   * @param gradeId the Id of the relevant grade (null if there is no relevant grade)
   * @param attemptId the Id of the relevant attempt (null if there is no relevant attempt)
   * @param groupAttempt flag showing whether or not the attempt is for a group.
   * @param historyTime the history time in seconds, or -1 if not for a history entry
   * @param notesFlag
   * @param stagedAttemptId
   */
private GradeCenterPrivateStorage(HttpServletRequest request, Id gradeId, Id attemptId, boolean groupAttempt, long historyTime, boolean notesFlag, Id stagedAttemptId)
  {
    try
    {
      // Any failure, including an invalid Id combination or a failed session folder, surfaces as
      // an unchecked RuntimeException.
      _fileLocation = new GradeCenterPrivateFileLocation(request, gradeId, attemptId, groupAttempt, historyTime, notesFlag, stagedAttemptId);
      _request = request;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * For a given grader and attempt, return a file storage location
   * @param request
   * @param attemptId
   * @param notesFlag
   * @param graderId
   * @return a file storage location for the attempt
   */
  public static GradeCenterPrivateStorage forAttemptGrader(final HttpServletRequest request, final Id attemptId, final boolean notesFlag, final Id graderId) {
    
    // staged attempt Id
    Id stagedAttemptId = null;
    // A staged row is looked up only for a valid grader on a delegated-grading item. Otherwise, or
    // if the grader has no row, the plain attempt location is used.
    if (Id.isValid(graderId) && GradableItemDAO.get().isDelegatedGradingByAttemptId(attemptId)) {
      final AttemptStagedGrading stagedRow = AttemptStagedGradingDAO.get().loadByAttemptAndGrader(attemptId, graderId);
      if (stagedRow != null) {
        stagedAttemptId = stagedRow.getId();
      }
    }
 
    return GradeCenterPrivateStorage.forStagedAttempt(request, attemptId, stagedAttemptId, notesFlag);
  }
 
  /**
   * For staged Attempt Object having a valid Staged Grading
   * @param request
   * @param attemptId
   * @param stagedAttemptId
   * @param notesFlag
   * @return
   */
  public static GradeCenterPrivateStorage forStagedAttempt(HttpServletRequest request, Id attemptId, Id stagedAttemptId, boolean notesFlag)
  {
    return new GradeCenterPrivateStorage(request, null, attemptId, false, -1, notesFlag, stagedAttemptId);
  }
  
  /**
   * For an given user and attempt, return a file storage location
   * @param request
   * @param attemptId
   * @param notesFlag
   * @return a file storage location for an attempt.
   */
  public static GradeCenterPrivateStorage forAttempt(HttpServletRequest request, Id attemptId, boolean notesFlag)
  {
    return forStagedAttempt(request, attemptId, null, notesFlag);
  }

  /**
   * For group staged Attempt Object having a valid Staged Grading
   * @param request
   * @param attemptId
   * @param stagedAttemptId
   * @param notesFlag
   * @return
   */
  public static GradeCenterPrivateStorage forGroupStagedAttempt(HttpServletRequest request, Id attemptId, Id stagedAttemptId, boolean notesFlag)
  {
    return new GradeCenterPrivateStorage(request, null, attemptId, true, -1, notesFlag, stagedAttemptId);
  }

  /**
   * For a given group attempt, return a file storage location
   * @param request
   * @param attemptId
   * @param notesFlag
   * @return a file storage location for the attempt
   */
  public static GradeCenterPrivateStorage forGroupAttempt(HttpServletRequest request, Id attemptId, boolean notesFlag)
  {
    return forGroupStagedAttempt(request, attemptId, null, notesFlag);
  }

  /**
   * For a given group attempt and grader, return a file storage location
   * @param request
   * @param attemptId
   * @param notesFlag
   * @param graderId
   * @return a file storage location for the attempt
   */
  public static GradeCenterPrivateStorage forGroupAttemptGrader(HttpServletRequest request, Id attemptId, boolean notesFlag, Id graderId)
  {
    // staged attempt Id
    Id stagedAttemptId = null;
    if (Id.isValid(graderId))
    {
      // Unlike the individual case, delegated grading is not checked; any valid grader is looked
      // up.
      GroupAttemptStagedGrading stagedRow = GroupAttemptStagedGradingDAO.get().loadByAttemptAndGrader(attemptId, graderId);
      if (stagedRow != null)
      {
        stagedAttemptId = stagedRow.getId();
      }
    }
    return forGroupStagedAttempt(request, attemptId, stagedAttemptId, notesFlag);
  }
  
  /**
   * For an overridden score, return a file storage location
   * @param request
   * @param gradeId
   * @param notesFlag
   * @return return the override Grade's location and files, or null if the grade id is invalid
   */
  public static GradeCenterPrivateStorage forOverriddenGrade(HttpServletRequest request, Id gradeId, boolean notesFlag)
  {
    // An invalid grade Id returns null instead of reaching the constructor, which would reject it;
    // callers must handle null.
    return Id.isValid(gradeId) ? new GradeCenterPrivateStorage(request, gradeId, null, false, -1, notesFlag, null) : null;
  }

  /**
   * For a history of in seconds the caller provides in milliseconds.
   * @param request
   * @param dateLogged
   * @param gradeId
   * @param notesFlag
   * @return the Grade History directory files for a grade.
   */
  public static GradeCenterPrivateStorage forHistory(HttpServletRequest request, long dateLogged, Id gradeId, boolean notesFlag)
  {
    // Milliseconds become whole seconds by truncation: 1234567 ms gives 1234. The grade Id is not
    // checked here; an invalid one makes the constructor throw.
    long historyTime = (dateLogged / 1000);
    return new GradeCenterPrivateStorage(request, gradeId, null, false, historyTime, notesFlag, null);
  }


  /**
   * Proxy to the fileLocation.
   * @see blackboard.servlet.data.GradeCenterPrivateFileLocation#getCSLocationForEmbeddedLocalFiles()
   */
  public String getCSLocationForEmbeddedLocalFiles()
  {
    return _fileLocation.getCSLocationForEmbeddedLocalFiles();
  }

  public static GradeCenterPrivateStorage getPrivateStorage(HttpServletRequest request, GradeDetail grade, GradableItem item, 
                                                            boolean notesFlag, boolean forEdit) throws KeyNotFoundException
  {
    GradeCenterPrivateStorage privateStorage = null;
    Id attemptId = GradebookManagerFactory.getInstance().getGradeAttemptId(item, grade); 
 
    // An overridden or exempt grade takes precedence over any attempt.
    if (null != grade && (grade.isOverridden() || grade.isExempt()))
    {
      privateStorage = GradeCenterPrivateStorage.forOverriddenGrade(request, grade.getId(), notesFlag);
    }
    else if (null != attemptId) //else "an attempt exists"
    {
      AttemptDetail attempt = AttemptDAO.get().loadById(attemptId);
      
      // Only completed attempts get storage. For any other status, or with no attempt and no
      // override, the result is null.
      if (AttemptStatus.COMPLETED.equals(attempt.getStatus()))
      {
        // For a group attempt that is not overridden, editing uses the member's own attempt
        // location and copies the group attempt's files into it. Viewing reads the group attempt
        // location directly.
        if (attempt.isGroupAttempt() && !attempt.isOverride())
        {
          if (forEdit)
          {
            privateStorage = GradeCenterPrivateStorage.forAttempt(request, attemptId, notesFlag);
            GradebookPrivateDocumentStoreUtil.copyGroupAttemptFilesToAttempt(attempt.getGroupAttemptId(), null, attemptId, null);
          }
          else
          {
            privateStorage = GradeCenterPrivateStorage.forGroupAttempt(request, attempt.getGroupAttemptId(), notesFlag);
          }
        }
        else
        {
          privateStorage = GradeCenterPrivateStorage.forAttempt(request, attemptId, notesFlag);
        }
      }
    }
    
    return privateStorage;
  }
  
  

  /**
   * For a private storage, return the FileLocation
   * @return file location containing the base path of where to store our files.
   */
  public FileLocation getFileLocation()
  {
    return _fileLocation;
  }



  /**
   * @param formattedText
   * @return the display text for the formatted text, empty if it is null. 
   */
  public String getDisplayText(FormattedText formattedText)
  {
    String displayText = "";

    if(formattedText != null)
    {
      WysiwygText wysiwygText = new WysiwygText(formattedText, _fileLocation, _request, false);
      displayText = wysiwygText.getDisplayText();
    }

    return displayText;
  }

  /**
   * @param textBoxPrefix the prefix of the text field to read from the form postings.
   * @return a text form to store the feedback value.
   */
  
  public FormattedText getFormattedTextForStorage(String textBoxPrefix)
  {
    // This must run before WysiwygText is built, so that it sees the location posted by the form
    // rather than the temporary folder.
    _fileLocation.setUploadedFileConfig(textBoxPrefix);
    
    WysiwygText wysiwygText = new WysiwygText(textBoxPrefix, _fileLocation, _request);
    wysiwygText.removeOrphans();
    return wysiwygText.getEncodedFormattedText();
  }

  public void initFileLocationAndWebLocation(String embeddedFileDirectory, String fileUrlStub)
  {
    // Sets both locations directly, with no decryption or URL building. They replace the temporary
    // folder created at construction.
    _fileLocation._fileLoc = embeddedFileDirectory;
    _fileLocation._webLoc = fileUrlStub; 
  }
}
