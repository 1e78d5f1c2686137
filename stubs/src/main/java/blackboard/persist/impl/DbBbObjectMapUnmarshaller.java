// Stand-in for the platform: makes one object per row, each mapped attribute read from the columns
// selected under the table alias.
package blackboard.persist.impl;

import blackboard.persist.Container;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.Mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DbBbObjectMapUnmarshaller implements DbObjectMapUnmarshaller
{
  private final DbObjectMap _map;
  private final String _alias;
  private Container _container;
  private ResultSet _rst;

  public DbBbObjectMapUnmarshaller(DbObjectMap map, String alias)
  {
    _map = map;
    _alias = alias;
  }

  public DbObjectMap getDbObjectMap()
  {
    return _map;
  }

  public void init(Container container, ResultSet rst)
  {
    _container = container;
    _rst = rst;
  }

  public Object unmarshall() throws SQLException, PersistenceException
  {
    Object target = _map.createTargetObject();
    for (Mapping m : _map.getMappingList())
    {
      _map.setTargetValue(target, m.getName(), m.unmarshall(_container, _rst, _alias));
    }
    return target;
  }
}
