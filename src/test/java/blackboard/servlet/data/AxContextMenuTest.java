/*
 * Checks that registering a class at the context-menu extension point makes the factory return one
 * more instance, of that class, at the end of its list.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.*;

import blackboard.platform.extension.util.ExtensionIFactory;
import blackboard.servlet.data.ngui.ContextMenuItem;
import java.util.List;
import org.junit.jupiter.api.Test;

class AxContextMenuTest
{
  static class Menu implements AxContextMenu
  {
    public List<ContextMenuItem> getMenuItems(String c)
    {
      return null;
    }
  }

  @Test
  void givesRegistered()
  {
    // The count is taken first so the test holds whatever is already registered.
    int n = AxContextMenu.Factory.getInstances().size();
    ExtensionIFactory.registerExtension(AxContextMenu.EXTENSION_POINT, Menu.class);
    var m = AxContextMenu.Factory.getInstances();
    assertEquals(n + 1, m.size());
    assertInstanceOf(Menu.class, m.get(n));
  }
}
