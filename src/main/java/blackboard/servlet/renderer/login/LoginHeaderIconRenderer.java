/*
 * Renders the login header icon fragment from login/loginHeaderIcon.vm, using the CSS class, icon
 * source, title and header text given to the constructor.
 */
package blackboard.servlet.renderer.login;

import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;

import java.io.Writer;

public class LoginHeaderIconRenderer extends BaseRenderer {
    private final String _loginCssClass;
    private final String _iconSrc;
    private final String _title;
    private final String _headerText;

    public LoginHeaderIconRenderer(String loginCssClass, String iconSrc, String title, String headerText) {
        _loginCssClass = loginCssClass;
        _iconSrc = iconSrc;
        _title = title;
        _headerText = headerText;
    }

    @Override
    public void render(Writer w) {
        // The four stored strings are passed under matching parameter names, then the template is
        // evaluated into the writer.
        RendererTemplate tagTemplate = RendererTemplateFactory.getInstance().loadTemplate("login/loginHeaderIcon.vm");
        tagTemplate.setParameter("loginCssClass", _loginCssClass);
        tagTemplate.setParameter("iconSrc", _iconSrc);
        tagTemplate.setParameter("title", _title);
        tagTemplate.setParameter("headerText", _headerText);
        tagTemplate.evaluate(w);
    }
}
