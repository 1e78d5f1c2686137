/*
 * Checks that the launch URL renderer writes the launcher path with the type name and the external
 * id as query parameters, and that a null type or an unset id fails with a runtime exception.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.integration.launch.LaunchHandler;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class LaunchUrlRendererTest
{
  @Test
  void writesLauncherUrl() throws Exception
  {
    Id id = Id.newId(Course.DATA_TYPE);
    StringWriter w = new StringWriter();
    new LaunchUrlRenderer(LaunchHandler.Type.CONTENT, id).render(w);
    assertEquals("/webapps/blackboard/execute/launcher?type=CONTENT&id=" + id.toExternalString(), w.toString());
  }

  @Test
  void nullTypeOrInvalidIdThrows()
  {
    assertThrows(RuntimeException.class, () -> new LaunchUrlRenderer(null, Id.newId(Course.DATA_TYPE)).render(new StringWriter()));
    // The unset id is rejected even when the type is valid.
    assertThrows(RuntimeException.class, () -> new LaunchUrlRenderer(LaunchHandler.Type.COURSE, Id.UNSET_ID).render(new StringWriter()));
  }
}
