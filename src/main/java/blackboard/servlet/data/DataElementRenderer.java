package blackboard.servlet.data;

import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.servlet.WrappingRenderer;
import blackboard.util.CdnUtil;
import blackboard.util.StringUtil;

import javax.servlet.jsp.PageContext;

/**
 * DataElementRender provides the helper functionality
 * for rendering HTML form elements such as inputs, selects.
 */
@Deprecated
public class DataElementRenderer implements WrappingRenderer
{
  /**
   * Output from getStartHtml and getEndHtml must be used as a pair: start opens a row, cell and
   * div, and end closes them.
   */
  protected PageContext _pageContext = null;
  protected String _label = null;
  protected String _labelFor = null;
  protected String _help = null;
  protected String _labelWidth = null;
  protected String _elementId = null;
  protected boolean _isRequired = false;
  protected boolean _isVertical = false;
  protected boolean _wrap = false;
  protected boolean _helpOnTop = false;
  protected boolean _canFormatLabel = true;

  public static final String HAS_REQUIRED_FIELD = "hasRequired";


  /**
   * Create the render for a list of rows within a 
   * table
   * @param pageContext the page context
   * @param label the label shown with the data element.
   * @param labelWidth the width of the label cell
   * @param help the help message shown with the data element.
   * @param isRequired whether the data element is required. If set
   * true, the required image will appear before the label.
   * @param isVertical whether the label is placed above the element
   * @param wrap whether the label cell may wrap; if false it is marked nowrap.
   */
  public DataElementRenderer(PageContext pageContext, String label, String labelWidth, String help, boolean isRequired, boolean isVertical, boolean wrap)
  {
    _pageContext = pageContext;
    _label = label;
    _labelWidth = labelWidth;
    _help = help;
    _isRequired = isRequired;
    _isVertical = isVertical;
    _wrap = wrap;
  }

  public DataElementRenderer(PageContext pageContext, String label, String labelFor, String labelWidth, String help, boolean isRequired, boolean isVertical, boolean wrap)
  {
    // Delegates first, then sets labelFor, which the delegate leaves null.
    this(pageContext, label, labelWidth, help, isRequired, isVertical, wrap);
    _labelFor = labelFor;
  }

  /**
   * Create the renderer with default column widths.
   */
  public DataElementRenderer(PageContext pageContext, String label, String help, boolean isRequired, boolean isVertical)
  {
    // A null label width later renders as "*", and wrapping is off, so the label cell gets nowrap.
    this(pageContext, label, null, help, isRequired, isVertical, false);
  }

  public DataElementRenderer()
  {
  }

  public void setPageContext(PageContext pageContext)
  {
    _pageContext = pageContext;
  }

  public void setLabel(String val)
  {
    _label = val;
  }

  public void setHelp(String val)
  {
    _help = val;
  }

  public void setHelpOnTop(boolean helpOnTop)
  {
    _helpOnTop = helpOnTop;
  }

  public void setIsRequired(boolean val)
  {
    _isRequired = val;
  }

  public void setIsVertical(boolean val)
  {
    _isVertical = val;
  }

  public void setLabelWidth(String val)
  {
    _labelWidth = val;
  }

  public void setWrap(boolean val)
  {
    _wrap = val;
  }

  public void setLabelFor(String labelFor)
  {
    _labelFor = labelFor;
  }

  public void setId(String elementId)
  {
    _elementId = elementId;
  }

