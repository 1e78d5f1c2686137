// Stand-in for the platform: resolvers for entitlement uids. A resolver for a context fills
// "@X@context.id@X@" with the context's id and "@X@context.type@X@" with its data type's simple
// class name in lower case (a course id gives "course"); the system-wide one fills nothing.
package blackboard.platform.security;

import blackboard.persist.Id;
import blackboard.util.resolver.Resolver;

import java.util.HashMap;
import java.util.Map;

public class EntitlementResolverFactory
{
  public static Resolver createResolver()
  {
    return new PlaceholderResolver(new HashMap<>());
  }

  public static Resolver createResolver(Id contextId)
  {
    Map<String, String> values = new HashMap<>();
    values.put("context.id", contextId.toExternalString());
    values.put("context.type", contextId.getDataType().getTypeClass().getSimpleName().toLowerCase());
    return new PlaceholderResolver(values);
  }

  private static class PlaceholderResolver implements Resolver
  {
    private final Map<String, String> _values;

    PlaceholderResolver(Map<String, String> values)
    {
      _values = values;
    }

    public String resolve(String text)
    {
      for (Map.Entry<String, String> e : _values.entrySet())
      {
        text = text.replace("@X@" + e.getKey() + "@X@", e.getValue());
      }
      return text;
    }
  }
}
