// Stand-in for the platform: the provider of user profiles. It is available to users given a
// profile; on a page it links the current context's user to that profile by putting the user's id
// in the context attribute PROFILE_LINK_ATTRIBUTE.
package blackboard.platform.social.profile;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileProvider
{
  public static final String PROFILE_LINK_ATTRIBUTE = ProfileProvider.class.getName() + ".profileUserId";

  private final Set<Id> _profileUserIds = ConcurrentHashMap.newKeySet();

  /** Setup call: the user gets a profile. */
  public void addProfile(User user)
  {
    _profileUserIds.add(user.getId());
  }

  public boolean isAvailableForUser(User user)
  {
    return !user.isGuest() && _profileUserIds.contains(user.getId());
  }

  public void handleProfileAccessLinkageInPage()
  {
    Context ctx = ContextManagerFactory.getInstance().getContext();
    ctx.setAttribute(PROFILE_LINK_ATTRIBUTE, ctx.getUserId());
  }
}
