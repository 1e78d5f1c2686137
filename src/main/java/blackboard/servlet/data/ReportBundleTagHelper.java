/*
 * Turns the parameters of one HTTP request into a list of BundledReportDefinition objects for a
 * report bundle. buildBundledReports builds a parameter map once and creates one shell per request
 * key that matches KEY_PATTERN. It then fills each shell's format, brand and parameters from that
 * same map. The request keys follow the layout produced by the static key builders at the bottom,
 * so any page that writes these keys must use the same builders for parsing to find them. The
 * request passed to the constructor is the only state an instance holds.
 */
package blackboard.servlet.data;

import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.reporting.BundleParameters;
import blackboard.platform.reporting.BundledReportDefinition;
import blackboard.platform.reporting.ParameterValue;
import blackboard.platform.reporting.Report;
import blackboard.platform.reporting.ReportBrand;
import blackboard.platform.reporting.ReportBundle;
import blackboard.platform.reporting.ReportDefinition;
import blackboard.platform.reporting.prompt.Prompt;
import blackboard.platform.reporting.service.ReportHelper;
import blackboard.platform.reporting.service.ReportParameterizerFactory;
import blackboard.platform.reporting.service.ReportProvider;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

public class ReportBundleTagHelper extends ReportHelper
{  
  /**
   * Request read by buildBundledReports; each call rebuilds its parameter map from it.
   */
  HttpServletRequest _request = null;
  /**
   * Each %s takes the definition id's external string; in PARAM_TYPE the second %s takes the
   * parameter name.
   */
  private static final String BRAND = "rd-%s-brand";
  private static final String FORMAT = "rd-%s-format";
  private static final String PARAM_TYPE = "rd-%s-param_type-%s";

  public ReportBundleTagHelper(HttpServletRequest request)
  {
    _request = request;
  }
  
  @SuppressWarnings("unchecked")
  public List<BundledReportDefinition> buildBundledReports(ReportBundle reportBundle)
  {
    // One map serves both steps, so the shells and their details come from the same view of the
    // request.
    Map<String,Object> paramMap = ReportParameterizerFactory.getInstance().buildParameterMap(_request);
    // Shells carry only the bundle id and the definition id; the loop below adds the details.
    List<BundledReportDefinition> bundleRepDefs = buildShellList(paramMap, reportBundle);
    
    for(BundledReportDefinition bundleRepDef : bundleRepDefs)
    {
      fillOutDetails(bundleRepDef, paramMap);
    }
    
    return bundleRepDefs;
  }

  @SuppressWarnings("unchecked")
  private List<BundledReportDefinition> buildShellList(Map<String,Object> paramMap, ReportBundle reportBundle)
  {
    List<BundledReportDefinition> bundledRepDefs = new ArrayList<BundledReportDefinition>();
    Set<String> keys = paramMap.keySet();
    
    for(String key : keys)
    {
      // A cheap prefix test runs before the pattern; only a full match yields a definition.
      if(key.startsWith("rd-"))
      {
    	  Matcher matcher = KEY_PATTERN.matcher(key);
    	  if(matcher.matches())
    	  {
    		  try
    		  {
    			  // The first capture group is parsed as the definition id; a parse failure aborts
    			  // the whole build as an unchecked exception.
    			  String idStr = matcher.group(1);
    			  Id reportDefId = Id.generateId(ReportDefinition.DATA_TYPE, idStr);
        		  BundledReportDefinition bundledRepDef = new BundledReportDefinition();
        		  bundledRepDef.setBundleId(reportBundle.getId());
        		  bundledRepDef.setDefinitionId(reportDefId);
        		  bundledRepDefs.add(bundledRepDef);
    		  }
    		  catch(PersistenceException pe)
    		  {
    			  throw new RuntimeException(pe);
    		  }
    	  }
      }
    }
    
    return bundledRepDefs;
  }
  
  @SuppressWarnings("unchecked")
  private void fillOutDetails(BundledReportDefinition bundledRepDef, Map<String,Object> paramMap)
  {
    String formatKey = getFormatKey(bundledRepDef.getDefinitionId());
    String formatStr = (String) paramMap.get(formatKey);
    
    // A missing or blank format leaves the format unset; a name that is not a
    // ReportProvider.Format constant falls back to PDF.
    if(formatStr != null && formatStr.trim().length() > 0)
    {
      try
      {
        ReportProvider.Format format = ReportProvider.Format.valueOf(formatStr.trim());
        bundledRepDef.setFormat(format.getReportFormat());
      }
      catch(IllegalArgumentException iae)
      {
        bundledRepDef.setFormat(Report.Format.PDF);  
      }
    }
    
    String brandKey = getBrandKey(bundledRepDef.getDefinitionId());
    String brandIdStr = (String) paramMap.get(brandKey);
    
    // An empty brand value leaves the brand unset, and a brand id that cannot be parsed leaves it
    // unset the same way.
    if(StringUtil.notEmpty(brandIdStr))
    {
      try
      {
        bundledRepDef.setBrandId(Id.generateId(ReportBrand.DATA_TYPE, brandIdStr));
      }
      catch(PersistenceException pe)
      {  
      }
    }
    
    dealWithParameters(bundledRepDef, paramMap);
  }
  
