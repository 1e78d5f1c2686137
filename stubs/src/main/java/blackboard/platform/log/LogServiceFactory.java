// Stand-in for the platform: hands out the one LogService.
package blackboard.platform.log;

public class LogServiceFactory
{
  private static final LogService INSTANCE = new LogService();

  public static LogService getInstance()
  {
    return INSTANCE;
  }
}
