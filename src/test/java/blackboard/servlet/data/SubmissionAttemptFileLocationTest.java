/*
 * Checks where a submission attempt's embedded files live: under the course's gradebook attempt
 * folder when an attempt is given, or in a temporary session folder when it is null. A session is
 * placed in the current context first, and the context is released after the test.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.*;

import blackboard.data.course.*;
import blackboard.data.user.User;
import blackboard.platform.contentsystem.service.*;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.gradebook2.SubmissionAttempt;
import blackboard.platform.session.BbSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class SubmissionAttemptFileLocationTest
{
  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void attemptFolderOfTheCourseOrATemporaryOne()
  {
    ContentSystemServiceEx cs = ContentSystemServiceExFactory.getInstance();
    BbSession s = new BbSession(new User());
    ContextManagerFactory.getInstance().getContext().setSession(s);
    MockHttpServletRequest req = new MockHttpServletRequest();
    Course c = new Course();
    // The course id contains a space, which stays as it is in file paths but is percent-encoded in
    // the web URL.
    c.setCourseId("S A" + c.getId().toExternalString());
    CourseManagerFactory.getInstance().addCourse(c);
    SubmissionAttempt sa = new SubmissionAttempt();
    String p = c.getId().toExternalString() + "/gradebook/attempt/" + sa.getId().toExternalString() + "/embedded";
    SubmissionAttemptFileLocation l = new SubmissionAttemptFileLocation(c, sa, req);
    assertEquals(cs.getFile("/courses/S A" + p).getPath(), l.getEmbeddedFileDirectory());
    assertEquals("http://localhost/bbcswebdav/courses/S%20A" + p + "/", l.getFileUrlStub());
    String f = l.getCSLocationForEmbeddedLocalFiles();
    // The content-system location uses the internal prefix and exists as a directory once
    // requested.
    assertEquals("/internal/courses/S A" + p, f);
    assertTrue(cs.getFile(f).isDirectory());
    // A null attempt gives a temporary folder in the session directory, served from the session's
    // web directory on the request's host.
    FileLocation t = new SubmissionAttemptFileLocation(c, (SubmissionAttempt) null, req);
    assertTrue(t.getEmbeddedFileDirectory().startsWith(s.getSessionDirectory()));
    assertTrue(t.getFileUrlStub().startsWith("http://localhost" + s.getWebSessionDirectory()));
  }
}
