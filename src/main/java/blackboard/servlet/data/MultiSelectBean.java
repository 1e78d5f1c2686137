/*
 * Holds one option of a multiple select list as an immutable value, label and selected state,
 * fixed at construction.
 */
package blackboard.servlet.data;

/**
 * One option of a multiple select list.
 */
public class MultiSelectBean
{
  private final String _value;
  private final String _label;
  /**
   * Callers read whether the option starts selected from this field. It cannot change after
   * construction.
   */
  private final boolean _selected;

  public MultiSelectBean(String value, String label, boolean selected)
  {
    _value = value;
    _label = label;
    _selected = selected;
  }

  public String getValue()
  {
    return _value;
  }

  public String getLabel()
  {
    return _label;
  }

  public boolean isSelected()
  {
    return _selected;
  }
}
