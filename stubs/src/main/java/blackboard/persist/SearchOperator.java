// Stand-in for the platform: the operators of a search form, each building its criterion.
package blackboard.persist;

import blackboard.platform.query.Criterion;
import blackboard.platform.query.CriterionBuilder;

public enum SearchOperator
{
  /** A large-object column cannot be compared with '=', so it is matched with LIKE. */
  Equals
  {
    public Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values)
    {
      return isClob ? cb.like(attribute, String.valueOf(values[0])) : cb.equal(attribute, values[0]);
    }
  },
  Contains
  {
    public Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values)
    {
      return cb.ilike(attribute, "%" + values[0] + "%");
    }
  },
  StartsWith
  {
    public Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values)
    {
      return cb.ilike(attribute, values[0] + "%");
    }
  },
  GreaterThan
  {
    public Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values)
    {
      return cb.greaterThan(attribute, values[0]);
    }
  },
  LessThan
  {
    public Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values)
    {
      return cb.lessThan(attribute, values[0]);
    }
  },
  /** The values are not used. */
  NotBlank
  {
    public Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values)
    {
      return cb.isNotBlank(attribute);
    }
  };

  public abstract Criterion buildCriteria(CriterionBuilder cb, String attribute, boolean isClob, Object[] values);
}
