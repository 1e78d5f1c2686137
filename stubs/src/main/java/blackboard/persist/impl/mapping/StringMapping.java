// Stand-in for the platform: a text attribute in one column.
package blackboard.persist.impl.mapping;

import blackboard.persist.Container;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StringMapping extends Mapping
{
  /**
   * insertUse and updateUse are dropped in this stub, while the platform's mappings keep them.
   */
  public StringMapping(String name, String column, Use insertUse, Use updateUse, boolean isPrimaryKey)
  {
    super(name, new String[] { column }, isPrimaryKey);
  }

  @Override
  public Object unmarshall(Container container, ResultSet rst, String tableAlias) throws SQLException
  {
    return rst.getString(getColumnLabel(0, tableAlias));
  }

  @Override
  public void marshall(PreparedStatement stmt, BindIndex index, Object value) throws SQLException
  {
    stmt.setString(index.next(), (String) value);
  }
}
