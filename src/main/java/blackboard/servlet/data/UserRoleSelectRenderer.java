/*
 * Renders a role picker as HTML, written straight to a JspWriter: a left multi-select list, a
 * read-only primary role field, a right multi-select list, and arrow links between them. The
 * constructor passes the display strings through TextFormat.format, makes JavaScript-encoded
 * copies of the names, copies both bean collections into lists and joins their values with commas
 * for the hidden fields. print then writes the stylesheets, the script include, three hidden
 * inputs and the table, and calls selectOptionsDisplay for each list. The arrow links call
 * switchPrimary and switchUserRoleColumns, loaded from multiselect.js. setExtraBodyHtml takes
 * effect only if it is called before print.
 */
package blackboard.servlet.data;

import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.intl.JsResource;
import blackboard.servlet.util.TagUtil;
import blackboard.util.CdnUtil;
import blackboard.util.TextFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

@Deprecated
public class UserRoleSelectRenderer {
  private final String _leftTitle;
  private final String _rightTitle;
  private final String _primaryTitle;
  private final String _secondaryTitle;
  private final String _leftName;
  private final String _rightName;
  private final String _primaryFieldName;
  /**
   * These are copies of the caller's collections, so sorting them in selectOptionsDisplay leaves
   * the caller's collections in their original order.
   */
  private final List<MultiSelectBean> _leftSelectList;
  private final List<MultiSelectBean> _rightSelectList;
  private final String _primaryRoleName;
  /**
   * The id is kept exactly as given and written unformatted into the hidden primary value field,
   * while the role name is shown in the read-only text field.
   */
  private final String _primaryRoleId;
  /**
   * The same pixel width is applied to both select boxes.
   */
  private final int _selectBoxWidth;
  /**
   * Prefixes the hidden field names; for example, "roles" gives roles_left_values,
   * roles_right_values and roles_primary_value.
   */
  private final String _widgetName;

  /**
   * Filled by the constructor in the collections' own iteration order, not in the sorted display
   * order.
   */
  private String _leftValues = "";
  private String _rightValues = "";
  /**
   * Written as is inside the inner table after the right list's row; while it stays empty, print
   * writes an empty line there.
   */
  private String _extraBodyHtml = "";

  /**
   * The encoded copies are used only inside the onClick string arguments, and the formatted copies
   * are used in the HTML attributes.
   */
  private String _leftNameJS = "";
  private String _rightNameJS = "";
  private String _primaryFieldNameJS = "";
  private String _widgetNameJS = "";
  private String _formNameJS = "";

  /**
   * Both arrow images are resolved through CdnUtil.getCdnURL each time print runs.
   */
  private static final String FORWARD_ARROW = "/images/ci/ng/cm_arrow_right.gif";
  private static final String BACKWARD_ARROW = "/images/ci/ng/cm_arrow_left.gif";

  public UserRoleSelectRenderer(String leftTitle, String rightTitle,
      String primaryTitle, String secondaryTitle, String leftName,
      String rightName, String primaryFieldName,
          Collection<MultiSelectBean> leftSelectColl,
      Collection<MultiSelectBean> rightSelectColl, String primaryRoleName,
      String primaryRoleId, String formName, int width, String widgetName) {

    _leftTitle = TextFormat.format(leftTitle, 0);
    _rightTitle = TextFormat.format(rightTitle, 0);
    _primaryTitle = TextFormat.format(primaryTitle, 0);
    _secondaryTitle = TextFormat.format(secondaryTitle, 0);
    _leftName = TextFormat.format(leftName, 0);
    _rightName = TextFormat.format(rightName, 0);
    _primaryFieldName = TextFormat.format(primaryFieldName, 0);

    // js encoded fields
    _leftNameJS = JsResource.encode(leftName);
    _rightNameJS = JsResource.encode(rightName);
    _primaryFieldNameJS = JsResource.encode(primaryFieldName);
    _widgetNameJS = JsResource.encode(widgetName);
    _formNameJS = JsResource.encode(formName);

    // Neither collection may be null, because both are copied here and iterated below.
    _leftSelectList = new ArrayList<MultiSelectBean>(leftSelectColl);
    _rightSelectList = new ArrayList<MultiSelectBean>(rightSelectColl);

    _primaryRoleName = TextFormat.format(primaryRoleName, 0);
    _primaryRoleId = primaryRoleId;
    _selectBoxWidth = width;
    _widgetName = widgetName;

    // Determine values for the hidden form fields of all select box values
    Iterator<MultiSelectBean> leftItr = leftSelectColl.iterator();
    // A comma is added only when another bean follows, so values a, b and c give "a,b,c" with no
    // trailing comma; an empty collection leaves the string "".
    while (leftItr.hasNext()) {
      MultiSelectBean bean = leftItr.next();
      _leftValues += bean.getValue();
      if (leftItr.hasNext()) {
        _leftValues += ",";
      }
    }

    Iterator<MultiSelectBean> rightItr = rightSelectColl.iterator();
    while (rightItr.hasNext()) {
      MultiSelectBean bean = rightItr.next();
      _rightValues += bean.getValue();
      if (rightItr.hasNext()) {
        _rightValues += ",";
      }
    }
  }

