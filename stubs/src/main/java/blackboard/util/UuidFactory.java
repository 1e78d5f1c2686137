// Stand-in for the platform: new random UUIDs, as 32 hex digits.
package blackboard.util;

import java.util.UUID;

public class UuidFactory
{
  public static String createUuid()
  {
    return UUID.randomUUID().toString().replace("-", "");
  }
}
