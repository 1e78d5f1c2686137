// Stand-in for the platform: finds the BbSession of a request. The current context's session
// wins; otherwise one session is kept for each HTTP session and made current.
package blackboard.platform.session;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

public class BbSessionManagerService
{
  private final Map<String, BbSession> _sessions = new ConcurrentHashMap<>();

  public BbSession getSession(HttpServletRequest request)
  {
    Context ctx = ContextManagerFactory.getInstance().getContext();
    if (ctx.getSession() == null)
    {
      String key = request.getSession(true).getId();
      ctx.setSession(_sessions.computeIfAbsent(key, k -> new BbSession(k, ctx.getUser())));
    }
    return ctx.getSession();
  }
}
