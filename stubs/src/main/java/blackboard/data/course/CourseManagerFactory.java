// Stand-in for the platform: hands out the one CourseManager.
package blackboard.data.course;

public class CourseManagerFactory
{
  private static final CourseManager INSTANCE = new CourseManager();

  public static CourseManager getInstance()
  {
    return INSTANCE;
  }
}
