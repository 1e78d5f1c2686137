/*
 * Checks that the summary view link tag writes a popup anchor for a user who holds the view
 * entitlement on the context, and writes a single space or nothing when it cannot. setUp puts a
 * fresh user into the thread's context and grants it "course.360.VIEW" on _course; tearDown
 * releases that context so tests do not share a user. The run helper drives one tag through start,
 * optional body and end on a new MockPageContext, keeps that page in _page for later attribute
 * reads, and returns the response text with window names normalised.
 */
package blackboard.servlet.tag.summary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.data.course.Course;
import blackboard.data.user.User;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.SecurityUtil;
import blackboard.servlet.tag.summary.web.tag.SummaryViewLink;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

class SummaryViewLinkTagTest
{
  /**
   * Expected anchor prefix after n has replaced the generated window name with winN, so it matches
   * whatever number the tag picks.
   */
  private static final String A = "<a class=\"summaryViewLink\" href=\"#\" onclick=\"popup.launch('/v', 'winN'); return false;\">";

  private final Id _course = Id.newId(new DataType(Course.class));

  private MockPageContext _page;

  @BeforeEach
  void setUp()
  {
    User u = new User();
    u.setId(Id.newId(new DataType(User.class)));
    Context c = new Context();
    c.setUser(u);
    ContextManagerFactory.getInstance().setContext(c);
    // Only this course Id carries the grant; a fresh Course Id in bodyVarItemAndNoTarget has none
    // and is expected to render a single space.
    SecurityUtil.grantEntitlement(u.getId(), _course, "course.360.VIEW");
  }

  @AfterEach
  void tearDown()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  private String run(String href, Id contextId, String body, String var, ListItem item) throws Exception
  {
    SummaryViewLinkTag t = new SummaryViewLinkTag();
    t.setHref(href);
    t.setEntitlement("@X@context.type@X@.360.VIEW");
    t.setContextId(contextId);
    t.setVar(var);
    t.setItem(item);
    // The page context is replaced on every call, so an attribute set through var must be read
    // from _page before the next run.
    t.setPageContext(_page = new MockPageContext());
    t.doStartTag();
    // Body callbacks run only when a body is given; with null the tag sees no body content, like a
    // tag used without one.
    if (body != null)
    {
      t.setBodyContent(new MockBodyContent(body, new MockHttpServletResponse()));
      t.doInitBody();
      t.doAfterBody();
    }
    t.doEndTag();
    return n(((MockHttpServletResponse) _page.getResponse()).getContentAsString());
  }

  private static String n(String s)
  {
    // Example: "win-123" and "win45" both become "winN"; the optional minus also covers negative
    // generated numbers.
    return s.replaceAll("win-?\\d+", "winN");
  }

  @Test
  void entitledUserGetsPopupLinkAroundIcon() throws Exception
  {
    assertEquals(A + "<img src=\"/images/ci/icons/clp_360_ia.gif\" border=\"0\" alt=\"360\u00b0 View\" /></a>",
                 run("/v", _course, null, null, null));
    // Once a generator is registered for the course data type, a null href is expected to resolve
    // to "/v", and the whitespace-only body " \n " is expected to fall back to the default icon.
    SummaryViewLinkTag.registerLinkGenerator(_course.getDataType(), (id, page) -> "/v");
    assertEquals(A + "<img src=\"/images/ci/icons/clp_360_ia.gif\" border=\"0\" alt=\"360\u00b0 View\" /></a>",
                 run(null, _course, " \n ", null, null));
  }

  @Test
  void bodyVarItemAndNoTarget() throws Exception
  {
    assertEquals(A + "<b>x</b></a>", run("/v", _course, "<b>x</b>", null, null));
    assertEquals(" ", run("/v", Id.newId(new DataType(Course.class)), null, null, null));
    // With var "lnk" nothing is written to the page; the link and its script are instead stored as
    // a SummaryViewLink page attribute.
    assertEquals("", run("/v", _course, null, "lnk", null));
    SummaryViewLink l = (SummaryViewLink) _page.getAttribute("lnk");
    assertTrue(n(l.getLink()).startsWith(A + "<img"));
    assertEquals("popup.launch('/v', 'winN')", n(l.getScript()));
    // With neither an href nor a context Id the tag is expected to throw JspException.
    assertThrows(JspException.class, () -> run(null, null, null, null, null));
    ListItem item = new ListItem();
    item.setPublic(true);
    // A public item is expected to get the link even without a context Id.
    assertTrue(run("/v", null, null, null, item).startsWith(A));
    item.setPublic(false);
    item.setEntitlement("other.VIEW");
    // A private item whose entitlement "other.VIEW" was never granted is expected to render " ",
    // even on the granted course.
    assertEquals(" ", run("/v", _course, null, null, item));
  }
}
