// Stand-in for the platform: something that adds its mappings to an object map.
package blackboard.persist.impl.mapping;

public interface MappingStrategy<T extends DbObjectMap>
{
  T buildMapping(T map);
}
