/*
 * Pairs a loaded Velocity template with its own context. Parameters set on the context are merged
 * into the output each time evaluate runs.
 */
package blackboard.servlet.renderer.external;

import java.io.Writer;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * A Velocity template with the parameters it is evaluated with.
 */
public class RendererTemplate
{
  private final Template _template;
  private final VelocityContext _context = new VelocityContext();

  /**
   * Package-private, so templates come from the factory's loadTemplate.
   */
  RendererTemplate(Template template)
  {
    _template = template;
  }

  /**
   * Setting the same name again replaces the value. Values persist across evaluate calls.
   */
  public void setParameter(String name, Object value)
  {
    _context.put(name, value);
  }

  public void evaluate(Writer w)
  {
    _template.merge(_context, w);
  }
}
