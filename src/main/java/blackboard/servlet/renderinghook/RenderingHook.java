package blackboard.servlet.renderinghook;

/**
 * Adds content to a page at the place named by its key.
 */
public interface RenderingHook
{
  /**
   * @return the key of the place this hook renders at, one of {@link RenderingHookKey}'s keys.
   */
  String getKey();

  /**
   * @return the content to render, or null for none.
   */
  String getContent();
}
