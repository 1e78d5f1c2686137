// Stand-in for the platform: a course or organization, the work context its items are checked in.
package blackboard.data.course;

import blackboard.data.AbstractIdentifiable;
import blackboard.data.BbAttributes;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.workctx.WorkContext;

import java.util.Calendar;

/**
 * Course kept in memory; the constructor assigns a fresh Id at once, and getDisplayTitle joins
 * title and course id as "Title (ID)".
 */
public class Course extends AbstractIdentifiable implements WorkContext
{
  public static final DataType DATA_TYPE = new DataType(Course.class);

  public enum ServiceLevel
  {
    FULL, COMMUNITY
  }

  private String _courseId;
  private String _title;
  private Calendar _createdDate = Calendar.getInstance();
  private ServiceLevel _serviceLevel = ServiceLevel.FULL;
  private final BbAttributes _bbAttributes = new BbAttributes();

  public Course()
  {
    setId(Id.newId(DATA_TYPE));
  }

  public String getCourseId()
  {
    return _courseId;
  }

  public void setCourseId(String courseId)
  {
    _courseId = courseId;
  }

  public String getTitle()
  {
    return _title;
  }

  public void setTitle(String title)
  {
    _title = title;
  }

  public String getDisplayTitle()
  {
    return _title + " (" + _courseId + ")";
  }

  public Calendar getCreatedDate()
  {
    return _createdDate;
  }

  public void setCreatedDate(Calendar createdDate)
  {
    _createdDate = createdDate;
  }

  public ServiceLevel getServiceLevelType()
  {
    return _serviceLevel;
  }

  public void setServiceLevelType(ServiceLevel serviceLevel)
  {
    _serviceLevel = serviceLevel;
  }

  public BbAttributes getBbAttributes()
  {
    return _bbAttributes;
  }
}
