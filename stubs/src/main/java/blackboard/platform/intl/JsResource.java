// Stand-in for the platform: escaping text for a JavaScript string literal.
package blackboard.platform.intl;

import blackboard.util.TextFormat;

public class JsResource
{
  /** Escapes backslashes, quotes, line breaks and tabs, and "</" so the text cannot end a script. */
  public static String encode(String text)
  {
    if (text == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder(text.length());
    for (char c : text.toCharArray())
    {
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '/': sb.append(sb.length() > 0 && sb.charAt(sb.length() - 1) == '<' ? "\\/" : "/"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Escapes the text for HTML first, then for a JavaScript string. */
  public static String encodeHTML(String text)
  {
    return encode(TextFormat.escape(text));
  }
}
