// Stand-in for the platform: a security event, with its code, detail and the request it came from.
package blackboard.platform.security.event;

import blackboard.platform.security.event.codes.SecurityEventCode;

import javax.servlet.http.HttpServletRequest;

public class SecurityEvent
{
  private final SecurityEventCode _code;
  private final String _detail;
  private final HttpServletRequest _request;
  private final long _time = System.currentTimeMillis();

  public SecurityEvent(SecurityEventCode code, String detail, HttpServletRequest request)
  {
    _code = code;
    _detail = detail;
    _request = request;
  }

  public SecurityEventCode getCode()
  {
    return _code;
  }

  public String getDetail()
  {
    return _detail;
  }

  public HttpServletRequest getRequest()
  {
    return _request;
  }

  public long getTime()
  {
    return _time;
  }
}
