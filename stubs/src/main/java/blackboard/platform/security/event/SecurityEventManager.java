// Stand-in for the platform: receives security events, logs them and keeps them in memory.
package blackboard.platform.security.event;

import blackboard.platform.log.LogServiceFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SecurityEventManager
{
  public static final class Factory
  {
    private static final SecurityEventManager INSTANCE = new SecurityEventManager();

    public static SecurityEventManager getInstance()
    {
      return INSTANCE;
    }
  }

  private final List<SecurityEvent> _events = new CopyOnWriteArrayList<>();

  public void fireEvent(SecurityEvent event)
  {
    _events.add(event);
    LogServiceFactory.getInstance().logWarning("Security event " + event.getCode() + ": " + event.getDetail());
  }

  /** The events fired so far, oldest first. */
  public List<SecurityEvent> getEvents()
  {
    return List.copyOf(_events);
  }
}
