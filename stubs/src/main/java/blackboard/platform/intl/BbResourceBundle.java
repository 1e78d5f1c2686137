// Stand-in for the platform: a message bundle, read from <name>.properties on the classpath;
// arguments are filled in with MessageFormat.
package blackboard.platform.intl;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class BbResourceBundle
{
  private final ResourceBundle _bundle;

  public BbResourceBundle(String name)
  {
    _bundle = ResourceBundle.getBundle(name);
  }

  public String getString(String key)
  {
    return _bundle.getString(key);
  }

  public String getString(String key, Object... args)
  {
    return MessageFormat.format(getString(key), args);
  }
}
