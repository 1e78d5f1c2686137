// Stand-in for the platform: the data type of an Id, named by the class it stands for.
package blackboard.persist;

import java.util.Objects;

public class DataType
{
  public static final DataType NULL_DATA_TYPE = new DataType(Object.class);

  private final Class<?> _typeClass;

  public DataType(Class<?> typeClass)
  {
    _typeClass = typeClass;
  }

  public Class<?> getTypeClass()
  {
    return _typeClass;
  }

  public String getName()
  {
    return _typeClass.getName();
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof DataType && Objects.equals(_typeClass, ((DataType) o)._typeClass);
  }

  @Override
  public int hashCode()
  {
    return Objects.hashCode(_typeClass);
  }

  @Override
  public String toString()
  {
    return getName();
  }
}
