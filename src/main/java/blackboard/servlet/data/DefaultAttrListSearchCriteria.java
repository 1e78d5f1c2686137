/*
 * Adds one equality test to an attribute list query, attribute name against a fixed value, both
 * given at construction.
 */
package blackboard.servlet.data;

import blackboard.platform.attributelist.service.impl.AttributeListSelectQuery;
import blackboard.platform.query.Criteria;

/**
 * Criterion: the attribute equals the value.
 */
public class DefaultAttrListSearchCriteria implements AttrListSearchCriteria
{
  private final String _attributeName;
  private final Object _value;

  public DefaultAttrListSearchCriteria(String attributeName, Object value)
  {
    _attributeName = attributeName;
    _value = value;
  }

  public void addCriteria(AttributeListSelectQuery query)
  {
    Criteria c = query.getCriteria();
    // The builder works over the query's primary alias, so the attribute name is read as a
    // property of the query's main object, and the equality joins the criteria the query already
    // holds.
    c.add(c.createBuilder(new String[] {query.getPrimaryAlias()}).equal(_attributeName, _value));
  }
}
