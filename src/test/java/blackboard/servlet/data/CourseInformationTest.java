/*
 * Tests the lookup of courses a user may copy content from, returned as display beans. Five
 * courses are stored once, each with an age in days, a service level set by its id suffix,
 * optional instructors, and copy entitlements granted to one user id. Each search joins every
 * bean's course id, instructor user names and instructor display names. The results show which
 * entitlement combinations, search fields, course or organisation types and creation windows
 * select a course.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import blackboard.data.course.Course;
import blackboard.data.course.CourseManagerFactory;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.security.SecurityUtil;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CourseInformationTest
{
  private static final Id ME = new User().getId();
  /**
   * Expected row for CIT-A: the user names and the full names of both instructors, each joined
   * with a line break tag.
   */
  private static final String A = "CIT-A|cit1<br>cit2|Jo Citdoe<br>Ann Citsmith";

  private static void course(String id, int daysAgo, String[] rights, User... instructors)
  {
    Course c = new Course();
    c.setCourseId(id);
    c.setTitle(id + " title");
    // Only ids ending in ORG become community level, so CIT-ORG is the one organisation.
    c.setServiceLevelType(id.endsWith("ORG") ? Course.ServiceLevel.COMMUNITY : Course.ServiceLevel.FULL);
    Calendar created = Calendar.getInstance();
    // The creation date is moved back by the given number of days; CIT-B at 40 days falls outside
    // the month window but inside the all window.
    created.add(Calendar.DAY_OF_MONTH, -daysAgo);
    c.setCreatedDate(created);
    c.getBbAttributes().setObject("Instructors", List.of(instructors));
    CourseManagerFactory.getInstance().addCourse(c);
    for (String r : rights)
    {
      SecurityUtil.grantEntitlement(ME, c.getId(), r);
    }
  }

  private static User user(String name, String given, String family)
  {
    User u = new User();
    u.setUserName(name);
    u.setGivenName(given);
    u.setFamilyName(family);
    return u;
  }

  @BeforeAll
  static void courses()
  {
    String copy = CourseInformation.CONTENT_COPY_ENTITLEMENT;
    course("CIT-A", 0, new String[] {copy, CourseInformation.EXACT_CONTENT_COPY_ENTITLEMENT},
           user("cit1", "Jo", "Citdoe"), user("cit2", "Ann", "Citsmith"));
    course("CIT-B", 40, new String[] {copy, CourseInformation.NEW_CONTENT_COPY_ENTITLEMENT});
    course("CIT-C", 0, new String[] {copy});
    course("CIT-D", 0, new String[] {CourseInformation.EXACT_CONTENT_COPY_ENTITLEMENT});
    course("CIT-ORG", 0, new String[] {copy, CourseInformation.EXIST_CONTENT_COPY_ENTITLEMENT},
           user("cit3", "Al & Di", "Citclub"));
  }

  private static List<String> found(String type, String by, String last, String input) throws Exception
  {
    return CourseInformation.getDisplayBeans(type, by, last, input, ME).stream()
        .map(c -> c.getCourseId() + "|" + c.getInstructorIds() + "|" + c.getInstructorNames()).collect(Collectors.toList());
  }

  @Test
  void beansForCopyableCoursesFound() throws Exception
  {
    // CIT-C lacks a second entitlement and CIT-D lacks the base copy right, so only CIT-A and
    // CIT-B qualify. CIT-B has no instructors and gets non-breaking spaces. The padded lowercase
    // input still matches the uppercase ids.
    assertEquals(List.of(A, "CIT-B|&nbsp;|&nbsp;"), found("course", "course_id", "all", " cit- "));
  }

  @Test
  void searchByTypeFieldAndWindow() throws Exception
  {
    // A null type gives the same result as course here, and the month window drops the 40-day-old
    // CIT-B.
    assertEquals(List.of(A), found(null, "course_id", "month", "cit-"));
    // The organisation search by title finds the ORG course created today, and the ampersand in
    // the instructor's given name comes back HTML-escaped.
    assertEquals(List.of("CIT-ORG|cit3|Al &amp; Di Citclub"), found("org", "title_desc", "day", "CIT-ORG TITLE"));
    // The instructor search matches a family name given in another case.
    assertEquals(List.of(A), found("course", "instructor", "all", "citsmith"));
    // Without a search field the lookup returns null, not an empty list.
    assertNull(CourseInformation.getDisplayBeans("course", null, "all", "cit", ME));
  }
}
