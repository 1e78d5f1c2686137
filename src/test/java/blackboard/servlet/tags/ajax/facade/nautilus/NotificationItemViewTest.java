/*
 * Builds a due-date notification item for a stored user and course and checks how
 * NotificationItemView flattens it into display values, including fallback owner names. It also
 * checks that NautilusSourceInfo hands back its default actions only for the recipient type they
 * were given for.
 */
package blackboard.servlet.tags.ajax.facade.nautilus;

import static blackboard.platform.nautilus.internal.NotificationItemRecipient.Type.*;
import static org.junit.jupiter.api.Assertions.*;

import blackboard.data.course.*;
import blackboard.data.user.User;
import blackboard.persist.*;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.nautilus.internal.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class NotificationItemViewTest
{
  @Test
  void flattensItem() throws Exception
  {
    var u = new User();
    u.setUserName("o9");
    UserDbLoader.Default.getInstance().addUser(u);
    var c = new Course();
    c.setCourseId("C9");
    c.setTitle("N");
    CourseManagerFactory.getInstance().addCourse(c);
    var it = new ExtendedNotificationItem();
    it.setDueDate(Calendar.getInstance());
    it.setType(NotificationItem.Type.DUE_DATE);
    it.setCourseId(c.getId());
    it.setSourceId("t:_1_1");
    it.setOwnerUserId(u.getId());
    it.setRecipientId(u.getId());
    it.setReceiverCount(4);
    var v = new NotificationItemView(7L, it);
    assertEquals(it.getDueDate().getTime(), v.getDueDate());
    // Expected parts: start date null as none was set; the course Id's PkId key; "N (C9)" in
    // Course.getDisplayTitle's form; source "t:_1_1" split at the colon; 7 the view id given to
    // the constructor; 1 recipient; receiver count 4.
    assertEquals("null DUE_DATE " + ((PkId) c.getId()).getKey() + " N (C9) o9 t _1_1 7 1 4",
        v.getStartDate() + " " + v.getType() + " " + v.getCourseId() + " " + v.getCourseName() + " " + v.getOwnerName() + " "
        + v.getSourceDataType() + " " + v.getSourceId() + " " + v.getViewId() + " " + v.getRecipientCount() + " "
        + v.getReceiverCount());
    it.setOwnerUserId(null);
    // With no owner the name is expected to be "None".
    assertEquals("None", new NotificationItemView(it).getOwnerName());
    it.setOwnerUserId(Id.newId(User.DATA_TYPE));
    // A fresh user Id that was never stored is expected to give "Error".
    assertEquals("Error", new NotificationItemView(it).getOwnerName());
    var rec = new HashMap<String, NautilusActionView>();
    // rec is passed in the sixth argument; it is expected back for RECEIVER, while SENDER gets
    // null.
    var si = new NautilusSourceInfo("k", "n", null, null, null, rec, null, null);
    assertSame(rec, si.getDefaultActions(RECEIVER));
    assertNull(si.getDefaultActions(SENDER));
  }
}
