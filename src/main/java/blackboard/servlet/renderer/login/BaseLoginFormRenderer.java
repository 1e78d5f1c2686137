/*
 * Shared base for login form renderers. The constructor captures labels, URLs and flags. render
 * loads the subclass's template and sets the common parameters, localized strings from the "tags"
 * bundle and the account-creation URL. It then lets the subclass add its own parameters before
 * evaluating into the writer. An optional servlet request, supplied through setHttpServletRequest
 * before render, enables invite handling; without it those steps are skipped. Subclasses supply
 * only the template path and the extra attributes.
 */
package blackboard.servlet.renderer.login;

import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.security.SecurityDbUtil;
import blackboard.platform.servlet.ContainerAdapterFactory;
import blackboard.platform.servlet.JspResourceIncludeUtil;
import blackboard.servlet.helper.CourseInviteUrlHelper;
import blackboard.servlet.renderer.BaseRenderer;
import blackboard.servlet.renderer.external.RendererTemplate;
import blackboard.servlet.renderer.external.RendererTemplateFactory;
import blackboard.util.GeneralUtil;
import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class BaseLoginFormRenderer extends BaseRenderer {
    /**
     * Prefix of an invite query string whose redirect parameter arrives percent-encoded; such
     * strings are decoded before they are appended.
     */
    private static final String URL_ENCODED_REDIRECT_AND_EQUALS_SIGN = "redirect%3D";

    private boolean _showTitleBar = true;
    private final String _titleBarText;
    private final String _formText;
    private final String _userNameFieldLabel;
    private final String _passwordFieldLabel;
    private final String _loginButtonLabel;
    private final String _forgotPasswordText;
    private final String _target;
    private final String _postUrl;
    private final boolean _showForgotPassword;
    private final String _forgotPasswordUrl;
    private final String _newLoc;

    /**
     * Static resource version, captured once at construction and passed to the template as
     * "version".
     */
    private final String _version;

    private final boolean _showCreateAccount;
    private final String _createAccountText;
    private final String _createAccountLink;
    private final String _createAccountLinkText;
    private final boolean _isPreview;

    /**
     * Stays null unless setHttpServletRequest is called. While null, render skips both the invite
     * query string and the course-invite parameter.
     */
    private HttpServletRequest _request;

    public BaseLoginFormRenderer(boolean showTitleBar, String titleBarText, String formText, String userNameFieldLabel, String passwordFieldLabel, String loginButtonLabel, String forgotPasswordText, String target, String postUrl, boolean showForgotPassword, String forgotPasswordUrl, String newLoc, boolean showCreateAccount, String createAccountText, String createAccountLink, String createAccountLinkText, boolean isPreview) {
        _showTitleBar = showTitleBar;
        _titleBarText = titleBarText;
        _formText = formText;
        _userNameFieldLabel = userNameFieldLabel;
        _passwordFieldLabel = passwordFieldLabel;
        _loginButtonLabel = loginButtonLabel;
        _forgotPasswordText = forgotPasswordText;
        _target = target;
        _showForgotPassword = showForgotPassword;
        _forgotPasswordUrl = forgotPasswordUrl;
        _postUrl = postUrl;
        _newLoc = newLoc;
        _showCreateAccount = showCreateAccount;
        _createAccountText = createAccountText;
        _createAccountLink = createAccountLink;
        _createAccountLinkText = createAccountLinkText;
        _version = JspResourceIncludeUtil.getStaticResourceVersion();
        _isPreview = isPreview;
    }

    /**
     * Must be called before render for the request to have any effect on the output.
     */
    public void setHttpServletRequest(HttpServletRequest request) {
        _request = request;
    }

    /**
     * Path of the template that render loads before setting any parameter.
     */
    protected abstract String getTemplate();

    /**
     * Called after every shared parameter is set and just before evaluation, so subclasses add to
     * the same template instance.
     */
    protected abstract void populateAdditionalTemplateAttributes(RendererTemplate template);

    @Override
    public void render(Writer w) throws IOException {
        RendererTemplate template = RendererTemplateFactory.getInstance().loadTemplate(getTemplate());
        // Context paths of the container's web applications, read on each render and handed to the
        // template as "webappsToClear".
        List<String> webappsToClear = ContainerAdapterFactory.getContainerAdapter().getContextPaths();
        template.setParameter("isPreview", _isPreview);
        template.setParameter("webappsToClear", webappsToClear);
        template.setParameter("showTitleBar", _showTitleBar);
        template.setParameter("titleBarText", _titleBarText);
        template.setParameter("formText", _formText);
        template.setParameter("userNameFieldLabel", _userNameFieldLabel);
        template.setParameter("passwordFieldLabel", _passwordFieldLabel);
        template.setParameter("loginButtonLabel", _loginButtonLabel);
        template.setParameter("forgotPasswordText", _forgotPasswordText);
        template.setParameter("target", _target);
        template.setParameter("postUrl", _postUrl);
        template.setParameter("showForgotPassword", _showForgotPassword);
        template.setParameter("forgotPasswordUrl", _forgotPasswordUrl);
        template.setParameter("newLoc", _newLoc);
        template.setParameter("showCreateAccount", _showCreateAccount);
        template.setParameter("createAccountText", _createAccountText);
        template.setParameter("createAccountLink", _createAccountLink);
        template.setParameter("createAccountLinkText", _createAccountLinkText);
        template.setParameter("version", _version);

        BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("tags");
        template.setParameter("userNameFieldPlaceHolder", bundle.getString("loginFormTag.username.placeholder"));
        template.setParameter("passwordFieldPlaceHolder", bundle.getString("loginFormTag.password.placeholder"));
        template.setParameter("staySignedIn", bundle.getString("loginFormTag.stay.signed.in"));
        template.setParameter("forgotPassword", bundle.getString("loginFormTag.forgot.password"));
        // Always false here, whatever the constructor arguments.
        template.setParameter("staySignedInEnabled", false);

        // registrationText is set only on trial sites. registrationLinkText is always set, with
        // its bundle key chosen by the same trial-site check.
        if (GeneralUtil.isTrialSiteEnabled()) {
            template.setParameter("registrationText", bundle.getString("gatewayButtons.registration.text"));
        }
        String registerLinkKey = GeneralUtil.isTrialSiteEnabled() ? "gatewayButtons.trial.registration.link.text" :
                "gatewayButtons.registration.link.text";
        template.setParameter("registrationLinkText", bundle.getString(registerLinkKey));

        // Base self-registration URL; invite parameters taken from the request are appended after
        // "src=gateway".
        String createAccountUrl = "/webapps/blackboard/execute/selfCreateUser?context=self_add&src=gateway";
        if (_request != null) {
            String queryString = _request.getParameter("encodedInviteQueryString");

            // Append the invite query string, decoding it first when it carries an encoded redirect
            if(StringUtil.notEmpty(queryString)){
                if (queryString.startsWith(URL_ENCODED_REDIRECT_AND_EQUALS_SIGN)) {
                    queryString = UrlUtil.decodeUrl(queryString);
                }
                // For example, encodedInviteQueryString "course_id=x" yields
                // "/webapps/blackboard/execute/selfCreateUser?context=self_add&src=gateway&course_id=x".
                // A value starting with redirect%3D goes through UrlUtil.decodeUrl before being
                // appended.
                createAccountUrl = createAccountUrl + "&" + queryString;
            }
        }
        // The "queryString" parameter is left unset unless a request is present and
        // CourseInviteUrlHelper reports a course invite.
        if (_request != null && CourseInviteUrlHelper.isCourseInvite(_request)) {
            String queryString = CourseInviteUrlHelper.getEnrollInviteeInCourseQueryString(_request);
            template.setParameter("queryString", queryString);
        }

        template.setParameter("createAccountUrl", createAccountUrl);
        // Whether account creation is allowed comes from SecurityDbUtil at render time,
        // independently of the showCreateAccount flag given to the constructor.
        template.setParameter("createAccountAllowed", SecurityDbUtil.getCreateAccountAllowed());

        populateAdditionalTemplateAttributes(template);
        template.evaluate(w);
    }
}
