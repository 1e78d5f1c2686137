// Stand-in for the platform: hands out the one ContainerAdapter.
package blackboard.platform.servlet;

public class ContainerAdapterFactory
{
  private static final ContainerAdapter INSTANCE = new ContainerAdapter();

  public static ContainerAdapter getContainerAdapter()
  {
    return INSTANCE;
  }
}
