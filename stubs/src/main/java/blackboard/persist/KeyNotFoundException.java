// Stand-in for the platform: a persistence failure.
package blackboard.persist;

public class KeyNotFoundException extends PersistenceException
{
  public KeyNotFoundException()
  {
  }

  public KeyNotFoundException(String message)
  {
    super(message);
  }

  public KeyNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public KeyNotFoundException(Throwable cause)
  {
    super(cause);
  }
}
