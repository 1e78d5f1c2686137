// Stand-in for the platform: hands out the one ReportParameterizer.
package blackboard.platform.reporting.service;

public class ReportParameterizerFactory
{
  private static final ReportParameterizer INSTANCE = new ReportParameterizer();

  public static ReportParameterizer getInstance()
  {
    return INSTANCE;
  }
}
