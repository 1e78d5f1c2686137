/*
 * Tests the active filter search criteria: ordered categories of selectable criteria, lookups of
 * selected ids by category, free-form text, fixed label keys, and a cache that keeps one criteria
 * object per key within a session.
 */
package blackboard.servlet.data.activefilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.session.BbSession;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SearchCriteriaTest
{
  @AfterEach
  void release()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void keepsCategoriesSelectionsTextAndLabels() throws Exception
  {
    SearchCriteria sc = new SearchCriteria();
    CriterionCategory roles = new CriterionCategory("Roles");
    roles.addCriterion("_3_1", "C", true);
    roles.addCriterion("_1_1", "A", true);
    roles.addCriterion("_2_1", "B", false);
    // Categories are later found by id regardless of case, since roles and ROLES both find Roles.
    sc.addCriterionCategory(roles, true);
    sc.addCriterionCategoryAtPosition(new CriterionCategory("first"), 0);
    // Position 9 lies past the end, and the category is appended; the null category on the next
    // line is ignored.
    sc.addCriterionCategoryAtPosition(new CriterionCategory("last"), 9);
    sc.addCriterionCategory(null);
    assertEquals(List.of("first", "Roles", "last"),
                 sc.getCriterionCategories().stream().map(CriterionCategory::getId).collect(Collectors.toList()));
    // Selected ids come back as _1_1 then _3_1, the reverse of insertion order, and the unselected
    // _2_1 is left out.
    assertEquals(List.of("_1_1", "_3_1"), sc.getSelectedIds("roles"));
    // The typed form wraps each selected id string as an Id of the given data type.
    assertEquals(Id.generateId(User.DATA_TYPE, "_3_1"), sc.getSelectedIds("ROLES", User.DATA_TYPE).get(1));
    // Ids passed to ignore are dropped from the selection.
    assertEquals(List.of("_3_1"), sc.getSelectedIdsIgnore("roles", "_1_1"));
    // An unknown category gives an empty list.
    assertTrue(sc.getSelectedIds("none").isEmpty());
    sc.addFreeFormText("bio");
    // Empty text is not stored.
    sc.addFreeFormText("");
    assertEquals(List.of("bio"), sc.getFreeFormTextList());
    assertEquals("active.filter.browse.criteria", sc.getBrowseCriteriaLabelKey());
    assertEquals("active.filter.criteria.summary", sc.getCriteriaSummaryLabelKey());
    assertEquals("Search current results", sc.getDefaultTextSearchContents());
  }

  @Test
  void cacheGivesSameCriteriaPerSessionAndKey()
  {
    SearchCriteria.SearchCriteriaCache cache = new SearchCriteria.SearchCriteriaCache();
    // The cache is tied to the session in the current context, so a new session starts empty and
    // the same key then yields a new object.
    ContextManagerFactory.getInstance().getContext().setSession(new BbSession(null));
    SearchCriteria k1 = cache.get("k1");
    assertSame(k1, cache.get("k1"));
    assertNotSame(k1, cache.get("k2"));
    assertTrue(cache.get("k2").getCriterionCategories().isEmpty());
    ContextManagerFactory.getInstance().getContext().setSession(new BbSession(null));
    assertNotSame(k1, cache.get("k1"));
  }
}
