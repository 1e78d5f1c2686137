package blackboard.servlet.data.activefilter;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.intl.LocalizationUtil;
import blackboard.platform.session.CacheLoader;
import blackboard.platform.session.LoadingSessionKeyCache;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * Search filter information and default behavior. getCriterionCategories returns List<CriterionCategory>.
 * The code layer could use getSelectedIds() with catID to get list of Ids selected, or getSelectedIdsIgnore()
 * for a catId and ignore certain Ids after being selected.
 * when calling addCriterionCategory(), there is a boolean param sortFirst.
 *  It is true when the criteria should be sorted before the category is added.
 *
 */
public class SearchCriteria {

  public static final String CATEGORY = "category";
  public static final String EXPANDED = "expanded";
  public static final String SEL = "sel";
  public static final String ID = "id";
  public static final String FREETEXT = "freetext";
  public static final String SEARCH_CRITERION = "searchCriterion";

  public static final String RESET = "reset";

  /**
   * Session cache of filter state. load ignores the key and always returns a new, empty
   * SearchCriteria.
   */
  public static class SearchCriteriaCache extends LoadingSessionKeyCache<SearchCriteria>
  {
    private static final String CACHE_NAME = "searchCriteriaCache";
    public SearchCriteriaCache() {
      super(new SearchCriteriaCacheLoader(), CACHE_NAME);
    }

    public static class SearchCriteriaCacheLoader extends CacheLoader<SearchCriteria>
    {
      @Override
      public SearchCriteria load(String key)
      {
        return new SearchCriteria();
      }
    }
  }

  private List<CriterionCategory> _criterionCategories = new ArrayList<CriterionCategory>();
  private List<String> _freeFormTextList = new ArrayList<String>();
  /**
   * Both flags start true until a caller clears them.
   */
  private boolean _resetToDefault = true;

  private boolean _includeTextSearch = true;

  private String _customSearchReceiptClass = null;

  private String _browseCriteriaLabelKey = null;
  private String _criteriaSummaryLabelKey = null;

  private String _userDefault = null;

  private String _searchDefaultText = null;

  public SearchCriteria() {
  }

  /**
   * Returns the live list, so changes made by callers change this object.
   */
  public List<CriterionCategory> getCriterionCategories() {
    return _criterionCategories;
  }

  /**
   * append a category to end of category list
   *
   * @param criterionCategory
   */
  public void addCriterionCategory(CriterionCategory criterionCategory) {
    addCriterionCategory(criterionCategory, false);
  }

  /**
   * Insert a category to the position. If the position parameter is out of bounds, it will be appended to end of
   * category list
   *
   * @param criterionCategory
   * @param pos
   */
  public void addCriterionCategoryAtPosition(CriterionCategory criterionCategory, int pos) {
    if (criterionCategory == null) {
      return;    // do not insert null category
    }

    if (pos >= 0 && pos < _criterionCategories.size()) {
      _criterionCategories.add(pos, criterionCategory);
    } else {
      _criterionCategories.add(criterionCategory);
    }
  }

  /**
   * append a category to end of category list, the entries has id in ascending order if sortFirst set to true
   *
   * @param criterionCategory
   */
  public void addCriterionCategory(CriterionCategory criterionCategory, boolean sortFirst) {
    // A null category is dropped without error. Duplicate ids are not checked, and lookups return
    // the first match.
    if (criterionCategory != null) {
      if (sortFirst) {
        // Sorts the passed category itself before it is stored.
        criterionCategory.sortCriterion();
      }
      _criterionCategories.add(criterionCategory);
    }
  }

  public void addFreeFormText(String textContent) {
    // Text that StringUtil.notEmpty rejects is skipped. Repeated text is kept each time.
    if (StringUtil.notEmpty(textContent))
      _freeFormTextList.add(textContent);
  }

  public List<String> getFreeFormTextList() {
    return _freeFormTextList;
  }

