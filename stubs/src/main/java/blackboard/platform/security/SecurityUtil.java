// Stand-in for the platform: entitlement checks against the entitlements granted in memory, per
// user, system-wide or within one context (a course, an organization...). A system-wide grant
// holds in every context too. Checks without a user id are for the current context's user.
package blackboard.platform.security;

import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SecurityUtil
{
  private static final Set<List<Object>> GRANTED = Collections.synchronizedSet(new HashSet<>());

  /** Setup call: grants the entitlement to the user within the context, or system-wide for null. */
  public static void grantEntitlement(Id userId, Id contextId, String entitlement)
  {
    GRANTED.add(Arrays.asList(userId, contextId, entitlement));
  }

  private static boolean isGranted(Id userId, Id contextId, String entitlement)
  {
    return GRANTED.contains(Arrays.asList(userId, null, entitlement))
        || (contextId != null && GRANTED.contains(Arrays.asList(userId, contextId, entitlement)));
  }

  private static Id currentUserId()
  {
    return ContextManagerFactory.getInstance().getContext().getUserId();
  }

  public static boolean userHasEntitlement(String entitlement)
  {
    return isGranted(currentUserId(), null, entitlement);
  }

  public static boolean userHasEntitlementInContext(String entitlement, Id contextId)
  {
    return isGranted(currentUserId(), contextId, entitlement);
  }

  public static boolean userHasEntitlement(Id userId, Id contextId, Entitlement entitlement)
  {
    return isGranted(userId, contextId, entitlement.getEntitlementUid());
  }

  public static boolean userHasAnyEntitlementsInGroup(Id userId, Id contextId, String[] entitlements)
  {
    for (String e : entitlements)
    {
      if (isGranted(userId, contextId, e))
      {
        return true;
      }
    }
    return false;
  }
}
