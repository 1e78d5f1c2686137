// Stand-in for the platform: an attribute with a fixed set of values; each value has the text
// stored in the database column and a display label.
package blackboard.persist.metadata;

import blackboard.persist.PersistenceException;

import java.util.ArrayList;
import java.util.List;

public class EnumeratedAttributeDefinition
{
  private final String _columnName;
  private final List<Value> _values = new ArrayList<>();

  public EnumeratedAttributeDefinition(String columnName)
  {
    _columnName = columnName;
  }

  public String getColumnName()
  {
    return _columnName;
  }

  /** Setup call: adds a value, stored as dbValue and shown as label. */
  public void addValue(Object value, String dbValue, String label)
  {
    _values.add(new Value(value, dbValue, label));
  }

  public Value fromEnumValue(Object value) throws PersistenceException
  {
    for (Value v : _values)
    {
      if (v.getValue().equals(value))
      {
        return v;
      }
    }
    throw new PersistenceException("Not a value of " + _columnName + ": " + value);
  }

  public Value fromDbValue(String dbValue) throws PersistenceException
  {
    for (Value v : _values)
    {
      if (v.getDbValue().equals(dbValue))
      {
        return v;
      }
    }
    throw new PersistenceException("Not a stored value of " + _columnName + ": " + dbValue);
  }

  public static class Value
  {
    private final Object _value;
    private final String _dbValue;
    private final String _label;

    Value(Object value, String dbValue, String label)
    {
      _value = value;
      _dbValue = dbValue;
      _label = label;
    }

    public Object getValue()
    {
      return _value;
    }

    public String getDbValue()
    {
      return _dbValue;
    }

    public String getLabel()
    {
      return _label;
    }
  }
}
