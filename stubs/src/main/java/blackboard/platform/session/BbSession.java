// Stand-in for the platform: a user's session, with its key, user, last access and attributes.
package blackboard.platform.session;

import blackboard.data.user.User;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BbSession
{
  private final String _bbSessionKey;
  private User _user;
  private long _lastAccessTimeMillis = System.currentTimeMillis();
  private final Map<String, Object> _attributes = new ConcurrentHashMap<>();

  public BbSession(User user)
  {
    this(UUID.randomUUID().toString().replace("-", ""), user);
  }

  public BbSession(String bbSessionKey, User user)
  {
    _bbSessionKey = bbSessionKey;
    _user = user;
  }

  public String getBbSessionKey()
  {
    return _bbSessionKey;
  }

  public User getUser()
  {
    return _user;
  }

  public void setUser(User user)
  {
    _user = user;
  }

  public long getLastAccessTimeMillis()
  {
    return _lastAccessTimeMillis;
  }

  public void setLastAccessTimeMillis(long lastAccessTimeMillis)
  {
    _lastAccessTimeMillis = lastAccessTimeMillis;
  }

  /** Content-system path of this session's private folder. */
  public String getSessionDirectory()
  {
    return "/internal/sessions/" + _bbSessionKey + "/";
  }

  /** Web path of this session's private folder, as served under the web app. */
  public String getWebSessionDirectory()
  {
    return "/sessions/" + _bbSessionKey + "/";
  }

  public Object getAttribute(String name)
  {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value)
  {
    if (value == null)
    {
      _attributes.remove(name);
    }
    else
    {
      _attributes.put(name, value);
    }
  }
}
