// Stand-in for the platform: file helpers.
package blackboard.util;

import java.io.File;

public class FileUtil
{
  /** The file with every ".." step dropped from its path, so a name can't climb out of its folder. */
  public static File getSafeFile(File file)
  {
    return new File(file.getPath().replaceAll("(^|[/\\\\])\\.\\.(?=[/\\\\]|$)", ""));
  }
}
