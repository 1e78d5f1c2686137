// Stand-in for the platform: an unchecked failure of the discussion board.
package blackboard.data.discussionboard.datamanager;

public class DiscussionboardException extends RuntimeException
{
  public DiscussionboardException(Throwable cause)
  {
    super(cause);
  }
}
