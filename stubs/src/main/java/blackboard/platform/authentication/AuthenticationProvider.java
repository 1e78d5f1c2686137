// Stand-in for the platform: a configured authentication provider, known by its id and name.
package blackboard.platform.authentication;

import blackboard.persist.DataType;
import blackboard.persist.Id;

public class AuthenticationProvider
{
  public static final DataType DATA_TYPE = new DataType(AuthenticationProvider.class);

  private final Id _id = Id.newId(DATA_TYPE);
  private final String _name;

  public AuthenticationProvider(String name)
  {
    _name = name;
  }

  public Id getId()
  {
    return _id;
  }

  public String getName()
  {
    return _name;
  }
}
