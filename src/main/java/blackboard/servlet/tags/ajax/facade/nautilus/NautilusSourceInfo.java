/*
 * Holds, for one notification source, its key and display name, maps of events, maps of actions
 * for senders, receivers and actors, and default actions for each recipient side. Values are set
 * only in a constructor and read back by getters. getDefaultActions chooses between the receiver
 * and sender default maps.
 */
package blackboard.servlet.tags.ajax.facade.nautilus;

import blackboard.platform.nautilus.internal.NotificationItemRecipient;

import java.util.HashMap;

public class NautilusSourceInfo
{
  private final String _sourceKey;
  private final String _sourceName;
  private HashMap<String, String> _events;
  private HashMap<String, NautilusActionView[]> _senderActions;
  private HashMap<String, NautilusActionView[]> _receiverActions;
  private HashMap<String, NautilusActionView[]> _actorActions;
  private HashMap<String, NautilusActionView> _defaultActionsForReceivers;
  private HashMap<String, NautilusActionView> _defaultActionsForSenders;
  
  /**
   * Maps are stored as passed and the getters return those same instances, so later changes by
   * either side are visible to both. A null argument leaves that field null.
   */
  public NautilusSourceInfo(String sourceKey, String sourceName, HashMap<String, String> events, HashMap<String, NautilusActionView[]> senderActions, HashMap<String, NautilusActionView[]> receiverActions, HashMap<String, NautilusActionView> defaultActionsForReceivers, HashMap<String, NautilusActionView> defaultActionsForSenders, HashMap<String, NautilusActionView[]> actorActions)
  {
    this._sourceKey = sourceKey;
    this._sourceName = sourceName;
    this._events = events;
    this._senderActions = senderActions;
    this._receiverActions = receiverActions;
    this._actorActions = actorActions;
    this._defaultActionsForReceivers = defaultActionsForReceivers;
    this._defaultActionsForSenders = defaultActionsForSenders;
  }
  
  /**
   * This constructor creates only an empty events map. The five action maps stay null, so their
   * getters and getDefaultActions return null for an object built this way.
   */
  public NautilusSourceInfo(String sourceKey, String sourceName)
  {
    this._events = new HashMap<>();
    this._sourceKey = sourceKey;
    this._sourceName = sourceName;
  }
  
  public String getSourceKey()
  {
    return this._sourceKey;
  }
  
  public String getSourceName()
  {
    return this._sourceName;
  }
  
  public HashMap<String, String> getEvents()
  {
    return this._events;
  }
  
  public HashMap<String, NautilusActionView[]> getSenderActions()
  {
    return this._senderActions;
  }
  
  public HashMap<String, NautilusActionView[]> getReceiverActions()
  {
    return this._receiverActions;
  }
  
  public HashMap<String, NautilusActionView> getDefaultActionsForReceivers()
  {
    return this._defaultActionsForReceivers;
  }
  
  public HashMap<String, NautilusActionView> getDefaultActionsForSenders()
  {
    return this._defaultActionsForSenders;
  }
  
  public HashMap<String, NautilusActionView> getDefaultActions(NotificationItemRecipient.Type recipientType)
  {
    // Only RECEIVER selects the receiver defaults. Any other type, including null, falls through
    // to the sender defaults.
    if (NotificationItemRecipient.Type.RECEIVER.equals(recipientType)) {
      return getDefaultActionsForReceivers();
    }
    return getDefaultActionsForSenders();
  }
  
  public HashMap<String, NautilusActionView[]> getActorActions()
  {
    return this._actorActions;
  }
}
