package blackboard.servlet.helper;

import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * A course-invite request carries the course id and the invite id; after login or account
 * creation the invitee is enrolled in that course.
 */
public class CourseInviteUrlHelper
{
  public static final String COURSE_ID_PARAM = "course_id";
  public static final String INVITE_ID_PARAM = "invite_id";

  public static boolean isCourseInvite(HttpServletRequest request)
  {
    return StringUtil.notEmpty(request.getParameter(COURSE_ID_PARAM))
           && StringUtil.notEmpty(request.getParameter(INVITE_ID_PARAM));
  }

  /** The query string of the action that enrols the invitee in the course. */
  public static String getEnrollInviteeInCourseQueryString(HttpServletRequest request)
  {
    return "action=enrollInviteeInCourse&" + COURSE_ID_PARAM + "=" + UrlUtil.encodeUrl(request.getParameter(COURSE_ID_PARAM))
           + "&" + INVITE_ID_PARAM + "=" + UrlUtil.encodeUrl(request.getParameter(INVITE_ID_PARAM));
  }
}
