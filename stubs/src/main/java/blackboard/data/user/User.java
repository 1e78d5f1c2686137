// Stand-in for the platform: a user.
package blackboard.data.user;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;

/**
 * User with name fields and a guest flag; each new User gets a fresh Id.
 */
public class User extends AbstractIdentifiable
{
  public static final DataType DATA_TYPE = new DataType(User.class);

  private String _userName;
  private String _givenName;
  private String _familyName;
  private boolean _guest;

  public User()
  {
    setId(Id.newId(DATA_TYPE));
  }

  public String getUserName()
  {
    return _userName;
  }

  public void setUserName(String userName)
  {
    _userName = userName;
  }

  public String getGivenName()
  {
    return _givenName;
  }

  public void setGivenName(String givenName)
  {
    _givenName = givenName;
  }

  public String getFamilyName()
  {
    return _familyName;
  }

  public void setFamilyName(String familyName)
  {
    _familyName = familyName;
  }

  public boolean isGuest()
  {
    return _guest;
  }

  public void setGuest(boolean guest)
  {
    _guest = guest;
  }
}
