package blackboard.servlet.tag.summary;

import blackboard.data.Identifiable;

/**
 * This interface is meant to represent a summary display of an object. Different
 * types of "target" objects are wrapped in this view object so that they can be
 * displayed in a common list with the same API.
 */
public interface SummaryView<T extends Identifiable>
{

    /**
     * Get the target item being represented by this view
     * 
     * @return the target item being represented by this view
     */
    public T getTarget();

}
