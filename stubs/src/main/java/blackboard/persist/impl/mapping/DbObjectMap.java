// Stand-in for the platform: how objects of one class map to a table, attribute by attribute.
package blackboard.persist.impl.mapping;

import blackboard.persist.PersistenceException;

import java.util.List;

public interface DbObjectMap
{
  /** The table, or null when the map reads from a subquery. */
  String getTableName();

  List<Mapping> getMappingList();

  /** The mapping of the named attribute, or null. */
  Mapping getMapping(String name);

  void addMapping(Mapping mapping);

  /** A new, empty object of the mapped class. */
  Object createTargetObject() throws PersistenceException;

  /** Sets the named attribute of the object. */
  void setTargetValue(Object target, String name, Object value) throws PersistenceException;
}
