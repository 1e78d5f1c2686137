// Stand-in for the platform: the stored course menu button styles of this JVM, held in memory.
package blackboard.persist.course;

import blackboard.data.course.ButtonStyle;
import blackboard.persist.PersistenceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class ButtonStyleDbLoader
{
  public static final class Default
  {
    private static final ButtonStyleDbLoader INSTANCE = new ButtonStyleDbLoader();

    public static ButtonStyleDbLoader getInstance()
    {
      return INSTANCE;
    }
  }

  private final List<ButtonStyle> _styles = new CopyOnWriteArrayList<>();

  /** Setup call: stores the button style. */
  public void addButtonStyle(ButtonStyle style)
  {
    _styles.add(style);
  }

  /**
   * The stored styles of this type and shape whose description contains the filter, ignoring case,
   * in the order they were stored. An empty or null filter matches every description.
   */
  public List<ButtonStyle> loadByTypeAndShapeAndDescriptionFilter(ButtonStyle.Type type, ButtonStyle.Shape shape,
                                                                  String filter) throws PersistenceException
  {
    String key = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
    List<ButtonStyle> result = new ArrayList<>();
    for (ButtonStyle style : _styles)
    {
      String desc = style.getDescription() == null ? "" : style.getDescription().toLowerCase(Locale.ROOT);
      if (style.getType() == type && style.getShape() == shape && desc.contains(key))
      {
        result.add(style);
      }
    }
    return result;
  }
}
