/*
 * Checks how the classic manager's processEmbeddedLinks rewrites image and link URLs in HTML, and
 * where it copies the files they name. Two images are written to disk in a submission-attempt
 * location's embedded-file directory, then addressed through that location's URL stub. The test
 * expects each matching src to become the embedded-file reference marker. Files reach the
 * location's content-system folder only when saving to a non-temp location, and a "Wirisformula"
 * image lands in a "Math Images" subfolder.
 */
package blackboard.servlet.fileusage.service.impl;

import static org.junit.jupiter.api.Assertions.*;

import blackboard.base.FormattedText;
import blackboard.data.course.*;
import blackboard.platform.contentsystem.service.*;
import blackboard.platform.gradebook2.SubmissionAttempt;
import blackboard.servlet.data.*;
import blackboard.servlet.fileusage.service.ClassicFileUsageManagerFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class FileUsageManagerImplEmbeddedLinksTest
{
  private final ContentSystemServiceEx cs = ContentSystemServiceExFactory.getInstance();

  /**
   * Wraps the HTML as FormattedText of type HTML for host "localhost" and hands back only the
   * encoded text of the result, so assertions compare plain strings.
   */
  private static String process(String html, FileLocation l, boolean save)
  {
    return ClassicFileUsageManagerFactory.getInstance().processEmbeddedLinks("localhost",
        new FormattedText(html, FormattedText.Type.HTML), l, save).getEncodedFormattedText().getText();
  }

  private List<String> list(String folder) throws Exception
  {
    return cs.getDocumentManagerEx().loadFolder(folder).getDirectoryListing();
  }

  @Test
  void linksBecomeReferencesAndFilesGoToTheLocationFolder() throws Exception
  {
    MockHttpServletRequest req = new MockHttpServletRequest();
    Course c = new Course();
    // Appending the course's own external id keeps the course id distinct between runs.
    c.setCourseId("FU" + c.getId().toExternalString());
    CourseManagerFactory.getInstance().addCourse(c);
    SubmissionAttemptFileLocation l = new SubmissionAttemptFileLocation(c, new SubmissionAttempt(), req);
    File dir = new File(l.getEmbeddedFileDirectory());
    dir.mkdirs();
    Files.writeString(new File(dir, "f.png").toPath(), "F");
    Files.writeString(new File(dir, "w.png").toPath(), "W");
    String stub = l.getFileUrlStub();
    String path = stub.substring("http://localhost".length());
    String html = "<img src=\"%sf.png\"><img class=\"Wirisformula\" src=\"%sw.png\">";
    // The first image uses an upper-case scheme and port 81, yet the expected output still
    // replaces it with the reference marker, so scheme case and port do not stop a match on this
    // host.
    String in = String.format(html, "HTTPS://localhost:81" + path, path);
    String ref = WysiwygText.EMBEDDED_FILE_REFERENCE;
    assertEquals(String.format(html, ref, ref), process(in, l, false));
    String f = l.getCSLocationForEmbeddedLocalFiles();
    // With save off, the rewrite leaves the location's content-system folder empty.
    assertEquals(List.of(), list(f));
    // Saving through a TempFileLocation over the same directory puts nothing at "f.png" in the
    // content system.
    process(in, new TempFileLocation(dir.getPath(), stub, req), true);
    assertFalse(cs.getFile("f.png").exists());
    process(in, l, true);
    assertEquals(List.of(f + "/Math Images", f + "/f.png"), list(f));
    assertEquals(List.of(f + "/Math Images/w.png"), list(f + "/Math Images"));
    // The same file name sits inside the directory with "IN" and one level above it with "OUT".
    // The expected copy holds "IN", so a "../" link from the stub path still resolves to the file
    // inside the directory.
    Files.writeString(new File(dir, "x.pdf").toPath(), "IN");
    Files.writeString(new File(dir.getParentFile(), "x.pdf").toPath(), "OUT");
    process("<a href=\"" + path + "../x.pdf\">", l, true);
    assertEquals("IN", Files.readString(cs.getFile(f + "/x.pdf").toPath()));
  }
}
