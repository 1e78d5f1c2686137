/*
 * Checks that the report bundle tag helper turns request parameters into one bundled report
 * definition per report whose key is switched on. Parameter names come from the helper's own key
 * builders, so the test does not depend on their format. The first report gets a format, a brand,
 * and plain and prompt-typed parameters; the second gets only an unknown format.
 */
package blackboard.servlet.data;

import static blackboard.servlet.data.ReportBundleTagHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import blackboard.platform.reporting.BundleParameters;
import blackboard.platform.reporting.BundledReportDefinition;
import blackboard.platform.reporting.ParameterValue;
import blackboard.platform.reporting.Report;
import blackboard.platform.reporting.ReportBrand;
import blackboard.platform.reporting.ReportBundle;
import blackboard.platform.reporting.ReportDefinition;
import blackboard.platform.reporting.prompt.Prompt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class ReportBundleTagHelperTest
{
  @Test
  void buildsOneDefinitionPerReportKey()
  {
    ReportDefinition rd = new ReportDefinition();
    ReportDefinition rd2 = new ReportDefinition();
    ReportBrand brand = new ReportBrand();
    ReportBundle bundle = new ReportBundle();
    MockHttpServletRequest r = new MockHttpServletRequest();
    r.setParameter(getKey(rd), "on");
    r.setParameter(getFormatKey(rd), "XLS");
    r.setParameter(getBrandKey(rd), brand.getId().toExternalString());
    // A parameter keyed by a plain name, not a prompt, is kept under that name.
    r.setParameter(getParamKey(rd, "course"), "BIO-101");
    // A prompt typed as yesterday needs no value parameter and maps to the value of the YESTERDAY
    // bundle type.
    r.setParameter(getParamTypeKey(rd, new Prompt("start")), "yesterday");
    r.setParameter(getParamTypeKey(rd, new Prompt("user")), "string");
    r.setParameter(getParamKey(rd, new Prompt("user")), "jdoe");
    // A typed prompt with no value parameter is left out of the result.
    r.setParameter(getParamTypeKey(rd, new Prompt("missing")), "string");
    r.setParameter(getKey(rd2), "on");
    // The unknown format name falls back to PDF, and with no parameter keys this definition has no
    // parameters.
    r.setParameter(getFormatKey(rd2), "nonsense");
    List<BundledReportDefinition> defs = new ReportBundleTagHelper(r).buildBundledReports(bundle);
    assertEquals(2, defs.size());
    // Result order is not relied on; the definitions are matched by id.
    BundledReportDefinition d = defs.get(0).getDefinitionId().equals(rd.getId()) ? defs.get(0) : defs.get(1);
    BundledReportDefinition d2 = defs.get(0) == d ? defs.get(1) : defs.get(0);
    assertEquals(rd2.getId(), d2.getDefinitionId());
    assertEquals(bundle.getId(), d.getBundleId());
    // The format name XLS maps to the EXCEL format.
    assertEquals(Report.Format.EXCEL, d.getFormat());
    assertEquals(brand.getId(), d.getBrandId());
    assertEquals(Report.Format.PDF, d2.getFormat());
    assertEquals(0, d2.getParameters().size());
    Map<String, Object> params = new HashMap<>();
    for (ParameterValue p : d.getParameters())
    {
      params.put(p.getName(), p.getValue());
    }
    assertEquals(Map.of("course", "BIO-101", "user", "jdoe", "start", BundleParameters.Type.YESTERDAY.getValue()), params);
  }
}
