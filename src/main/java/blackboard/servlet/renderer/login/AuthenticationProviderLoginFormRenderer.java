/*
 * Builds the login form variant that lists authentication providers, reusing all shared form
 * parameters from BaseLoginFormRenderer. The base render loads
 * login/authenticationProviderLoginForm.vm through getTemplate, sets the common parameters and
 * then calls populateAdditionalTemplateAttributes. There this class registers its scripts and
 * exposes the provider data, the redirect return URL and the Ultra flag.
 */
package blackboard.servlet.renderer.login;

import blackboard.platform.authentication.AuthenticationProvider;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.servlet.renderer.external.RendererTemplate;

import java.util.List;

public class AuthenticationProviderLoginFormRenderer extends BaseLoginFormRenderer {
    /**
     * Group name under which the login scripts are registered with the per-thread include utility.
     */
    private static final String AUTH_PROVIDER_LOGIN_JS_GROUP = "authLogin";

    private final List<AuthenticationProvider> _redirectProviders;
    private final List<AuthenticationProvider> _userPassProviders;
    private final String _redirectReturnUrl;
    private final boolean _ultraIsEnabled;

    /**
     * Both provider lists must be non-null, since populateAdditionalTemplateAttributes calls
     * isEmpty on each of them.
     */
    public AuthenticationProviderLoginFormRenderer(boolean showTitleBar, String titleBarText, String formText, String userNameFieldLabel, String passwordFieldLabel, String loginButtonLabel, String forgotPasswordText, String target, String postUrl, boolean showForgotPassword, String forgotPasswordUrl, String newLoc, boolean showCreateAccount, String createAccountText, String createAccountLink, String createAccountLinkText, List<AuthenticationProvider> userPassProviders, List<AuthenticationProvider> redirectProviders, String redirectReturnUrl, boolean isPreview, boolean ultraIsEnabled) {
        super(showTitleBar, titleBarText, formText, userNameFieldLabel, passwordFieldLabel, loginButtonLabel, forgotPasswordText, target, postUrl, showForgotPassword, forgotPasswordUrl, newLoc, showCreateAccount, createAccountText, createAccountLink, createAccountLinkText, isPreview);
        _userPassProviders = userPassProviders;
        _redirectProviders = redirectProviders;
        _redirectReturnUrl = redirectReturnUrl;
        _ultraIsEnabled = ultraIsEnabled;
    }

    @Override
    protected String getTemplate() {return "login/authenticationProviderLoginForm.vm";}

    @Override
    protected void populateAdditionalTemplateAttributes(RendererTemplate template) {
        JspResourceIncludeUtil jspIncludeUtil = JspResourceIncludeUtil.getThreadInstance();
        // When the include utility is enabled, the two scripts are queued with it and
        // outputScripts becomes false. Otherwise nothing is queued and the template is told to
        // emit the scripts itself.
        if (jspIncludeUtil.isEnabled()) {
            jspIncludeUtil.addJsFile("/javascript/cookie.js", AUTH_PROVIDER_LOGIN_JS_GROUP);
            jspIncludeUtil.addJsFile("/javascript/validate_login.js", AUTH_PROVIDER_LOGIN_JS_GROUP);
        }
        template.setParameter("outputScripts", !jspIncludeUtil.isEnabled());

        // Only the redirect providers are handed to the template as a list; the user/password
        // providers contribute just the emptiness flag.
        template.setParameter("hasUserPassProviders", !_userPassProviders.isEmpty());
        template.setParameter("hasRedirectProviders", !_redirectProviders.isEmpty());
        template.setParameter("redirectProviders", _redirectProviders);
        template.setParameter("redirectReturnUrl", _redirectReturnUrl);
        template.setParameter("ultraIsEnabled", _ultraIsEnabled);
    }
}
