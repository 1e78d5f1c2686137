package blackboard.servlet.tags.ngui.datacollection;

/**
 * The data element tag's settings that its renderer reads.
 */
public class DataElementTag
{
  /** How a sub-element sits under its parent element. */
  public enum SubElementType
  {
    NESTED_LIST, INLINE
  }
}
