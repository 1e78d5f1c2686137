// Stand-in for the platform: an item that resource links hang from, and whether its files are
// embedded in its text.
package blackboard.platform.rest.file.attachment;

import blackboard.persist.Id;

public class ParentOfResourcelink
{
  private final Id _parentIdOfResourceLink;
  private final boolean _embedded;

  public ParentOfResourcelink(Id parentIdOfResourceLink, boolean embedded)
  {
    _parentIdOfResourceLink = parentIdOfResourceLink;
    _embedded = embedded;
  }

  public Id getParentIdOfResourceLink()
  {
    return _parentIdOfResourceLink;
  }

  public boolean isEmbedded()
  {
    return _embedded;
  }
}
