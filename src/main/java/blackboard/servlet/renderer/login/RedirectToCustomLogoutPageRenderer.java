/*
 * Renders login/redirectToCustomLogoutPage.vm with the custom logout URL given to the constructor.
 */
package blackboard.servlet.renderer.login;

import blackboard.platform.servlet.ContainerAdapterFactory;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class RedirectToCustomLogoutPageRenderer extends BaseRenderer {

    private String _customLogoutUrl;

    public RedirectToCustomLogoutPageRenderer(String customLogoutUrl) {

        _customLogoutUrl = customLogoutUrl;

    }

    @Override
    public void render(Writer w) throws IOException {


        RendererTemplate template = RendererTemplateFactory.getInstance().loadTemplate("login/redirectToCustomLogoutPage.vm");

        template.setParameter("customLogoutUrl", _customLogoutUrl);

        // Context paths of the container's web applications, read at render time and given to the
        // template as "webappsToClear", as the base login form renderer also does.
        List<String> webappsToClear = ContainerAdapterFactory.getContainerAdapter().getContextPaths();
        template.setParameter("webappsToClear", webappsToClear);


        template.evaluate(w);
    }

}
