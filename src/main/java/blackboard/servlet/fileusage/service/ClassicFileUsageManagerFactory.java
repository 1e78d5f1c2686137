package blackboard.servlet.fileusage.service;

import blackboard.servlet.fileusage.service.impl.FileUsageManagerImpl;

/**
 * Hands out the one file usage manager.
 */
public class ClassicFileUsageManagerFactory
{
  private static final ClassicFileUsageManager INSTANCE = new FileUsageManagerImpl();

  public static ClassicFileUsageManager getInstance()
  {
    return INSTANCE;
  }
}
