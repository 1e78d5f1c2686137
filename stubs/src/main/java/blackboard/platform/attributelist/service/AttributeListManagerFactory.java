// Stand-in for the platform: hands out the one AttributeListManager.
package blackboard.platform.attributelist.service;

public class AttributeListManagerFactory
{
  private static final AttributeListManager INSTANCE = new AttributeListManager();

  public static AttributeListManager getInstance()
  {
    return INSTANCE;
  }
}
