package blackboard.servlet.util;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.log.LogServiceFactory;
import blackboard.util.StringUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper class to determine a browser's User-Agent and parse to determine
 * the browser, OS, and version.
 */
public final class HttpUserAgent
{
  /**
   * Key under which one parsed instance is cached per context, so the header is parsed at most
   * once per context.
   */
  private static final String CONTEXT_KEY = HttpUserAgent.class.getCanonicalName();

  private String              _userAgent;

  private OS                  _os;
  private Browser             _browser;
  private int                 _majorVersion;
  private int                 _minorVersion;
  private int[]               _updateVersions;

  public static final int     UNKNOWN_VERSION    = -1;

  private static final Pattern MSIE_REGEXP       = Pattern.compile("msie *(\\d+)(\\.\\d+)?(\\.\\d+)?");
  private static final Pattern FIREFOX_REGEXP    = Pattern.compile("firefox/(\\d+)(\\.\\d+)?(\\.\\d+)?(\\.\\d+)?");
  private static final Pattern NETSCAPE_REGEXP    = Pattern.compile("netscape\\d?/(\\d+)(\\.\\d+)?(\\.\\d+)?");
  private static final Pattern CHROME_REGEXP     = Pattern.compile("chrome/(\\d+)(\\.\\d+)?(\\.\\d+)?", Pattern.CASE_INSENSITIVE);

  private static final Pattern SAFARI_REGEXP     = Pattern.compile("safari/(\\d+)(\\.\\d+)?(\\.\\d+)?",
      Pattern.CASE_INSENSITIVE);
  private static final Pattern IE11_REGEXP = Pattern.compile("trident/(\\d+)(\\.\\d+)?(\\.\\d+); rv:(\\d+)(\\.\\d+)?(\\.\\d+)?",
      Pattern.CASE_INSENSITIVE);
  private static final Pattern WINDOWS_RELEASE_REGEX = Pattern.compile("windows nt (\\d+\\.\\d+)");
  public enum OS {
    Linux,
    Macintosh,
    Windows,
    Unknown
  }
  
  /**
   * A more specific OS version; Windows releases are told apart by their NT version:
   * 
   * OperatingSystem	Major Version	Minor Version
   * Windows 7	        6	            1
   * Windows Server 2008 R2	6       1
   * Windows Server 2008	6       0
   * Windows Vista	    6       0
   * Windows Server 2003 R2	5     2
   * Windows Server 2003	5     2
   * Windows XP 64-Bit Edition	5 2
   * Windows XP	        5	        1
   * Windows 2000	    5	        0  
   */
  public enum OSVersion {
    Linux,
    Macintosh,
    WindowsOlder,
    WindowsXP, 
    WindowsVista,
    Windows7,
    WindowsNewer,
    Unknown
  }

  public enum Browser {
    Firefox,
    InternetExplorer,
    Netscape,
    Chrome,
    Safari, 
    Unknown
  }

  /**
   * Returns the user agent of the request, cached in the current context.
   */
  public static final HttpUserAgent getInstance(HttpServletRequest request)  {
    HttpUserAgent userAgent;
    Context c = ContextManagerFactory.getInstance().getContext();

    userAgent = (HttpUserAgent)c.getAttribute(CONTEXT_KEY);

    if (userAgent == null) {
      // The first request seen in a context fixes the instance; later requests in the same context
      // reuse it whatever their header says.
      userAgent = new HttpUserAgent(request.getHeader("User-Agent"));
      c.setAttribute(CONTEXT_KEY, userAgent);
    }
    return userAgent;
  }

  /**
   * The header is only stored here; parsing is deferred until the first getter asks.
   */
  protected HttpUserAgent(String userAgent) {
    if (StringUtil.isEmpty(userAgent)) {
      // A fresh exception is passed only to record the call stack. Construction still goes ahead,
      // and an instance built this way reports Unknown and -1 everywhere.
      LogServiceFactory.getInstance().logInfo("No user-agent available", new IllegalArgumentException());
    }
    _userAgent = userAgent;
  }

  /**
   * Identifies one of the major OS types.
   * 
   * @return The major OS of the browser.
   */
  public OS getOS() {
    // _os doubles as the "parsed" flag: it is null only before initialize(), which sets it first.
    if (_os == null) {
      initialize();
    }
    return _os;
  }

  /**
   * Identifies one of the major browser types.
   * 
   * @return The browser type.
   */
  public Browser getBrowser() {
    // Checks _os, not _browser, because _os is the single "parsed" flag.
    if (_os == null) {
      initialize();
    }
    return _browser;
  }

  /**
   * @return The major version. -1 if unknown.
   */
  public int getMajorVersion() {
    if (_os == null) {
      initialize();
    }
    return _majorVersion;
  }

  /**
   * @return The minor version. -1 if unknown.
   */
  public int getMinorVersion() {
    if (_os == null) {
      initialize();
    }
    return _minorVersion;
  }

