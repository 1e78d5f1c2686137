package blackboard.servlet.data;

import blackboard.data.Identifiable;
import blackboard.platform.filesystem.Location;
import blackboard.platform.filesystem.MultipartRequest;

/**
 * Where the files embedded in a text live: a directory and the URL that serves it, plus the
 * settings that the form posted for them.
 */
public interface FileLocation extends Location
{
  String getEmbeddedFileDirectory();

  String getEncryptedEmbeddedFileDirectory();

  String getStandaloneFileAttachmentDirectory();

  String getFileUrlStub();

  String getPrincipalId(Identifiable obj);

  String getPrincipalId();

  void setTextboxName(String textboxName);

  void setMultipartRequest(MultipartRequest mr);

  boolean hasSameFileAndWebLoc(String fileLoc, String webLoc);

  boolean getSaveAsArtifact();

  String getSaveAsArtifactLocation();

  String getCSLocationForEmbeddedLocalFiles();

  boolean getUsesPrivateDocumentsForEmbeddedFiles();

  boolean useCSLocationForPrivateDocuments();

  boolean useMathImageDir();
}
