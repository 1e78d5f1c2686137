// Stand-in for the platform: makes the value of a cache key the first time it is asked for.
package blackboard.platform.session;

public abstract class CacheLoader<T>
{
  public abstract T load(String key);
}
