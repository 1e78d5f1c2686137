// Stand-in for the platform: builds the URL that launches an object of a type, by its id.
package blackboard.platform.integration.launch;

import blackboard.persist.Id;
import blackboard.util.UrlUtil;

import java.util.Map;

public class InternalLaunchHelper
{
  public static final String LAUNCH_PATH = "/webapps/blackboard/execute/launcher";

  private static final InternalLaunchHelper INSTANCE = new InternalLaunchHelper();

  public static InternalLaunchHelper getInstance()
  {
    return INSTANCE;
  }

  /** The launcher URL for the type and id, with the extra parameters (may be null) added to its query. */
  public String getUrl(LaunchHandler.Type type, Id id, Map<String, String> params)
  {
    StringBuilder url = new StringBuilder(LAUNCH_PATH).append("?type=").append(type.name())
        .append("&id=").append(UrlUtil.encodeUrl(id.toExternalString()));
    if (params != null)
    {
      params.forEach((k, v) -> url.append('&').append(UrlUtil.encodeUrl(k)).append('=').append(UrlUtil.encodeUrl(v)));
    }
    return url.toString();
  }
}
