// Stand-in for the platform: a user's enrolment in a course.
package blackboard.data.course;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

/**
 * Links course and user Ids; gets its own fresh Id.
 */
public class CourseMembership extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(CourseMembership.class);

  private final Id _courseId;
  private final Id _userId;

  public CourseMembership(Id courseId, Id userId)
  {
    _courseId = courseId;
    _userId = userId;
    setId(Id.newId(DATA_TYPE));
  }

  public Id getCourseId()
  {
    return _courseId;
  }

  public Id getUserId()
  {
    return _userId;
  }
}
