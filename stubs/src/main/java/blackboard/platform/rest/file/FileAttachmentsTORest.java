// Stand-in for the platform: the attachments of a REST request: files to add and files to remove.
package blackboard.platform.rest.file;

import blackboard.platform.rest.util.SingleFileTORest;

import java.util.List;

public class FileAttachmentsTORest
{
  private List<SingleFileTORest> _newLocalAttachments;
  private List<SingleFileTORest> _attachmentsToRemove;

  public List<SingleFileTORest> getNewLocalAttachments()
  {
    return _newLocalAttachments;
  }

  public void setNewLocalAttachments(List<SingleFileTORest> newLocalAttachments)
  {
    _newLocalAttachments = newLocalAttachments;
  }

  public List<SingleFileTORest> getAttachmentsToRemove()
  {
    return _attachmentsToRemove;
  }

  public void setAttachmentsToRemove(List<SingleFileTORest> attachmentsToRemove)
  {
    _attachmentsToRemove = attachmentsToRemove;
  }
}
