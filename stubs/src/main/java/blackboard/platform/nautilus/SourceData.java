// Stand-in for the platform: what a notification's source id names, a data type and a key.
package blackboard.platform.nautilus;

public class SourceData
{
  private final String _sourceDataType;
  private final String _sourcePk1;

  public SourceData(String sourceDataType, String sourcePk1)
  {
    _sourceDataType = sourceDataType;
    _sourcePk1 = sourcePk1;
  }

  public String getSourceDataType()
  {
    return _sourceDataType;
  }

  public String getSourcePk1()
  {
    return _sourcePk1;
  }
}
