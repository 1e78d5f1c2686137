// Stand-in for the platform: a file of the content system.
package blackboard.platform.contentsystem.data;

public class ResourceFile extends Resource
{
  public ResourceFile(String location)
  {
    super(location);
  }
}
