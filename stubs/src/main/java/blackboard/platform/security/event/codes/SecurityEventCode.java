// Stand-in for the platform: kinds of security events.
package blackboard.platform.security.event.codes;

public enum SecurityEventCode
{
  InvalidXSSNonce
}
