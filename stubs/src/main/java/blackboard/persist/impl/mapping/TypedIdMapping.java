// Stand-in for the platform: an Id whose data type is stored with it: the numeric key in one
// column, the data type's class name in another (SQL null key reads as null).
package blackboard.persist.impl.mapping;

import blackboard.persist.Container;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PkId;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TypedIdMapping extends Mapping
{
  public TypedIdMapping(String name, String idColumn, String dataTypeColumn, Use insertUse, Use updateUse,
                        boolean isPrimaryKey)
  {
    super(name, new String[] { idColumn, dataTypeColumn }, isPrimaryKey);
  }

  @Override
  public Object unmarshall(Container container, ResultSet rst, String tableAlias)
      throws SQLException, PersistenceException
  {
    long key = rst.getLong(getColumnLabel(0, tableAlias));
    if (rst.wasNull())
    {
      return null;
    }
    String type = rst.getString(getColumnLabel(1, tableAlias));
    try
    {
      return Id.generateId(new DataType(Class.forName(type)), key);
    }
    catch (ClassNotFoundException e)
    {
      throw new PersistenceException("Unknown data type: " + type, e);
    }
  }

  @Override
  public void marshall(PreparedStatement stmt, BindIndex index, Object value) throws SQLException
  {
    Id id = (Id) value;
    stmt.setLong(index.next(), ((PkId) id).getKey());
    stmt.setString(index.next(), id.getDataType().getName());
  }
}
