/*
 * Stores the show-page-instructions flag for the context user from a string and reads it back as a
 * boolean. When the user data store is set to fail, the setter is expected to throw
 * PersistenceRuntimeException; release switches failure off before releasing the context so later
 * tests get a working store.
 */
package blackboard.servlet.util;

import static blackboard.servlet.util.UserPageInstructionsSettingUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import blackboard.data.user.User;
import blackboard.persist.PersistenceRuntimeException;
import blackboard.platform.context.*;
import blackboard.platform.session.*;
import org.junit.jupiter.api.*;

class UserPageInstructionsSettingUtilTest
{
  @AfterEach
  void release()
  {
    UserDataServiceFactory.getInstance().setStoreFailing(false);
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void storesSetting()
  {
    ContextManagerFactory.getInstance().getContext().setUser(new User());
    setShowPageInstructions("false");
    assertFalse(getShowPageInstructions());
    setShowPageInstructions("true");
    assertTrue(getShowPageInstructions());
    UserDataServiceFactory.getInstance().setStoreFailing(true);
    assertThrows(PersistenceRuntimeException.class, () -> setShowPageInstructions("true"));
  }
}
