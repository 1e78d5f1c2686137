// Stand-in for the platform: the states of an attempt.
package blackboard.platform.gradebook2;

public enum AttemptStatus
{
  IN_PROGRESS, NEEDS_GRADING, COMPLETED
}
