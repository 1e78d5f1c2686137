/*
 * Drives FileUsageManagerImpl, taken from ClassicFileUsageManagerFactory, against the content
 * system. It covers saving, moving, finding and deleting attachments, guest temp uploads, path
 * encryption and URL signing. Before each test the current context gets a fresh user, a session, a
 * mock request and a course whose id is the random folder name under "/courses", and tearDown
 * releases that context. The inner callback fixes the tool folder and its embedded subfolder and
 * records each association or deletion the manager asks for in _log. Tests can therefore assert
 * both what ends up in storage and which callbacks ran.
 */
package blackboard.servlet.fileusage.service.impl;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.data.BbFile;
import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.contentsystem.data.CSResourceLink;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.rest.file.FileAttachmentsTORest;
import blackboard.platform.rest.file.attachment.ParentOfResourcelink;
import blackboard.platform.rest.file.attachment.UltraFileAttachmentCallback;
import blackboard.platform.rest.util.RawText;
import blackboard.platform.rest.util.SingleFileTORest;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.platform.session.BbSession;
import blackboard.servlet.data.TempFileLocation;
import blackboard.servlet.fileusage.attachment.ClassicFileAttachmentCallback;
import blackboard.servlet.fileusage.service.ClassicFileUsageManagerFactory;
import blackboard.servlet.helper.FilePickerHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

class FileUsageManagerImplTest
{
  private final FileUsageManagerImpl _m = (FileUsageManagerImpl) ClassicFileUsageManagerFactory.getInstance();
  private final ContentSystemServiceEx _cs = ContentSystemServiceExFactory.getInstance();
  /**
   * Holds the calls made to the callback, one string per call, in call order.
   */
  private final List<String> _log = new ArrayList<>();
  private final Course _course = new Course();
  /**
   * A random course home folder keeps files from separate tests and runs apart in the shared
   * content system.
   */
  private final String _home = "/courses/fu" + UUID.randomUUID();
  private final String _tool = _home + "/readonly/tool";
  private final Cb _cb = new Cb();
  private BbSession _session;

  /**
   * JUnit supplies a new temporary disk folder for each test, used for files that live outside the
   * content system.
   */
  @TempDir
  File _dir;

  @BeforeEach
  void setUp()
  {
    User user = new User();
    // Cutting the first nine characters drops "/courses/", so a home of "/courses/fuX" gives the
    // course id "fuX".
    _course.setCourseId(_home.substring(9));
    _session = new BbSession(user);
    Context ctx = ContextManagerFactory.getInstance().getContext();
    ctx.setUser(user);
    ctx.setCourse(_course);
    ctx.setSession(_session);
    ctx.setRequest(new MockHttpServletRequest());
  }

  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void courseFilesAttachmentsAreWrittenAndRemoved() throws Exception
  {
    String tmp = temp("a.txt");
    String gone = temp("gone.txt");
    SingleFileTORest ref = new SingleFileTORest();
    ref.setExistingFileReference("ref1");
    FileAttachmentsTORest to = new FileAttachmentsTORest();
    // The second attachment names a file that was never written, so it must be skipped without a
    // callback.
    to.setNewLocalAttachments(List.of(sf(tmp, "a.txt"), sf(_dir.getPath(), "missing.txt")));
    to.setAttachmentsToRemove(List.of(ref, sf(gone, "gone.txt")));
    _m.saveCourseFilesFileAttachment(_course, to, _cb);
    // A null transfer object must be ignored, which the unchanged log below confirms.
    _m.saveCourseFilesFileAttachment(_course, null, _cb);
    // Only the existing reference produces a callback; removing the local temp file gone.txt
    // deletes it silently. The "true" records the delete flag passed for the reference.
    assertEquals(List.of("assoc " + _tool + "/a.txt a.txt", "delref ref1 true"), _log);
    // The temp helper writes each file's name as its content, so "a.txt" proves the moved file is
    // the one from the temp folder.
    assertEquals("a.txt", read(_tool + "/a.txt"));
    assertFalse(exists(tmp + "/a.txt"));
    assertFalse(exists(gone + "/gone.txt"));
  }

