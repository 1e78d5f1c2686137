// Stand-in for the platform: one row of an attribute list, its values by attribute name.
package blackboard.platform.attributelist;

import java.util.HashMap;
import java.util.Map;

public class AttributeListItem
{
  private final Map<String, Object> _values = new HashMap<>();

  public Object getValue(String attribute)
  {
    return _values.get(attribute);
  }

  public AttributeListItem setValue(String attribute, Object value)
  {
    _values.put(attribute, value);
    return this;
  }
}
