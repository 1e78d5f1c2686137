/*
 * Wraps one identifiable target, fixed at construction, and returns it from getTarget.
 */
package blackboard.servlet.tag.summary;

import blackboard.data.Identifiable;

public class AbstractSummaryView<T extends Identifiable> implements
        SummaryView<T>
{

    private final T _target;

    public AbstractSummaryView(T target)
    {
        // A null target is stored and later returned as is.
        _target = target;
    }

    /**
     * {@inheritDoc}
     */
    public T getTarget()
    {
        return _target;
    }

}
