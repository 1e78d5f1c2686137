// Stand-in for the platform: loads the brandings of this JVM, held in memory.
package blackboard.util;

import blackboard.persist.Id;
import blackboard.platform.branding.common.Branding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContextCachingLoader
{
  private static final List<Branding> BRANDINGS = new CopyOnWriteArrayList<>();

  /** Setup call: stores the branding. */
  public static void addBranding(Branding branding)
  {
    BRANDINGS.add(branding);
  }

  /**
   * The branding of the host name (ignoring case) made for this user, else the one for every user
   * of the host, else null.
   */
  public static Branding loadBrandingByHostAndUserId(String hostName, Id userId)
  {
    Branding forAll = null;
    for (Branding b : BRANDINGS)
    {
      if (b.getHostName() != null && b.getHostName().equalsIgnoreCase(hostName))
      {
        if (b.getUserId() == null)
        {
          if (forAll == null)
          {
            forAll = b;
          }
        }
        else if (b.getUserId().equals(userId))
        {
          return b;
        }
      }
    }
    return forAll;
  }
}
