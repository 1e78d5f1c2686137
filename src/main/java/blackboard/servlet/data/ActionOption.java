package blackboard.servlet.data;

/**
 * An option of an action list: the label shown and the value it stands for.
 */
public interface ActionOption
{
  public String getOptionLabel();

  public String getOptionValue();
}
