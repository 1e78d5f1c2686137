// Stand-in for the platform: a named value of a report parameter.
package blackboard.platform.reporting;

public class ParameterValue
{
  private final String _name;
  private final Object _value;
  private String _valueAsString;

  public ParameterValue(String name, Object value)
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

  public String getValueAsString()
  {
    return _valueAsString;
  }

  public void setValueAsString(String valueAsString)
  {
    _valueAsString = valueAsString;
  }
}