  @Test
  void privateDocAttachmentsAreLinkedAndPrivateFilesMoved() throws Exception
  {
    String tmp = temp("p.txt");
    // Keeping the resource id lets the test show the file was moved, not copied, since the same id
    // ends up at the tool path.
    String id = _cs.getResourceId(tmp + "/p.txt");
    Files.writeString(new File(_dir, "d.txt").toPath(), "d");
    Id parent = newId();
    FileAttachmentsTORest to = new FileAttachmentsTORest();
    to.setNewLocalAttachments(List.of(sf(tmp, "p.txt"), sf(_dir.getPath(), "d.txt")));
    _m.savePrivateDocFileAttachment(_course, to, _cb, parent);
    assertEquals(_tool + "/p.txt", _cs.getPath(id));
    assertEquals("d", read(_tool + "/d.txt"));
    // A file given by a plain disk folder is copied into the tool folder and then removed from
    // disk.
    assertFalse(new File(_dir, "d.txt").exists());
    List<CSResourceLink> links = _cs.getResourceLinkManager().getResourceLinksByCourseIdAndParentId(_course.getId(),
        parent);
    assertEquals(id, links.get(0).getResourceId());
    // One resource link is registered under the given parent for each attachment, and the private
    // file's link comes first.
    assertEquals(2, links.size());
  }

  @Test
  void deleteAllAttachmentsDropsLinksFilesAndEmptyReadOnlyFolders() throws Exception
  {
    Id embedded = newId();
    Id attached = newId();
    link(_tool + "/embedded/e.txt", embedded);
    link(_home + "/other/o.txt", attached);
    // The first parent is flagged true and the second false. Only the second one reaches the
    // callback, as the single "dellink" entry in the log shows.
    _m.deleteAllAttachments(_course.getId(), newId(),
        List.of(new ParentOfResourcelink(embedded, true), new ParentOfResourcelink(attached, false)), _cb);
    assertEquals(List.of("dellink " + _home + "/other/o.txt"), _log);
    assertFalse(_cs.getResourceLinkManager().isResourceLinked(_home));
    // The tool folder is removed along with its embedded file, while the expected state keeps both
    // "other" and "readonly" below.
    assertFalse(exists(_tool));
    assertFalse(exists(_home + "/other/o.txt"));
    assertTrue(exists(_home + "/other"));
    assertTrue(exists(_home + "/readonly"));
  }

  @Test
  void movedAttachmentsGetNewNamesWhenTaken() throws Exception
  {
    String m = _home + "/other/m.txt";
    write(m, "1");
    String id = _cs.getResourceId(m);
    // The first move finds the file by its "/bbcswebdav/xid-" URL built from the resource id, and
    // the file keeps that id at its new path.
    _m.moveFileAttachments(_course, List.of(permanent("/bbcswebdav/xid-" + id)), _cb);
    write(m, "2");
    // The second move uses the plain path. Since "m.txt" is already taken in the tool folder, the
    // file is expected as "m(1).txt".
    _m.moveFileAttachments(_course, List.of(permanent(m)), _cb);
    assertEquals(_tool + "/m.txt", _cs.getPath(id));
    assertEquals("2", read(_tool + "/m(1).txt"));
    assertFalse(exists(m));
  }

  @Test
  void attachedAndEmbeddedFilesAreFoundUnderTheirToolPaths() throws Exception
  {
    write(_tool + "/a.txt", "a");
    write(_tool + "/embedded/e.txt", "e");
    // Attached files are looked up directly in the tool folder, embedded ones in its "embedded"
    // subfolder, and each lookup returns null for a file that only exists in the other.
    assertEquals(_tool + "/a.txt", _m.getAttachedCSFile(_course, "a.txt", _cb).getLocation());
    assertEquals(_tool + "/embedded/e.txt", _m.getEmbeddedCSFile(_course, "e.txt", _cb).getLocation());
    assertNull(_m.getAttachedCSFile(_course, "e.txt", _cb));
    assertNull(_m.getEmbeddedCSFile(_course, "a.txt", _cb));
  }

