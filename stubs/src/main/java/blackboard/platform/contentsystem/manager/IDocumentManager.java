// Stand-in for the platform: what the content system's document managers share.
package blackboard.platform.contentsystem.manager;

public interface IDocumentManager
{
  /** What to do when a file's name is already taken in the target folder. */
  enum DuplicateFileHandling
  {
    Rename, Replace
  }
}
