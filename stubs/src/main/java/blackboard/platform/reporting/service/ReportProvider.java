// Stand-in for the platform: what writes reports, and the format names of its forms.
package blackboard.platform.reporting.service;

import blackboard.platform.reporting.Report;

public interface ReportProvider
{
  enum Format
  {
    PDF(Report.Format.PDF), HTML(Report.Format.HTML), XLS(Report.Format.EXCEL), DOC(Report.Format.WORD);

    private final Report.Format _reportFormat;

    Format(Report.Format reportFormat)
    {
      _reportFormat = reportFormat;
    }

    public Report.Format getReportFormat()
    {
      return _reportFormat;
    }
  }
}
