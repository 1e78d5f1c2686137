// Stand-in for the platform: one condition of a query, tested in memory against a row's values.
package blackboard.platform.query;

import java.util.function.Function;

public interface Criterion
{
  /** row gives the value of an attribute by name. */
  boolean matches(Function<String, Object> row);
}