  @Test
  void tempFileIsFoundOnDiskOrInPrivateStorage() throws Exception
  {
    Files.writeString(new File(_dir, "x y.txt").toPath(), "x");
    new File(_dir, "sub").mkdir();
    // The folder is passed encrypted, as the manager expects for temp locations.
    String dir = _m.encryptPath(_dir.getPath());
    // The name arrives URL-encoded: "x%20y.txt" is decoded to the on-disk "x y.txt".
    assertEquals("x", Files.readString(_m.getTempFile(dir, "x%20y.txt").getFile().toPath()));
    assertNull(_m.getTempFile(dir, "no.txt"));
    // A directory is not returned as a temp file, any more than a missing name is.
    assertNull(_m.getTempFile(dir, "sub"));
    String tmp = temp("p.txt");
    BbFile p = _m.getTempFile(_m.encryptPath(tmp), "p.txt");
    assertEquals(tmp + "/p.txt", p.getPath());
    // A temp file held in content-system storage keeps its storage path and reports itself as not
    // local.
    assertFalse(p.isLocal());
  }

  @Test
  void guestUploadIsGivenBackToItsUserOnly() throws Exception
  {
    // The given name mixes "/" and "\" separators, and only the last part, "up.txt", is expected
    // as the stored file's name.
    String id = _m.createTempFileToGuestSessionStorage("d/e\\up.txt", new ByteArrayInputStream("up".getBytes()));
    // The returned id starts with the session key followed by "-", which ties the upload to this
    // session.
    assertTrue(id.startsWith(_session.getBbSessionKey() + "-"));
    BbFile f = _m.getTempFileFromGuestSessionStorage(id);
    assertEquals("up.txt", f.getName());
    assertEquals("up", read(f.getPath()));
    // Empty, "." and ".." are refused with IOException because none leaves a usable file name.
    for (String bad : List.of("", ".", ".."))
    {
      assertThrows(IOException.class, () -> _m.createTempFileToGuestSessionStorage(bad, InputStream.nullInputStream()));
    }
    assertThrows(KeyNotFoundException.class, () -> _m.getTempFileFromGuestSessionStorage(id + "x"));
    // A different user in the context must be refused even with the correct id.
    ContextManagerFactory.getInstance().getContext().setUser(new User());
    assertThrows(BbSecurityException.class, () -> _m.getTempFileFromGuestSessionStorage(id));
  }

  @Test
  void pathEncryptionRoundTripsAndRejectsPlainOrChangedValues() throws Exception
  {
    String enc = _m.encryptPath("/internal/sessions/k");
    assertNotEquals("/internal/sessions/k", enc);
    assertEquals("/internal/sessions/k", _m.decryptPath(enc));
    // Unlike decryptPath, getFileLocationFromEncryptedValue accepts both encrypted and plain
    // values and passes a plain value through unchanged.
    assertEquals("/internal/sessions/k", _m.getFileLocationFromEncryptedValue(enc));
    assertEquals("/plain", _m.getFileLocationFromEncryptedValue("/plain"));
    assertThrows(BbSecurityException.class, () -> _m.decryptPath("/plain"));
    // Dropping the last three characters of a valid value must fail rather than decode to
    // something else.
    assertThrows(BbSecurityException.class, () -> _m.decryptPath(enc.substring(0, enc.length() - 3)));
  }

  @Test
  void signedUrlVerifiesUntilChangedOrExpired() throws Exception
  {
    String s = _m.signUrl("/f?a=1");
    assertTrue(_m.isUrlSigned(s));
    assertFalse(_m.isUrlSigned("/f?a=1"));
    _m.verifyUrlSignature(s);
    // The second argument is a lifetime. A positive one still verifies, while -5 below yields an
    // already expired URL that is rejected.
    _m.verifyUrlSignature(_m.signUrl("/f", 60));
    // A changed query value, an expired signature and an unsigned URL must each fail verification.
    for (String bad : List.of(s.replace("a=1", "a=2"), _m.signUrl("/f", -5), "/f"))
    {
      assertThrows(BbSecurityException.class, () -> _m.verifyUrlSignature(bad));
    }
    // A new HMAC signatory rejects the manager's signed URL, so the two do not share a key here.
    assertThrows(BbSecurityException.class, () -> new FileUrlSignatory.HmacFileUrlSignatory().verifyUrlSignature(s));
    // Once the key comes from the "bb.fileurl.signing.key" property, two separate instances agree.
    // The previous value is kept so the finally block can put it back or clear it.
    String old = System.setProperty("bb.fileurl.signing.key", "k");
    try
    {
      String t = new FileUrlSignatory.HmacFileUrlSignatory().signUrl("/f");
      assertDoesNotThrow(() -> new FileUrlSignatory.HmacFileUrlSignatory().verifyUrlSignature(t));
    }
    finally
    {
      if (old == null)
      {
        System.clearProperty("bb.fileurl.signing.key");
      }
      else
      {
        System.setProperty("bb.fileurl.signing.key", old);
      }
    }
  }

