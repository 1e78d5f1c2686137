// Stand-in for the platform: maps one attribute of an object to its column(s) in a table.
package blackboard.persist.impl.mapping;

import blackboard.persist.Container;
import blackboard.persist.PersistenceException;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class Mapping
{
  /** How the attribute takes part in inserts and updates (nothing here writes rows). */
  public enum Use
  {
    NONE
  }

  private final String _name;
  private final String[] _columns;
  private final boolean _isPrimaryKey;

  protected Mapping(String name, String[] columns, boolean isPrimaryKey)
  {
    _name = name;
    _columns = columns;
    _isPrimaryKey = isPrimaryKey;
  }

  public String getName()
  {
    return _name;
  }

  public String[] getColumns()
  {
    return _columns;
  }

  public boolean getIsPrimaryKey()
  {
    return _isPrimaryKey;
  }

  /** The name of column i in a result set whose columns were selected under the table alias. */
  protected String getColumnLabel(int i, String tableAlias)
  {
    return tableAlias == null ? _columns[i] : MappingUtils.buildColumnAlias(tableAlias, _columns[i]);
  }

  /** Reads the attribute's value from the current row. */
  public abstract Object unmarshall(Container container, ResultSet rst, String tableAlias)
      throws SQLException, PersistenceException;

  /** Binds the value to the next parameter(s), one per column. */
  public abstract void marshall(PreparedStatement stmt, BindIndex index, Object value) throws SQLException;
}
