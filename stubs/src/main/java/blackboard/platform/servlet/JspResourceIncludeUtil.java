// Stand-in for the platform: the scripts a page registers to be included once, per thread (one
// request). Registering is on when the setting bb.resource.includes.enabled is true (off by default).
package blackboard.platform.servlet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JspResourceIncludeUtil
{
  public static final String DEFAULT_GROUP = "default";

  private static final ThreadLocal<JspResourceIncludeUtil> INSTANCE = ThreadLocal.withInitial(JspResourceIncludeUtil::new);
  private static final String START_VERSION = Long.toString(System.currentTimeMillis(), 36);

  /** Each script once, in the order added, with its group. */
  private final Map<String, String> _jsFiles = new LinkedHashMap<>();

  public static JspResourceIncludeUtil getThreadInstance()
  {
    return INSTANCE.get();
  }

  /** Setup call: drops this thread's registered scripts. */
  public static void releaseThreadInstance()
  {
    INSTANCE.remove();
  }

  /** The version appended to static resource URLs: the setting bb.static.resource.version, else one per JVM start. */
  public static String getStaticResourceVersion()
  {
    return System.getProperty("bb.static.resource.version", START_VERSION);
  }

  public boolean isEnabled()
  {
    return Boolean.parseBoolean(System.getProperty("bb.resource.includes.enabled", "false"));
  }

  public void addJsFile(String file)
  {
    addJsFile(file, DEFAULT_GROUP);
  }

  public void addJsFile(String file, String group)
  {
    _jsFiles.putIfAbsent(file, group);
  }

  public List<String> getJsFiles()
  {
    return new ArrayList<>(_jsFiles.keySet());
  }

  public List<String> getJsFiles(String group)
  {
    List<String> files = new ArrayList<>();
    _jsFiles.forEach((file, g) -> { if (g.equals(group)) files.add(file); });
    return files;
  }
}
