// Stand-in for the platform: hands out the one TinyMceService.
package blackboard.platform.tinymce;

public class TinyMceServiceFactory
{
  private static final TinyMceService INSTANCE = new TinyMceService();

  public static TinyMceService getInstance()
  {
    return INSTANCE;
  }
}
