// Stand-in for the platform: turns the rows of a result set into objects.
package blackboard.persist.impl;

import blackboard.persist.Container;
import blackboard.persist.PersistenceException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface DbUnmarshaller
{
  void init(Container container, ResultSet rst);

  /** The object of the current row. */
  Object unmarshall() throws SQLException, PersistenceException;
}
