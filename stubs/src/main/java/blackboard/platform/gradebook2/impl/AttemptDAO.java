// Stand-in for the platform: the attempts, held in memory in the order they were added.
package blackboard.platform.gradebook2.impl;

import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.platform.gradebook2.AttemptDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttemptDAO
{
  private static final AttemptDAO INSTANCE = new AttemptDAO();

  private final Map<Id, AttemptDetail> _attempts = Collections.synchronizedMap(new LinkedHashMap<>());

  public static AttemptDAO get()
  {
    return INSTANCE;
  }

  /** Setup call: stores the attempt. */
  public void persist(AttemptDetail attempt)
  {
    _attempts.put(attempt.getId(), attempt);
  }

  public AttemptDetail loadById(Id attemptId) throws KeyNotFoundException
  {
    AttemptDetail attempt = _attempts.get(attemptId);
    if (attempt == null)
    {
      throw new KeyNotFoundException("No attempt with id " + attemptId);
    }
    return attempt;
  }

  /** The attempts behind a grade, oldest first. */
  public List<AttemptDetail> loadByGradeId(Id gradeId)
  {
    List<AttemptDetail> result = new ArrayList<>();
    synchronized (_attempts)
    {
      for (AttemptDetail attempt : _attempts.values())
      {
        if (attempt.getGradeId().equals(gradeId))
        {
          result.add(attempt);
        }
      }
    }
    return result;
  }
}
