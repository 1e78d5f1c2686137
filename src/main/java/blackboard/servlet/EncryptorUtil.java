/*
 * Wraps Blowfish context encryption so values can travel in URLs. encryptText puts a marker in
 * front of the ciphertext and URL-encodes the whole string. decryptText reverses this: it
 * URL-decodes only when the encoded marker is present, and it rejects text that lacks the marker.
 * Checked cipher failures come back as IllegalArgumentException.
 */
package blackboard.servlet;

import blackboard.encryption.BlowfishContextEncryptor;
import blackboard.encryption.ContextEncryptionException;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

public class EncryptorUtil {
	private static final String PREFIX = "BB?BB_";

	/**
	 * Computed once so that decryptText can tell still-encoded input apart from input that has
	 * already been decoded.
	 */
	private static final String URL_ENCODED_PREFIX = UrlUtil.encodePathSafeUrl(PREFIX);

	public EncryptorUtil() {
	}

	public static String encryptText(String text) {
		String encryptedValue = encrypt(text);
		return UrlUtil.encodePathSafeUrl(PREFIX + encryptedValue);
	}

	public static String decryptText(String encryptedText) throws BbSecurityException {
		if (StringUtil.isEmpty(encryptedText)) {
			return encryptedText;
		}
		if (encryptedText.startsWith(URL_ENCODED_PREFIX)) {
			encryptedText = UrlUtil.decodeUrl(encryptedText);
		}
		// Text without the marker did not come from encryptText, so it is rejected with
		// BbSecurityException instead of being passed to the cipher.
		if (encryptedText.startsWith(PREFIX)) {
			encryptedText = encryptedText.substring(PREFIX.length());
			return decrypt(encryptedText);
		} else {
			throw new BbSecurityException("Bad encryptedText: " + encryptedText);
		}
	}
	
	private static String decrypt(String text)
	{
	  try
	  {
      return new BlowfishContextEncryptor().decrypt(text);
    }
    catch (ContextEncryptionException e)
    {
      throw new IllegalArgumentException("Failed to decrypt text", e);
    }
	}
	
	private static String encrypt(String val)
	{
	  try
	  {
      return new BlowfishContextEncryptor().encrypt(val);
    }
    catch (ContextEncryptionException e)
    {
      throw new IllegalArgumentException("Failed to encrypt text", e);
    }
	}
}
