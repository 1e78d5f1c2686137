// Stand-in for the platform: marks a class whose objects belong to a work context and are checked
// within it.
package blackboard.platform.workctx;

public interface WorkContextAware
{
}
