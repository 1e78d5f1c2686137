// Stand-in for the platform: a parsed multipart form post, its fields and its uploaded files.
package blackboard.platform.filesystem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultipartRequest
{
  private final Map<String, String> _parameters = new LinkedHashMap<>();
  private final Map<String, File> _files = new LinkedHashMap<>();

  /** Setup call: a form field as the parser read it. */
  public void setParameter(String name, String value)
  {
    _parameters.put(name, value);
  }

  /** Setup call: an uploaded file as the parser stored it. */
  public void setFile(String name, File file)
  {
    _files.put(name, file);
  }

  public String getParameter(String name)
  {
    return _parameters.get(name);
  }

  public Map<String, String> getParameters()
  {
    return _parameters;
  }

  public File getFile(String name)
  {
    return _files.get(name);
  }

  public Map<String, File> getFiles()
  {
    return _files;
  }
}
