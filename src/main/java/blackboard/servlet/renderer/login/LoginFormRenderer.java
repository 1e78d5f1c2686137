/*
 * Renders the standard username/password login form. On top of the shared parameters of
 * BaseLoginFormRenderer, it adds the remote user, one-time token, auth action, Ultra flag and
 * whether login prompts show. The base render loads login/loginForm.vm via getTemplate and then
 * calls populateAdditionalTemplateAttributes here.
 */
package blackboard.servlet.renderer.login;

import blackboard.platform.security.authentication.HttpAuthConfig;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.servlet.renderer.external.RendererTemplate;

public class LoginFormRenderer extends BaseLoginFormRenderer {
    /**
     * Group name for the login scripts queued with the per-thread include utility.
     */
    private final static String LOGIN_JS_GROUP = "login";

    private final String _remoteUser;
    private final String _oneTimeToken;
    private final String _authAction;

    private final boolean _reconciling;

    private final boolean _ultraIsEnabled;

    public LoginFormRenderer(boolean showTitleBar, String titleBarText, String formText, String userNameFieldLabel, String passwordFieldLabel, String loginButtonLabel, String forgotPasswordText, String target, String postUrl, String remoteUser, boolean showForgotPassword, String forgotPasswordUrl, String oneTimeToken, String newLoc, String authAction, boolean showCreateAccount, String createAccountText, String createAccountLink, String createAccountLinkText, boolean reconciling, boolean isPreview, boolean ultraIsEnabled) {
        super(showTitleBar, titleBarText, formText, userNameFieldLabel, passwordFieldLabel, loginButtonLabel, forgotPasswordText, target, postUrl, showForgotPassword, forgotPasswordUrl, newLoc, showCreateAccount, createAccountText, createAccountLink, createAccountLinkText, isPreview);
        _remoteUser = remoteUser;
        _oneTimeToken = oneTimeToken;
        _authAction = authAction;
        _reconciling = reconciling;
        _ultraIsEnabled = ultraIsEnabled;
    }

    @Override
    protected String getTemplate() {return "login/loginForm.vm";}

    @Override
    protected void populateAdditionalTemplateAttributes(RendererTemplate template) {
        JspResourceIncludeUtil jspIncludeUtil = JspResourceIncludeUtil.getThreadInstance();
        // With the include utility enabled, the five scripts are queued under the "login" group
        // and outputScripts is false; otherwise the template emits them itself.
        if (jspIncludeUtil.isEnabled()) {
            jspIncludeUtil.addJsFile("/javascript/base64.js", LOGIN_JS_GROUP);
            jspIncludeUtil.addJsFile("/javascript/md5.js", LOGIN_JS_GROUP);
            jspIncludeUtil.addJsFile("/javascript/md5-legacy.js", LOGIN_JS_GROUP);
            jspIncludeUtil.addJsFile("/javascript/validate_login.js", LOGIN_JS_GROUP);
            jspIncludeUtil.addJsFile("/javascript/cookie.js", LOGIN_JS_GROUP);
        }
        template.setParameter("outputScripts", !jspIncludeUtil.isEnabled());
        template.setParameter("remoteUser", _remoteUser);
        template.setParameter("ultraIsEnabled", _ultraIsEnabled);
        // showLoginPrompts is the negation of the HTTP auth "suppress" property. The value falls
        // back to FALSE when reading the property throws or returns null, and reconciling forces
        // it to FALSE. For example, suppress TRUE without reconciling gives false, while with
        // reconciling true the prompts show regardless.
        Object value = Boolean.FALSE;
        try {
            value = HttpAuthConfig.getInstance().getProperty("suppress");
        } catch  (Exception e) {}
        if (value == null) {
            value = Boolean.FALSE;
        }
        if (_reconciling == true) {
            value = Boolean.FALSE;
        }
        template.setParameter("showLoginPrompts", !((Boolean) value));

        template.setParameter("oneTimeToken", _oneTimeToken);
        template.setParameter("authAction", _authAction);

    }
}
