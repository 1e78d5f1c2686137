/*
 * Builds the markup for one form field by filling the "data-collection/dataElement.vm" template
 * with a label, body HTML, help text and layout flags. The two shorter constructors pass their
 * values to the full one and supply defaults for the rest. The two setters change the sub-element
 * type and line-item flag, and those values reach the output only if they are set before render.
 * renderLegacyStart and renderLegacyEnd split a simpler form of the output across two templates.
 * When the current thread holds an NguiTagsHolder whose page sets "selection.display" to true,
 * render also adds parameters for a selection checkbox.
 */
package blackboard.servlet.renderer.ngui.datacollection;

import blackboard.platform.intl.BundleManagerFactory;
import blackboard.servlet.form.NguiTagsHolder;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;
import blackboard.servlet.renderer.ngui.ElementHelpRenderer;
import blackboard.servlet.tags.ngui.datacollection.DataElementTag;
import blackboard.util.UuidFactory;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.jsp.PageContext;

public class DataElementRenderer extends BaseRenderer
{

  public DataElementRenderer(String fieldLabel, String fieldLabelFor, boolean isRequired, boolean isVertical,
                             String fieldBodyHtml, String helpText, boolean markUnsavedChanges)
  {
    // Passes an empty container id, so the template gets "" rather than null for
    // dataElementContainerId.
    this("", fieldLabel, fieldLabelFor, isRequired, isVertical, fieldBodyHtml, helpText, markUnsavedChanges);
  }

  public DataElementRenderer(String dataElementContainerId, String fieldLabel, String fieldLabelFor, boolean isRequired,
                             boolean isVertical, String fieldBodyHtml, String helpText, boolean markUnsavedChanges)
  {
    // Defaults used here: not a sub-element, no context menu HTML, no legend or fieldset wrapping,
    // no legend text, no list item class, and the main label is not placed inside a legend.
    this(dataElementContainerId, fieldLabel, fieldLabelFor, isRequired, isVertical, fieldBodyHtml, helpText, false,
         markUnsavedChanges, null, false, null, null, false, false);
  }

  /**
   * @param renderLegendAndFieldSet - whether or not the form element name and input should be wrapped in <legend>'s and <fieldset>'s
   * @param legend - the legend text
   * @param listItemClass - class overrides for the <li> tag surrounding the field
   * @param legendAndFieldsetIncludeMainLabel - whether or not to include the <label> text of the form element inside the legend
   * @param fieldsetOnly - whether or not render a <fieldSet> wrapper around the form element
   */
  public DataElementRenderer(String dataElementContainerId, String fieldLabel, String fieldLabelFor, boolean isRequired,
                             boolean isVertical, String fieldBodyHtml, String helpText, boolean isSubElement,
                             boolean markUnsavedChanges, String contextMenuHtml, boolean renderLegendAndFieldSet,
                             String legend, String listItemClass, boolean legendAndFieldsetIncludeMainLabel,
                             boolean fieldsetOnly)
  {
    _dataElementContainerId = dataElementContainerId;
    _fieldLabel = fieldLabel;
    _fieldLabelFor = fieldLabelFor;
    _isRequired = isRequired;
    _fieldBodyHtml = fieldBodyHtml;
    _helpText = helpText;
    _isSubElement = isSubElement;
    _contextMenuHtml = contextMenuHtml;

    _markUnsavedChanges = markUnsavedChanges;
    _isVertical = isVertical;

    _renderLegendAndFieldset = renderLegendAndFieldSet;
    _legend = legend;
    _listItemClass = listItemClass;
    _legendAndFieldsetIncludeMainLabel = legendAndFieldsetIncludeMainLabel;
    _fieldsetOnly = fieldsetOnly;

    // Only the body HTML is turned from null into ""; the other string fields keep whatever was
    // passed, including null.
    if(_fieldBodyHtml == null)
    {
      _fieldBodyHtml = "";
    }
  }

