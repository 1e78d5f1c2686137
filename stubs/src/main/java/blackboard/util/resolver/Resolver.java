// Stand-in for the platform: fills the "@X@name@X@" placeholders of a text.
package blackboard.util.resolver;

public interface Resolver
{
  String resolve(String text);
}
