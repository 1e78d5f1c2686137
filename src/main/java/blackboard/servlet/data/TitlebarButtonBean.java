/*
 * Holds the title, link, image, target and folder of a title bar button and renders them as an
 * anchor, with an image when one is set. By default getHtml wraps the anchor in a script call to
 * insertTitlebarContent as a single-quoted JavaScript string. In context mode it emits the bare
 * anchor styled as a toggle link. encode applies the escaping each mode needs.
 */
package blackboard.servlet.data;

import blackboard.util.CdnUtil;
import blackboard.util.StringUtil;
import blackboard.util.TextFormat;

public class TitlebarButtonBean
{
  private String _title = "";
  private String _href = "";
  private String _imgUrl = "";
  private String _target = "";
  private String _folder = "";

  public TitlebarButtonBean()
  {
  }
  
  /**
   * Null image, target and folder become empty strings, which getHtml treats as absent; title and
   * href are stored as given, and imgUrl here skips the CDN mapping that setImgUrl applies.
   */
  public TitlebarButtonBean(String title, String href, String imgUrl, String target, String folder)
  {
    _title = title;
    _href = href;
    if (imgUrl == null)
      imgUrl = "";
    if (target == null)
      target = "";
    if (folder ==null)
      folder = "";
    
    _imgUrl = imgUrl;
    _target = target;
    _folder = folder;
  }

  public String getFolder()
  {
    return _folder;
  }

  public void setFolder(String folder)
  {
    _folder = folder;
  }

  public String getHref()
  {
    return _href;
  }

  public void setHref(String href)
  {
    _href = href;
  }

  public String getImgUrl()
  {
    return _imgUrl;
  }

  /**
   * The value passes through CdnUtil.getCdnURL, so the getter returns the mapped URL.
   */
  public void setImgUrl(String imgUrl)
  {
    _imgUrl = CdnUtil.getCdnURL(imgUrl);
  }

  public String getTarget()
  {
    return _target;
  }

  public void setTarget(String target)
  {
    _target = target;
  }

  public String getTitle()
  {
    return _title;
  }

  public void setTitle(String title)
  {
    _title = title;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder("TitlebarButtonBean[");
    sb.append("title = ");
    sb.append(_title);
    sb.append("\nhref = ");
    sb.append(_href);
    sb.append("\nimgUrl = ");
    sb.append(_imgUrl);
    sb.append("\ntarget = ");
    sb.append(_target);
    sb.append("\nfolder = ");
    sb.append(_folder);
    sb.append("]");
    return sb.toString(); 
  }
  
  /**
   * returns the formated html for the titlebarbutton
   * @param contextMode returns html for contextual menu item
   * @return html for titlebarbutton
   */
  public StringBuilder getHtml(boolean contextMode)
  {
    StringBuilder html = new StringBuilder("");
    if(!contextMode)
      html.append("<script>insertTitlebarContent('");
    
    html.append("<a href=\"");
    html.append(encode(getHref(), contextMode));
    // The class name differs per mode: inlineAction for the script form, toggle_link for the
    // context form.
    String classValue = !contextMode ? "inlineAction" : "toggle_link";
    html.append("\" class=\""+classValue+"\"");
    if(StringUtil.notEmpty(getTarget()))
      html.append(" target=\""+ encode(getTarget(), contextMode) +"\" ");
    if(StringUtil.notEmpty(getFolder()))
      html.append(" folder=\""+ encode(getFolder(), contextMode) +"\" ");
    html.append(">");
    // The title doubles as the image's alt text.
    if(StringUtil.notEmpty(getImgUrl()))
    {
      html.append("<img src=\"");
      html.append(encode(getImgUrl(), contextMode));
      html.append("\" align=\"absmiddle\" border=\"0\" alt=\"");
      html.append(encode(getTitle(), contextMode));
      html.append("\"/>&nbsp;");
    }
    html.append(encode(getTitle(), contextMode));
    html.append("</a>");
    if(!contextMode)
      html.append("');</script>");

    return html;
  }
  
  /**
   * returns the formated html for the titlebarbutton
   * @return html for titlebarbutton
   */
  public StringBuilder getHtml()
  {
    return getHtml(false);
  }

  private static String encode(String value, boolean contextMode)
  {
    if (value == null)
      return value;
    String escaped = TextFormat.escape(value);
    // Only the script form sits inside a single-quoted string, so HTML-escaped text also needs
    // backslashes doubled and quotes backslashed; backslashes go first so the ones added before
    // quotes are not doubled again.
    if (!contextMode && escaped != null)
      escaped = escaped.replace("\\", "\\\\").replace("'", "\\'");
    return escaped;
  }
}
