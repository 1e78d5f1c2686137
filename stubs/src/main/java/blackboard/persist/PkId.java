// Stand-in for the platform: an Id backed by a numeric primary key.
package blackboard.persist;

public class PkId extends Id
{
  private final long _key;

  public PkId(DataType dataType, long key)
  {
    super(dataType, "_" + key + "_1");
    _key = key;
  }

  public long getKey()
  {
    return _key;
  }
}
