/*
 * Checks the comments block of a collaboration entry. The entry title is HTML-escaped, and the
 * course and membership ids are taken from the current context into hidden fields. The scripts the
 * editor needs are registered with the thread's include list. Cleanup releases both the context
 * and that list so nothing carries into other tests.
 */
package blackboard.servlet.renderer.ngui.collab;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CollabEntryCommentsRendererTest
{
  @AfterEach
  void release()
  {
    ContextManagerFactory.getInstance().releaseContext();
    JspResourceIncludeUtil.releaseThreadInstance();
  }

  @Test
  void writesCommentsWithContextIdsAndRegistersScripts() throws Exception
  {
    Course c = new Course();
    CourseMembership cm = new CourseMembership(c.getId(), Id.newId(User.DATA_TYPE));
    // The membership gets its own id here because that id is expected in the hidden membership
    // field.
    cm.setId(Id.newId(CourseMembership.DATA_TYPE));
    Context ctx = ContextManagerFactory.getInstance().getContext();
    ctx.setCourse(c);
    ctx.setCourseMembership(cm);
    String html = new CollabEntryCommentsRenderer("P", "_9_1", "Tom & <Jerry>", null, null, 3, false, true, 5L, false, 500).render();
    // "&", "<" and ">" in the title are expected as "&amp;", "&lt;" and "&gt;".
    assertTrue(html.contains("<h3>Comments for Tom &amp; &lt;Jerry&gt;</h3>"), html);
    assertTrue(html.contains("name=\"course_id\" value=\"" + c.getId().toExternalString() + "\">"), html);
    assertTrue(html.contains("name=\"course_membership_id\" value=\"" + cm.getId().toExternalString() + "\">"), html);
    assertTrue(JspResourceIncludeUtil.getThreadInstance().getJsFiles()
        .containsAll(List.of("/webapps/vtbe-tinymce/tiny_mce/tiny_mce.js", "/javascript/ngui/lightbox.js",
                       "/webapps/vtbe-tinymce/dwr_open/interface/TinyMceDWRFacade.js")));
    // The only change from the call above is the eighth argument set to false, and then no form is
    // written.
    assertFalse(new CollabEntryCommentsRenderer("P", "_9_1", "x", null, null, 3, false, false, 5L, false, 500).render().contains("<form"));
  }
}
