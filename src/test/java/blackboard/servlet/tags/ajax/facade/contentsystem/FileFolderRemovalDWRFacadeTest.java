/*
 * Registers resource links on three files in a fresh content-system folder and checks that
 * getNumberOfFilesWithLinks counts how many of the given paths are linked, but never reports more
 * than two. The random UUID keeps this folder apart from paths any other test links.
 */
package blackboard.servlet.tags.ajax.facade.contentsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.platform.contentsystem.data.CSResourceLink;
import blackboard.platform.contentsystem.service.ContentSystemServiceEx;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class FileFolderRemovalDWRFacadeTest
{
  @Test
  void countsLinkedPathsUpToTwo()
  {
    ContentSystemServiceEx cs = ContentSystemServiceExFactory.getInstance();
    String dir = "/courses/ffr" + UUID.randomUUID() + "/";
    for (String name : List.of("a", "b", "c"))
    {
      cs.getResourceLinkManager().registerResourceLink(
          new CSResourceLink(cs.getResourceId(dir + name), Id.newId(Course.DATA_TYPE), Id.newId(Course.DATA_TYPE)));
    }
    FileFolderRemovalDWRFacade facade = new FileFolderRemovalDWRFacade();
    // "x" has no link, giving 0; adding linked "a" gives 1; three linked files still give 2, the
    // cap.
    assertEquals(0, facade.getNumberOfFilesWithLinks(List.of(dir + "x")));
    assertEquals(1, facade.getNumberOfFilesWithLinks(List.of(dir + "x", dir + "a")));
    assertEquals(2, facade.getNumberOfFilesWithLinks(List.of(dir + "a", dir + "b", dir + "c")));
  }
}
