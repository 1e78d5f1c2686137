// Stand-in for the platform: a failure in a platform service.
package blackboard.platform;

public class BbServiceException extends Exception
{
  public BbServiceException(String message)
  {
    super(message);
  }

  public BbServiceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
