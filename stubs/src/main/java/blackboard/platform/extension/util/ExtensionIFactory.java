// Stand-in for the platform: the registry of implementations per extension point, held in memory.
// Implementations are registered as classes with a no-argument constructor.
package blackboard.platform.extension.util;

import blackboard.base.IMultiFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtensionIFactory
{
  private static final Map<String, List<Class<?>>> REGISTRY = new ConcurrentHashMap<>();
  private static final Map<Class<?>, Object> SINGLETONS = new ConcurrentHashMap<>();

  /** Setup call: registers an implementation for the extension point. */
  public static void registerExtension(String extensionPoint, Class<?> implementation)
  {
    REGISTRY.computeIfAbsent(extensionPoint, k -> new CopyOnWriteArrayList<>()).add(implementation);
  }

  /**
   * The implementations registered for the point at the time of each getInstances() call, in
   * order of registration; with singleton, each is made once and handed out again.
   */
  public static <T> IMultiFactory<T> getMultiFactory(Class<T> type, String extensionPoint, boolean singleton)
  {
    return () -> {
      List<T> instances = new ArrayList<>();
      for (Class<?> implementation : REGISTRY.getOrDefault(extensionPoint, List.of()))
      {
        instances.add(type.cast(singleton ? SINGLETONS.computeIfAbsent(implementation, ExtensionIFactory::create)
                                          : create(implementation)));
      }
      return instances;
    };
  }

  private static Object create(Class<?> implementation)
  {
    try
    {
      Constructor<?> constructor = implementation.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot make " + implementation.getName(), e);
    }
  }
}
