// Stand-in for the platform: a persistence failure.
package blackboard.persist;

public class PersistenceRuntimeException extends RuntimeException
{
  public PersistenceRuntimeException()
  {
  }

  public PersistenceRuntimeException(String message)
  {
    super(message);
  }

  public PersistenceRuntimeException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public PersistenceRuntimeException(Throwable cause)
  {
    super(cause);
  }
}
