// Stand-in for the platform: fills an object map through a mapping strategy.
package blackboard.persist.impl.mapping;

public class MappingBuilder
{
  public static <T extends DbObjectMap> T buildMapping(T map, MappingStrategy<T> strategy)
  {
    return strategy.buildMapping(map);
  }
}
