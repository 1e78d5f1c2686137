// Stand-in for the platform: maps an enumerated attribute to its column; reads give the value
// (not the stored text), SQL null reads as null.
package blackboard.persist.metadata.impl;

import blackboard.persist.Container;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.mapping.Mapping;
import blackboard.persist.metadata.EnumeratedAttributeDefinition;
import blackboard.platform.query.BindIndex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EnumeratedAttributeValueMapping extends Mapping
{
  private final EnumeratedAttributeDefinition _definition;

  /**
   * This stub drops insertUse and updateUse, which the platform's mappings keep with the mapping.
   */
  public EnumeratedAttributeValueMapping(String name, String column, EnumeratedAttributeDefinition definition,
                                         Use insertUse, Use updateUse)
  {
    super(name, new String[] { column }, false);
    _definition = definition;
  }

  public EnumeratedAttributeDefinition getDefinition()
  {
    return _definition;
  }

  @Override
  public Object unmarshall(Container container, ResultSet rst, String tableAlias)
      throws SQLException, PersistenceException
  {
    String dbValue = rst.getString(getColumnLabel(0, tableAlias));
    return dbValue == null ? null : _definition.fromDbValue(dbValue).getValue();
  }

  @Override
  public void marshall(PreparedStatement stmt, BindIndex index, Object value) throws SQLException
  {
    try
    {
      stmt.setString(index.next(), _definition.fromEnumValue(value).getDbValue());
    }
    catch (PersistenceException e)
    {
      throw new SQLException(e);
    }
  }
}
