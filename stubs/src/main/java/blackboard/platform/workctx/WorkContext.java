// Stand-in for the platform: marks a class whose objects are work contexts (places where
// entitlements are granted, such as a course); an Id of such a data type is a work context id.
package blackboard.platform.workctx;

public interface WorkContext
{
}
