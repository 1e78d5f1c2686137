// Stand-in for the platform: finds courses among those held by CourseManager, in memory.
package blackboard.persist.course.impl;

import blackboard.data.BbAttribute;
import blackboard.data.course.Course;
import blackboard.data.course.CourseManagerFactory;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.course.CourseDbLoaderEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class CourseDbLoaderImpl implements CourseDbLoaderEx
{
  /** What the input is looked for in, ignoring case. */
  public enum SearchCriteria
  {
    COURSE_ID, INSTRUCTOR, TITLE
  }

  /** How recently the course must have been created. */
  public enum FilterCriteria
  {
    CREATED_IN_LAST_MONTH(Calendar.MONTH), CREATED_IN_LAST_DAY(Calendar.DAY_OF_MONTH);

    private final int _field;

    FilterCriteria(int field)
    {
      _field = field;
    }
  }

  /**
   * Courses of the service level whose searched field contains the input, created within the
   * filter's window; a null criterion does not restrict. The user's rights are for the caller to check.
   */
  public List<Course> loadBySearchAndFilterCriteria(Course.ServiceLevel serviceLevel, SearchCriteria search,
                                                    FilterCriteria filter, String input, Id userId)
  {
    Calendar since = null;
    if (filter != null)
    {
      since = Calendar.getInstance();
      since.add(filter._field, -1);
    }
    List<Course> found = new ArrayList<>();
    for (Course course : CourseManagerFactory.getInstance().getAllCourses())
    {
      if (course.getServiceLevelType() == serviceLevel && (since == null || !course.getCreatedDate().before(since))
          && matches(course, search, input.toLowerCase()))
      {
        found.add(course);
      }
    }
    found.sort(Comparator.comparing(Course::getCourseId));
    return found;
  }

  @SuppressWarnings("unchecked")
  private static boolean matches(Course course, SearchCriteria search, String input)
  {
    if (search == null)
    {
      return true;
    }
    switch (search)
    {
      case COURSE_ID:
        return contains(course.getCourseId(), input);
      case TITLE:
        return contains(course.getTitle(), input);
      default:
        BbAttribute instructors = course.getBbAttributes().getBbAttribute("Instructors");
        if (instructors != null && instructors.getValue() != null)
        {
          for (User u : (List<User>) instructors.getValue())
          {
            if (contains(u.getUserName(), input) || contains(u.getGivenName(), input) || contains(u.getFamilyName(), input))
            {
              return true;
            }
          }
        }
        return false;
    }
  }

  private static boolean contains(String text, String input)
  {
    return text != null && text.toLowerCase().contains(input);
  }
}
