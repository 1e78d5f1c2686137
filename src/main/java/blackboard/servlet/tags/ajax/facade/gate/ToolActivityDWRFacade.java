/*
 * Reports activity counts from gate tools for the current session user, either as a map over every
 * tool available to that user or as one count for a tool named by its unique identifier. Both
 * methods read the user from the context manager and stop early for a missing, invalid or guest
 * user. Errors are logged rather than thrown, so callers get a fallback value instead of an
 * exception.
 */
package blackboard.servlet.tags.ajax.facade.gate;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.gate.Tool;
import blackboard.platform.gate.ToolActivityProfile;
import blackboard.platform.gate.service.GateManager;
import blackboard.platform.gate.service.PluginTool;
import blackboard.platform.log.LogServiceFactory;
import blackboard.util.ExceptionUtil;
import blackboard.util.TextFormat;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ToolActivityDWRFacade
{
  public Map<String, Integer> getActivityForAllTools()
  {
    try
    {
      User sessionUser = ContextManagerFactory.getInstance().getContext().getSessionUser();
      // With no countable user the caller gets null, which is distinct from the empty map returned
      // when the session is stale.
      if ((sessionUser == null) || (!Id.isValid(sessionUser.getId())) || (sessionUser.isGuest())) {
        return null;
      }
      long sessionLastAccessTime = ContextManagerFactory.getInstance().getContext().getSession().getLastAccessTimeMillis();
      long now = Calendar.getInstance().getTimeInMillis();
      // This is the number of milliseconds since the session was last accessed. For example, 10
      // minutes gives 600000, which is below 900000, so counts are gathered; 20 minutes gives
      // 1200000 and leaves the map empty.
      long timeToDefaultLogout = now - sessionLastAccessTime;
      
      // only count activity if the session was accessed within the last 15 minutes
      boolean updateActivity = timeToDefaultLogout < 900000L;
      

      HashMap<String, Integer> toolActivityMap = new HashMap<>();
      if (updateActivity)
      {
        Id userId = sessionUser.getId();
        GateManager gateManager = (GateManager)GateManager.Factory.getInstance();
        Collection<PluginTool> tools = gateManager.getAvailableTools(userId);
        for (PluginTool tool : tools)
        {
          // A tool that fails is logged and left out, so one failing tool does not lose the counts
          // of the others.
          try
          {
            ToolActivityProfile activity = tool.getActivityProfile();
            if ((activity != null) && (activity.getProvidesActivityInfo())) {
              toolActivityMap.put(TextFormat.sanitizeId(tool.getUniqueIdentifier()), Integer.valueOf(tool.getActivityCount(userId)));
            }
          }
          catch (Throwable t)
          {
            ExceptionUtil.checkForThreadDeath(t);
            LogServiceFactory.getInstance().logError("Error getting tool activity counts for tool: " + tool.getUniqueIdentifier(), t);
          }
        }
      }
      return toolActivityMap;
    }
    catch (Throwable t)
    {
      ExceptionUtil.checkForThreadDeath(t);
      LogServiceFactory.getInstance().logError("Error getting tool activity counts", t);
    }
    return null;
  }
  
  public int getActivityForTool(String toolId)
  {
    // Components 0 and 1 are used below. This call is outside the try block, so anything it throws
    // reaches the caller.
    String[] toolIdComponents = PluginTool.decomposeUniqueIdentifier(toolId);
    try
    {
      User sessionUser = ContextManagerFactory.getInstance().getContext().getSessionUser();
      if ((sessionUser == null) || (!Id.isValid(sessionUser.getId())) || (sessionUser.isGuest())) {
        // The value -1 marks a missing, invalid or guest user. The value 0 covers an unknown tool,
        // a tool without activity info, or an error.
        return -1;
      }
      Id userId = sessionUser.getId();
      GateManager gateManager = (GateManager)GateManager.Factory.getInstance();
      Tool tool = gateManager.getToolControl().getRegisteredTool(toolIdComponents[0], toolIdComponents[1]);
      if ((tool == null) || (tool.getActivityProfile() == null) || (!tool.getActivityProfile().getProvidesActivityInfo())) {
        return 0;
      }
      return tool.getActivityCount(userId);
    }
    catch (Throwable t)
    {
      ExceptionUtil.checkForThreadDeath(t);
      LogServiceFactory.getInstance().logError("Error getting activity count for tool: " + toolId, t);
    }
    return 0;
  }
}
