// Stand-in for the platform: a recipient of a notification item; only its kinds are used here.
package blackboard.platform.nautilus.internal;

public class NotificationItemRecipient
{
  public enum Type
  {
    SENDER, RECEIVER, ACTOR
  }
}
