// Stand-in for the platform: base of the report form helpers; KEY_PATTERN reads a form key
// "rd-<definition id>", group 1 being the id's external form.
package blackboard.platform.reporting.service;

import java.util.regex.Pattern;

public class ReportHelper
{
  protected static final Pattern KEY_PATTERN = Pattern.compile("rd-(_\\d+_\\d+)");
}
