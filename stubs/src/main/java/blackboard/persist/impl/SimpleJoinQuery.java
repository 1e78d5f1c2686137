// Stand-in for the platform: a select over tables joined on equal attributes, with "attribute =
// value" conditions whose values are bound as parameters. Every column of every table is
// selected under "<alias>_<column>", so no two columns share a name.
package blackboard.persist.impl;

import blackboard.db.BbDatabase;
import blackboard.persist.Container;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.Mapping;
import blackboard.persist.impl.mapping.MappingUtils;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleJoinQuery
{
  private final Map<String, DbObjectMap> _maps = new LinkedHashMap<>();
  private final StringBuilder _from = new StringBuilder();
  private final List<String> _where = new ArrayList<>();
  private final List<Object[]> _values = new ArrayList<>();

  /** Setup call: the first table, selected from under the alias. */
  public void addSelect(DbObjectMap map, String alias)
  {
    _maps.put(alias, map);
    _from.append(map.getTableName()).append(' ').append(alias);
  }

  /** Setup call: joins a table on its attribute equal to the attribute of a table added before. */
  public void addJoin(DbObjectMap map, String alias, String attribute, String parentAlias, String parentAttribute)
  {
    _maps.put(alias, map);
    _from.append(" inner join ").append(map.getTableName()).append(' ').append(alias)
         .append(" on ").append(alias).append('.').append(getDbMapping(alias, attribute).getColumns()[0])
         .append(" = ").append(parentAlias).append('.')
         .append(getDbMapping(parentAlias, parentAttribute).getColumns()[0]);
  }

  /** Setup call: keeps the rows whose attribute equals the value. */
  public void addWhere(String alias, String attribute, Object value)
  {
    Mapping mapping = getDbMapping(alias, attribute);
    for (String column : mapping.getColumns())
    {
      _where.add(alias + "." + column + " = ?");
    }
    _values.add(new Object[] { mapping, value });
  }

  /** The join needs nothing from the database to build its SQL. */
  public void init(BbDatabase bbDatabase, Container container)
  {
  }

  /** The mapping of the attribute in the table under the alias. */
  public Mapping getDbMapping(String alias, String attribute)
  {
    return _maps.get(alias).getMapping(attribute);
  }

  public String getSqlQueryNoColumnDuplicate()
  {
    List<String> columns = new ArrayList<>();
    for (Map.Entry<String, DbObjectMap> e : _maps.entrySet())
    {
      columns.add(MappingUtils.getSelectColumnListSql(e.getValue().getMappingList(), e.getKey()));
    }
    String sql = "select " + String.join(", ", columns) + " from " + _from;
    return _where.isEmpty() ? sql : sql + " where " + String.join(" and ", _where);
  }

  /** Binds the condition values, in the order they were added. */
  public void bind(PreparedStatement stmt, BindIndex index) throws SQLException
  {
    for (Object[] v : _values)
    {
      ((Mapping) v[0]).marshall(stmt, index, v[1]);
    }
  }
}
