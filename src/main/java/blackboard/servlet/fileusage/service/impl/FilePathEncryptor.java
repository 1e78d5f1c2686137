package blackboard.servlet.fileusage.service.impl;

import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.servlet.EncryptorUtil;
import blackboard.util.StringUtil;

/**
 * Encrypts a file path for a page to carry, and decrypts it when the page posts it back.
 */
public class FilePathEncryptor
{
  public String encryptPath(String path)
  {
    return StringUtil.isEmpty(path) ? path : EncryptorUtil.encryptText(path);
  }

  public String decryptPath(String path) throws BbSecurityException
  {
    try
    {
      return EncryptorUtil.decryptText(path);
    }
    catch (IllegalArgumentException e)
    {
      // a value with the prefix whose rest does not decrypt was tampered with
      throw new BbSecurityException("Bad encrypted path: " + path, e);
    }
  }
}