  public void setExtraBodyHtml(String html) {
    _extraBodyHtml = html;
  }

  public void print(JspWriter out) throws IOException {

    // The "tags" bundle supplies the alt texts, each taking a title as its message argument, and
    // the two JavaScript alert messages.
    BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("tags");

    String movePrimaryRightAlt = TextFormat.format(bundle.getString(
        "roleselect.primary.moveright.alt", _primaryTitle), 0);
    String moveRightAlt = TextFormat.format(bundle.getString(
        "roleselect.moveright.alt", _secondaryTitle), 0);
    String moveLeftAlt = TextFormat.format(bundle.getString(
        "roleselect.moveleft.alt", _secondaryTitle), 0);

    // escapes html in message
    String moveMsgJS = JsResource.encodeHTML(bundle.getString("roleselect.selectionbeforemove"));
    String noRoleMsgJs = JsResource.encodeHTML(bundle.getString("roleselect.selectionbeforemove.noRolePresent"));

    out.println("<link type=\"text/css\" href=\"" +
        CdnUtil.getCdnURL("/ui/styles/blackboard.css") + "\" rel=\"stylesheet\">         ");

    // The right-to-left stylesheet is added after the base one only when TagUtil reports a
    // right-to-left layout.
    if (!TagUtil.isLeftToRight()) {
      out.println("<link type=\"text/css\" href=\"" +
          CdnUtil.getCdnURL("/ui/styles/rtol.css") + "\" rel=\"stylesheet\"> ");
    }

    out.println("<SCRIPT type=\"text/javascript\" src=\"" + CdnUtil.getCdnURL("/javascript/multiselect.js") + "\" > ");
    out.println("</script> ");

    // Hidden Form fields to store get default values, this also makes it easier
    // to understand the
    // select box field.
    out.println("<input type=\"hidden\" name=\"" + _widgetName +
        "_left_values\" value=\"" + TextFormat.format(_leftValues, 0) + "\" >");
    out.println("<input type=\"hidden\" name=\"" + _widgetName +
        "_right_values\" value=\"" + TextFormat.format(_rightValues, 0) + "\" >");

    // store the role value here;
    out.println("<input type=\"hidden\" name=\"" + _widgetName +
        "_primary_value\" value=\"" + _primaryRoleId + "\">");
    out.println("<table cellpadding=\"2\" cellspacing=\"0\" class=\"bLight\" " +
        "style=\"border:1px #cccccc solid;\">");
    out.println("   <tr>");
    out.println("     <td><span class=\"label\"><label for=\"" +
        _leftName + "\">" + _leftTitle + "</label></span>");
    out.println("     </td>");
    out.println("     <td><span class=\"label\" style=\"margin-left:27px;\">" +
        _rightTitle + "</span>");
    out.println("     </td>");
    out.println("   </tr>");

    // Start of the body

    out.println("     <tr>");
    // The left list shows 10 rows and the right list 6, both at the configured width.
    out.println("       <td><br><SELECT style=\"WIDTH: " + _selectBoxWidth +
        "px\" size=\"10\" name=\"" + _leftName + "\" id=\"" +
        _leftName + "\" multiple >");

    // Display the select options
    selectOptionsDisplay(out, _leftSelectList);

    out.println("          </select>");
    out.println("     </td>");
    out.println("     <td valign=\"top\">");
    out.println("       <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">");

    out.println("         <tr>");
    // Moves the selection in the left list into the primary field, passing the left list's name,
    // the primary field's name, the form, the widget name and the message shown when nothing is
    // selected.
    out.println("           <td><br><a href=\"#move\" onClick=\"return switchPrimary('" +
        	_leftNameJS + "', '" + _primaryFieldNameJS + "', '" +
            _formNameJS + "', '" + _widgetNameJS + "','" + moveMsgJS + "')\">");
    out.println("             <img src=\"" + CdnUtil.getCdnURL(FORWARD_ARROW) + "\" " +
    		"width=\"16\" height=\"16\" hspace=\"3\" border=\"0\" alt=\"" +
        movePrimaryRightAlt + "\"/></a></td>");

    out.println("           <td><div style=\"font-weight:bold;font-size:0.9em;\"> " +
        "<label for=\"" + _primaryFieldName + "\">" + _primaryTitle +
        "</label> </div><input readonly type=\"text\" style=\"width:250px;\" value=\""
            + _primaryRoleName + "\" name=\"" + _primaryFieldName +
            "\" id=\"" + _primaryFieldName + "\"></td>");
    out.println("         </tr>");

    out.println("         <tr>");
    out.println("           <td colspan=\"2\"><hr color=\"#cccccc\" size=\"1\" noshade></td>");
    out.println("         </tr>");
    out.println("         <tr>");
    out.println("           <td>&nbsp;</td>");
    out.println("           <td><div style=\"font-weight:bold;font-size:0.9em;\"><label for=\"" +
    		_rightName + "\">" + _secondaryTitle + "</label></div></td>");
    out.println("         </tr>");

    out.println("         <tr>");
    out.println("           <td>");
    // Source left, target right, with flag true; the move-left link below swaps source and target
    // and passes false, and both pass the same two messages.
    out.println("             <a href=\"#move\" onClick=\"return switchUserRoleColumns('" +
        _leftNameJS + "', '" + _rightNameJS + "','" + _formNameJS + "'," +
        "true,'" + _widgetNameJS + "','" + moveMsgJS + "','" + noRoleMsgJs + "')\">");
    out.println("             <p><img src=\"" + CdnUtil.getCdnURL(FORWARD_ARROW) + "\" " +
            "width=\"16\" height=\"16\" hspace=\"3\" border=\"0\" alt=\"" + moveRightAlt + "\"/>");
    out.println("             </a></p>");

    // Left

    out.println("             <a href=\"#move\" onClick=\"return switchUserRoleColumns('" +
    		_rightNameJS + "', '" + _leftNameJS + "','" +
    		_formNameJS + "',false," + "'" + _widgetNameJS + "','" + moveMsgJS +
    		"','" + noRoleMsgJs + "')\">");
    out.println("             <img src=\"" + CdnUtil.getCdnURL(BACKWARD_ARROW) + "\" " +
    		"width=\"16\" height=\"16\" hspace=\"3\" border=\"0\" alt=\"" + moveLeftAlt + "\"/></p>");
    out.println("             </a></p>");
    out.println("           </td>");

    out.println("           <td>");
    out.println("             <SELECT style=\"WIDTH: " + _selectBoxWidth + "px\" size=\"6\" name=\"" +
    		_rightName + "\" id=\"" + _rightName + "\" multiple >");

    // Display the select options
    selectOptionsDisplay(out, _rightSelectList);

    out.println("             </SELECT>                                                 ");
    out.println("           </TD>");
    out.println("         </tr>");
    // Any extra markup lands inside the inner table, so it should consist of table rows.
    out.println(_extraBodyHtml);
    out.println("       </table>");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("   </table>");
  } // end of print

  /**
   * Sorts the list by label, ignoring case, and prints one option per entry.
   */
  private void selectOptionsDisplay(JspWriter out, List<MultiSelectBean> selectList)
    throws IOException {

    // Compares labels ignoring case, so "admin" sorts before "Grader"; a null label throws a
    // NullPointerException here.
    Comparator<MultiSelectBean> c = new Comparator<MultiSelectBean>() {
      @Override
    public int compare(MultiSelectBean k1, MultiSelectBean k2) {
        String s1 = k1.getLabel(), s2 = k2.getLabel();
        return s1.compareToIgnoreCase(s2);

      }

    };

    // Sorts the list passed in place; because Collections.sort is stable, labels that are equal
    // ignoring case keep their input order.
    Collections.sort(selectList, c);

    for (int row = 0; row < selectList.size(); row++) {
      MultiSelectBean selectObj = selectList.get(row);
      String value = TextFormat.format(selectObj.getValue(), 0);
      String label = TextFormat.format(selectObj.getLabel(), 0);

      // The bean's selected flag alone decides whether the option is written with the selected
      // attribute; value and label are both passed through TextFormat.format first.
      if (selectObj.isSelected()) {
        out.println(" <OPTION value=\"" + value + "\" selected>" +
        		label + "</option>");
      } else {
        out.println(" <OPTION value=\"" + value + "\">" +
        		label + "</option>");
      }
    }
  }
}


//UserRoleSelectRenderer
