// Stand-in for the platform: hands out the one content system service.
package blackboard.platform.contentsystem.service;

public class ContentSystemServiceExFactory
{
  private static final ContentSystemServiceEx INSTANCE = new ContentSystemServiceEx();

  public static ContentSystemServiceEx getInstance()
  {
    return INSTANCE;
  }
}
