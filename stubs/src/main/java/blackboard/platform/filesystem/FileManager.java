// Stand-in for the platform: gives the folder on disk and the web path of a content area's files.
package blackboard.platform.filesystem;

import blackboard.persist.Id;

import java.io.File;

public interface FileManager
{
  File getRootDirectory(Id contentAreaId) throws FileSystemException;

  String getWebRootDirectory(Id contentAreaId) throws FileSystemException;
}
