/*
 * Wraps a Course as a row of course-search results, producing its id, title, creation date and
 * instructor cells. The instructor getters join entries with <br> and return a non-breaking space
 * when there are none. getDisplayBeans maps the search-form strings to loader criteria and loads
 * matching courses. It keeps only the courses on which the user holds the general content-copy
 * entitlement plus at least one of the new, existing or exact copy entitlements.
 */
package blackboard.servlet.data;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.course.CourseDbLoaderEx;
import blackboard.persist.course.impl.CourseDbLoaderImpl;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.LocaleManagerFactory;
import blackboard.platform.security.Entitlement;
import blackboard.platform.security.EscapeUtility;
import blackboard.platform.security.SecurityUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Display bean for course search results.
 * 
 */
public class CourseInformation
{
	// Entitlements checked to decide whether a course should appear.
	public static String CONTENT_COPY_ENTITLEMENT = "course.content.copy.EXECUTE";
	/**
	 * These three are checked as a group in getDisplayBeans, and holding any one of them is
	 * enough.
	 */
	public static String NEW_CONTENT_COPY_ENTITLEMENT = "course.content.copy.new.EXECUTE";
	public static String EXIST_CONTENT_COPY_ENTITLEMENT = "course.content.copy.exists.EXECUTE";
	public static String EXACT_CONTENT_COPY_ENTITLEMENT = "course.content.copy.exact.EXECUTE";

	private final Course _course;
	
	public CourseInformation(Course course)
	{
		_course = course;
	}
	
	public String getCourseId()
	{
		return _course.getCourseId();
	}

	public String getCourseTitle()
	{
		return _course.getTitle();
	}

	public String getDateCreated()
	{
		// Uses the default date style of the JVM's default locale, not the BbLocale used for
		// names.
		DateFormat df = DateFormat.getDateInstance();
		return df.format(_course.getCreatedDate().getTime());
	}
    
	@SuppressWarnings("unchecked")
	public List<User> getInstructors()
	{
		// Unchecked cast: the value of the Instructors attribute is taken to be a List of User.
		return (List<User>)_course.getBbAttributes().getBbAttribute("Instructors").getValue();
	}
	
	public String getInstructorIds()
	{
		List<User> users = getInstructors();
		// A non-breaking space is returned so the HTML cell never renders empty.
		if (users == null || users.size() == 0) {
			return "&nbsp;";
		}
		
		StringBuilder sb = new StringBuilder();
		
		// No <br> is added after the last entry, so users a, b and c give a<br>b<br>c.
		for (int i = 0, iMax = users.size(); i < iMax ; i++) {
			sb.append(users.get(i).getUserName());
			if (i+1 < iMax) {
				sb.append("<br>");
			}
		}
		
		return sb.toString();
	}
	
	public String getInstructorNames()
	{
		List<User> users = getInstructors();
		if (users == null || users.size() == 0)
			return "&nbsp;";
		
		BbLocale locale = LocaleManagerFactory.getInstance().getLocale();
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0, iMax = users.size(); i < iMax ; i++) {
			// Names follow the current locale's short-surname format and are escaped for the HTML cell.
			sb.append(EscapeUtility.escapeForHTML(locale.formatName(users.get(i), BbLocale.Name.SHORT_SURNAME)));
			if (i+1 < iMax) {
				sb.append("<br>");
			}
		}
		
		return sb.toString();
	}

	/**
	 * Returns null, not an empty collection, when searchBy or createdInLast is null or when the
	 * loader returns null. The service level is COMMUNITY only for courseType "org" and FULL
	 * otherwise.
	 */
	public final static Collection<CourseInformation> getDisplayBeans(String courseType, String searchBy, String createdInLast, String searchInput, Id userId)
    throws PersistenceException, KeyNotFoundException 
    {
    	CourseDbLoaderImpl.FilterCriteria filterCrit = null;
    	CourseDbLoaderImpl.SearchCriteria searchCrit = null;
		Course.ServiceLevel serviceLevel = null;

    	//figure out which kind of courses we are searching for
    	if (courseType != null && courseType.equals("org"))
    		serviceLevel = Course.ServiceLevel.COMMUNITY;
    	else
    		serviceLevel = Course.ServiceLevel.FULL;  //else get the regular courses

    	//NB: if searchBy is null then no search was executed
    	if (searchBy == null || createdInLast == null)
    		return null;

    	// Any other searchBy value leaves searchCrit null, and null is passed on to the loader.
    	if (searchBy.equals("course_id"))
    		searchCrit = CourseDbLoaderImpl.SearchCriteria.COURSE_ID;
    	else if (searchBy.equals("instructor"))
    		searchCrit = CourseDbLoaderImpl.SearchCriteria.INSTRUCTOR;
    	else if (searchBy.equals("title_desc"))
    		searchCrit = CourseDbLoaderImpl.SearchCriteria.TITLE;


    	// Only "month" and "day" are recognized; any other value leaves filterCrit null.
    	if (createdInLast.equals("month"))
    		filterCrit = CourseDbLoaderImpl.FilterCriteria.CREATED_IN_LAST_MONTH;
    	else if (createdInLast.equals("day"))
    		filterCrit = CourseDbLoaderImpl.FilterCriteria.CREATED_IN_LAST_DAY;

    	CourseDbLoaderEx courseLoader = (CourseDbLoaderEx) CourseDbLoaderEx.Default.getInstance();
    	// searchInput must be non-null at this point because it is trimmed.
    	List<Course> courses = courseLoader.loadBySearchAndFilterCriteria(serviceLevel, searchCrit, filterCrit, searchInput.trim(), userId);

    	if (courses == null)
    		return null;
    	
    	List<CourseInformation> displayBeans = new ArrayList<CourseInformation>();

		// Check whether courses have copy entitlements.
		for (int i = 0, iMax = courses.size(); i < iMax; i++)
		{
			Course course = courses.get(i);
			Id courseId = course.getId();

			// Both checks must pass. A user with copy plus exact copy keeps the course, while a
			// user with only copy, or only exact copy, does not.
			if (SecurityUtil.userHasEntitlement(userId, courseId, new Entitlement(CONTENT_COPY_ENTITLEMENT)))
			{
				if (SecurityUtil.userHasAnyEntitlementsInGroup(userId, courseId, 
						new String[] {NEW_CONTENT_COPY_ENTITLEMENT, EXIST_CONTENT_COPY_ENTITLEMENT, EXACT_CONTENT_COPY_ENTITLEMENT}))
				{
					displayBeans.add(new CourseInformation(course));
				}
			}
		}
		// Courses that pass keep the loader's order.
		return displayBeans;
    }
}
