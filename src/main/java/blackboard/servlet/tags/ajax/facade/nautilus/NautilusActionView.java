/*
 * Pairs a notification action with a display name. The key, name key and kind are read from the
 * wrapped action on each call, while the name is the one passed to the constructor.
 */
package blackboard.servlet.tags.ajax.facade.nautilus;

import blackboard.platform.nautilus.internal.NautilusAction;

public class NautilusActionView
{
  private final NautilusAction _action;
  private String _name;
  
  public NautilusActionView(NautilusAction action, String name)
  {
    this._action = action;
    this._name = name;
  }
  
  public String getActionKey()
  {
    return this._action.getActionKey();
  }
  
  public String getActionNameKey()
  {
    return this._action.getActionNameKey();
  }
  
  public NautilusAction.ActionKind getActionKind()
  {
    return this._action.getActionKind();
  }
  
  public String getActionName()
  {
    return this._name;
  }
}
