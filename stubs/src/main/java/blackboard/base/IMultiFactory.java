// Stand-in for the platform: hands out every implementation of a type.
package blackboard.base;

import java.util.List;

public interface IMultiFactory<T>
{
  List<T> getInstances();
}
