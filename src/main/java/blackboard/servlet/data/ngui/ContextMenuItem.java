package blackboard.servlet.data.ngui;

/**
 * One entry of a context menu: its label and the URL it opens.
 */
public class ContextMenuItem
{
  private final String _label;
  private final String _url;

  public ContextMenuItem(String label, String url)
  {
    _label = label;
    _url = url;
  }

  public String getLabel()
  {
    return _label;
  }

  public String getUrl()
  {
    return _url;
  }
}
