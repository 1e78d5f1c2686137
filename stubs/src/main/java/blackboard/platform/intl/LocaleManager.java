// Stand-in for the platform: the current locale of each thread; the setting bb.locale (a language
// tag, default en-US) until a locale is set.
package blackboard.platform.intl;

import java.util.Locale;

public class LocaleManager
{
  private final ThreadLocal<Locale> _locale =
      ThreadLocal.withInitial(() -> Locale.forLanguageTag(System.getProperty("bb.locale", "en-US")));

  public BbLocale getLocale()
  {
    return new BbLocale(_locale.get());
  }

  /** Setup call: makes the locale current for this thread. */
  public void setLocale(Locale locale)
  {
    _locale.set(locale);
  }
}
