/*
 * Renders the accessibility links fragment from the page/accessibilityLinks.vm template. It passes
 * the caller's high-contrast flag and whether the Ultra UI is enabled.
 */
package blackboard.servlet.renderer.login;

import blackboard.platform.ultra.UltraUiManager;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;

import java.io.Writer;

public class AccessibilityLinksRenderer extends BaseRenderer {
    private final boolean _isHighContrast;
    private final boolean _ultraIsEnabled;

    public AccessibilityLinksRenderer(boolean isHighContrast) {
        // The Ultra flag is read once here and kept in a final field, so render uses this snapshot
        // rather than the current setting.
        _ultraIsEnabled = UltraUiManager.Factory.getInstance().isUltraUiEnabled();
        _isHighContrast = isHighContrast;
    }

    @Override
    public void render(Writer w) {
        RendererTemplate tagTemplate = RendererTemplateFactory.getInstance().loadTemplate("page/accessibilityLinks.vm");
        tagTemplate.setParameter("isHighContrast", _isHighContrast);
        tagTemplate.setParameter("ultraIsEnabled", _ultraIsEnabled);
        tagTemplate.evaluate(w);
    }
}
