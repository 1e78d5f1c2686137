// Stand-in for the platform: a text value posted to a REST endpoint, kept as sent.
package blackboard.platform.rest.util;

import blackboard.util.StringUtil;

public class RawText
{
  private final String _rawText;

  public RawText(String rawText)
  {
    _rawText = rawText;
  }

  public String getRawText()
  {
    return _rawText;
  }

  public static boolean notEmpty(RawText text)
  {
    return text != null && StringUtil.notEmpty(text.getRawText());
  }
}
