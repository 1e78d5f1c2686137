/*
 * Holds the criteria of one active filter category in the order they were added, unless
 * sortCriterion reorders them. Each criterion carries its own selected flag, and the selection
 * readers filter on it. The string form of the selected ids can be narrowed by an ignore list. The
 * Id form converts each selected id with a data type.
 */
package blackboard.servlet.data.activefilter;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.PersistenceRuntimeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One category of an active filter: its criteria, each with an id, a label and whether it is selected.
 */
public class CriterionCategory {

  public static class Criterion {
    private final String _id;
    private final String _label;
    /**
     * This is the only mutable part of a criterion. It lets a filter toggle selection on the same
     * object after the category is built.
     */
    private boolean _selected;

    public Criterion(String id, String label, boolean selected) {
      _id = id;
      _label = label;
      _selected = selected;
    }

    public String getId() {
      return _id;
    }

    public String getLabel() {
      return _label;
    }

    public boolean isSelected() {
      return _selected;
    }

    public void setSelected(boolean selected) {
      _selected = selected;
    }
  }

  private final String _id;
  private final List<Criterion> _criteria = new ArrayList<Criterion>();

  public CriterionCategory(String id) {
    _id = id;
  }

  public String getId() {
    return _id;
  }

  /**
   * Gives the live list, not a copy, so callers that add, remove or reorder change this category
   * directly.
   */
  public List<Criterion> getCriteria() {
    return _criteria;
  }

  public void addCriterion(String id, String label, boolean selected) {
    _criteria.add(new Criterion(id, label, selected));
  }

  /**
   * Puts the criteria in ascending order of id.
   */
  public void sortCriterion() {
    // Uses natural String order, so ids "10" and "9" sort as "10", "9". A null id throws while
    // comparing.
    _criteria.sort(Comparator.comparing(Criterion::getId));
  }

  public List<String> getSelectedIds() {
    // Passing no ignore values gives an empty ignore list, so every selected id is returned.
    return getSelectedIdsIgnore();
  }

  public List<String> getSelectedIdsIgnore(String... ignoreList) {
    List<String> ignore = Arrays.asList(ignoreList);
    List<String> ids = new ArrayList<String>();
    for (Criterion c : _criteria) {
      // Keeps criteria order and keeps duplicate ids. An ignored id is dropped even when selected.
      if (c.isSelected() && !ignore.contains(c.getId())) {
        ids.add(c.getId());
      }
    }
    return ids;
  }

  public List<Id> getSelectedIds(DataType dataType) {
    List<Id> ids = new ArrayList<Id>();
    try {
      for (String id : getSelectedIds()) {
        ids.add(Id.generateId(dataType, id));
      }
    } catch (PersistenceException e) {
      // One id that cannot be converted aborts the whole call. It surfaces as an unchecked
      // exception, and no partial list is returned.
      throw new PersistenceRuntimeException(e);
    }
    return ids;
  }
}
