// Stand-in for the platform: the rich-text editor's service.
package blackboard.platform.tinymce;

public class TinyMceService
{
  /** The base URL of the editor's files, ending in "/": the setting bb.tinymce.base.url. */
  public String getBaseUrl()
  {
    String base = System.getProperty("bb.tinymce.base.url", "/webapps/vtbe-tinymce/");
    return base.endsWith("/") ? base : base + "/";
  }
}