  /**
   * Get the start HTML tags for the renderer.
   */
  public StringBuilder getStartHtml() throws Exception
  {
    // Register that we have a required field.
    if (_isRequired)
    {
      // Signals to the rest of the request that a required field exists. The page context must be
      // set before this runs, or it throws NullPointerException.
      _pageContext.setAttribute(HAS_REQUIRED_FIELD, "true", PageContext.REQUEST_SCOPE);
    }
    String nowrapTxt = "";
    if (_wrap == false)
    {
      nowrapTxt = "nowrap";
    }

    StringBuilder buf = new StringBuilder();
    buf.append("<tr");
    if (_elementId != null && _elementId.length() > 0)
    {
      buf.append(" id=\"" + _elementId + "\"");
    }
    buf.append(">\n  <td width=\"10\" class=\"dataElementSpacer\">")
       .append("<img border=\"0\" src=\"" + CdnUtil.getCdnURL("/images/spacer.gif")
           + "\" width=\"10\" alt=\"\" height=\"1\" />")
       .append("</td>\n")
       .append("  <td width=\"5\" valign=\"top\">").append("</td>\n");

    if (_isVertical == false)
    {
      // A horizontal layout places the label beside the element. A null width becomes "*".
      String width = _labelWidth == null ? "*" : _labelWidth;
      buf.append("<td class=\"labelContainer\" width=\"" + width + "\" valign=\"top\" " + nowrapTxt + ">");

      // The label is trimmed, and a blank label drops the whole span, required marker included.
      String tmpLabel = (_label != null ? _label.trim() : null);
      if (StringUtil.notEmpty(tmpLabel))
      {
        // Format the label text.
        String cssClass = getCssClass();
        buf.append("<span class=\"" + cssClass + "\">");
        if (StringUtil.notEmpty(_labelFor))
        {
          buf.append("<label for=\"")
             .append(_labelFor)
             .append("\">");
          // The required marker sits inside the label element, so it is part of the label text
          // tied to the input.
          addRequiredSymbolToBuffer(buf, _isRequired);
          buf.append(tmpLabel)
             .append("</label>");
        }
        else
        {
          addRequiredSymbolToBuffer(buf, _isRequired);
          buf.append(tmpLabel);
        }
        buf.append("</span>");
      }
      buf.append("&nbsp;</td>\n  <td width=\"100%\" valign=\"top\">");

      // Help appears here only when helpOnTop is set. Otherwise getEndHtml emits it, so it shows
      // exactly once.
      if (StringUtil.notEmpty(_help) && _helpOnTop == true)
      {
        buf.append("<span class=\"helpText\">")
           .append(_help)
           .append("</span>");
      }
      buf.append("<div>");
    }
    else
    {
      // A vertical layout spans both columns and puts the element below the label after a <br>.
      buf.append("<td class=\"labelContainer\" width=\"100%\" valign=\"top\" " + nowrapTxt + " colspan=\"2\">");

      String tmpLabel = (_label != null ? _label.trim() : null);
      if (StringUtil.notEmpty(tmpLabel))
      {
        // Format the label text.
        String cssClass = getCssClass();
        buf.append("<span class=\"" + cssClass + "\">");
        if (StringUtil.notEmpty(_labelFor))
        {
          buf.append("<label for=\"")
             .append(_labelFor)
             .append("\">");
          addRequiredSymbolToBuffer(buf, _isRequired);
          buf.append(tmpLabel)
             .append("</label>");
        }
        else
        {
          addRequiredSymbolToBuffer(buf, _isRequired);
          buf.append(tmpLabel);
        }
        buf.append("</span>");
      }

      buf.append("&nbsp;<br>\n");

      if (StringUtil.notEmpty(_help) && _helpOnTop == true)
      {
        buf.append("<span class=\"helpText\">")
           .append(_help)
           .append("</span>");
      }

      buf.append("<div>");
    }

    return buf;
  }

  private String getCssClass()
  {
    // When formatting is off, the span still carries an empty class attribute.
    if (_canFormatLabel)
      return "label";
    return "";
  }

  /**
   * Adds the required-field image to the StringBuilder buf if isRequired is true.
   */
  @SuppressWarnings("nls")
  public static void addRequiredSymbolToBuffer(StringBuilder buf, boolean isRequired)
  {
    // A null buffer or a non-required field makes this a no-op.
    if (null != buf && isRequired)
    {
      buf.append("<img src=\"" + CdnUtil.getCdnURL("/images/ci/icons/required.gif") + "\" alt=\"")
         .append(getRequiredSymbol())
         .append("\" border=\"0\" valign=\"top\"/>")
         .append("&nbsp;");
    }
  }


  /**
   * Get the end HTML tags for the renderer.
   */
  public StringBuilder getEndHtml() throws Exception
  {
    StringBuilder buf = new StringBuilder();
    buf.append("</div>");

    // This is the counterpart of the help check in getStartHtml: help goes at the bottom only when
    // it was not placed on top.
    if (StringUtil.notEmpty(_help) && _helpOnTop == false)
    {
      buf.append("<span class=\"helpText\">")
         .append(_help)
         .append("</span>");
    }

    buf.append("</td></tr>");
    return buf;
  }

  public static final String getRequiredSymbol()
  {
    // The resource bundle is looked up again on every call.
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("tags");
    return bundle.getString("dataelement.required");
  }

  /**
   * Set whether the DataElementRenderer will format the label "label" CSS class.
   * By default, this value is true.
   */
  public void setCanFormatLabel(boolean formatLabel)
  {
    this._canFormatLabel = formatLabel;
  }
}
