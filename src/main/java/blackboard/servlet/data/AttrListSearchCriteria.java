package blackboard.servlet.data;

import blackboard.platform.attributelist.service.impl.AttributeListSelectQuery;

/**
 * An extra criterion of an AttrListSearch, added to the list query before it runs.
 */
public interface AttrListSearchCriteria
{
  void addCriteria(AttributeListSelectQuery query);
}
