// Stand-in for the platform: a request or value that fails a security check.
package blackboard.platform.security.authentication;

public class BbSecurityException extends Exception
{
  public BbSecurityException(String message)
  {
    super(message);
  }

  public BbSecurityException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
