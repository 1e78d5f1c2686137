// Stand-in for the platform: a text with its format (smart text, plain text or HTML).
package blackboard.base;

import blackboard.util.TextFormat;

public class FormattedText
{
  public enum Type
  {
    SMART_TEXT, PLAIN_TEXT, HTML
  }

  private final String _text;
  private final Type _type;

  public FormattedText(String text, Type type)
  {
    _text = text;
    _type = type;
  }

  public String getText()
  {
    return _text;
  }

  public Type getType()
  {
    return _type;
  }

  /** The text as HTML: plain text is escaped; plain and smart text keep their line breaks. */
  public String getFormattedText()
  {
    if (_text == null || _type == Type.HTML)
    {
      return _text;
    }
    String html = _type == Type.PLAIN_TEXT ? TextFormat.escape(_text) : _text;
    return html.replace("\r\n", "\n").replace("\n", "<br />");
  }
}
