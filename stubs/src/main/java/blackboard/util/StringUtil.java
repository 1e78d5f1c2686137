// Stand-in for the platform: string helpers.
package blackboard.util;

public class StringUtil
{
  public static boolean isEmpty(String s)
  {
    return s == null || s.isEmpty();
  }

  public static boolean notEmpty(String s)
  {
    return !isEmpty(s);
  }

  public static boolean isEqual(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /** Replaces every occurrence of target in buffer, in place. */
  public static void replace(StringBuilder buffer, String target, String replacement)
  {
    int at = buffer.indexOf(target);
    while (at >= 0)
    {
      buffer.replace(at, at + target.length(), replacement);
      at = buffer.indexOf(target, at + replacement.length());
    }
  }
}
