// Stand-in for the platform: one named attribute value of a data object.
package blackboard.data;

public class BbAttribute
{
  private final String _name;
  private Object _value;

  public BbAttribute(String name, Object value)
  {
    _name = name;
    _value = value;
  }

  public String getName()
  {
    return _name;
  }

  public Object getValue()
  {
    return _value;
  }

  public void setValue(Object value)
  {
    _value = value;
  }
}
