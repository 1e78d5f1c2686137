package blackboard.servlet.renderer;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Base of the renderers: a renderer writes its HTML to a Writer, or gives it as a String.
 */
public abstract class BaseRenderer
{
  public abstract void render(Writer w) throws IOException;

  public String render() throws IOException
  {
    StringWriter w = new StringWriter();
    render(w);
    return w.toString();
  }
}
