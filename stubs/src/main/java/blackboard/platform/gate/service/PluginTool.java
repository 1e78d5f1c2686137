// Stand-in for the platform: a tool provided by a plugin, known by vendor id and handle; its unique
// identifier is "<vendor>:<handle>". Activity counts per user are held in memory.
package blackboard.platform.gate.service;

import blackboard.persist.Id;
import blackboard.platform.gate.Tool;
import blackboard.platform.gate.ToolActivityProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginTool implements Tool
{
  static final String SEPARATOR = ":";

  private final String _vendorId;
  private final String _handle;
  private final ToolActivityProfile _activityProfile;
  private final Map<Id, Integer> _activityCounts = new ConcurrentHashMap<>();
  private boolean _available = true;

  public PluginTool(String vendorId, String handle, ToolActivityProfile activityProfile)
  {
    _vendorId = vendorId;
    _handle = handle;
    _activityProfile = activityProfile;
  }

  /** Splits a unique identifier into vendor id and handle. */
  public static String[] decomposeUniqueIdentifier(String uniqueIdentifier)
  {
    int at = uniqueIdentifier.indexOf(SEPARATOR);
    if (at < 0)
    {
      throw new IllegalArgumentException("Not a tool identifier: " + uniqueIdentifier);
    }
    return new String[] { uniqueIdentifier.substring(0, at), uniqueIdentifier.substring(at + 1) };
  }

  public String getVendorId()
  {
    return _vendorId;
  }

  public String getHandle()
  {
    return _handle;
  }

  public String getUniqueIdentifier()
  {
    return _vendorId + SEPARATOR + _handle;
  }

  public ToolActivityProfile getActivityProfile()
  {
    return _activityProfile;
  }

  public int getActivityCount(Id userId)
  {
    return _activityCounts.getOrDefault(userId, 0);
  }

  /** Setup call: the tool's activity for the user. */
  public void setActivityCount(Id userId, int count)
  {
    _activityCounts.put(userId, count);
  }

  public boolean isAvailable()
  {
    return _available;
  }

  /** Setup call: an unavailable tool stays registered but is not offered to users. */
  public void setAvailable(boolean available)
  {
    _available = available;
  }
}
