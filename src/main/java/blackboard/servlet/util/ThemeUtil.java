/*
 * Builds the base URL of the theme for the current page: the request's host name and the context's
 * user id select a branding, the branding's theme id selects a theme, and the theme's base
 * location is turned into a CDN URL.
 */
package blackboard.servlet.util;

import blackboard.platform.branding.common.Branding;
import blackboard.platform.branding.common.Theme;
import blackboard.platform.branding.service.ThemeManagerFactory;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.util.CdnUtil;
import blackboard.util.ContextCachingLoader;

import javax.servlet.jsp.PageContext;

/**
 * Theme utility methods.
 * 
 */
public class ThemeUtil
{
  public static String getThemeBase(PageContext pageContext)
  {
    String hostName = pageContext.getRequest().getServerName();
    Context ctx = ContextManagerFactory.getInstance().getContext();
    Branding brand = ContextCachingLoader.loadBrandingByHostAndUserId(hostName, ctx.getUserId());
    Theme theme = ThemeManagerFactory.getInstance().getThemeByThemeId(brand.getThemeId());
    return CdnUtil.getCdnURL(theme.getBaseLocation());
  }
}
