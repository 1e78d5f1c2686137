// Stand-in for the platform: the persistence container that loaders and queries run in.
package blackboard.persist;

public class Container
{
  private static final Container DEFAULT = new Container();

  public static Container getDefault()
  {
    return DEFAULT;
  }
}
