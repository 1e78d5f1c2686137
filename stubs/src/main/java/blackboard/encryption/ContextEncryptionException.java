// Stand-in for the platform: encryption or decryption failed.
package blackboard.encryption;

public class ContextEncryptionException extends Exception
{
  public ContextEncryptionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
