// Stand-in for the platform: the database; JDBC connections to the URL in setting bb.db.url.
package blackboard.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class BbDatabase
{
  private static final BbDatabase DEFAULT = new BbDatabase();

  public static BbDatabase getDefaultInstance()
  {
    return DEFAULT;
  }

  /** A new connection; the caller closes it. */
  public Connection getConnection() throws SQLException
  {
    return DriverManager.getConnection(System.getProperty("bb.db.url", "jdbc:h2:mem:bb;DB_CLOSE_DELAY=-1"));
  }
}
