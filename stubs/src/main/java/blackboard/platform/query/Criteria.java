// Stand-in for the platform: the conditions of a query; a row matches when it meets all of them.
package blackboard.platform.query;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Criteria
{
  private final List<Criterion> _criteria = new ArrayList<>();

  /** The rows are held in memory as one set, so the aliases name no separate tables. */
  public CriterionBuilder createBuilder(String... aliases)
  {
    return new CriterionBuilder();
  }

  public void add(Criterion criterion)
  {
    _criteria.add(criterion);
  }

  public boolean matches(Function<String, Object> row)
  {
    return _criteria.stream().allMatch(c -> c.matches(row));
  }
}
