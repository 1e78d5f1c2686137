// Stand-in for the platform: the file usage service of the REST (Ultra) pages; the web tier's
// FileUsageManagerImpl implements it.
package blackboard.platform.filesystem.manager;

public interface UltraFileUsageManager
{
}
