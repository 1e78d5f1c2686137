package blackboard.servlet.tag.summary.service;

import blackboard.data.Identifiable;
import blackboard.servlet.tag.summary.SummaryView;

/**
 * This interface is meant to facilitate rendering of target objects. When dealing with
 * a list of these objects, wrap them with this object's summary view.
 */
public interface SummaryViewManager<T extends Identifiable, U extends SummaryView<T>>
{

    /**
     * Get the appropriate summary view for the given target object.
     * 
     * @param target the target object
     * @return the appropriate summary view for the given target object.
     */
    public U getSummaryView(T target);

}