  /**
   * An array of one or more integers representing the update versions; two
   * for Firefox, one otherwise. This is {-1} if not recognized.
   *
   * @return A copy of the update versions.
   */
  public int[] getUpdateVersions() {
    if (_os == null) {
      initialize();
    }
    // Returns a copy so callers cannot change the cached versions.
    if (null == _updateVersions) {
      return null;
    } else {
      return _updateVersions.clone();
    }
  }

  /**
   * Parses the lowercased header once. Defaults are set before any check, so any early return or
   * exception still leaves defined values.
   */
  private void initialize() {
    if (_os != null) return; // already initialized
    _os = OS.Unknown;
    _browser = Browser.Unknown;
    _majorVersion = UNKNOWN_VERSION;
    _minorVersion = UNKNOWN_VERSION;
    _updateVersions = new int[] {UNKNOWN_VERSION};

    // Replaces the stored header with its trimmed, lowercased form. The case-sensitive patterns
    // and is64Bit's lowercase tokens depend on this, and toString shows the lowercased text
    // afterwards.
    if (_userAgent == null || (_userAgent=_userAgent.trim().toLowerCase()).length() == 0) {
      // can't determine anything
      return;
    }
    // Checked in this order, so a header naming both "windows" and "linux" counts as Windows.
    if (_userAgent.contains("windows")) {
      _os = OS.Windows;
    } else if (_userAgent.contains("macintosh") || _userAgent.contains("mac_powerpc")) {
      _os = OS.Macintosh;
    } else if (_userAgent.contains("linux")) {
      _os = OS.Linux;
    }

    // Order matters: the first pattern that matches wins. Chrome is tested before Safari because
    // Chrome's user agent also carries a "safari/" token.
    try {
      Matcher m = MSIE_REGEXP.matcher(_userAgent);
      if (m.find()) {
        _browser = Browser.InternetExplorer;
        _majorVersion = toInt(m.group(1));
        _minorVersion = toInt(m.group(2));
        _updateVersions = new int[] {toInt(m.group(3))};
        return;
      }
      
      //handle different version of IE 11.0.
      m = IE11_REGEXP.matcher(_userAgent);
      if (m.find()) {
        _browser = Browser.InternetExplorer;
        _majorVersion = toInt(m.group(4));
        _minorVersion = toInt(m.group(5));
        _updateVersions = new int[] {toInt(m.group(6))};
        return;
      }
      m = FIREFOX_REGEXP.matcher(_userAgent);
      if (m.find()) {
        // group 1&2 major version, group 3&4 update versions
        _browser = Browser.Firefox;
        // toInt turns a missing optional group into 0, not -1. So "firefox/3" gives major 3, minor
        // 0, updates {0, 0}.
        _majorVersion = toInt(m.group(1));
        _minorVersion = toInt(m.group(2));
        _updateVersions = new int[] {toInt(m.group(3)) , toInt(m.group(4)) };
        return;
      }
      m = NETSCAPE_REGEXP.matcher(_userAgent);
      if (m.find()) {
        // group 1&2 major version, group 3 update version
        _browser = Browser.Netscape;
        _majorVersion = toInt(m.group(1));
        _minorVersion = toInt(m.group(2));
        _updateVersions = new int[] {toInt(m.group(3))};
        return;
      }
      m = CHROME_REGEXP.matcher(_userAgent);
      if (m.find()) {
        // group 1&2 major version, group 3 update version
        _browser = Browser.Chrome;
        _majorVersion = toInt(m.group(1));
        _minorVersion = toInt(m.group(2));
        _updateVersions = new int[] {toInt(m.group(3))};
        return;        
      }
      m = SAFARI_REGEXP.matcher(_userAgent);
      if (m.find()) {
        
        // group 1 is build number, group 2 is third number
        _browser = Browser.Safari;
        setSafariVersionFromBuild(m.group(1), m.group(2));
        return;
      }
    } catch (Exception e) {
      LogServiceFactory.getInstance().logInfo("Error parsing user-agent: " + _userAgent, e);
    }
  }

