// Stand-in for the platform: a report, and the formats it can be written in.
package blackboard.platform.reporting;

public class Report
{
  public enum Format
  {
    PDF, HTML, EXCEL, WORD
  }
}
