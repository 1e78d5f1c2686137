// Stand-in for the platform: selects the items of an attribute list that meet its criteria, in memory.
package blackboard.platform.attributelist.service.impl;

import blackboard.persist.impl.mapping.Mapping;
import blackboard.platform.attributelist.AttributeListItem;
import blackboard.platform.query.Criteria;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AttributeListSelectQuery
{
  private static final String PRIMARY_ALIAS = "al";

  private final List<AttributeListItem> _items;
  private final Map<String, Mapping> _mappings;
  private final Criteria _criteria = new Criteria();
  private List<AttributeListItem> _results;

  public AttributeListSelectQuery(List<AttributeListItem> items, Map<String, Mapping> mappings)
  {
    _items = items;
    _mappings = mappings;
  }

  public Criteria getCriteria()
  {
    return _criteria;
  }

  public String getPrimaryAlias()
  {
    return PRIMARY_ALIAS;
  }

  /** The mapping set up for the attribute, or null when none was. */
  public Mapping getDbMapping(String alias, String attribute)
  {
    return _mappings.get(attribute);
  }

  public void run()
  {
    _results = _items.stream().filter(item -> _criteria.matches(item::getValue)).collect(Collectors.toList());
  }

  public List<AttributeListItem> getResults()
  {
    return _results;
  }
}