  /**
   * Matches ignoring case and returns the first hit in list order. A null categoryId matches
   * nothing and gives null.
   */
  public CriterionCategory getCriterionCategory(String categoryId) {
    for (CriterionCategory cat : _criterionCategories) {
      if (cat.getId().equalsIgnoreCase(categoryId)) {
        return cat;
      }
    }
    return null;  // not found
  }

  /**
   *  get the selected objects ids given the a category and a DataType of the objId
   * @param categoryId
   * @param dataType the type of objectIds to be retrieved
   * @return
   */
  public List<Id> getSelectedIds(String categoryId, DataType dataType) {
    CriterionCategory cc = getCriterionCategory(categoryId);
    if (cc == null) {
      // Unknown categories give an empty list that cannot be modified, so callers must not add to
      // the result.
      return Collections.emptyList();  // nothing found
    } else {
      return cc.getSelectedIds(dataType);
    }
  }

  /**
   * get the selected object ids in a category
   * @param categoryId
   * @return
   */
  public List<String> getSelectedIds(String categoryId) {
    CriterionCategory cc = getCriterionCategory(categoryId);
    if (cc == null) {
      return Collections.emptyList();  // nothing found
    } else {
      return cc.getSelectedIds();
    }
  }

  /**
   * retrieve the selected object ids while ignoring the ones provided in ignoreList
   *
   * @param categoryId
   * @param ignoreList
   * @return
   */
  public List<String> getSelectedIdsIgnore(String categoryId, String... ignoreList) {
    CriterionCategory cc = getCriterionCategory(categoryId);
    if (cc == null) {
      return Collections.emptyList();  // nothing found
    } else {
      return cc.getSelectedIdsIgnore(ignoreList);
    }
  }

  public void setResetToDefault(boolean resetToDefault) {
    _resetToDefault = resetToDefault;
  }

  public boolean getResetToDefault() {
    return _resetToDefault;
  }

  public boolean isIncludeTextSearch() {
    return _includeTextSearch;
  }

  public void setIncludeTextSearch(boolean includeTextSearch) {
    _includeTextSearch = includeTextSearch;
  }

  public String getCustomSearchReceiptClass() {
    // Never returns null, so callers can use the result without a null check.
    return _customSearchReceiptClass == null ? "" : _customSearchReceiptClass;
  }

  public void setCustomSearchReceiptClass(String customSearchReceiptClass) {
    _customSearchReceiptClass = customSearchReceiptClass;
}

  /**
   * label on the dialog box when it is first displayed
   * @return
   */
  public String getBrowseCriteriaLabelKey() {
    return _browseCriteriaLabelKey == null ?
        "active.filter.browse.criteria" : _browseCriteriaLabelKey;
  }

  public void setBrowseCriteriaLabelKey(String browseCriteriaLabelKey) {
    _browseCriteriaLabelKey = browseCriteriaLabelKey;
  }

  /**
   * The Summary label of criteria shown in the search text box when selection is done but not acted yet
   *
   * @return
   */
  public String getCriteriaSummaryLabelKey() {
    return _criteriaSummaryLabelKey == null ?
        "active.filter.criteria.summary" : _criteriaSummaryLabelKey;
  }

  public void setCriteriaSummaryLabelKey(String criteriaSummaryLabelKey) {
    _criteriaSummaryLabelKey = criteriaSummaryLabelKey;
  }

  /**
   * returns user saved default of search settings
   * @return
   */
  public String getUserDefault() {
    // Unlike the label keys, this has no fallback and may be null.
    return _userDefault;
  }

  public void setUserDefault(String userDefault) {
    _userDefault = userDefault;
  }

  /**
   * return the default contents to be shown in the text search box.
   * i.e. "grades" in "Search Grades":
   */
  public String getDefaultTextSearchContents() {
    // When unset, the text is looked up in the ng_tags bundle on every call. Setting null brings
    // the lookup back.
    if (_searchDefaultText != null) {
      return _searchDefaultText;
    } else {
      return LocalizationUtil.getBundleString(
          "ng_tags", "active.filter.search.current.results");
    }
  }

  public void setSearchDefaultText(String searchDefaultText) {
    _searchDefaultText = searchDefaultText;
  }
}
