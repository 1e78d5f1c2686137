/*
 * Checks how ListItem.isAccessible checks the current user's entitlement. It is checked on the
 * item's own id, or on the owner id when that owner is a course or another type that implements
 * WorkContextAware. An entitlement granted on the item's own plain id does not count. A public
 * item, an entitlement granted system-wide (with no context) and a null entitlement all make the
 * item accessible. The user is set through a new Context that tearDown releases.
 */
package blackboard.servlet.tag.summary;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.SecurityUtil;
import blackboard.platform.workctx.WorkContextAware;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ListItemTest
{
  /**
   * Exists only so its DataType implements WorkContextAware, giving an owner type that is neither
   * a course nor a ListItem.
   */
  static class Unit implements WorkContextAware
  {
  }

  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void entitlementInWorkContextElseSystemWide()
  {
    User u = new User();
    u.setId(Id.newId(new DataType(User.class)));
    Context c = new Context();
    c.setUser(u);
    ContextManagerFactory.getInstance().setContext(c);
    Id course = new Course().getId();
    Id unit = Id.newId(new DataType(Unit.class));
    Id own = Id.newId(ListItem.DATA_TYPE);
    SecurityUtil.grantEntitlement(u.getId(), course, "course.VIEW");
    SecurityUtil.grantEntitlement(u.getId(), unit, "unit.VIEW");
    SecurityUtil.grantEntitlement(u.getId(), own, "own.VIEW");
    // A null context id grants "sys.VIEW" without any context.
    SecurityUtil.grantEntitlement(u.getId(), null, "sys.VIEW");
    ListItem item = new ListItem();
    item.setId(course);
    item.setEntitlement("course.VIEW");
    assertTrue(item.isAccessible());
    item.setId(own);
    item.setOwnerId(course);
    // "course.VIEW" is granted only on the course, so this passes by checking the owner course
    // rather than the item's own id.
    assertTrue(item.isAccessible());
    item.setOwnerId(unit);
    // With a unit as owner, the check moves to the unit, where "course.VIEW" was never granted.
    assertFalse(item.isAccessible());
    item.setEntitlement("unit.VIEW");
    assertTrue(item.isAccessible());
    item.setOwnerId(null);
    item.setEntitlement("own.VIEW");
    // "own.VIEW" is granted on the item's own id, yet the item is expected to be inaccessible once
    // there is no owner.
    assertFalse(item.isAccessible());
    item.setPublic(true);
    assertTrue(item.isAccessible());
    item.setPublic(false);
    item.setEntitlement("sys.VIEW");
    assertTrue(item.isAccessible());
    item.setEntitlement(null);
    assertTrue(item.isAccessible());
  }
}