  private void dealWithParameters(BundledReportDefinition bundledRepDef, Map<String,Object> paramMap)
  {
    Set<Map.Entry<String, Object>> entries = paramMap.entrySet();
    // With an empty name the key builders yield prefixes, e.g. for external id X,
    // "rd-X-param_type-" here and "rd-X-param-" below; the underscore keeps type keys from
    // matching the plain parameter prefix.
    String paramTypePrefix = getParamTypeKey(bundledRepDef.getDefinitionId(), "");
    
    for(Map.Entry<String,Object> entry : entries)
    {
      String key = entry.getKey();
      if(key.startsWith(paramTypePrefix))
      {
        Object paramValue = null;
        String paramName = key.substring(paramTypePrefix.length());
        String paramTypeValue = (String) entry.getValue();
        // A recognised type supplies its own value and the submitted one is not used; an
        // unrecognised type falls back to the matching "rd-X-param-<name>" entry.
        BundleParameters.Type type = BundleParameters.Type.fromValue(paramTypeValue);
        if(type != null)
        {
          paramValue = type.getValue();  
        }
        else
        {
            paramValue = paramMap.get(getParamKey(bundledRepDef.getDefinitionId(), paramName));
            if(paramValue == null)
            {
              // A type key with neither a recognised type nor a plain value adds no parameter.
              continue;
            }
        }
        bundledRepDef.addParameter(createParameterValue(paramName, paramValue));
      }
    }
    
    String paramPrefix = getParamKey(bundledRepDef.getDefinitionId(), "");
    
    // The second pass adds plain parameters that have no type entry; names with a non-null type
    // entry were handled in the first pass.
    for(Map.Entry<String,Object> entry : entries)
    {
      String key = entry.getKey();
      if(key.startsWith(paramPrefix))
      {
        Object paramValue = entry.getValue();
        String paramName = key.substring(paramPrefix.length());
        if(paramMap.get(getParamTypeKey(bundledRepDef.getDefinitionId(), paramName)) == null)
        {
          bundledRepDef.addParameter(createParameterValue(paramName, paramValue));
        }
      }
    }
  }
  
  private ParameterValue createParameterValue(String name, Object value)
  {
    ParameterValue param = new ParameterValue(name, value);
    // String values are also stored through setValueAsString.
    if(value instanceof String)
    {
      param.setValueAsString((String) value);
    }
    return param;
  }

  /**
   * Each public overload that takes a ReportDefinition delegates to the protected Id form, so
   * every key is built from the id's external string.
   */
  public static final String getKey(ReportDefinition reportDef)
  {
    return getKey(reportDef.getId());
  }
  
  protected static final String getKey(Id reportDefId)
  {
    return String.format("rd-%s",  reportDefId.toExternalString());
  }
  
  public static final String getPrefix(ReportDefinition reportDef)
  {
    return getPrefix(reportDef.getId());
  }
  
  protected static final String getPrefix(Id reportDefId)
  {
    return String.format("rd-%s-",  reportDefId.toExternalString());
  }
  
  public static final String getBrandKey(ReportDefinition reportDef)
  {
    return getBrandKey(reportDef.getId());
  }
  
  protected static final String getBrandKey(Id reportDefId)
  {
    return String.format(BRAND,  reportDefId.toExternalString());
  }
  
  public static final String getFormatKey(ReportDefinition reportDef)
  {
    return getFormatKey(reportDef.getId());
  }
  
  protected static final String getFormatKey(Id reportDefId)
  {
    return String.format(FORMAT,  reportDefId.toExternalString());
  }
  
  public static final String getParamKey(ReportDefinition reportDef, Prompt prompt)
  {
    return getParamKey(reportDef.getId(), prompt.getName());
  }
  
  public static final String getParamKey(ReportDefinition reportDef, String paramLabel)
  {
    return getParamKey(reportDef.getId(), paramLabel);
  }
  
  protected static final String getParamKey(Id reportDefId, String paramLabel)
  {
    // E.g. external id X and label start give "rd-X-param-start".
    return String.format("rd-%s-param-%s",  reportDefId.toExternalString(), paramLabel);
  }
  
  public static final String getParamTypeKey(ReportDefinition reportDef, Prompt prompt)
  {
    return getParamTypeKey(reportDef.getId(), prompt.getName());
  }
  
  protected static final String getParamTypeKey(Id reportDefId, String paramLabel)
  {
    return String.format(PARAM_TYPE,  reportDefId.toExternalString(), paramLabel);
  }
}
