/*
 * Tests temporary file locations for embedded files: fresh folders in the session directory,
 * folders recovered from posted form fields, and per-text-box settings for saving as an artifact
 * and for the upload location. Each test gets a session in the current context and a request whose
 * scheme, host and port show up in the web URL stub. After each test, both system properties that
 * switch content features on are cleared along with the context.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.*;

import blackboard.data.user.User;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.session.BbSession;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class TempFileLocationTest
{
  private final MockHttpServletRequest req = new MockHttpServletRequest();
  private final BbSession session = new BbSession(new User());

  TempFileLocationTest()
  {
    ContextManagerFactory.getInstance().getContext().setSession(session);
    req.setScheme("https");
    req.setServerName("bb.example");
    // The non-default scheme and port let the stub assertions show that these parts come from the
    // request.
    req.setServerPort(8443);
  }

  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
    System.clearProperty("bb.content.artifacts.enabled");
    System.clearProperty("bb.content.filemanager.available");
  }

  @Test
  void eachNewLocationIsANewSessionFolder() throws Exception
  {
    TempFileLocation a = new TempFileLocation(req);
    String dir = a.getEmbeddedFileDirectory();
    // The folder name is what follows the session directory, and the stub must end with the same
    // name and a slash.
    String name = dir.substring(session.getSessionDirectory().length());
    assertEquals(session.getSessionDirectory() + name, dir);
    assertEquals("https://bb.example:8443" + session.getWebSessionDirectory() + name + "/", a.getFileUrlStub());
    assertTrue(ContentSystemServiceExFactory.getInstance().getFile(dir).isDirectory());
    // A second location gets a different folder.
    assertNotEquals(dir, new TempFileLocation(req).getEmbeddedFileDirectory());
  }

  @Test
  void postedLocationGivesTheSameFolder() throws Exception
  {
    TempFileLocation t = new TempFileLocation(req);
    String dir = t.getEmbeddedFileDirectory();
    String url = t.getFileUrlStub();
    MultipartRequest mr = new MultipartRequest();
    // The _f field carries the encrypted folder and the _w field the URL stub, both keyed by the
    // text box name.
    mr.setParameter("fb_f", t.getEncryptedEmbeddedFileDirectory());
    mr.setParameter("fb_w", url);
    req.setParameters(mr.getParameters());
    // Reading the fields from the plain request or from the multipart request gives the same
    // folder and stub.
    for (FileLocation l : List.of(new TempFileLocation("fb", req), new TempFileLocation("fb", req, mr)))
    {
      assertEquals(List.of(dir, url), List.of(l.getEmbeddedFileDirectory(), l.getFileUrlStub()));
      assertTrue(l.hasSameFileAndWebLoc(dir, url));
    }
    // A plain, unencrypted folder value is returned as given.
    req.setParameter("fb_f", "/x/plain");
    assertEquals("/x/plain", new TempFileLocation("fb", req).getEmbeddedFileDirectory());
  }

  private static List<Object> settings(FileLocation t)
  {
    return Arrays.asList(t.getSaveAsArtifact(), t.getSaveAsArtifactLocation(), t.getCSLocationForEmbeddedLocalFiles());
  }

  @Test
  void settingsFollowTheFormAndTheContentSystem()
  {
    // For /c/7/embedded, the standalone attachment folder is /c/7.
    TempFileLocation t = new TempFileLocation("/c/7/embedded", "", req);
    assertEquals("/c/7", t.getStandaloneFileAttachmentDirectory());
    t.setTextboxName("tb");
    // Settings are read from request parameters named by the text box name followed by a fixed
    // suffix.
    req.setParameter("tbsaveAsArtifactCheckBoxValue", "TRUE");
    req.setParameter("tbsaveAsArtifactLocationValue", "/art");
    req.setParameter("tbuploadFileCSLocation", "/up");
    // With the artifact feature off, the form values are ignored: false and empty strings.
    assertEquals(Arrays.asList(false, "", ""), settings(t));
    System.setProperty("bb.content.artifacts.enabled", "true");
    // With artifacts on, the checked box and its location are used, and the upload location falls
    // back to the artifact location.
    assertEquals(Arrays.asList(true, "/art", "/art"), settings(t));
    System.setProperty("bb.content.filemanager.available", "true");
    // With the file manager also available, the upload location comes from its own field.
    assertEquals(Arrays.asList(true, "/art", "/up"), settings(t));
    MultipartRequest mr = new MultipartRequest();
    mr.setParameter("tbuploadFileCSLocation", "/mp");
    mr.setParameter("tbsaveAsArtifactCheckBoxValue", "no");
    t.setMultipartRequest(mr);
    // Once a multipart request is set, its fields are used instead of the plain request's; a
    // checkbox value of no means not saved, and the artifact location is then null.
    assertEquals(Arrays.asList(false, null, "/mp"), settings(t));
  }
}
