/*
 * Builds one Velocity engine at class load that reads templates from the classpath, caches them,
 * and decodes them as UTF-8. Each load wraps the template in a fresh RendererTemplate.
 */
package blackboard.servlet.renderer.external;

import java.util.Properties;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Loads renderer templates by their path on the classpath.
 */
public class RendererTemplateFactory
{
  private static final RendererTemplateFactory INSTANCE = new RendererTemplateFactory();

  private final VelocityEngine _engine;

  private RendererTemplateFactory()
  {
    Properties props = new Properties();
    props.setProperty("resource.loaders", "class");
    props.setProperty("resource.loader.class.class", ClasspathResourceLoader.class.getName());
    props.setProperty("resource.loader.class.cache", "true");
    props.setProperty("resource.default_encoding", "UTF-8");
    _engine = new VelocityEngine(props);
    // The engine must be initialised before getTemplate is called. The constructor does it once
    // for the singleton.
    _engine.init();
  }

  public static RendererTemplateFactory getInstance()
  {
    return INSTANCE;
  }

  public RendererTemplate loadTemplate(String path)
  {
    // Each call gives a new parameter context. A template path the classpath lacks makes Velocity
    // throw instead of returning null.
    return new RendererTemplate(_engine.getTemplate(path, "UTF-8"));
  }
}
