// Stand-in for the platform: paths of files kept in a course's files.
package blackboard.platform.filesystem;

import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

import java.io.File;

public class LocationUtil
{
  /** The path of the file relative to the course's folder (/courses/<courseId>), with '/' separators. */
  public static String getRelativeLink(String courseId, File file)
  {
    File courseFolder = ContentSystemServiceExFactory.getInstance().getFile("/courses/" + courseId);
    String link = courseFolder.getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString();
    return link.replace(File.separatorChar, '/');
  }
}
