// Stand-in for the platform: a parameter prompt of a report, known by its name.
package blackboard.platform.reporting.prompt;

public class Prompt
{
  private final String _name;

  public Prompt(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
