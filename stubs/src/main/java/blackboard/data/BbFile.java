// Stand-in for the platform: a file, either on local disk or at a content-system path.
package blackboard.data;

import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

import java.io.File;

public class BbFile
{
  private final File _file;
  private final String _path;
  private final String _name;

  public BbFile(File file, String name)
  {
    _file = file;
    _path = null;
    _name = name;
  }

  public BbFile(String path, String name)
  {
    _file = null;
    _path = path;
    _name = name;
  }

  public BbFile(String path)
  {
    this(path, path.substring(path.lastIndexOf('/') + 1));
  }

  public boolean isLocal()
  {
    return _file != null;
  }

  public File getFile()
  {
    return _file;
  }

  /** The path on disk of a local file, otherwise the content-system path. */
  public String getPath()
  {
    return isLocal() ? _file.getPath() : _path;
  }

  public String getName()
  {
    return _name;
  }

  public boolean exists()
  {
    return isLocal() ? _file.exists() : ContentSystemServiceExFactory.getInstance().getFile(_path).exists();
  }

  public void delete()
  {
    if (isLocal())
    {
      _file.delete();
    }
    else
    {
      ContentSystemServiceExFactory.getInstance().getDocumentManagerEx().remove(_path);
    }
  }
}
