// Stand-in for the platform: prefixes a path with the CDN base, the setting bb.cdn.base (empty by
// default).
package blackboard.util;

public class CdnUtil
{
  public static String getCdnURL(String path)
  {
    if (path == null || path.matches("(?i)^[a-z][a-z0-9+.-]*://.*"))
    {
      return path;
    }
    return System.getProperty("bb.cdn.base", "") + path;
  }
}
