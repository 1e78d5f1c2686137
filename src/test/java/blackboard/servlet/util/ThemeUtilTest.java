/*
 * Registers two themes and two brandings for one unique host, one for all users and one for a
 * single user, and checks that getThemeBase uses the user's branding when there is one and the
 * host's otherwise, prefixed with the CDN base. The host name carries nanoTime so brandings from
 * other runs do not match.
 */
package blackboard.servlet.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.data.user.User;
import blackboard.platform.branding.common.Branding;
import blackboard.platform.branding.common.Theme;
import blackboard.platform.branding.service.ThemeManagerFactory;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.util.ContextCachingLoader;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class ThemeUtilTest
{
  @Test
  void baseOfUserBrandingElseHostBranding()
  {
    String host = "h" + System.nanoTime() + ".example";
    Theme all = new Theme("/themes/all/");
    Theme mine = new Theme("/themes/mine/");
    ThemeManagerFactory.getInstance().addTheme(all);
    ThemeManagerFactory.getInstance().addTheme(mine);
    User user = new User();
    // A null user Id makes this the branding for any user of the host.
    ContextCachingLoader.addBranding(new Branding(host, null, all.getId()));
    ContextCachingLoader.addBranding(new Branding(host, user.getId(), mine.getId()));
    MockHttpServletRequest req = new MockHttpServletRequest();
    req.setServerName(host);
    MockPageContext pc = new MockPageContext(new MockServletContext(), req);
    Context ctx = new Context();
    ctx.setUser(user);
    ContextManagerFactory.getInstance().setContext(ctx);
    System.setProperty("bb.cdn.base", "//cdn");
    try
    {
      assertEquals("//cdn/themes/mine/", ThemeUtil.getThemeBase(pc));
      // Changes the user on the already installed context; a new user with no branding of its own
      // is expected to fall back to the host theme.
      ctx.setUser(new User());
      assertEquals("//cdn/themes/all/", ThemeUtil.getThemeBase(pc));
    }
    finally
    {
      // Property and context are both cleared in finally so a failed assertion leaks neither.
      System.clearProperty("bb.cdn.base");
      ContextManagerFactory.getInstance().releaseContext();
    }
  }
}
