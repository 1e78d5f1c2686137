// Stand-in for the platform: a locale with its writing direction and name format.
package blackboard.platform.intl;

import blackboard.data.user.User;

import java.awt.ComponentOrientation;
import java.util.Locale;

public class BbLocale
{
  public enum Name
  {
    /** Given name and family name, family name first where the language puts it first. */
    SHORT_SURNAME
  }

  private final Locale _locale;

  public BbLocale(Locale locale)
  {
    _locale = locale;
  }

  public Locale getLocale()
  {
    return _locale;
  }

  public boolean isLeftToRight()
  {
    return ComponentOrientation.getOrientation(_locale).isLeftToRight();
  }

  public String formatName(User user, Name format)
  {
    String given = user.getGivenName() == null ? "" : user.getGivenName();
    String family = user.getFamilyName() == null ? "" : user.getFamilyName();
    String lang = _locale.getLanguage();
    boolean familyFirst = lang.equals("zh") || lang.equals("ja") || lang.equals("ko");
    return (familyFirst ? family + " " + given : given + " " + family).trim();
  }
}
