package blackboard.servlet;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * Forwards every ServletContext call shown here unchanged to the wrapped context, so subclasses
 * override only what they need to alter. Because the class is abstract, any ServletContext methods
 * it does not override must be supplied by a subclass.
 */
public abstract class ServletContextWrapper implements ServletContext {

    private final ServletContext _originalContext;

    /**
     * No null check is made, so a null context fails with NullPointerException on the first
     * forwarded call rather than here.
     */
    public ServletContextWrapper(ServletContext originalContext) {
        _originalContext = originalContext;
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getContext(String uripath)}
     */
    @Override
    public ServletContext getContext(String uripath) {
        return _originalContext.getContext(uripath);
    }
    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getContextPath()}
     */
    @Override
    public String getContextPath() {
        return _originalContext.getContextPath();
    }


    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getMajorVersion()}
     */
    @Override
    public int getMajorVersion() {
        return _originalContext.getMajorVersion();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getMinorVersion()}
     */
    @Override
    public int getMinorVersion() {
        return _originalContext.getMinorVersion();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getMimeType(String file)}
     */
    @Override
    public String getMimeType(String file) {
        return _originalContext.getMimeType(file);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getResourcePaths(String path)}
     */
    @Override
    public Set<String> getResourcePaths(String path) {
        return _originalContext.getResourcePaths(path);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getResource(String path)}
     */
    @Override
    public URL getResource(String path) throws MalformedURLException {
        // Resources resolve against the wrapped context's roots, not against anything held by the
        // wrapper.
        return _originalContext.getResource(path);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getResourceAsStream(String)}
     */
    @Override
    public InputStream getResourceAsStream(String path) {
        // The caller owns the returned stream and must close it.
        return _originalContext.getResourceAsStream(path);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getRequestDispatcher(String path)}
     */
    @Override
    public RequestDispatcher getRequestDispatcher(String path) {
        // Paths resolve against the wrapped context. Any path handling changed in a subclass does
        // not affect dispatchers obtained here.
        return _originalContext.getRequestDispatcher(path);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getNamedDispatcher(String name)}
     */
    @Override
    public RequestDispatcher getNamedDispatcher(String name) {
        return _originalContext.getNamedDispatcher(name);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getServlet(String name)}
     */
    @Override
    public Servlet getServlet(String name) throws ServletException {
       return _originalContext.getServlet(name);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getServlets()}
     */
    @Override
    public Enumeration<Servlet> getServlets() {
        return _originalContext.getServlets();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getServletNames()}
     */
    @Override
    public Enumeration<String> getServletNames() {
        return _originalContext.getServletNames();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#log(String msg)}
     */
    @Override
    public void log(String msg) {
        // All three log variants go to the wrapped context's log, so wrapped and unwrapped
        // messages end up in the same place.
        _originalContext.log(msg);
    }


    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#log(Exception, String)}
     */
    @Override
    public void log(Exception exception, String msg) {
        _originalContext.log(exception, msg);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#log(String, Throwable)}
     */
    @Override
    public void log(String message, Throwable throwable) {
        _originalContext.log(message, throwable);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getRealPath(String)}
     */
    @Override
    public String getRealPath(String path) {
        return _originalContext.getRealPath(path);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getServerInfo()}
     */
    @Override
    public String getServerInfo() {
        return _originalContext.getServerInfo();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getInitParameter(String name)}
     */
    @Override
    public String getInitParameter(String name) {
        return _originalContext.getInitParameter(name);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getInitParameterNames()}
     */
    @Override
    public Enumeration<String> getInitParameterNames() {
        return _originalContext.getInitParameterNames();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getAttribute(String name)}
     */
    @Override
    public Object getAttribute(String name) {
        // The wrapper holds no attribute state of its own. Reads and writes reach the shared
        // context, and every other holder of that context sees them.
        return _originalContext.getAttribute(name);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getAttributeNames() }
     */
    @Override
    public Enumeration<String> getAttributeNames() {
        return _originalContext.getAttributeNames();
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#setAttribute(String, Object) }
     */
    @Override
    public void setAttribute(String name, Object object) {
        // Writes land on the wrapped context, so attribute listeners registered there still fire.
        _originalContext.setAttribute(name, object);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#removeAttribute(String) }
     */
    @Override
    public void removeAttribute(String name) {
        _originalContext.removeAttribute(name);
    }

    /**
     * See the javadocs for
     * {@link javax.servlet.ServletContext#getServletContextName()  }
     */
    @Override
    public String getServletContextName() {
        return _originalContext.getServletContextName();
    }

    /**
     * Overriding this method ties the class to a Servlet API version that declares
     * getVirtualServerName.
     */
    @Override
    public String getVirtualServerName() {
        return _originalContext.getVirtualServerName();
    }
}
