// Stand-in for the platform: the position of the next "?" to bind in a prepared statement.
package blackboard.platform.query;

public class BindIndex
{
  private int _index = 1;

  /** Gives the current position and moves on to the next one. */
  public int next()
  {
    return _index++;
  }
}
