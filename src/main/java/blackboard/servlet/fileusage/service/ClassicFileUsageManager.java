/*
 * Declares the file operations classic pages call: turning embedded links into references, storing
 * picked files for a tool, and encrypting or decrypting file paths carried by a page.
 */
package blackboard.servlet.fileusage.service;

import blackboard.base.FormattedText;
import blackboard.data.course.Course;
import blackboard.platform.filesystem.Location;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.servlet.data.WysiwygText;
import blackboard.servlet.fileusage.attachment.ClassicFileAttachmentCallback;
import blackboard.servlet.helper.FilePickerHelper;

/**
 * The file usage services of the classic pages: embedded links, picked files and encrypted paths.
 */
public interface ClassicFileUsageManager
{
  /**
   * The parameters follow WysiwygText's constructor that takes text, a location, the
   * content-system flag and a server name. The result is the text with its links turned into
   * references.
   */
  WysiwygText processEmbeddedLinks(String serverName, FormattedText formattedText, Location fileLocation,
      boolean bCSProcess);

  void processFileAttachments(Course course, FilePickerHelper filePickerHelper,
      ClassicFileAttachmentCallback callback) throws Exception;

  /**
   * Declared to throw BbSecurityException, so callers must handle a posted value that does not
   * decrypt.
   */
  String decryptPath(String fileLocation) throws BbSecurityException;

  String encryptPath(String fileLocation);

  String getFileLocationFromEncryptedValue(String fileLoc);
}
