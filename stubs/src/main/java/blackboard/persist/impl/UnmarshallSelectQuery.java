// Stand-in for the platform: a select whose rows become objects. init gives it the database,
// run executes the statement that prepareStatement makes, getResults gives the objects.
package blackboard.persist.impl;

import blackboard.db.BbDatabase;
import blackboard.persist.Container;
import blackboard.persist.PersistenceException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public abstract class UnmarshallSelectQuery
{
  private BbDatabase _bbDatabase;
  private Container _container;
  private final List<Object> _results = new ArrayList<>();

  public void init(BbDatabase bbDatabase, Container container)
  {
    _bbDatabase = bbDatabase;
    _container = container;
  }

  /** The statement to run, with its values bound. */
  protected abstract Statement prepareStatement(Connection con) throws SQLException;

  /** Called after prepareStatement. */
  protected abstract DbUnmarshaller createUnmarshaller();

  public void run() throws PersistenceException
  {
    _results.clear();
    try (Connection con = _bbDatabase.getConnection();
         Statement stmt = prepareStatement(con);
         ResultSet rst = ((PreparedStatement) stmt).executeQuery())
    {
      DbUnmarshaller unmarshaller = createUnmarshaller();
      unmarshaller.init(_container, rst);
      while (rst.next())
      {
        _results.add(unmarshaller.unmarshall());
      }
    }
    catch (SQLException e)
    {
      throw new PersistenceException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> getResults()
  {
    return (List<T>) _results;
  }
}
