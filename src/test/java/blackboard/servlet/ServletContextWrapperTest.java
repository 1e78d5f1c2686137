/*
 * Tests that ServletContextWrapper passes attribute and context-path calls through to the context
 * it wraps, using a Spring mock servlet context.
 */
package blackboard.servlet;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import javax.servlet.*;
import javax.servlet.ServletRegistration.Dynamic;
import javax.servlet.descriptor.JspConfigDescriptor;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockServletContext;

class ServletContextWrapperTest
{
  /**
   * Sub answers every registration, listener, session, encoding and version method itself with
   * null, zero, false or nothing. Those calls therefore never reach the wrapped context, and the
   * test relies only on the methods it leaves to ServletContextWrapper.
   */
  static class Sub extends ServletContextWrapper
  {
    Sub(ServletContext c){super(c);}
    /**
     * The parameter types Class, Map and Set are raw, so the methods match the interface's generic
     * signatures by erasure.
     */
    public ClassLoader getClassLoader(){return null;}
    public int getEffectiveMajorVersion(){return 0;}
    public int getEffectiveMinorVersion(){return 0;}
    public boolean setInitParameter(String a, String b){return false;}
    public Dynamic addServlet(String a, Class b){return null;}
    public Dynamic addServlet(String a, String b){return null;}
    public Dynamic addServlet(String a, Servlet b){return null;}
    public Dynamic addJspFile(String a, String b){return null;}
    public Servlet createServlet(Class a){return null;}
    public ServletRegistration getServletRegistration(String a){return null;}
    public Map getServletRegistrations(){return null;}
    public FilterRegistration.Dynamic addFilter(String a, Filter b){return null;}
    public FilterRegistration.Dynamic addFilter(String a, Class b){return null;}
    public FilterRegistration.Dynamic addFilter(String a, String b){return null;}
    public Filter createFilter(Class a){return null;}
    public FilterRegistration getFilterRegistration(String a){return null;}
    public Map getFilterRegistrations(){return null;}
    public SessionCookieConfig getSessionCookieConfig(){return null;}
    public void setSessionTrackingModes(Set a){}
    public Set getDefaultSessionTrackingModes(){return null;}
    public Set getEffectiveSessionTrackingModes(){return null;}
    public void addListener(Class a){}
    public void addListener(String a){}
    public void addListener(EventListener a){}
    public EventListener createListener(Class a){return null;}
    public JspConfigDescriptor getJspConfigDescriptor(){return null;}
    public void declareRoles(String... a){}
    public int getSessionTimeout(){return 0;}
    public void setSessionTimeout(int a){}
    public String getRequestCharacterEncoding(){return null;}
    public void setRequestCharacterEncoding(String a){}
    public String getResponseCharacterEncoding(){return null;}
    public void setResponseCharacterEncoding(String a){}
  }

  @Test
  void forwardsCalls()
  {
    var mc = new MockServletContext();
    mc.setContextPath("/ctx");
    var w = new Sub(mc);
    // Sets the attribute through the wrapper, then reads it from the mock. A pass shows the write
    // reached the wrapped context rather than staying in the wrapper.
    w.setAttribute("k", "v");
    assertEquals("v", mc.getAttribute("k"));
    // Both values come back through the wrapper. "/ctx", a space and "v" give "/ctx v".
    assertEquals("/ctx v", w.getContextPath() + " " + w.getAttribute("k"));
  }
}
