// Stand-in for the platform: the registry of plugin tools, held in memory.
package blackboard.platform.gate.service;

import blackboard.persist.Id;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GateManager
{
  public static final class Factory
  {
    private static final GateManager INSTANCE = new GateManager();

    public static GateManager getInstance()
    {
      return INSTANCE;
    }
  }

  /** Looks up registered tools, available or not. */
  public class ToolControl
  {
    public PluginTool getRegisteredTool(String vendorId, String handle)
    {
      return _tools.get(vendorId + PluginTool.SEPARATOR + handle);
    }
  }

  private final Map<String, PluginTool> _tools = new ConcurrentHashMap<>();
  private final ToolControl _toolControl = new ToolControl();

  /** Setup call: registers the tool, replacing one with the same identifier. */
  public void registerTool(PluginTool tool)
  {
    _tools.put(tool.getUniqueIdentifier(), tool);
  }

  /** Setup call: forgets the tool. */
  public void unregisterTool(PluginTool tool)
  {
    _tools.remove(tool.getUniqueIdentifier());
  }

  public Collection<PluginTool> getAvailableTools(Id userId)
  {
    List<PluginTool> tools = new ArrayList<>();
    for (PluginTool tool : _tools.values())
    {
      if (tool.isAvailable())
      {
        tools.add(tool);
      }
    }
    return tools;
  }

  public ToolControl getToolControl()
  {
    return _toolControl;
  }
}
