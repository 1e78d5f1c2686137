/*
 * Tests an attribute-list search built either from request parameters or directly from a key, an
 * operator and a value. Five rows are added to a shared list once, before all tests. Each test
 * builds a search, asks it for a model, and compares the name values of the matching items in list
 * order. Criteria added to a search narrow it further, and an unrecognised operator name is
 * written to standard error.
 */
package blackboard.servlet.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.persist.SearchOperator;
import blackboard.platform.attributelist.AttributeListItem;
import blackboard.platform.attributelist.ListId;
import blackboard.platform.attributelist.service.AttributeListManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class AttrListSearchTest
{
  private static final ListId LIST = new ListId("attrListSearchTest");

  @BeforeAll
  static void fillList()
  {
    // The last row's name is a single space; the default name search leaves it out, while the age
    // search below includes it.
    String[][] rows = {{"Alice", "30", "student"}, {"Bob", "9", "teacher"}, {"alfred", "45", "student"},
        {"alma", "30", "student"}, {" ", "45", "student"}};
    for (String[] r : rows)
    {
      AttributeListManagerFactory.getInstance().addItem(LIST, new AttributeListItem().setValue("name", r[0])
          .setValue("age", r[1]).setValue("role", r[2]));
    }
  }

  private static List<Object> names(AttrListSearch search) throws Exception
  {
    return search.buildModel().getItems().stream().map(i -> i.getValue("name")).collect(Collectors.toList());
  }

  private static AttrListSearch search(String op, String value)
  {
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.setParameter("searchKey", "name");
    request.setParameter("searchValue", value);
    // With no operator parameter the search uses its default operator, which the first assertion
    // of the second test exercises.
    if (op != null)
    {
      request.setParameter("searchOp", op);
    }
    return new AttrListSearch(LIST, request);
  }

  @Test
  void modelHoldsItemsMatchingEveryCriterion() throws Exception
  {
    AttrListSearch search = search("StartsWith", "al");
    search.addSearchCriteria("role", "student");
    // Age is passed as an integer but stored as the string "30", and the expected result shows
    // that it still matches.
    search.addSearchCriteria("age", 30);
    // Of the names starting with "al" in either case, alfred drops out on age 45, which leaves the
    // first and fourth rows.
    assertEquals(List.of("Alice", "alma"), names(search));
  }

  @Test
  void defaultAndGivenOperatorsApplyAndUnknownIsLogged() throws Exception
  {
    assertEquals(List.of("Alice", "Bob", "alfred", "alma"), names(search(null, null)));
    // Ages compare as numbers: 45 exceeds 30 and 9 does not, although "9" would sort after "30" as
    // text.
    assertEquals(List.of("alfred", " "), names(new AttrListSearch(LIST, "age", SearchOperator.GreaterThan, "30")));
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The buffer auto-flushes so the warning about the bogus operator can be read, and the finally
    // block restores standard error even if construction throws.
    System.setErr(new PrintStream(out, true));
    try
    {
      search("Bogus", "x");
    }
    finally
    {
      System.setErr(err);
    }
    assertTrue(out.toString().contains("Bogus"), out.toString());
  }
}
