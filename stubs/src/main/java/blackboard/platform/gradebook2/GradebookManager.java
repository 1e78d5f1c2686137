// Stand-in for the platform: the grade center's grades, held in memory.
package blackboard.platform.gradebook2;

import blackboard.persist.Id;
import blackboard.platform.gradebook2.impl.AttemptDAO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GradebookManager
{
  private final Map<Id, GradeDetail> _grades = new ConcurrentHashMap<>();

  /** Setup call: stores the grade. */
  public void persistGrade(GradeDetail grade)
  {
    _grades.put(grade.getId(), grade);
  }

  public GradeDetail getGrade(Id gradeId)
  {
    return gradeId == null ? null : _grades.get(gradeId);
  }

  /** The attempt that the grade in this column shows: its latest attempt, or null if it has none. */
  public Id getGradeAttemptId(GradableItem item, GradeDetail grade)
  {
    if (grade == null || !grade.getGradableItemId().equals(item.getId()))
    {
      return null;
    }
    List<AttemptDetail> attempts = AttemptDAO.get().loadByGradeId(grade.getId());
    return attempts.isEmpty() ? null : attempts.get(attempts.size() - 1).getId();
  }
}
