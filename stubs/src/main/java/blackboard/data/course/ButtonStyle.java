// Stand-in for the platform: a course menu button style (type, shape, image file, description).
package blackboard.data.course;

/**
 * Course menu button style with type, shape, image file name and description; each enum maps to a
 * lowercase path component, and fromPathComponent returns null when nothing matches.
 */
public class ButtonStyle
{
  public enum Type
  {
    SOLID("solid"), GRADIENT("gradient"), TEXTURED("textured");

    private final String _pathComponent;

    Type(String pathComponent)
    {
      _pathComponent = pathComponent;
    }

    public String getPathComponent()
    {
      return _pathComponent;
    }

    /** The type with this path component, or null for none. */
    public static Type fromPathComponent(String pathComponent)
    {
      for (Type t : values())
      {
        if (t._pathComponent.equals(pathComponent))
        {
          return t;
        }
      }
      return null;
    }
  }

  public enum Shape
  {
    RECTANGLE("rectangle"), ROUNDED("rounded"), TAB("tab");

    private final String _pathComponent;

    Shape(String pathComponent)
    {
      _pathComponent = pathComponent;
    }

    public String getPathComponent()
    {
      return _pathComponent;
    }

    /** The shape with this path component, or null for none. */
    public static Shape fromPathComponent(String pathComponent)
    {
      for (Shape s : values())
      {
        if (s._pathComponent.equals(pathComponent))
        {
          return s;
        }
      }
      return null;
    }
  }

  private final Type _type;
  private final Shape _shape;
  private final String _fileName;
  private final String _description;

  public ButtonStyle(Type type, Shape shape, String fileName, String description)
  {
    _type = type;
    _shape = shape;
    _fileName = fileName;
    _description = description;
  }

  public Type getType()
  {
    return _type;
  }

  public Shape getShape()
  {
    return _shape;
  }

  public String getFileName()
  {
    return _fileName;
  }

  public String getDescription()
  {
    return _description;
  }
}
