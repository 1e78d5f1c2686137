/*
 * Writes to a Writer the launch URL that InternalLaunchHelper builds for the type and Id given at
 * construction.
 */
package blackboard.servlet.data;

import blackboard.persist.Id;
import blackboard.platform.integration.launch.InternalLaunchHelper;
import blackboard.platform.integration.launch.LaunchHandler;
import blackboard.servlet.renderer.BaseRenderer;

import java.io.IOException;
import java.io.Writer;

/**
 * Renders the launch URL for the desired type/id pair.
 */
public class LaunchUrlRenderer extends BaseRenderer
{

  private LaunchHandler.Type _type = null;
  private Id _id = null;

  public LaunchUrlRenderer(LaunchHandler.Type type, Id id)
  {
    _type = type;
    _id = id;
  }

  public void render(Writer w) throws IOException
  {
    // The constructor accepts null or invalid values, so they are checked here; a null type or an
    // invalid Id stops rendering before anything is written.
    if (_type == null || !Id.isValid(_id))
    {
      throw new RuntimeException("Invalid launch tag invocation");
    }

    //ok now we'll write out our URL
    InternalLaunchHelper helper = InternalLaunchHelper.getInstance();
    String url = helper.getUrl(_type, _id, null);

    w.write(url);
  }

}
