/*
 * Feeds User-Agent headers to HttpUserAgent.getInstance and checks browser, major and minor
 * version, update versions, OS and 64-bit flag. Each case holds the header, a pipe, then the
 * expected fields joined by spaces; the empty header case expects Unknown and -1 throughout. The
 * parsed instance is kept with the context, so the context is released before each case.
 */
package blackboard.servlet.util;

import static org.junit.jupiter.api.Assertions.*;

import blackboard.platform.context.*;
import java.util.Arrays;
import org.junit.jupiter.api.*;
import org.springframework.mock.web.MockHttpServletRequest;

class HttpUserAgentTest
{
  @AfterEach
  void release()
  {
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  void parsesAgents()
  {
    for (String c : new String[] {
      "Windows NT 6.1; WOW64 Chrome/41.0.2228.0 Safari/537.36|Chrome 41 0 [2228] Windows7 true",
      "Linux x86_64 Firefox/38.0.1|Firefox 38 0 [1, 0] Linux true",
      "MSIE 8.0; Windows NT 5.1|InternetExplorer 8 0 [0] WindowsXP false",
      "Windows NT 6.3; Trident/7.0; rv:11.0|InternetExplorer 11 0 [0] WindowsNewer false",
      "Macintosh Safari/125.9|Safari 1 2 [3] Macintosh false",
      "Macintosh Safari/533.16|Safari 3 -1 [-1] Macintosh false",
      "|Unknown -1 -1 [-1] Unknown false" })
    {
      // Releasing drops the kept instance so this case's header is parsed rather than the previous
      // one.
      ContextManagerFactory.getInstance().releaseContext();
      var p = c.split("\\|");
      var r = new MockHttpServletRequest();
      r.addHeader("User-Agent", p[0]);
      var a = HttpUserAgent.getInstance(r);
      assertEquals(p[1], a.getBrowser() + " " + a.getMajorVersion() + " " + a.getMinorVersion() + " "
          + Arrays.toString(a.getUpdateVersions()) + " " + a.getOSVersion() + " " + a.is64Bit());
      // Within one context a request without a header is expected to get the same instance back.
      assertSame(a, HttpUserAgent.getInstance(new MockHttpServletRequest()));
    }
    ContextManagerFactory.getInstance().releaseContext();
    var r = new MockHttpServletRequest();
    r.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; Trident/7.0; rv:11.0) like Gecko");
    // This full IE 11 string carries WOW64 and is expected to be 64-bit, unlike the shorter
    // Trident case above without it.
    assertTrue(HttpUserAgent.getInstance(r).is64Bit());
  }
}
