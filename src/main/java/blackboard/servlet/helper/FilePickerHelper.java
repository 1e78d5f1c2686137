package blackboard.servlet.helper;

import blackboard.platform.filesystem.MultipartRequest;

import java.io.File;
import java.util.Collection;

/**
 * The files picked in a form, as the multipart request holds them.
 */
public class FilePickerHelper
{
  private final MultipartRequest _request;

  public FilePickerHelper(MultipartRequest request)
  {
    _request = request;
  }

  public Collection<File> getFiles()
  {
    return _request.getFiles().values();
  }
}
