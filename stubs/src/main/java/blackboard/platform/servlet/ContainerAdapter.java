// Stand-in for the platform: what the servlet container tells about its web apps.
package blackboard.platform.servlet;

import java.util.ArrayList;
import java.util.List;

public class ContainerAdapter
{
  /** The context paths of the deployed web apps: the setting bb.webapps, comma-separated (none by default). */
  public List<String> getContextPaths()
  {
    List<String> paths = new ArrayList<>();
    for (String path : System.getProperty("bb.webapps", "").split(","))
    {
      if (!path.trim().isEmpty())
      {
        paths.add(path.trim());
      }
    }
    return paths;
  }
}
