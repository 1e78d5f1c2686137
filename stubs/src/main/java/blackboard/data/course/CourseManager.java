// Stand-in for the platform: the courses of this JVM, held in memory.
package blackboard.data.course;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CourseManager
{
  private final Map<Id, Course> _courses = new ConcurrentHashMap<>();

  /** Setup call: makes the course known. */
  public void addCourse(Course course)
  {
    _courses.put(course.getId(), course);
  }

  public Course getCourse(Id courseId) throws KeyNotFoundException
  {
    Course course = courseId == null ? null : _courses.get(courseId);
    if (course == null)
    {
      throw new KeyNotFoundException("No course with id " + courseId);
    }
    return course;
  }

  public List<Course> getAllCourses()
  {
    return new ArrayList<>(_courses.values());
  }
}
