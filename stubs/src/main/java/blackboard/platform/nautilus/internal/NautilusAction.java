// Stand-in for the platform: an action a user can take on a notification.
package blackboard.platform.nautilus.internal;

public class NautilusAction
{
  public enum ActionKind
  {
    LINK, SCRIPT
  }

  private final String _actionKey;
  private final String _actionNameKey;
  private final ActionKind _actionKind;

  public NautilusAction(String actionKey, String actionNameKey, ActionKind actionKind)
  {
    _actionKey = actionKey;
    _actionNameKey = actionNameKey;
    _actionKind = actionKind;
  }

  public String getActionKey()
  {
    return _actionKey;
  }

  public String getActionNameKey()
  {
    return _actionNameKey;
  }

  public ActionKind getActionKind()
  {
    return _actionKind;
  }
}
