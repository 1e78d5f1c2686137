// Stand-in for the platform: hands out the one ContextManager.
package blackboard.platform.context;

public class ContextManagerFactory
{
  private static final ContextManager INSTANCE = new ContextManager();

  public static ContextManager getInstance()
  {
    return INSTANCE;
  }
}
