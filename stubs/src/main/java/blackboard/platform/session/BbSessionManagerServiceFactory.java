// Stand-in for the platform: hands out the one BbSessionManagerService.
package blackboard.platform.session;

public class BbSessionManagerServiceFactory
{
  private static final BbSessionManagerService INSTANCE = new BbSessionManagerService();

  public static BbSessionManagerService getInstance()
  {
    return INSTANCE;
  }
}
