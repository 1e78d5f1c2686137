package blackboard.servlet.renderer.ngui.data;

import blackboard.data.user.User;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.social.profile.ProfileProvider;
import blackboard.platform.social.profile.ProfileProviderFactory;
import blackboard.servlet.renderinghook.RenderingHook;
import blackboard.servlet.renderinghook.RenderingHookKey;
import blackboard.util.ExceptionUtil;

/**
 * Renders the content for a frameset markup hook key.
 */
public class ProfileAccessLinkRenderer implements RenderingHook
{

  /**
   * Returns the key for the hook.
   *
   * @return The key for the hook as defined in the ENUM.
   */
  @Override
  public String getKey()
  {
    return RenderingHookKey.Frameset.getKey();
  }

  /**
   * This will generate the content associated with the
   * specified key.
   *
   * @return Content to be rendered.
   */
  @Override
  public String getContent()
  {
    // This method always returns null. Its only work is the side effect on the page's profile
    // linkage.
    handleProfileAccessLinkage();
    return null;
  }

  /**
   * Handle profile access link within all the pages.
   */
  public static void handleProfileAccessLinkage()
  {
    User user = ContextManagerFactory.getInstance().getContext().getUser();

    ProfileProvider profileProvider = ProfileProviderFactory.getInstance();

    try
    {
      // With no user in the context, the provider is never asked, and nothing happens.
      if (user != null && profileProvider.isAvailableForUser(user))
      {
        profileProvider.handleProfileAccessLinkageInPage();
      }
    }

    catch (Throwable th)
    {
      // Catching Throwable keeps any provider failure from escaping into page rendering. The
      // throwable goes to checkForThreadDeath before it is logged.
      ExceptionUtil.checkForThreadDeath(th);
      //Log the error and continue
      LogServiceFactory.getInstance().logError("Error in calling methods in the registered profile provider.", th);
    }

  }

}
