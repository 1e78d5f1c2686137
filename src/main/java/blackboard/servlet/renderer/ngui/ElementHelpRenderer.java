package blackboard.servlet.renderer.ngui;

import blackboard.servlet.renderer.BaseRenderer;
import blackboard.util.StringUtil;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the help text of a form element as HTML; nothing when there is no help.
 */
public class ElementHelpRenderer extends BaseRenderer
{
  private final String _helpText;

  public ElementHelpRenderer(String helpText)
  {
    _helpText = helpText;
  }

  @Override
  public void render(Writer w) throws IOException
  {
    if (StringUtil.notEmpty(_helpText))
    {
      w.write("<p class=\"stepHelp\">" + _helpText + "</p>");
    }
  }
}
