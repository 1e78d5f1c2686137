// Stand-in for the platform: Blowfish encryption with the JDK's cipher, under a key made once per
// JVM (no key is committed). Encrypted values are URL-safe Base64 text.
package blackboard.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Encrypts and decrypts with the JDK's Blowfish under a random key made when the class loads, so
 * values do not decrypt after a JVM restart; any failure becomes ContextEncryptionException.
 */
public class BlowfishContextEncryptor
{
  private static final String ALGORITHM = "Blowfish";
  private static final SecretKey KEY = makeKey();

  private static SecretKey makeKey()
  {
    try
    {
      KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
      generator.init(128);
      return generator.generateKey();
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public String encrypt(String text) throws ContextEncryptionException
  {
    try
    {
      Cipher cipher = Cipher.getInstance(ALGORITHM);
      cipher.init(Cipher.ENCRYPT_MODE, KEY);
      byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
    catch (GeneralSecurityException | RuntimeException e)
    {
      throw new ContextEncryptionException("Could not encrypt", e);
    }
  }

  public String decrypt(String text) throws ContextEncryptionException
  {
    try
    {
      Cipher cipher = Cipher.getInstance(ALGORITHM);
      cipher.init(Cipher.DECRYPT_MODE, KEY);
      byte[] bytes = cipher.doFinal(Base64.getUrlDecoder().decode(text));
      return new String(bytes, StandardCharsets.UTF_8);
    }
    catch (GeneralSecurityException | RuntimeException e)
    {
      throw new ContextEncryptionException("Could not decrypt", e);
    }
  }
}
