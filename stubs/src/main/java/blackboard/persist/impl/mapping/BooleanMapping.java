// Stand-in for the platform: a true/false attribute in one column (SQL null reads as false).
package blackboard.persist.impl.mapping;

import blackboard.persist.Container;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BooleanMapping extends Mapping
{
  public BooleanMapping(String name, String column, Use insertUse, Use updateUse, boolean isPrimaryKey)
  {
    super(name, new String[] { column }, isPrimaryKey);
  }

  @Override
  public Object unmarshall(Container container, ResultSet rst, String tableAlias) throws SQLException
  {
    return rst.getBoolean(getColumnLabel(0, tableAlias));
  }

  @Override
  public void marshall(PreparedStatement stmt, BindIndex index, Object value) throws SQLException
  {
    stmt.setBoolean(index.next(), (Boolean) value);
  }
}
