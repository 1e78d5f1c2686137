// Stand-in for the platform: a notification item as one recipient sees it.
package blackboard.platform.nautilus.internal;

import blackboard.persist.Id;

public class ExtendedNotificationItem extends NotificationItem
{
  private Id _recipientId;
  private NotificationItemRecipient.Type _recipientType;
  private int _receiverCount;
  private boolean _seen;

  public Id getRecipientId()
  {
    return _recipientId;
  }

  public void setRecipientId(Id recipientId)
  {
    _recipientId = recipientId;
  }

  public NotificationItemRecipient.Type getRecipientType()
  {
    return _recipientType;
  }

  public void setRecipientType(NotificationItemRecipient.Type recipientType)
  {
    _recipientType = recipientType;
  }

  public int getReceiverCount()
  {
    return _receiverCount;
  }

  public void setReceiverCount(int receiverCount)
  {
    _receiverCount = receiverCount;
  }

  public boolean isSeen()
  {
    return _seen;
  }

  public void setSeen(boolean seen)
  {
    _seen = seen;
  }
}
