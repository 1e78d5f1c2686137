package blackboard.servlet.util;

import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.contentsystem.service.ResourceUtil;
import blackboard.platform.log.LogServiceFactory;
import blackboard.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextboxTinyMceUtil
{
  public static final String MATH_IMAGES_DIR = "Math Images";
  private static final String WIRIS_FORMULA = "Wirisformula";
  /**
   * Group 0 is the whole img tag; group 1 is the src value between single or double quotes.
   */
  private static final Pattern IMG_SRC_PATTERN = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");

  /**Textbox TinyMce Editor javascript object.**/
  public enum TextboxTinyMceProperty
  {
    textboxParam("textboxParam"),
    helpText("helpText"),
    isDisplayOnly("isDisplayOnly"),
    isLegacy("isLegacy"),
    ;

    private final String _value;

    private TextboxTinyMceProperty(String value)
    {
      _value = value;
    }

    public String getValue()
    {
      return _value;
    }

  }

  /**Math Editor javascript object.**/
  public enum MathEditorProperty
  {
    mathEditorParam("mathEditorParam")
    ;

    private final String _value;

    private MathEditorProperty(String value)
    {
      _value = value;
    }

    public String getValue()
    {
      return _value;
    }
  }

  /**
   * Match the Wiris mathml image content to its location.
   * @param bodyText The actual body text of this object content.
   * @param textSrc The image src value after formatting by the text system.
   * @param targetCSFolder The original location of the attachment.
   * @return The location of the wiris math mathml images of the body text.
   */
  public static String getWirisMathmlImageLocation(String bodyText, String textSrc, String targetCSFolder)
  {
    // The first img whose src appears in textSrc decides the result. textSrc must be non-null once
    // bodyText mentions the formula marker.
    if (StringUtil.notEmpty(bodyText) && bodyText.contains(WIRIS_FORMULA))
    {
      Matcher m = IMG_SRC_PATTERN.matcher(bodyText);

      while (m.find())
      {
        String token = m.group(0);
        String src = m.group(1);

        if (StringUtil.notEmpty(token) && textSrc.contains(src))
        {
          if (token.contains(WIRIS_FORMULA))
          {
            try
            {
              String location = ResourceUtil.normalizeResourceLocation(new String[]{targetCSFolder, MATH_IMAGES_DIR});
              // Creates the math images subfolder under the target folder when it does not already
              // exist.
              ContentSystemServiceExFactory.getInstance().getPrivateDocumentManager().findOrCreateFolder(location);

              return location;
            }
            catch (Exception e)
            {
              LogServiceFactory.getInstance().logError("Unable to create wiris mathml image location to persist", e);
              // If creating the folder fails, the loop moves on to later img tags; if none fits,
              // the original folder is returned.
              continue;
            }
          }

          // A matching img that is not a formula image keeps the original folder.
          return targetCSFolder;
        }
      }
    }

    return targetCSFolder;
  }

  /**
   * Cleans mathml for storage.
   * @param mathmlData the MathML to be encoded before storage.
   * @return the encoded data.
   */
  public static String wrsMathmlEncode(String mathmlData)
  {
    StringBuilder result = new StringBuilder(mathmlData);

    StringUtil.replace(result, "<", "&laquo;");
    StringUtil.replace(result, ">", "&raquo;");
    StringUtil.replace(result, "'", "`");
    StringUtil.replace(result, "\"", "&uml;");

    return result.toString();
  }

  /**
   * Cleans up mathml that is retrieved from storage.
   * @param mathmlData the MathML to be decoded
   * @return The decoded input.
   */
  public static String wrsMathmlDecode(String mathmlData)
  {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < mathmlData.length(); i++)
    {
      // Characters above code point 128 become numeric entities first so the later replacements
      // can rewrite them. Example: "«mi»" becomes "&#171;mi&#187;", then "<mi>".
      if (mathmlData.codePointAt(i) > 128)
      {
        result.append("&#" + mathmlData.codePointAt(i) + ";");
        i += Character.charCount(mathmlData.codePointAt(i)) - 1;
      }
      else
        result.append(mathmlData.charAt(i));
    }
    StringUtil.replace(result, "&laquo;", "<");
    StringUtil.replace(result, "&raquo;", ">");
    StringUtil.replace(result, "&uml;", "\"");

    StringUtil.replace(result, "&#171;", "<");
    StringUtil.replace(result, "&#187;", ">");
    StringUtil.replace(result, "&#168;", "\"");
    StringUtil.replace(result, "&#167;", "&");
    StringUtil.replace(result, "`", "'");

    return result.toString();
  }
}
