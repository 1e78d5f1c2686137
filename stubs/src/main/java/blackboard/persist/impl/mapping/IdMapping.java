// Stand-in for the platform: an Id of a fixed data type, its numeric key in one column (SQL null
// reads as null).
package blackboard.persist.impl.mapping;

import blackboard.persist.Container;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PkId;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IdMapping extends Mapping
{
  private final DataType _dataType;

  public IdMapping(String name, DataType dataType, String column, Use insertUse, Use updateUse,
                   boolean isPrimaryKey)
  {
    super(name, new String[] { column }, isPrimaryKey);
    _dataType = dataType;
  }

  public DataType getDataType()
  {
    return _dataType;
  }

  @Override
  public Object unmarshall(Container container, ResultSet rst, String tableAlias) throws SQLException
  {
    long key = rst.getLong(getColumnLabel(0, tableAlias));
    return rst.wasNull() ? null : Id.generateId(_dataType, key);
  }

  @Override
  public void marshall(PreparedStatement stmt, BindIndex index, Object value) throws SQLException
  {
    stmt.setLong(index.next(), ((PkId) value).getKey());
  }
}