  /**
   * Maps a Safari build number and its second part, the sub-build, to a version. A build with no
   * listed sub-build keeps updates {-1}.
   */
  private void setSafariVersionFromBuild(String buildNumber, String subBuildNumber)
    {
      int build = toInt(buildNumber);
      int subBuild = toInt(subBuildNumber);

      switch(build) {
        case 85: 
          _majorVersion=1;
          _minorVersion=0;
          switch(subBuild) {
            case 5: _updateVersions = new int[] {0}; break;
            case 7: _updateVersions = new int[] {2}; break;
            case 8: _updateVersions = new int[] {3}; break;
          }
          break;

        case 100:
          _majorVersion=1;
          _minorVersion=1;
          switch(subBuild) {
            case 0: _updateVersions = new int[] {0}; break;
            case 1: _updateVersions = new int[] {1}; break;
          }
          break;

        case 125:
          _majorVersion=1;
          _minorVersion=2;
          switch(subBuild) {
            case 11: 
            case 12: _updateVersions = new int[] {4}; break;
            case 9: _updateVersions = new int[] {3}; break;
            case 7: 
            case 8: _updateVersions = new int[] {2}; break;
          }
          break;

        case 312:
          _majorVersion=1;
          _minorVersion=3;
          switch(subBuild) {
            case 0: _updateVersions = new int[] {0}; break;
            case 3: _updateVersions = new int[] {1}; break;
            case 5: 
            case 6: _updateVersions = new int[] {2}; break;
          }
          break;

        case 412:
          _majorVersion=2;
          _minorVersion=0;
          switch(subBuild) {
            case 0: 
            case 2: _updateVersions = new int[] {0}; break;
            case 5: _updateVersions = new int[] {1}; break;
          }
          break;

        case 416:
          _majorVersion=2;
          _minorVersion=0;
          _updateVersions = new int[] {2};
          break;

        case 417:
          _majorVersion=2;
          _minorVersion=0;
          _updateVersions = new int[] {3};
          break;

        case 419:
          _majorVersion=2;
          _minorVersion=0;
          _updateVersions = new int[] {4};
          break;

        case 523:
          _majorVersion=3;
          _minorVersion=0;
          switch(subBuild) {
            case 10:
            case 12: _updateVersions = new int[] {4}; break;
          }
          break;

        default:
           break;
      }

      // If Safari version isn't determined yet just do a broad range check.
      if (_majorVersion == UNKNOWN_VERSION && build > 84) {
        if (build < 412) {
          _majorVersion = 1;
        } else if (build < 523) {
          _majorVersion = 2;
        } else {
          _majorVersion = 3;
        }
      }
    }

  /**
   * Null or blank gives 0. A leading "." is dropped, so ".5" gives 5. Anything unparsable,
   * including values too large for an int, gives -1.
   */
  private static final int toInt(String string)
  {
    if (string == null || (string=string.trim()).length() <= 0) {
      return 0;
    } else if (string.startsWith(".")) {
      string = string.substring(1);
    }
    try { 
      return Integer.parseInt(string);
    } catch (NumberFormatException e) {
      return UNKNOWN_VERSION;
    }
  }

  /**
   * Returns the OSVersion for the User Agent.
   */
  public OSVersion getOSVersion()
  {
    // Parse first so _os is set and _userAgent is lowercased before the Windows pattern runs.
    if (_os == null) {
      initialize();
    }
    switch(_os) {
      case Linux:
        return OSVersion.Linux;
      case Macintosh:
        return OSVersion.Macintosh;
      case Windows:
        return parseWindowsOSVersion();
      case Unknown:
        return OSVersion.Unknown;
      default:
        // just in case we add another value to the OS enum and forget to update this method.
        throw new RuntimeException("Should never get here");
    }
  }

  /**
   * Returns OSVersion version for Windows OS.
   */
  private OSVersion parseWindowsOSVersion() {
    // No "windows nt x.y" token, e.g. "windows 98", counts as older.
    Matcher matcher = WINDOWS_RELEASE_REGEX.matcher(_userAgent);
    
    if (!matcher.find())
      return OSVersion.WindowsOlder;

    double versionNumber = Double.valueOf(matcher.group(1));
    // Shifts one decimal digit left and truncates: "6.1" gives 61, and "10.0" gives 100, which
    // falls through to WindowsNewer.
    int simpleVersion = (int)(versionNumber * 10);

    // NT 5.1 and 5.2 are both treated as XP
    if (simpleVersion < 51)
      return OSVersion.WindowsOlder;
    if (simpleVersion == 51) 
      return OSVersion.WindowsXP;
    if (simpleVersion == 52) 
      return OSVersion.WindowsXP;
    if (simpleVersion == 60) 
      return OSVersion.WindowsVista;
    if (simpleVersion == 61) 
      return OSVersion.Windows7;
    
    // Anything else is treated as a newer release.
    return OSVersion.WindowsNewer;    
  }
  
  /**
   * Returns true if possible 64 bit OS.
   */
  public boolean is64Bit() {
    // Parses first, so the header is lowercased. Each token must be preceded by a space to match.
    if (_os == null) {
      initialize();
    }
    if (null == _userAgent) {
      return false;
    }
    
    // Rough cut for finding 64 bit windows versions
    // x64 = user-agent string for Firefox's 64-bit versions
    // x86_64 = user-agent string for 64-bit version of Opera 10
    // wow64 = user-agent string for 32-bit browser running on 64-bit OS
    // win64 = user-agent string for IE's 64-bit versions
    return _userAgent.contains(" x64") || _userAgent.contains(" x86_64") || _userAgent.contains(" wow64") ||
           _userAgent.contains(" win64");
  }
  
  @Override
  public String toString()
  {
    if (_os == null) {
      initialize();
    }

    StringBuilder sb = new StringBuilder();
    sb.append("\nUser-Agent     = ").append(_userAgent);
    sb.append("\nOS             = ").append(_os);
    sb.append("\nBrowser        = ").append(_browser);
    sb.append("\nMajor version  = ").append(_majorVersion);
    sb.append("\nMinor version  = ").append(_minorVersion);
    sb.append("\nUpdate version = ").append(Arrays.toString(_updateVersions));
    return sb.toString();
  }
}
