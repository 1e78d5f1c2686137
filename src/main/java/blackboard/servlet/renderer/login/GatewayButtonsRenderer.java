/*
 * Renders the gateway buttons block from login/gatewayButtons.vm. Guest access, account creation
 * and course catalog each come as an allow flag plus link text and URL. Title, instructions, Ultra
 * help and accessibility texts and a help link are passed as well. The constructor stores these
 * values and samples whether the Ultra UI is enabled. render passes each one to the template under
 * a parameter named after its field and evaluates it into the writer.
 */
package blackboard.servlet.renderer.login;

import blackboard.platform.ultra.UltraUiManager;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;

import java.io.Writer;

public class GatewayButtonsRenderer extends BaseRenderer {
    /**
     * Guest access, account creation and course catalog follow the same pattern: an allow flag,
     * the link text and the target URL.
     */
    private final boolean _allowGuestAccess;
    private final String _guestAccessText;
    private final String _guestAccessUrl;

    private final boolean _allowCreateAccount;
    private final String _createAccountText;
    private final String _createAccountUrl;

    private final boolean _allowCourseCatalog;
    private final String _courseCatalogText;
    private final String _courseCatalogUrl;

    private final String _titleText;
    private final String _instructionsText;

    /**
     * Ultra-specific texts and the help link; they are passed to the template whatever the value
     * of the Ultra flag.
     */
    private final String _ultraAccessibilityText;
    private final String _ultraHelpText;
    private final String _ultraHelpTitle;
    private final String _helpLink;
    private final boolean _ultraIsEnabled;

    public GatewayButtonsRenderer(boolean allowGuestAccess, String guestAccessText, String guestAccessUrl, boolean allowCreateAccount, String createAccountText, String createAccountUrl, boolean allowCourseCatalog, String courseCatalogText, String courseCatalogUrl, String titleText, String instructionsText, String ultraAccessibilityText, String ultraHelpText, String ultraHelpTitle, String helpLink) {
        _allowGuestAccess = allowGuestAccess;
        _guestAccessText = guestAccessText;
        _guestAccessUrl = guestAccessUrl;
        _allowCreateAccount = allowCreateAccount;
        _createAccountText = createAccountText;
        _createAccountUrl = createAccountUrl;
        _allowCourseCatalog = allowCourseCatalog;
        _courseCatalogText = courseCatalogText;
        _courseCatalogUrl = courseCatalogUrl;
        _titleText = titleText;
        _instructionsText = instructionsText;
        // Unlike the other fields this is not a constructor argument. It is read from
        // UltraUiManager when the renderer is built, not when it renders.
        _ultraIsEnabled = UltraUiManager.Factory.getInstance().isUltraUiEnabled();
        _ultraAccessibilityText = ultraAccessibilityText;
        _ultraHelpText = ultraHelpText;
        _ultraHelpTitle = ultraHelpTitle;
        _helpLink = helpLink;
    }

    @Override
    public void render(Writer w) {
        // Each render calls loadTemplate and sets all fifteen constructor values plus the Ultra
        // flag before evaluating.
        RendererTemplate tagTemplate = RendererTemplateFactory.getInstance().loadTemplate("login/gatewayButtons.vm");
        tagTemplate.setParameter("allowGuestAccess", _allowGuestAccess);
        tagTemplate.setParameter("guestAccessText", _guestAccessText);
        tagTemplate.setParameter("guestAccessUrl", _guestAccessUrl);
        tagTemplate.setParameter("allowCreateAccount", _allowCreateAccount);
        tagTemplate.setParameter("createAccountText", _createAccountText);
        tagTemplate.setParameter("createAccountUrl", _createAccountUrl);
        tagTemplate.setParameter("allowCourseCatalog", _allowCourseCatalog);
        tagTemplate.setParameter("courseCatalogText", _courseCatalogText);
        tagTemplate.setParameter("courseCatalogUrl", _courseCatalogUrl);
        tagTemplate.setParameter("titleText", _titleText);
        tagTemplate.setParameter("instructionsText", _instructionsText);
        tagTemplate.setParameter("ultraIsEnabled", _ultraIsEnabled);
        tagTemplate.setParameter("ultraAccessibilityText", _ultraAccessibilityText);
        tagTemplate.setParameter("ultraHelpText", _ultraHelpText);
        tagTemplate.setParameter("ultraHelpTitle", _ultraHelpTitle);
        tagTemplate.setParameter("helpLink", _helpLink);
        tagTemplate.evaluate(w);
    }
}
