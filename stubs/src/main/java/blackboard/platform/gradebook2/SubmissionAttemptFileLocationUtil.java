// Stand-in for the platform: where a submission attempt's embedded files are kept, in the course's
// files: /courses/<courseId>/gradebook/attempt/<attemptId>/embedded under the content root, served
// under /bbcswebdav.
package blackboard.platform.gradebook2;

import blackboard.data.course.CourseManagerFactory;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.util.UrlUtil;

import java.io.File;

public class SubmissionAttemptFileLocationUtil
{
  public static File getAttemptDirectory(Id courseId, Id attemptId) throws KeyNotFoundException
  {
    return ContentSystemServiceExFactory.getInstance().getFile(path(courseId, attemptId, false));
  }

  /** The web path of the attempt's folder, ending in '/'. */
  public static String getWebAttemptDirectory(Id courseId, Id attemptId) throws KeyNotFoundException
  {
    return "/bbcswebdav" + path(courseId, attemptId, true) + "/";
  }

  private static String path(Id courseId, Id attemptId, boolean encode) throws KeyNotFoundException
  {
    String course = CourseManagerFactory.getInstance().getCourse(courseId).getCourseId();
    return "/courses/" + (encode ? UrlUtil.encodePathSafeUrl(course) : course) + "/gradebook/attempt/"
           + attemptId.toExternalString() + "/embedded";
  }
}
