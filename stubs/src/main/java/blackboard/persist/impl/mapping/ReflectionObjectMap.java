// Stand-in for the platform: a DbObjectMap for a bean class; objects are made with the no-argument
// constructor and attributes set through their setters (attribute "name" -> setName).
package blackboard.persist.impl.mapping;

import blackboard.persist.PersistenceException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionObjectMap implements DbObjectMap
{
  private final Class<?> _targetClass;
  private final String _tableName;
  private final List<Mapping> _mappings = new ArrayList<>();

  public ReflectionObjectMap(Class<?> targetClass, String tableName)
  {
    _targetClass = targetClass;
    _tableName = tableName;
  }

  public String getTableName()
  {
    return _tableName;
  }

  public List<Mapping> getMappingList()
  {
    return _mappings;
  }

  public Mapping getMapping(String name)
  {
    for (Mapping m : _mappings)
    {
      if (m.getName().equals(name))
      {
        return m;
      }
    }
    return null;
  }

  public void addMapping(Mapping mapping)
  {
    _mappings.add(mapping);
  }

  public Object createTargetObject() throws PersistenceException
  {
    try
    {
      return _targetClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new PersistenceException("Cannot create " + _targetClass.getName(), e);
    }
  }

  public void setTargetValue(Object target, String name, Object value) throws PersistenceException
  {
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    try
    {
      for (Method m : _targetClass.getMethods())
      {
        if (m.getName().equals(setter) && m.getParameterCount() == 1)
        {
          m.invoke(target, value);
          return;
        }
      }
    }
    catch (ReflectiveOperationException | IllegalArgumentException e)
    {
      throw new PersistenceException("Cannot set " + name + " on " + _targetClass.getName(), e);
    }
    throw new PersistenceException("No setter for " + name + " on " + _targetClass.getName());
  }
}
