// Stand-in for the platform: content-system path helpers.
package blackboard.platform.contentsystem.service;

import java.nio.file.Paths;

public class ResourceUtil
{
  /** Private storage is everything under /internal/ (session folders, private documents). */
  public static boolean inPrivateStorage(String location)
  {
    return normalizeResourceLocation(location).startsWith("/internal/");
  }

  /** Joins the parts into one absolute content path, with ".." steps resolved and no trailing '/'. */
  public static String normalizeResourceLocation(String... parts)
  {
    return Paths.get("/", parts).normalize().toString().replace('\\', '/');
  }

  /** The content path of a folder given relative to the sessions' folder. */
  public static String getSecuredSessionsLocation(String folder)
  {
    return normalizeResourceLocation("/internal/sessions", folder);
  }
}
