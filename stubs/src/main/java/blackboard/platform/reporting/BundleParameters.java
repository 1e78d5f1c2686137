// Stand-in for the platform: parameters of a bundle that take their value when the bundle runs,
// such as a date counted back from today.
package blackboard.platform.reporting;

import java.util.Calendar;

public class BundleParameters
{
  public enum Type
  {
    TODAY("today", Calendar.DAY_OF_MONTH, 0),
    YESTERDAY("yesterday", Calendar.DAY_OF_MONTH, -1),
    ONE_WEEK_AGO("one_week_ago", Calendar.WEEK_OF_YEAR, -1),
    ONE_MONTH_AGO("one_month_ago", Calendar.MONTH, -1);

    private final String _value;
    private final int _field;
    private final int _amount;

    Type(String value, int field, int amount)
    {
      _value = value;
      _field = field;
      _amount = amount;
    }

    /** The type named by the form value, or null when none is. */
    public static Type fromValue(String value)
    {
      for (Type t : values())
      {
        if (t._value.equalsIgnoreCase(value))
        {
          return t;
        }
      }
      return null;
    }

    /** The start of the day this type counts back to from now. */
    public Object getValue()
    {
      Calendar c = Calendar.getInstance();
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
      c.add(_field, _amount);
      return c.getTime();
    }
  }
}
