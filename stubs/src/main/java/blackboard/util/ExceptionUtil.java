// Stand-in for the platform: exception helpers.
package blackboard.util;

public class ExceptionUtil
{
  /** Rethrows a ThreadDeath, which must never be swallowed by a catch of Throwable. */
  public static void checkForThreadDeath(Throwable t)
  {
    if (t instanceof ThreadDeath)
    {
      throw (ThreadDeath) t;
    }
  }
}
