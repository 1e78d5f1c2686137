package blackboard.servlet.renderer.ngui.collab;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.EscapeUtility;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.platform.tinymce.TinyMceServiceFactory;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;
import blackboard.util.BundleUtil;

import java.io.IOException;
import java.io.Writer;

/**
 * Renderer for collab entry comments.
 */
public class CollabEntryCommentsRenderer extends BaseRenderer
{

  /**
   * Constructor for rendering collab comments.
   *
   * @param jsProxy The Javascript proxy for the comment management methods
   * @param entryId The entry id the comments are under
   * @param entryTitle The entry title the comments are under
   * @param entryParentId The parent id of the entry the comments are under
   * @param commentToFocusId The comment id to focus
   * @param numComments The number of comments for this entry.
   * @param showNewCommentsMsg Whether or not to show the new comments messages
   * @param canComment Whether or not the user can comment on this entry
   * @param lastCommentModifiedDate The last modified date for all comments
   * @param anonymous If course allows anonymous collab comments
   * @param maxCommentLen The max comment length
   */
  public CollabEntryCommentsRenderer(String jsProxy, String entryId, String entryTitle, String entryParentId,
                                String commentToFocusId, int numComments, boolean showNewCommentsMsg, boolean canComment,
                                      long lastCommentModifiedDate, boolean anonymous, int maxCommentLen)
  {
    _jsProxy = jsProxy;
    _entryId = entryId;
    _entryTitle = entryTitle;
    _entryParentId = entryParentId;
    _commentToFocusId = commentToFocusId;
    _numComments = numComments;
    _showNewCommentsMsg = showNewCommentsMsg;
    _canComment = canComment;
    _lastCommentModifiedDate = lastCommentModifiedDate;
    _allowAnonymous = anonymous;
    _maxCommentLen = maxCommentLen;
  }

  @Override
  public void render(Writer w)
    throws IOException
  {
    // The course and membership are read from the current request context at render time, not at
    // construction. The context must carry both, since each id is passed to the template as an
    // external string.
    Context bbCtxt = ContextManagerFactory.getInstance().getContext();
    String courseIdStr = bbCtxt.getCourseId().toExternalString();
    String courseMembershipIdStr = bbCtxt.getCourseMembership().getId().toExternalString();
    //need to ensure all anchor dependencies are initialized
    JspResourceIncludeUtil resourceIncludeUtil = JspResourceIncludeUtil.getThreadInstance();
    // Only the editor scripts are prefixed with the editor base URL; the other includes use fixed
    // paths. All are registered on this thread's include list before the template runs, and the
    // wrapper script is added after the core editor script.
    String baseUrl = TinyMceServiceFactory.getInstance().getBaseUrl();
    resourceIncludeUtil.addJsFile(baseUrl + "tiny_mce/tiny_mce.js");//tinymce js
    resourceIncludeUtil.addJsFile(baseUrl + "javascript/vtbeTinyMce.js");//our tinymce js
    //scriptaculous
    resourceIncludeUtil.addJsFile("/javascript/scriptaculous/version_pinned_scriptaculous.js");
    resourceIncludeUtil.addJsFile("/javascript/ngui/lightbox.js");
    //tinymce dwr
    resourceIncludeUtil.addJsFile(baseUrl + "dwr_open/interface/TinyMceDWRFacade.js");
    resourceIncludeUtil.addJsFile(baseUrl + "javascript/vtbeSpell.js");

    RendererTemplate template = RendererTemplateFactory.getInstance()
      .loadTemplate("collab/collabEntryComments.vm");
    template.setParameter("jsProxy", _jsProxy);
    template.setParameter("courseId", courseIdStr);
    template.setParameter("courseMembershipId", courseMembershipIdStr);
    template.setParameter("entryId", _entryId);
    template.setParameter("entryParentId", _entryParentId);
    //If there is no comment to focus ID, set it to the empty string
    template.setParameter("commentToFocusId", _commentToFocusId == null ? "" : _commentToFocusId);
    template.setParameter("numComments", _numComments);
    template.setParameter("showNewCommentsMsg", _showNewCommentsMsg);
    template.setParameter("canComment", _canComment);
    // The template receives the date as a raw long, not a formatted value.
    template.setParameter("lastCommentModifiedDate", _lastCommentModifiedDate);
    template.setParameter("allowAnonymous", _allowAnonymous);
    template.setParameter("maxCommentLen", _maxCommentLen);

    // The entry title is placed into the bundle message first. The whole formatted result is then
    // escaped once here, so the template must write forEntryTitle as is; escaping it again would
    // show entities.
    String forEntryTitle = BundleUtil.getFormattedMessage(
            "ng_tags", "collab.comments.entry.title", new Object[]{_entryTitle});
    template.setParameter("forEntryTitle", EscapeUtility.escapeForHTML(forEntryTitle));

    template.evaluate(w);
  }

  private final String _jsProxy;
  private final String _entryId;
  private final String _entryTitle;
  private final String _entryParentId;
  private final String _commentToFocusId;
  private final int _numComments;
  private final boolean _showNewCommentsMsg;
  private final boolean _canComment;
  private final long _lastCommentModifiedDate;
  private final boolean _allowAnonymous;
  private final int _maxCommentLen;
}
