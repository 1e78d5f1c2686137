package blackboard.servlet.util;

import blackboard.base.FormattedText;
import blackboard.data.discussionboard.datamanager.DiscussionboardException;
import blackboard.persist.Id;
import blackboard.platform.LicenseComponent;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.servlet.data.FileLocation;
import blackboard.servlet.data.WysiwygText;
import blackboard.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

public class WysiwygTextUtil {
  /**
   * gets the text that can be used in a display mode
   * i.e. the source tags are removed and links are fixed
   * 
   * @param fText The text with the embedded file urls.  This is used to get the text from pre-syssetup data 
   * @param fileLocation the location of the uploaded files.  Also used as the directory and should include trailing slash
   * @param request the current http request
   * @param wrapHtml wraps the return text in <html> tags
   * @return display friendly html text.
   */
  public static String getDisplayText(FormattedText fText, FileLocation fileLocation, 
                                      HttpServletRequest request, boolean wrapHtml) {
    // The final argument is fixed to false for every caller of this helper.
    WysiwygText wt = new WysiwygText(fText, fileLocation, request,false);
    return wt.getDisplayText(wrapHtml);
  }
  
  /**
   * gets the text that can be used in delivering to a portal view of an artifact.
   * i.e. the source tags are removed, links are fixed, and meta data attributes are removed
   * 
   * @param fText The text with the embedded file urls.  This is used to get the text from pre-syssetup data 
   * @param fileLocation the location of the uploaded files.  Also used as the directory and should include trailing slash
   * @param request the current http request
   * @param objId the id of the object/artifact.  Used to set the parent id on the WysiwygText object for context information
   * @return display friendly html text.
   */
  public static String getArtifactTextForDisplay(FormattedText fText, FileLocation fileLocation, 
                                      HttpServletRequest request, Id objId) {
    WysiwygText wt = new WysiwygText(fText, fileLocation, request,false);
    // The parent id gives the display text its context.
    if (null != objId && Id.isValid(objId)) {      
      wt.setParentId(objId);
    }    
    return getArtifactTextForDisplay(wt.getDisplayText(true));
  }
  
  /**
   * gets the text that can be used in delivering to a portal view of an artifact.
   * i.e. the source tags are removed, links are fixed, and meta data attributes are removed
   * 
   * @param text unprocessed artifact text
   * @return display friendly html text.
   */
  public static String getArtifactTextForDisplay(String text) {
    // Without text or the content system license, the input is returned unchanged.
    if (!StringUtil.isEmpty(text) && LicenseComponent.ENTERPRISE_CONTENT_SYSTEM.isAvailable()) { 
      ContentSystemServiceEx csSvc = ContentSystemServiceExFactory.getInstance();
      try {
        // Artifact references are resolved before metadata attributes are processed; the second
        // step works on the first step's output.
        text = csSvc.getArtifactDocumentManager().getArtifactTextForLearningObject(text, true);
        text = csSvc.getMetadataManager().getMetadataAttributesContent(text);
      }
      catch(Exception e) {
        // Any content system failure is rethrown as a discussion board exception, whatever the
        // caller.
        throw new DiscussionboardException(e);
      }
      
    }
    return text;
  }
}
