// Stand-in for the platform: the named attributes of a data object.
package blackboard.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class BbAttributes
{
  private final Map<String, BbAttribute> _attributes = new LinkedHashMap<>();

  public BbAttribute getBbAttribute(String name)
  {
    return _attributes.get(name);
  }

  public void setObject(String name, Object value)
  {
    _attributes.put(name, new BbAttribute(name, value));
  }
}
