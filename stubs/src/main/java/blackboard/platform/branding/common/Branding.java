// Stand-in for the platform: a branding, the theme used for a host name, either for every user
// (user id null) or for one user.
package blackboard.platform.branding.common;

import blackboard.persist.Id;

public class Branding
{
  private final String _hostName;
  private final Id _userId;
  private final Id _themeId;

  public Branding(String hostName, Id userId, Id themeId)
  {
    _hostName = hostName;
    _userId = userId;
    _themeId = themeId;
  }

  public String getHostName()
  {
    return _hostName;
  }

  public Id getUserId()
  {
    return _userId;
  }

  public Id getThemeId()
  {
    return _themeId;
  }
}
