// Stand-in for the platform: loads courses found by a search.
package blackboard.persist.course;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.course.impl.CourseDbLoaderImpl;

import java.util.List;

public interface CourseDbLoaderEx
{
  final class Default
  {
    private static final CourseDbLoaderEx INSTANCE = new CourseDbLoaderImpl();

    public static CourseDbLoaderEx getInstance()
    {
      return INSTANCE;
    }
  }

  List<Course> loadBySearchAndFilterCriteria(Course.ServiceLevel serviceLevel, CourseDbLoaderImpl.SearchCriteria search,
                                             CourseDbLoaderImpl.FilterCriteria filter, String input, Id userId)
      throws PersistenceException;
}
