package blackboard.servlet.tags;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of body tags that can store their result in a page variable instead of printing it. The
 * variable is named by <code>var</code> and lives in <code>scope</code>: "page" (the default),
 * "request", "session" or "application".
 */
public abstract class AbstractVarBodyTag
        extends BodyTagSupport
{
    private static final long serialVersionUID = 1L;

    private String _var;

    private String _scope;

    public String getVar()
    {
        return _var;
    }

    public void setVar(String var)
    {
        _var = var;
    }

    public String getScope()
    {
        return _scope;
    }

    public void setScope(String scope)
    {
        _scope = scope;
    }

    /**
     * Stores the value under the var name in the scope.
     *
     * @param value
     *            the value to store
     */
    protected void setAttribute(Object value)
    {
        pageContext.setAttribute(_var, value, toScope(_scope));
    }

    private static int toScope(String scope)
    {
        if ("request".equals(scope))
        {
            return PageContext.REQUEST_SCOPE;
        } else if ("session".equals(scope))
        {
            return PageContext.SESSION_SCOPE;
        } else if ("application".equals(scope))
        {
            return PageContext.APPLICATION_SCOPE;
        }
        return PageContext.PAGE_SCOPE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void release()
    {
        super.release();
        _var = null;
        _scope = null;
    }
}
