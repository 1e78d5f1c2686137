// Stand-in for the platform: a place where files are kept (the web tier's FileLocation is one).
package blackboard.platform.filesystem;

public interface Location
{
}
