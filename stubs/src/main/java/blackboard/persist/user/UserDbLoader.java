// Stand-in for the platform: the users of this JVM, held in memory.
package blackboard.persist.user;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserDbLoader
{
  public static final class Default
  {
    private static final UserDbLoader INSTANCE = new UserDbLoader();

    public static UserDbLoader getInstance()
    {
      return INSTANCE;
    }
  }

  private final Map<Id, User> _users = new ConcurrentHashMap<>();

  /** Setup call: makes the user known. */
  public void addUser(User user)
  {
    _users.put(user.getId(), user);
  }

  public User loadById(Id userId) throws KeyNotFoundException
  {
    User user = userId == null ? null : _users.get(userId);
    if (user == null)
    {
      throw new KeyNotFoundException("No user with id " + userId);
    }
    return user;
  }

  public List<User> loadAll()
  {
    return new ArrayList<>(_users.values());
  }
}
