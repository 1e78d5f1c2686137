/*
 * Registers three plugin tools under vendor "t9" and checks that the facade reports activity
 * counts only for tools with activity switched on and a count that can be read, and reports
 * nothing for an idle session or a guest. The session holding the user is set on the thread's
 * context, which release clears after unregistering the tools.
 */
package blackboard.servlet.tags.ajax.facade.gate;

import static org.junit.jupiter.api.Assertions.*;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.context.*;
import blackboard.platform.gate.ToolActivityProfile;
import blackboard.platform.gate.service.*;
import blackboard.platform.session.BbSession;
import java.util.*;
import org.junit.jupiter.api.*;

class ToolActivityDWRFacadeTest
{
  /**
   * First tool: profile on, count 3; second: profile off; third: profile on but its count throws.
   * Only the first is expected in the result.
   */
  private final List<PluginTool> tools = List.of(new PluginTool("t9", "a.b", new ToolActivityProfile(true)),
      new PluginTool("t9", "c", new ToolActivityProfile(false)),
      new PluginTool("t9", "d", new ToolActivityProfile(true))
      {
        public int getActivityCount(Id id)
        {
          throw new RuntimeException();
        }
      });

  @AfterEach
  void release()
  {
    tools.forEach(GateManager.Factory.getInstance()::unregisterTool);
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void countsActivity()
  {
    var u = new User();
    var s = new BbSession(u);
    ContextManagerFactory.getInstance().getContext().setSession(s);
    tools.get(0).setActivityCount(u.getId(), 3);
    tools.forEach(GateManager.Factory.getInstance()::registerTool);
    var f = new ToolActivityDWRFacade();
    var all = f.getActivityForAllTools();
    // Drops keys from other registered tools so only this test's vendor is compared.
    all.keySet().removeIf(k -> !k.startsWith("t9_"));
    // Key "t9_a_b" comes from vendor "t9" and handle "a.b" with the dot as an underscore, while
    // getActivityForTool takes "t9:a.b".
    assertEquals(Map.of("t9_a_b", 3), all);
    assertEquals(3, f.getActivityForTool("t9:a.b"));
    // A last access 16 minutes ago is expected to give an empty map.
    s.setLastAccessTimeMillis(System.currentTimeMillis() - 16 * 60000);
    assertEquals(Map.of(), f.getActivityForAllTools());
    u.setGuest(true);
    // For a guest the whole-map call is expected to give null and the single-tool call -1.
    assertNull(f.getActivityForAllTools());
    assertEquals(-1, f.getActivityForTool("t9:a.b"));
  }
}
