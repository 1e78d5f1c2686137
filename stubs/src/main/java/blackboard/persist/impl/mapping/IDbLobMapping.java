// Stand-in for the platform: marks a mapping whose column is a large object (CLOB/BLOB).
package blackboard.persist.impl.mapping;

public interface IDbLobMapping
{
}
