package blackboard.servlet;

/**
 * A renderer that wraps other content: the start HTML goes before it and the end HTML after it.
 */
public interface WrappingRenderer
{
  public StringBuilder getStartHtml() throws Exception;

  public StringBuilder getEndHtml() throws Exception;
}
