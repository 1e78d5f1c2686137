// Stand-in for the platform: an unmarshaller that builds its objects from an object map.
package blackboard.persist.impl;

import blackboard.persist.impl.mapping.DbObjectMap;

public interface DbObjectMapUnmarshaller extends DbUnmarshaller
{
  DbObjectMap getDbObjectMap();
}
