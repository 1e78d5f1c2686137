// Stand-in for the platform: the HTTP authentication settings, each the setting bb.httpauth.<name>;
// "true" and "false" are given as Boolean, an unset one as null.
package blackboard.platform.security.authentication;

public class HttpAuthConfig
{
  private static final HttpAuthConfig INSTANCE = new HttpAuthConfig();

  public static HttpAuthConfig getInstance()
  {
    return INSTANCE;
  }

  public Object getProperty(String name)
  {
    String value = System.getProperty("bb.httpauth." + name);
    if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
    {
      return Boolean.valueOf(value);
    }
    return value;
  }
}
