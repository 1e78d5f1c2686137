// Stand-in for the platform: values kept per session of the current context and key, made by
// the loader when first asked for. The cache lives in a session attribute named after it.
package blackboard.platform.session;

import blackboard.platform.context.ContextManagerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoadingSessionKeyCache<T>
{
  private final CacheLoader<T> _loader;
  private final String _cacheName;

  public LoadingSessionKeyCache(CacheLoader<T> loader, String cacheName)
  {
    _loader = loader;
    _cacheName = cacheName;
  }

  @SuppressWarnings("unchecked")
  public T get(String key)
  {
    BbSession session = ContextManagerFactory.getInstance().getContext().getSession();
    synchronized (session)
    {
      Map<String, T> cache = (Map<String, T>) session.getAttribute(_cacheName);
      if (cache == null)
      {
        cache = new ConcurrentHashMap<>();
        session.setAttribute(_cacheName, cache);
      }
      return cache.computeIfAbsent(key, _loader::load);
    }
  }
}
