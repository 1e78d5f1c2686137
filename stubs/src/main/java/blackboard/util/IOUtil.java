// Stand-in for the platform: stream helpers.
package blackboard.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil
{
  /** Closes a stream, ignoring null and any failure. */
  public static void silentClose(Closeable c)
  {
    try
    {
      if (c != null)
      {
        c.close();
      }
    }
    catch (IOException e)
    {
      // nothing to do
    }
  }
}
