// Stand-in for the platform: names an attribute list.
package blackboard.platform.attributelist;

public final class ListId
{
  private final String _name;

  public ListId(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof ListId && _name.equals(((ListId) o)._name);
  }

  @Override
  public int hashCode()
  {
    return _name.hashCode();
  }

  @Override
  public String toString()
  {
    return _name;
  }
}
