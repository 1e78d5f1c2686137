// Stand-in for the platform: hands out the one UserDataService.
package blackboard.platform.session;

public class UserDataServiceFactory
{
  private static final UserDataService INSTANCE = new UserDataService();

  public static UserDataService getInstance()
  {
    return INSTANCE;
  }
}
