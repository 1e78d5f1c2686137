// Stand-in for the platform: keeps the current Context of each thread.
package blackboard.platform.context;

public class ContextManager
{
  private final ThreadLocal<Context> _context = ThreadLocal.withInitial(Context::new);

  public Context getContext()
  {
    return _context.get();
  }

  /** Setup call: makes the context current for this thread. */
  public Context setContext(Context context)
  {
    _context.set(context);
    return context;
  }

  /** Drops this thread's context; the next getContext() gives a new, empty one. */
  public void releaseContext()
  {
    _context.remove();
  }
}
