// Stand-in for the platform: column naming helpers for mapped selects.
package blackboard.persist.impl.mapping;

import java.util.ArrayList;
import java.util.List;

public class MappingUtils
{
  /** The name a column is selected under for a table alias: alias "u", column "name" give "u_name". */
  public static String buildColumnAlias(String alias, String column)
  {
    return alias + "_" + column;
  }

  /** "u.name as u_name, ..." for every column of the mappings. */
  public static String getSelectColumnListSql(List<Mapping> mappings, String alias)
  {
    List<String> columns = new ArrayList<>();
    for (Mapping m : mappings)
    {
      for (String c : m.getColumns())
      {
        columns.add(alias + "." + c + " as " + buildColumnAlias(alias, c));
      }
    }
    return String.join(", ", columns);
  }
}
