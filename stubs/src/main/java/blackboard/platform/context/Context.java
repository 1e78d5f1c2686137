// Stand-in for the platform: what the current request runs as (user, course, membership, session,
// request) and its attributes. One per thread, handed out by ContextManager.
package blackboard.platform.context;

import blackboard.data.course.Course;
import blackboard.data.course.CourseMembership;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.session.BbSession;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class Context
{
  private User _user;
  private Course _course;
  private CourseMembership _courseMembership;
  private BbSession _session;
  private HttpServletRequest _request;
  private final Map<String, Object> _attributes = new HashMap<>();

  public User getUser()
  {
    return _user;
  }

  public void setUser(User user)
  {
    _user = user;
  }

  public Id getUserId()
  {
    return _user == null ? Id.UNSET_ID : _user.getId();
  }

  /** The user that the session is signed in as. */
  public User getSessionUser()
  {
    return _session == null ? _user : _session.getUser();
  }

  public Course getCourse()
  {
    return _course;
  }

  public void setCourse(Course course)
  {
    _course = course;
  }

  public Id getCourseId()
  {
    return _course == null ? Id.UNSET_ID : _course.getId();
  }

  public CourseMembership getCourseMembership()
  {
    return _courseMembership;
  }

  public void setCourseMembership(CourseMembership courseMembership)
  {
    _courseMembership = courseMembership;
  }

  public BbSession getSession()
  {
    return _session;
  }

  public void setSession(BbSession session)
  {
    _session = session;
  }

  public HttpServletRequest getRequest()
  {
    return _request;
  }

  public void setRequest(HttpServletRequest request)
  {
    _request = request;
  }

  public Object getAttribute(String name)
  {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value)
  {
    _attributes.put(name, value);
  }
}
