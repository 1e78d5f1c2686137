/*
 * Tests how Grade Center private storage picks a content-system folder under the course gradebook
 * for feedback or grader notes, and how it stores and displays rich text with embedded files. Each
 * test instance stores a new course, puts it and a session into the current context, and persists
 * one gradable item with delegated grading on. The context is released after each test. Folder
 * paths are compared relative to the gradebook base, and every chosen folder must exist as a
 * directory.
 */
package blackboard.servlet.data;

import static blackboard.servlet.data.GradeCenterPrivateStorage.*;
import static org.junit.jupiter.api.Assertions.*;

import blackboard.base.FormattedText;
import blackboard.data.course.*;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.contentsystem.service.*;
import blackboard.platform.context.*;
import blackboard.platform.gradebook2.*;
import blackboard.platform.gradebook2.impl.*;
import blackboard.platform.session.BbSession;

import java.nio.file.Files;
import java.security.InvalidParameterException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class GradeCenterPrivateStorageTest
{
  private final ContentSystemServiceEx cs = ContentSystemServiceExFactory.getInstance();
  private final MockHttpServletRequest req = new MockHttpServletRequest();
  private final GradableItem item = new GradableItem();
  /**
   * Content-system path of this course's gradebook folder; dir strips it from the returned
   * locations.
   */
  private final String base;

  GradeCenterPrivateStorageTest()
  {
    Course c = new Course();
    c.setCourseId("GC" + c.getId().toExternalString());
    CourseManagerFactory.getInstance().addCourse(c);
    Context ctx = ContextManagerFactory.getInstance().getContext();
    ctx.setCourse(c);
    ctx.setSession(new BbSession(new User()));
    base = "/internal/courses/" + c.getCourseId() + "/gradebook/";
    // With delegated grading on, a grader who has a staged grading record gets a staged folder;
    // the first test turns it off at the end.
    item.setDelegatedGrading(true);
    GradableItemDAO.get().persist(item);
  }

  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  private GradeDetail grade()
  {
    GradeDetail g = new GradeDetail(item.getId());
    GradebookManagerFactory.getInstance().persistGrade(g);
    return g;
  }

  private AttemptDetail attempt(GradeDetail g, Id groupAttemptId)
  {
    AttemptDetail a = new AttemptDetail(g.getId());
    a.setStatus(AttemptStatus.COMPLETED);
    a.setGroupAttemptId(groupAttemptId);
    AttemptDAO.get().persist(a);
    return a;
  }

  private String dir(GradeCenterPrivateStorage s)
  {
    String f = s.getCSLocationForEmbeddedLocalFiles();
    assertTrue(cs.getFile(f).isDirectory());
    return f.substring(base.length());
  }

  private static String x(Id id)
  {
    return id.toExternalString();
  }

  @Test
  void factoriesChooseTheFolder()
  {
    Id g = grade().getId();
    Id a = attempt(grade(), null).getId();
    Id ga = Id.newId(AttemptDetail.DATA_TYPE);
    Id grader = Id.newId(User.DATA_TYPE);
    var sg = new AttemptStagedGrading(a, grader);
    AttemptStagedGradingDAO.get().persist(sg);
    var gsg = new GroupAttemptStagedGrading(ga, grader);
    GroupAttemptStagedGradingDAO.get().persist(gsg);
    String at = "attempt/" + x(a);
    // With a staged grading record for this grader and attempt, notes go into that record's
    // folder.
    assertEquals(at + "/staged/" + x(sg.getId()) + "/notes", dir(forAttemptGrader(req, a, true, grader)));
    // An id with no staged record for the attempt falls back to the attempt's own feedback folder.
    assertEquals(at + "/feedback", dir(forAttemptGrader(req, a, false, ga)));
    assertEquals("groupattempt/" + x(ga) + "/staged/" + x(gsg.getId()) + "/feedback",
                 dir(forGroupAttemptGrader(req, ga, false, grader)));
    assertEquals("grade/" + x(g) + "/feedback", dir(forOverriddenGrade(req, g, false)));
    // The history timestamp 1234567 appears as 1234 in the folder name.
    assertEquals("grade/" + x(g) + "/history/1234/notes", dir(forHistory(req, 1234567, g, true)));
    // An unset grade id gives no storage instead of an error.
    assertNull(forOverriddenGrade(req, Id.UNSET_ID, false));
    // A null grade id fails with a runtime exception whose cause is an InvalidParameterException.
    Exception e = assertThrows(RuntimeException.class, () -> forHistory(req, 1, null, false));
    assertInstanceOf(InvalidParameterException.class, e.getCause());
    item.setDelegatedGrading(false);
    // With delegation off, the grader's staged record is no longer used.
    assertEquals(at + "/feedback", dir(forAttemptGrader(req, a, false, grader)));
  }

  @Test
  void privateStorageFollowsGradeAndAttempt() throws Exception
  {
    // g has a completed attempt of its own, and mg's attempt belongs to the group attempt ga.
    GradeDetail g = grade(), mg = grade();
    Id ga = Id.newId(AttemptDetail.DATA_TYPE);
    AttemptDetail a = attempt(g, null), m = attempt(mg, ga);
    // For a plain grade the folder follows its completed attempt.
    assertEquals("attempt/" + x(a.getId()) + "/notes", dir(getPrivateStorage(req, g, item, true, false)));
    String gaf = dir(getPrivateStorage(req, mg, item, false, false));
    // When the last flag is false, a grade whose attempt is part of a group attempt gets the group
    // attempt's folder.
    assertEquals("groupattempt/" + x(ga) + "/feedback", gaf);
    // A file placed in the group folder lets the next call show it appearing in the member
    // attempt's own folder.
    Files.writeString(cs.getFile(base + gaf + "/p.png").toPath(), "P");
    String mine = "attempt/" + x(m.getId()) + "/feedback";
    assertEquals(mine, dir(getPrivateStorage(req, mg, item, false, true)));
    assertEquals(List.of(base + mine + "/p.png"), cs.getDocumentManagerEx().loadFolder(base + mine).getDirectoryListing());
    mg.setOverridden(true);
    // Once the grade is overridden, the folder follows the grade instead of the attempt.
    assertEquals("grade/" + x(mg.getId()) + "/feedback", dir(getPrivateStorage(req, mg, item, false, false)));
    a.setStatus(AttemptStatus.NEEDS_GRADING);
    // With its attempt no longer completed, the grade gets no storage.
    assertNull(getPrivateStorage(req, g, item, false, false));
  }

  @Test
  void storedTextKeepsReferencesAndDropsOrphans() throws Exception
  {
    Id a = attempt(grade(), null).getId();
    // A first storage object supplies the folder and URL stub that a posted form would carry.
    FileLocation posted = forAttempt(req, a, false).getFileLocation();
    String dir = posted.getEmbeddedFileDirectory();
    String stub = posted.getFileUrlStub();
    for (String n : new String[] { "keep.png", "drop.png", "a b.png" })
    {
      Files.writeString(cs.getFile(dir + "/" + n).toPath(), n);
    }
    // Path-only form of the stub, from its /sessions/ part on, to show that relative links are
    // recognised too.
    String path = stub.substring(stub.indexOf("/sessions/"));
    // Two embedded links, one absolute and one path-only with an encoded space, plus an outside
    // image that must stay as it is.
    String html = "<img src=\"%skeep.png\"><a href='%sa%%20b.png'>x</a><img src=\"http://o/x.png\">";
    req.setParameter("fbtext", String.format(html, stub, path));
    // The _f and _w parameters carry the encrypted folder and the URL stub for the fb text box.
    req.setParameter("fbtext_f", posted.getEncryptedEmbeddedFileDirectory());
    req.setParameter("fbtext_w", stub);
    FormattedText stored = forAttempt(req, a, false).getFormattedTextForStorage("fb");
    String ref = WysiwygText.EMBEDDED_FILE_REFERENCE;
    // Both embedded links become the stored reference marker, and the outside link is unchanged.
    assertEquals(String.format(html, ref, ref), stored.getText());
    // drop.png is not referenced and is removed, while the two referenced files remain.
    assertEquals(List.of(dir + "/a b.png", dir + "/keep.png"), cs.getDocumentManagerEx().loadFolder(dir).getDirectoryListing());
    GradeCenterPrivateStorage other = forAttempt(req, a, false);
    String s = other.getFileLocation().getFileUrlStub();
    // A fresh storage object turns the reference marker back into its own URL stub for display.
    assertEquals(String.format(html, s, s), other.getDisplayText(stored));
    // Null stored text displays as an empty string.
    assertEquals("", other.getDisplayText(null));
  }
}
