// Stand-in for the platform: builds the criteria of a query. Values compare as numbers when both
// read as numbers, otherwise by their own order or their text.
package blackboard.platform.query;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Pattern;

public class CriterionBuilder
{
  public Criterion equal(String attribute, Object value)
  {
    return row -> same(row.apply(attribute), value);
  }

  /** Has a value whose text is not empty or only white space. */
  public Criterion isNotBlank(String attribute)
  {
    return row -> row.apply(attribute) != null && !row.apply(attribute).toString().trim().isEmpty();
  }

  /** SQL LIKE: '%' stands for any text. */
  public Criterion like(String attribute, String pattern)
  {
    return like(attribute, pattern, 0);
  }

  /** LIKE ignoring case. */
  public Criterion ilike(String attribute, String pattern)
  {
    return like(attribute, pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  }

  public Criterion greaterThan(String attribute, Object value)
  {
    return row -> row.apply(attribute) != null && value != null && compare(row.apply(attribute), value) > 0;
  }

  public Criterion lessThan(String attribute, Object value)
  {
    return row -> row.apply(attribute) != null && value != null && compare(row.apply(attribute), value) < 0;
  }

  private Criterion like(String attribute, String pattern, int flags)
  {
    String[] parts = pattern.split("%", -1);
    Pattern p = Pattern.compile(String.join(".*", Arrays.stream(parts).map(Pattern::quote).toArray(String[]::new)),
                                flags | Pattern.DOTALL);
    return row -> row.apply(attribute) != null && p.matcher(row.apply(attribute).toString()).matches();
  }

  private static boolean same(Object a, Object b)
  {
    return Objects.equals(a, b) || (a != null && b != null && a.toString().equals(b.toString()));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compare(Object a, Object b)
  {
    try
    {
      return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
    }
    catch (NumberFormatException e)
    {
      if (a instanceof Comparable && a.getClass().isInstance(b))
      {
        return ((Comparable) a).compareTo(b);
      }
      return a.toString().compareTo(b.toString());
    }
  }
}
