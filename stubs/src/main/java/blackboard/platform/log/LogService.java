// Stand-in for the platform: the log, written to standard error.
package blackboard.platform.log;

/**
 * Prints every level, debug included, to standard error; the platform's service filters by
 * verbosity.
 */
public class LogService
{
  public void logError(String message)
  {
    log("ERROR", message, null);
  }

  public void logError(String message, Throwable t)
  {
    log("ERROR", message, t);
  }

  public void logWarning(String message)
  {
    log("WARN", message, null);
  }

  public void logWarning(String message, Throwable t)
  {
    log("WARN", message, t);
  }

  public void logInfo(String message)
  {
    log("INFO", message, null);
  }

  public void logInfo(String message, Throwable t)
  {
    log("INFO", message, t);
  }

  public void logDebug(String message)
  {
    log("DEBUG", message, null);
  }

  public void logDebug(String message, Throwable t)
  {
    log("DEBUG", message, t);
  }

  private void log(String level, String message, Throwable t)
  {
    System.err.println(level + " " + message + (t == null ? "" : " - " + t));
  }
}
