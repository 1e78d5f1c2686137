// Stand-in for the platform: a notification item (an alert, a due date, something new in a course).
package blackboard.platform.nautilus.internal;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

import java.util.Calendar;

public class NotificationItem extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(NotificationItem.class);

  public enum Type
  {
    ALERT, DUE_DATE, WHATS_NEW
  }

  private Calendar _startDate;
  private Calendar _endDate;
  private Calendar _dateAdded;
  private Calendar _dueDate;
  private String _sourceType;
  private String _eventType;
  private String _title;
  private Type _type;
  private Id _courseId;
  private String _sourceId;
  private Id _parentId;
  private boolean _dataPending;
  private Id _courseContentId;
  private Id _ownerUserId;

  public NotificationItem()
  {
    setId(Id.newId(DATA_TYPE));
  }

  public Calendar getStartDate()
  {
    return _startDate;
  }

  public void setStartDate(Calendar startDate)
  {
    _startDate = startDate;
  }

  public Calendar getEndDate()
  {
    return _endDate;
  }

  public void setEndDate(Calendar endDate)
  {
    _endDate = endDate;
  }

  public Calendar getDateAdded()
  {
    return _dateAdded;
  }

  public void setDateAdded(Calendar dateAdded)
  {
    _dateAdded = dateAdded;
  }

  public Calendar getDueDate()
  {
    return _dueDate;
  }

  public void setDueDate(Calendar dueDate)
  {
    _dueDate = dueDate;
  }

  public String getSourceType()
  {
    return _sourceType;
  }

  public void setSourceType(String sourceType)
  {
    _sourceType = sourceType;
  }

  public String getEventType()
  {
    return _eventType;
  }

  public void setEventType(String eventType)
  {
    _eventType = eventType;
  }

  public String getTitle()
  {
    return _title;
  }

  public void setTitle(String title)
  {
    _title = title;
  }

  public Type getType()
  {
    return _type;
  }

  public void setType(Type type)
  {
    _type = type;
  }

  public Id getCourseId()
  {
    return _courseId;
  }

  public void setCourseId(Id courseId)
  {
    _courseId = courseId;
  }

  public String getSourceId()
  {
    return _sourceId;
  }

  public void setSourceId(String sourceId)
  {
    _sourceId = sourceId;
  }

  /** External string of the parent item's key, null without a parent. */
  public String getParentPk1ExternalString()
  {
    return _parentId == null ? null : _parentId.toExternalString();
  }

  public void setParentId(Id parentId)
  {
    _parentId = parentId;
  }

  public boolean isDataPending()
  {
    return _dataPending;
  }

  public void setDataPending(boolean dataPending)
  {
    _dataPending = dataPending;
  }

  public Id getCourseContentId()
  {
    return _courseContentId;
  }

  public void setCourseContentId(Id courseContentId)
  {
    _courseContentId = courseContentId;
  }

  public Id getOwnerUserId()
  {
    return _ownerUserId;
  }

  public void setOwnerUserId(Id ownerUserId)
  {
    _ownerUserId = ownerUserId;
  }
}
