// Stand-in for the platform: a report definition as placed in a bundle, with its format, brand and parameters.
package blackboard.platform.reporting;

import blackboard.persist.Id;

import java.util.ArrayList;
import java.util.List;

public class BundledReportDefinition
{
  private Id _bundleId;
  private Id _definitionId;
  private Id _brandId;
  private Report.Format _format;
  private final List<ParameterValue> _parameters = new ArrayList<>();

  public Id getBundleId()
  {
    return _bundleId;
  }

  public void setBundleId(Id bundleId)
  {
    _bundleId = bundleId;
  }

  public Id getDefinitionId()
  {
    return _definitionId;
  }

  public void setDefinitionId(Id definitionId)
  {
    _definitionId = definitionId;
  }

  public Id getBrandId()
  {
    return _brandId;
  }

  public void setBrandId(Id brandId)
  {
    _brandId = brandId;
  }

  public Report.Format getFormat()
  {
    return _format;
  }

  public void setFormat(Report.Format format)
  {
    _format = format;
  }

  public List<ParameterValue> getParameters()
  {
    return _parameters;
  }

  public void addParameter(ParameterValue parameter)
  {
    _parameters.add(parameter);
  }
}
