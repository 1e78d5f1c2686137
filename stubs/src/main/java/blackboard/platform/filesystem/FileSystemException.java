// Stand-in for the platform: a failure of the file system service.
package blackboard.platform.filesystem;

import blackboard.platform.BbServiceException;

public class FileSystemException extends BbServiceException
{
  public FileSystemException(String message)
  {
    super(message);
  }

  public FileSystemException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
