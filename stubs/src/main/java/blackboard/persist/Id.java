// Stand-in for the platform: an object's id, a data type with a key; external form "_<key>_1".
package blackboard.persist;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Id
{
  public static final Id UNSET_ID = new Id(DataType.NULL_DATA_TYPE, "-1");

  private static final Pattern PK_PATTERN = Pattern.compile("_(\\d+)_1");
  private static final AtomicLong NEXT_KEY = new AtomicLong(1);

  private final DataType _dataType;
  private final String _key;

  protected Id(DataType dataType, String key)
  {
    _dataType = dataType;
    _key = key;
  }

  public static Id generateId(DataType dataType, String externalString) throws PersistenceException
  {
    if (externalString == null)
    {
      throw new PersistenceException("Null id");
    }
    Matcher m = PK_PATTERN.matcher(externalString.trim());
    if (m.matches())
    {
      return new PkId(dataType, Long.parseLong(m.group(1)));
    }
    try
    {
      return new PkId(dataType, Long.parseLong(externalString.trim()));
    }
    catch (NumberFormatException e)
    {
      throw new PersistenceException("Not a valid id: " + externalString, e);
    }
  }

  public static Id generateId(DataType dataType, long key)
  {
    return new PkId(dataType, key);
  }

  /** A new id with a key not handed out before in this JVM. */
  public static Id newId(DataType dataType)
  {
    return new PkId(dataType, NEXT_KEY.getAndIncrement());
  }

  public static boolean isValid(Id id)
  {
    return id != null && id.isSet();
  }

  public static boolean isValidPkId(Id id)
  {
    return isValid(id) && id instanceof PkId;
  }

  public boolean isSet()
  {
    return this != UNSET_ID && _dataType != null && _key != null;
  }

  public DataType getDataType()
  {
    return _dataType;
  }

  public String toExternalString()
  {
    return _key;
  }

  public String getExternalString()
  {
    return toExternalString();
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof Id && Objects.equals(toExternalString(), ((Id) o).toExternalString())
        && Objects.equals(_dataType, ((Id) o)._dataType);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(toExternalString(), _dataType);
  }

  @Override
  public String toString()
  {
    return toExternalString();
  }
}
