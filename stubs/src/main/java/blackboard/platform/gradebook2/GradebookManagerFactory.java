// Stand-in for the platform: hands out the one GradebookManager.
package blackboard.platform.gradebook2;

public class GradebookManagerFactory
{
  private static final GradebookManager INSTANCE = new GradebookManager();

  public static GradebookManager getInstance()
  {
    return INSTANCE;
  }
}
