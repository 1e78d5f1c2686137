package blackboard.servlet.form;

import javax.servlet.jsp.PageContext;

/**
 * Holds, for the current thread, the page context that the ngui tags render in.
 */
public class NguiTagsHolder
{
  private static final ThreadLocal<NguiTagsHolder> INSTANCE = new ThreadLocal<>();

  private final PageContext _pageContext;

  private NguiTagsHolder(PageContext pageContext)
  {
    _pageContext = pageContext;
  }

  /** Binds a holder of the page context to this thread and gives it. */
  public static NguiTagsHolder init(PageContext pageContext)
  {
    NguiTagsHolder holder = new NguiTagsHolder(pageContext);
    INSTANCE.set(holder);
    return holder;
  }

  public static void release()
  {
    INSTANCE.remove();
  }

  /** The holder bound to this thread, or null when none is. */
  public static NguiTagsHolder getThreadInstance()
  {
    return INSTANCE.get();
  }

  public PageContext getPageContext()
  {
    return _pageContext;
  }
}