  @Override
  public void render(Writer w)
      throws IOException
  {
    // A new help renderer is built on each call, and the template gets its rendered output, not
    // the raw help text.
    ElementHelpRenderer helpRenderer = new ElementHelpRenderer(_helpText);

    RendererTemplate tagTemplate =
      RendererTemplateFactory.getInstance().loadTemplate("data-collection/dataElement.vm");
    tagTemplate.setParameter("dataElementContainerId", _dataElementContainerId);
    tagTemplate.setParameter("tagBundle",
      BundleManagerFactory.getInstance().getBundle("tags"));
    tagTemplate.setParameter("fieldLabel", _fieldLabel);
    tagTemplate.setParameter("fieldBody", _fieldBodyHtml);
    tagTemplate.setParameter("labelFor", _fieldLabelFor);
    tagTemplate.setParameter("isRequired", _isRequired);
    tagTemplate.setParameter("helpText", helpRenderer.render());
    // This value and _subElementType come from the setters, so they default to true and
    // NESTED_LIST unless changed before this call.
    tagTemplate.setParameter("isLineItem", _isLineItem);
    tagTemplate.setParameter("isSubElement", _isSubElement);
    tagTemplate.setParameter("subElementType", _subElementType);
    tagTemplate.setParameter("labelContextMenu", _contextMenuHtml);
    tagTemplate.setParameter("markUnsavedChanges", _markUnsavedChanges);
    tagTemplate.setParameter("isVertical", _isVertical);
    tagTemplate.setParameter("renderLegendAndFieldset", _renderLegendAndFieldset);
    tagTemplate.setParameter("legend", _legend);
    tagTemplate.setParameter("listItemClass", _listItemClass);
    // A new UUID is made on every call, so rendering the same instance twice gives two different
    // uniqueId values.
    tagTemplate.setParameter("uniqueId", UuidFactory.createUuid());
    tagTemplate.setParameter("legendAndFieldsetIncludeMainLabel", _legendAndFieldsetIncludeMainLabel);
    tagTemplate.setParameter("fieldsetOnly", _fieldsetOnly);
    // The selection parameters are added only when a tag holder is bound to the current thread;
    // otherwise the template never gets addSelection.
    if(NguiTagsHolder.getThreadInstance() != null)
    {
      PageContext ctx = NguiTagsHolder.getThreadInstance().getPageContext();
      Object obj = ctx.getAttribute("selection.display");
      // If the attribute is set, it is cast to Boolean, so the page must store a Boolean under
      // "selection.display".
      if (obj != null && ((Boolean)obj).booleanValue())
      {
        tagTemplate.setParameter("addSelection", true);
        //key off of the field label
        String checkboxTitle = BundleManagerFactory.getInstance().getBundle("common")
          .getString("common.label", _fieldLabel);
        // The checkbox title is the "common.label" message formatted with the field label.
        tagTemplate.setParameter("checkboxTitle", checkboxTitle);
        // The selection id reuses the container id, which is "" for instances built with the
        // shortest constructor.
        tagTemplate.setParameter("selectionId", _dataElementContainerId);
       }
    }
    
    tagTemplate.evaluate(w);
  }

  /**
   * Writes only the opening part of the field: the container id, label, label target and required
   * flag. Body HTML, help text and layout flags are not passed to this template.
   */
  public void renderLegacyStart(Writer w)
  {
    RendererTemplate tagTemplate =
      RendererTemplateFactory.getInstance().loadTemplate("data-collection/dataElementLegacyStart.vm");
    tagTemplate.setParameter("dataElementContainerId", _dataElementContainerId);
    tagTemplate.setParameter("tagBundle",
      BundleManagerFactory.getInstance().getBundle("tags"));
    tagTemplate.setParameter("fieldLabel", _fieldLabel);
    tagTemplate.setParameter("labelFor", _fieldLabelFor);
    tagTemplate.setParameter("isRequired", _isRequired);
    tagTemplate.evaluate(w);
  }

  public void renderLegacyEnd(Writer w)
    throws IOException
  {
    // The end template gets only the rendered help text.
    ElementHelpRenderer helpRenderer = new ElementHelpRenderer(_helpText);

    RendererTemplate tagTemplate =
      RendererTemplateFactory.getInstance().loadTemplate("data-collection/dataElementLegacyEnd.vm");

    tagTemplate.setParameter("helpText", helpRenderer.render());
    tagTemplate.evaluate(w);
  }

  /**
   * Specify sub-element type.
   *
   * @param subElementType SubElementType instance
   */
  public void setSubElementType(DataElementTag.SubElementType subElementType)
  {
    // Only render reads this value; the legacy start and end methods ignore it.
    _subElementType = subElementType;
  }

  /**
   * Specify if an input is one of many similar inputs making up a row of content. If it is, set
   * flag to true or leave default. If only one input exists alone on the row, then set flag to false.
   *
   * @param isLineItem boolean
   */
  public void setIsLineItem(boolean isLineItem)
  {
    _isLineItem = isLineItem;
  }

  private final String _dataElementContainerId;
  private final String _fieldLabel;
  private final String _fieldLabelFor;
  private final boolean _isRequired;
  /**
   * Not final because the constructor may replace a null value with "".
   */
  private String _fieldBodyHtml;
  private final String _helpText;
  private final String _contextMenuHtml;
  private final boolean _isSubElement;
  /**
   * Default used when setSubElementType is never called.
   */
  private DataElementTag.SubElementType _subElementType = DataElementTag.SubElementType.NESTED_LIST;
  /**
   * Defaults to true, meaning the field is treated as one of several inputs on the same row.
   */
  private boolean _isLineItem = true;
  private boolean _markUnsavedChanges = false;
  private boolean _isVertical = false;

	private boolean _renderLegendAndFieldset = false;
	private final String _legend;
	private String _listItemClass = null;
  private boolean _legendAndFieldsetIncludeMainLabel = false;
  private boolean _fieldsetOnly = false;
}
