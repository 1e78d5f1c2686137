// Stand-in for the platform: the grade center columns, held in memory.
package blackboard.platform.gradebook2.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.gradebook2.GradableItem;
import blackboard.platform.gradebook2.GradeDetail;
import blackboard.platform.gradebook2.GradebookManagerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GradableItemDAO
{
  private static final GradableItemDAO INSTANCE = new GradableItemDAO();

  private final Map<Id, GradableItem> _items = new ConcurrentHashMap<>();

  public static GradableItemDAO get()
  {
    return INSTANCE;
  }

  /** Setup call: stores the column. */
  public void persist(GradableItem item)
  {
    _items.put(item.getId(), item);
  }

  /** Whether the column of the attempt's grade uses delegated grading; false for an unknown attempt. */
  public boolean isDelegatedGradingByAttemptId(Id attemptId)
  {
    try
    {
      Id gradeId = AttemptDAO.get().loadById(attemptId).getGradeId();
      GradeDetail grade = GradebookManagerFactory.getInstance().getGrade(gradeId);
      GradableItem item = grade == null ? null : _items.get(grade.getGradableItemId());
      return item != null && item.isDelegatedGrading();
    }
    catch (KeyNotFoundException e)
    {
      return false;
    }
  }
}
