package blackboard.servlet.tags.ajax.facade;

/**
 * Base class of the facades that pages call through DWR.
 */
public abstract class BaseDWRFacade
{
}
