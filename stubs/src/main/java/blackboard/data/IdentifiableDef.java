// Stand-in for the platform: attribute names shared by every Identifiable.
package blackboard.data;

public interface IdentifiableDef
{
  public static final String ID = "id";
}
