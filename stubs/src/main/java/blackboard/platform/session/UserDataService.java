// Stand-in for the platform: settings of the current context's user, kept in memory per user so
// that they outlast the session.
package blackboard.platform.session;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.log.LogServiceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDataService
{
  public enum Scope
  {
    /** Kept for the user beyond the session. */
    PERMANENT
  }

  private final Map<Id, Map<String, Object>> _permanent = new ConcurrentHashMap<>();
  private volatile boolean _storeFailing;

  /** Setup call: while failing, every read and write of the store fails. */
  public void setStoreFailing(boolean storeFailing)
  {
    _storeFailing = storeFailing;
  }

  public boolean getBoolean(String key, Scope scope, boolean defaultValue)
  {
    Object value = store().get(key);
    return value == null ? defaultValue : (Boolean) value;
  }

  /** Saves the value; a failure is logged if asked and answered by false. */
  public boolean setBooleanIgnoreError(String key, boolean value, Scope scope, boolean logError)
  {
    try
    {
      store().put(key, value);
      return true;
    }
    catch (RuntimeException e)
    {
      if (logError)
      {
        LogServiceFactory.getInstance().logError("Could not save user setting " + key, e);
      }
      return false;
    }
  }

  private Map<String, Object> store()
  {
    User user = ContextManagerFactory.getInstance().getContext().getUser();
    if (_storeFailing || user == null)
    {
      throw new PersistenceRuntimeException(user == null ? "No user in the context" : "User data store failed");
    }
    return _permanent.computeIfAbsent(user.getId(), id -> new ConcurrentHashMap<>());
  }
}
