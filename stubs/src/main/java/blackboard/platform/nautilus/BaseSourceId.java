// Stand-in for the platform: a notification's source id, written "<data type>:<key>" (the last ':'
// splits); an id without a ':' is a bare key.
package blackboard.platform.nautilus;

public class BaseSourceId
{
  public static SourceData getParsedSourceData(String sourceId)
  {
    if (sourceId == null)
    {
      return null;
    }
    int at = sourceId.lastIndexOf(':');
    return at < 0 ? new SourceData(null, sourceId)
                  : new SourceData(sourceId.substring(0, at), sourceId.substring(at + 1));
  }
}
