package blackboard.servlet.tags.ajax.facade.course;

import blackboard.data.course.ButtonStyle;
import blackboard.persist.PersistenceException;
import blackboard.persist.course.ButtonStyleDbLoader;
import blackboard.servlet.tags.ajax.facade.BaseDWRFacade;
import blackboard.servlet.util.ButtonStyleUtil;
import blackboard.util.CdnUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the DWR facade for course design.
 * This supports the Button Style picker.
 *
 *
 */
public class CourseDesignDWRFacade extends BaseDWRFacade{

	/**
	 * Gives you buttons for a given type, shape and key word.
	 * 
	 * @param type The type to find buttons of
	 * @param shape The shape to find buttons of
	 * @param searchKey The search phrase to find buttons with in their description
	 * @return A list of links as HTML strings
	 * @throws PersistenceException If loading the buttons fails
	 */
	 public static List<String> getButtons(String type, String shape, String searchKey) throws PersistenceException
	 {
		 List<String> buttonLinkHtmls = new ArrayList<String>();
		 
		 ButtonStyleDbLoader buttonLoader = (ButtonStyleDbLoader)ButtonStyleDbLoader.Default.getInstance();
		 
		 // Lets find the enum value version of the type and shape
		 ButtonStyle.Type buttonType = ButtonStyle.Type.fromPathComponent(type);
		 ButtonStyle.Shape buttonShape = ButtonStyle.Shape.fromPathComponent(shape);
		 
		 List<ButtonStyle> buttons = buttonLoader.loadByTypeAndShapeAndDescriptionFilter(buttonType, buttonShape, searchKey);

		 // A null result from the loader gives an empty list rather than null.
		 if (buttons != null)
		 {
			 for (ButtonStyle button:buttons)
			 {
					// Both the URL and the description go inside single-quoted attributes, so they
					// must be escaped. Turning ' into &#39; is what stops a value from closing the
					// attribute early.
					String imgUrl = escapeHtml(CdnUtil.getCdnURL(ButtonStyleUtil.getButtonUrl(button)));
					String desc = escapeHtml(button.getDescription());
					String html = "<a href='#'><img src='"+imgUrl+"' alt='"+desc+"'><br>"+desc+"</a>";
					buttonLinkHtmls.add(html);
			 }
		 }
		 
		 return buttonLinkHtmls;
	 }

	 /**
	  * Null becomes "". Each of & < > " ' becomes an entity and every other character is copied as
	  * is. For example, A&B's becomes A&amp;B&#39;s.
	  */
	 private static String escapeHtml(String value)
	 {
		 if (value == null)
		 {
			 return "";
		 }
		 StringBuilder sb = new StringBuilder(value.length());
		 for (int i = 0; i < value.length(); i++)
		 {
			 char c = value.charAt(i);
			 switch (c)
			 {
				 case '&': sb.append("&amp;"); break;
				 case '<': sb.append("&lt;"); break;
				 case '>': sb.append("&gt;"); break;
				 case '"': sb.append("&quot;"); break;
				 case '\'': sb.append("&#39;"); break;
				 default: sb.append(c);
			 }
		 }
		 return sb.toString();
	 }
}
