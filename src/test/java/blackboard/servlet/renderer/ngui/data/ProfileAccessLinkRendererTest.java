/*
 * Checks the profile access link renderer against the current context and the installed profile
 * provider. getContent is expected to return null in every case. Once the user has a profile, it
 * stores the user's id in the context under the profile-link attribute. A provider that throws
 * must not make getContent throw. The original provider is saved at construction and restored
 * afterwards, with the context released.
 */
package blackboard.servlet.renderer.ngui.data;

import static blackboard.platform.social.profile.ProfileProvider.PROFILE_LINK_ATTRIBUTE;
import static org.junit.jupiter.api.Assertions.*;

import blackboard.data.user.User;
import blackboard.platform.context.*;
import blackboard.platform.social.profile.*;
import org.junit.jupiter.api.*;

class ProfileAccessLinkRendererTest
{
  /**
   * Taken when the test instance is created, so restore can put back the provider that was in
   * place before the test replaced it.
   */
  private final ProfileProvider saved = ProfileProviderFactory.getInstance();

  @AfterEach
  void restore()
  {
    ProfileProviderFactory.setInstance(saved);
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void linksProfile()
  {
    var u = new User();
    var ctx = ContextManagerFactory.getInstance().getContext();
    ctx.setUser(u);
    var r = new ProfileAccessLinkRenderer();
    assertEquals("jsp.frameset", r.getKey());
    assertNull(r.getContent());
    // Before the user has a profile, getContent leaves the attribute unset.
    assertNull(ctx.getAttribute(PROFILE_LINK_ATTRIBUTE));
    saved.addProfile(u);
    assertNull(r.getContent());
    assertEquals(u.getId(), ctx.getAttribute(PROFILE_LINK_ATTRIBUTE));
    ProfileProviderFactory.setInstance(new ProfileProvider()
    {
      public boolean isAvailableForUser(User x)
      {
        throw new RuntimeException();
      }
    });
    // The replacement provider throws on every availability check, and getContent must still
    // return null instead of passing the exception on.
    assertNull(r.getContent());
  }
}
