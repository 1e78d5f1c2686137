// Stand-in for the platform: escaping of text for output.
package blackboard.platform.security;

import blackboard.util.TextFormat;

public class EscapeUtility
{
  /** Escapes &, <, > and " for HTML. */
  public static String escapeForHTML(String text)
  {
    return TextFormat.escape(text);
  }
}
