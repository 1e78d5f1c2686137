/*
 * Checks that EncryptorUtil's path tokens differ from their plain text, decrypt back to it, and
 * survive URL-decoding. It also checks that empty input is returned as is and an unprefixed value
 * is refused.
 */
package blackboard.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.util.UrlUtil;

import org.junit.jupiter.api.Test;

class EncryptorUtilTest
{
  @Test
  void tokenRoundTripsEncodedOrDecoded() throws Exception
  {
    String token = EncryptorUtil.encryptText("/internal/sessions/abc/folder 1");
    assertNotEquals("/internal/sessions/abc/folder 1", token);
    assertEquals("/internal/sessions/abc/folder 1", EncryptorUtil.decryptText(token));
    // Decrypting the URL-decoded token must give the same path. A token passed through a decoding
    // step therefore still works.
    assertEquals("/internal/sessions/abc/folder 1", EncryptorUtil.decryptText(UrlUtil.decodeUrl(token)));
  }

  @Test
  void emptyPassesThroughAndUnprefixedIsRejected() throws Exception
  {
    assertEquals("", EncryptorUtil.decryptText(""));
    // A value without the encryption prefix must raise BbSecurityException rather than come back
    // unchanged.
    assertThrows(BbSecurityException.class, () -> EncryptorUtil.decryptText("plain-value"));
  }
}
