/*
 * Turns a notification item into a view object of plain values: dates become Date, ids become long
 * keys, and the owner's user name and the course title are looked up once during construction.
 * Both constructors run buildView. The one taking an ExtendedNotificationItem also copies
 * recipient data and starts the recipient count at 1 and the group count at 0. addId appends
 * further notification ids after the one buildView adds, and recipient, receiver and group counts
 * can be raised or set afterwards. A failed owner or course lookup is printed and replaced with
 * the text Error instead of being thrown.
 */
package blackboard.servlet.tags.ajax.facade.nautilus;

import blackboard.data.course.CourseManager;
import blackboard.data.course.CourseManagerFactory;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PkId;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.nautilus.BaseSourceId;
import blackboard.platform.nautilus.SourceData;
import blackboard.platform.nautilus.internal.ExtendedNotificationItem;
import blackboard.platform.nautilus.internal.NotificationItem;
import blackboard.platform.nautilus.internal.NotificationItemRecipient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationItemView
{
  /**
   * This is shared by every instance, and buildView's course title lookup goes through it.
   */
  private static final CourseManager COURSE_MANAGER = CourseManagerFactory.getInstance();
  /**
   * buildView puts the item's own id here first and addId appends more. getNotificationIds returns
   * this same list, not a copy.
   */
  private final ArrayList<Long> _notificationIds = new ArrayList<>();
  
  private final UserDbLoader _userLoader = UserDbLoader.Default.getInstance();
  private Date _startDate;
  private Date _endDate;
  private Date _dateAdded;
  private Date _dueDate;
  private String _type;
  private String _title;
  private String _courseName;
  private String _ownerName;
  private long _viewId;
  private long _recipientId;
  private long _ownerUserId;
  private long _courseId;
  private SourceData _sourceData;
  private String _parentId;
  private String _sourceType;
  private String _eventType;
  private String _eventUrl;
  private int _recipientCount;
  private int _receiverCount;
  private int _groupCount;
  private NotificationItemRecipient.Type _recipientType;
  private boolean _dataPending = false;
  private boolean _seen = false;
  
  /**
   * This stays 0 unless the item carries a valid course content id.
   */
  private long _courseContentId = 0L;
  
  private void buildView(NotificationItem notificationItem)
    throws Exception
  {
    // Each date is converted with getTime only when present, so an absent date stays null in the
    // view.
    this._startDate = (notificationItem.getStartDate() != null ? notificationItem.getStartDate().getTime() : null);
    this._endDate = (notificationItem.getEndDate() != null ? notificationItem.getEndDate().getTime() : null);
    this._dateAdded = (notificationItem.getDateAdded() != null ? notificationItem.getDateAdded().getTime() : null);
    this._dueDate = (notificationItem.getDueDate() != null ? notificationItem.getDueDate().getTime() : null);
    this._sourceType = notificationItem.getSourceType();
    this._eventType = notificationItem.getEventType();
    this._title = notificationItem.getTitle();
    this._type = notificationItem.getType().name();
    addId(notificationItem.getId());
    // The casts to PkId here and below throw ClassCastException for any other Id type, and
    // anything buildView throws leaves the constructor.
    this._courseId = ((PkId) notificationItem.getCourseId()).getKey();
    this._sourceData = BaseSourceId.getParsedSourceData(notificationItem.getSourceId());
    this._parentId = notificationItem.getParentPk1ExternalString();
    this._dataPending = notificationItem.isDataPending();
    Id courseContentId = notificationItem.getCourseContentId();
    if (Id.isValid(courseContentId)) {
      this._courseContentId = ((PkId) courseContentId).getKey();
    }
    // With no owner id, _ownerUserId stays 0 and the name becomes None. A failed user load keeps
    // the id but sets the name to Error.
    if (notificationItem.getOwnerUserId() != null) {
      this._ownerUserId = ((PkId) notificationItem.getOwnerUserId()).getKey();
      try
      {
        User owner = this._userLoader.loadById(notificationItem.getOwnerUserId());
        this._ownerName = owner.getUserName();
      }
      catch (PersistenceException e)
      {
        this._ownerName = "Error";
        e.printStackTrace();
      }
    }
    else
    {
      this._ownerName = "None";
    }
    try
    {
      // Only PersistenceException is turned into Error. Other exceptions from the course lookup
      // leave the constructor.
      this._courseName = COURSE_MANAGER.getCourse(notificationItem.getCourseId()).getDisplayTitle();
    }
    catch (PersistenceException e)
    {
      this._courseName = "Error";
      e.printStackTrace();
    }
  }
  
  public NotificationItemView(NotificationItem notificationItem)
    throws Exception
  {
    buildView(notificationItem);
  }
  
  public NotificationItemView(long viewId, ExtendedNotificationItem notificationItem)
    throws Exception
  {
    // buildView runs first and has already added the item's id. The recipient fields below are set
    // only here, so views from the other constructor keep a recipient count of 0 and a null
    // recipient type.
    buildView(notificationItem);
    this._viewId = viewId;
    this._recipientId = ((PkId) notificationItem.getRecipientId()).getKey();
    this._recipientType = notificationItem.getRecipientType();
    this._receiverCount = notificationItem.getReceiverCount();
    this._recipientCount = 1;
    this._groupCount = 0;
    this._seen = notificationItem.isSeen();
  }
  
  public void addId(Id notificationId)
  {
    this._notificationIds.add(Long.valueOf(((PkId) notificationId).getKey()));
  }
  
  public void incrementRecipientCount()
  {
    // The count starts at 1 for a view built from an extended item, so after two calls it is 3.
    this._recipientCount += 1;
  }
  
  public Date getStartDate()
  {
    return this._startDate;
  }
  
  public Date getEndDate()
  {
    return this._endDate;
  }
  
  public Date getDateAdded()
  {
    return this._dateAdded;
  }
  
  public String getType()
  {
    return this._type;
  }
  
  public String getTitle()
  {
    return this._title;
  }
  
  public int getRecipientCount()
  {
    return this._recipientCount;
  }
  
  public long getOwnerUserId()
  {
    return this._ownerUserId;
  }
  
  public long getCourseId()
  {
    return this._courseId;
  }
  
  /**
   * _sourceData comes from the parsed source id and can be replaced through setSourceData. This
   * getter and the next one read whichever value is current.
   */
  public String getSourceId()
  {
    return this._sourceData.getSourcePk1();
  }
  
  public String getSourceDataType()
  {
    return this._sourceData.getSourceDataType();
  }
  
  public String getSourceType()
  {
    return this._sourceType;
  }
  
  public String getEventType()
  {
    return this._eventType;
  }
  
  /**
   * Nothing in this class assigns _eventUrl, so this returns null.
   */
  public String getEventUrl()
  {
    return this._eventUrl;
  }
  
  public Date getDueDate()
  {
    return this._dueDate;
  }
  
  public boolean isDataPending()
  {
    return this._dataPending;
  }
  
  public long getViewId()
  {
    return this._viewId;
  }
  
  public long getRecipientId()
  {
    return this._recipientId;
  }
  
  public List<Long> getNotificationIds()
  {
    return this._notificationIds;
  }
  
  public String getCourseName()
  {
    return this._courseName;
  }
  
  public String getParentId()
  {
    return this._parentId;
  }
  
  public String getOwnerName()
  {
    return this._ownerName;
  }
  
  public NotificationItemRecipient.Type getRecipientType()
  {
    return this._recipientType;
  }
  
  public int getReceiverCount()
  {
    return this._receiverCount;
  }
  
  public boolean isSeen()
  {
    return this._seen;
  }
  
  public void setReceiverCount(int receiverCount)
  {
    this._receiverCount = receiverCount;
  }
  
  public int getGroupCount()
  {
    return this._groupCount;
  }
  
  public void setGroupCount(int groupCount)
  {
    this._groupCount = groupCount;
  }
  
  public long getCourseContentId()
  {
    return this._courseContentId;
  }
  
  public SourceData getSourceData()
  {
    return this._sourceData;
  }
  
  public void setSourceData(SourceData sourceData)
  {
    this._sourceData = sourceData;
  }
}
