// Stand-in for the platform: hands out the content system service (the same one as
// ContentSystemServiceExFactory).
package blackboard.platform.contentsystem.service;

public class ContentSystemServiceFactory
{
  public static ContentSystemServiceEx getInstance()
  {
    return ContentSystemServiceExFactory.getInstance();
  }
}
