/*
 * Saves and reads one per-user boolean setting, keyed by SHOW_PAGE_INSTRUCTIONS, through the user
 * data service with permanent scope; a failed save or a failed read surfaces as an unchecked
 * PersistenceRuntimeException.
 */
package blackboard.servlet.util;

import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.session.UserDataService;
import blackboard.platform.session.UserDataServiceFactory;

/**
 * Utility class for User page instructions setting.
 * 
 */
public class UserPageInstructionsSettingUtil
{
  public static final String SHOW_PAGE_INSTRUCTIONS = "show_page_instructions";

  public static void setShowPageInstructions(String showFlagStr)
  {
    // Boolean.parseBoolean gives true only for "true" in any letter case, so null, empty or any
    // other text is stored as false.
    boolean showFlag = Boolean.parseBoolean(showFlagStr);
    boolean saved = UserDataServiceFactory.getInstance().setBooleanIgnoreError(SHOW_PAGE_INSTRUCTIONS, showFlag, UserDataService.Scope.PERMANENT, true);
    if (!saved)
    {
      // A false return means the value was not saved, so it is raised as an unchecked exception.
      throw new PersistenceRuntimeException("Could not save the '" + SHOW_PAGE_INSTRUCTIONS + "' flag.");

    }
  }

  public static boolean getShowPageInstructions()
  {
    boolean showFlag = false;
    try
    {
      UserDataService userDataService = UserDataServiceFactory.getInstance();
      // Permanent scope, so the setting is kept across sessions
      showFlag = userDataService.getBoolean(SHOW_PAGE_INSTRUCTIONS, UserDataService.Scope.PERMANENT, true);
    }
    catch (Exception e)
    {
      throw new PersistenceRuntimeException(e);
    }
    return showFlag;

  }

}
