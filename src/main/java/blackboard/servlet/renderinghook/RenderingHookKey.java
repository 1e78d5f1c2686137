package blackboard.servlet.renderinghook;

/**
 * The places in a page where rendering hooks add content.
 */
public enum RenderingHookKey
{
  /** The frameset of every page. */
  Frameset("jsp.frameset");

  private final String _key;

  RenderingHookKey(String key)
  {
    _key = key;
  }

  public String getKey()
  {
    return _key;
  }
}
