// Stand-in for the platform: text escaping for HTML output.
package blackboard.util;

public class TextFormat
{
  /** format mode: escape the text for HTML. */
  public static final int HTML = 0;

  public static String format(String text, int mode)
  {
    return escape(text);
  }

  /** Escapes &, <, > and " for HTML; a single quote is left for JavaScript escaping (TitlebarButtonBean). */
  public static String escape(String text)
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
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** Makes a value usable as an HTML or JavaScript id: anything but letters, digits, - and _ becomes _. */
  public static String sanitizeId(String id)
  {
    return id == null ? null : id.replaceAll("[^A-Za-z0-9_-]", "_");
  }
}
