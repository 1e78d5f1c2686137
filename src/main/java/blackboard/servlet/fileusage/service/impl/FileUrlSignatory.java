/*
 * Signs a URL by appending an expiry second and an HMAC over everything before the signature.
 * Verification splits the signature off again, recomputes it, and compares the two. It then reads
 * the expiry from the signed part. Signing and verifying must use the same instance's key, which
 * the Factory's single instance provides.
 */
package blackboard.servlet.fileusage.service.impl;

import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs file URLs so that they can be handed out for a limited time.
 */
public interface FileUrlSignatory
{
  String signUrl(String url);

  String signUrl(String url, int seconds);

  boolean isUrlSigned(String url);

  void verifyUrlSignature(String url) throws BbSecurityException;

  class Factory
  {
    private static final FileUrlSignatory INSTANCE = new HmacFileUrlSignatory();

    public static FileUrlSignatory getInstance()
    {
      return INSTANCE;
    }
  }

  /**
   * Appends an expiry time (bbexp, seconds since the epoch) and an HMAC-SHA256 of the URL up to it
   * (bbsig). The key is the setting bb.fileurl.signing.key, or one made at start.
   */
  class HmacFileUrlSignatory implements FileUrlSignatory
  {
    private static final int DEFAULT_SECONDS = 3600;
    private static final String SIGNATURE = "&bbsig=";
    /**
     * Expiry must be the last parameter of the signed part. signUrl always appends it there, just
     * before the signature.
     */
    private static final Pattern EXPIRY = Pattern.compile("[?&]bbexp=(\\d+)$");
    private final SecretKeySpec _key;

    HmacFileUrlSignatory()
    {
      String setting = System.getProperty("bb.fileurl.signing.key");
      // Without the setting, the key is 32 random bytes. URLs signed before a restart then fail
      // verification.
      byte[] key = new byte[32];
      if (StringUtil.isEmpty(setting))
      {
        new SecureRandom().nextBytes(key);
      }
      else
      {
        // With the setting, the key is its UTF-8 bytes at whatever length they have.
        key = setting.getBytes(StandardCharsets.UTF_8);
      }
      _key = new SecretKeySpec(key, "HmacSHA256");
    }

    public String signUrl(String url)
    {
      return signUrl(url, DEFAULT_SECONDS);
    }

    public String signUrl(String url, int seconds)
    {
      long expiry = System.currentTimeMillis() / 1000 + seconds;
      // Example: "/f" with seconds 3600 at second 1000 becomes "/f?bbexp=4600", then "&bbsig=" and
      // the signature.
      String signed = url + (url.contains("?") ? "&" : "?") + "bbexp=" + expiry;
      return signed + SIGNATURE + sign(signed);
    }

    public boolean isUrlSigned(String url)
    {
      // This only checks for the marker. It does not check the signature or the expiry.
      return url != null && url.contains(SIGNATURE);
    }

    public void verifyUrlSignature(String url) throws BbSecurityException
    {
      // Uses the last marker, so text after it is taken as the signature.
      int at = url == null ? -1 : url.lastIndexOf(SIGNATURE);
      if (at < 0)
      {
        throw new BbSecurityException("URL is not signed: " + url);
      }
      String signed = url.substring(0, at);
      byte[] given = url.substring(at + SIGNATURE.length()).getBytes(StandardCharsets.UTF_8);
      // Compares bytes with MessageDigest.isEqual. The signature is checked before the expiry is
      // read.
      if (!MessageDigest.isEqual(sign(signed).getBytes(StandardCharsets.UTF_8), given))
      {
        throw new BbSecurityException("URL signature does not match: " + url);
      }
      Matcher m = EXPIRY.matcher(signed);
      // An expiry equal to the current second still passes; only a smaller value fails.
      if (!m.find() || Long.parseLong(m.group(1)) < System.currentTimeMillis() / 1000)
      {
        throw new BbSecurityException("Signed URL has expired: " + url);
      }
    }

    private String sign(String text)
    {
      try
      {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(_key);
        byte[] hmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // URL-safe Base64 without padding gives 43 characters for the 32-byte HMAC, with no
        // characters that need escaping in a query.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hmac);
      }
      catch (GeneralSecurityException e)
      {
        throw new IllegalStateException(e);
      }
    }
  }
}
