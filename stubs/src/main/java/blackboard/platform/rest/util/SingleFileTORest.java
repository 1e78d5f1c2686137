// Stand-in for the platform: one file of a REST attachment request: a new upload (temporary folder
// and name), an existing file reference, or a content-system file (permanent URL).
package blackboard.platform.rest.util;

import blackboard.platform.contentsystem.manager.IDocumentManager.DuplicateFileHandling;

public class SingleFileTORest
{
  private RawText _fileLocation;
  private RawText _fileName;
  private String _existingFileReference;
  private String _permanentUrl;
  private String _duplicateFileHandling;

  public RawText getFileLocation()
  {
    return _fileLocation;
  }

  public void setFileLocation(RawText fileLocation)
  {
    _fileLocation = fileLocation;
  }

  public RawText getFileName()
  {
    return _fileName;
  }

  public void setFileName(RawText fileName)
  {
    _fileName = fileName;
  }

  public String getExistingFileReference()
  {
    return _existingFileReference;
  }

  public void setExistingFileReference(String existingFileReference)
  {
    _existingFileReference = existingFileReference;
  }

  public String getPermanentUrl()
  {
    return _permanentUrl;
  }

  public void setPermanentUrl(String permanentUrl)
  {
    _permanentUrl = permanentUrl;
  }

  public void setDuplicateFileHandling(String duplicateFileHandling)
  {
    _duplicateFileHandling = duplicateFileHandling;
  }

  /** The posted handling of a name already taken; Rename when none was posted. */
  public DuplicateFileHandling retrieveDuplicateFileHandling()
  {
    return _duplicateFileHandling == null ? DuplicateFileHandling.Rename
                                          : DuplicateFileHandling.valueOf(_duplicateFileHandling);
  }
}