  @Test
  void pickedFilesAreAttachedThroughTheCallback() throws Exception
  {
    MultipartRequest mr = new MultipartRequest();
    for (String n : List.of("p.txt", "q.txt"))
    {
      File f = new File(_dir, n);
      Files.writeString(f.toPath(), n);
      // Each file is stored under a "file_" prefixed name so the file picker helper treats it as a
      // picked file.
      mr.setFile("file_" + n, f);
    }
    _m.processFileAttachments(_course, new FilePickerHelper(mr), _cb);
    // Each picked file gets its own association call, with p.txt expected before q.txt.
    assertEquals(List.of("assoc " + _tool + "/p.txt p.txt", "assoc " + _tool + "/q.txt q.txt"), _log);
    assertEquals("q.txt", read(_tool + "/q.txt"));
  }

  /**
   * Writes the named file, with its name as content, into the embedded-file directory of a new
   * temp location and returns that folder.
   */
  private String temp(String name) throws Exception
  {
    String folder = new TempFileLocation(new MockHttpServletRequest()).getEmbeddedFileDirectory();
    write(folder + "/" + name, name);
    return folder;
  }

  /**
   * Builds a local attachment whose folder is encrypted, matching what the manager decrypts on
   * save.
   */
  private SingleFileTORest sf(String folder, String name)
  {
    SingleFileTORest f = new SingleFileTORest();
    f.setFileLocation(new RawText(_m.encryptPath(folder)));
    f.setFileName(new RawText(name));
    return f;
  }

  /**
   * Only the permanent URL is set, so the manager must find the file from that URL alone.
   */
  private SingleFileTORest permanent(String url)
  {
    SingleFileTORest f = new SingleFileTORest();
    f.setPermanentUrl(url);
    return f;
  }

  /**
   * Writes a file and registers a resource link from the course and the given parent to its
   * resource id.
   */
  private void link(String path, Id parent) throws Exception
  {
    write(path, "x");
    _cs.getResourceLinkManager().registerResourceLink(new CSResourceLink(_cs.getResourceId(path), _course.getId(),
        parent));
  }

  private void write(String path, String text) throws Exception
  {
    // Maps a content-system path to its backing file; parent folders are created first so nested
    // paths can be written.
    File f = _cs.getFile(path);
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), text);
  }

  private String read(String path) throws Exception
  {
    return Files.readString(_cs.getFile(path).toPath());
  }

  private boolean exists(String path)
  {
    return _cs.getFile(path).exists();
  }

  /**
   * Any fresh id is enough for parents and tools here, so the course data type is used for all of
   * them.
   */
  private static Id newId()
  {
    return Id.newId(Course.DATA_TYPE);
  }

  /**
   * Serves both the Ultra and classic callback interfaces so every manager method under test can
   * use one instance.
   */
  private class Cb implements UltraFileAttachmentCallback, ClassicFileAttachmentCallback
  {
    public String getToolPath(Course c)
    {
      return _tool;
    }

    public String getEmbeddedToolPath(Course c)
    {
      return _tool + "/embedded";
    }

    public void createToolToFileAssociations(Course c, Resource f, String name)
    {
      _log.add("assoc " + f.getLocation() + " " + name);
    }

    public void deleteFileAssociation(Course c, String ref, boolean delete)
    {
      _log.add("delref " + ref + " " + delete);
    }

    /**
     * Besides logging the path, this overload unregisters the link, which is what lets the delete
     * test find no links left afterwards.
     */
    public void deleteFileAssociation(Id courseId, Id toolId, Id parentId, String resourceId, boolean delete)
    {
      _log.add("dellink " + _cs.getPath(resourceId));
      _cs.getResourceLinkManager().unregisterResourceLink(courseId, parentId, resourceId);
    }
  }
}
