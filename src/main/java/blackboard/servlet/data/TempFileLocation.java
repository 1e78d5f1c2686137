package blackboard.servlet.data;

import blackboard.platform.BbServiceException;
import blackboard.platform.filesystem.FileSystemException;
import blackboard.platform.filesystem.MultipartRequest;
import blackboard.servlet.fileusage.service.ClassicFileUsageManagerFactory;
import blackboard.util.RequestUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * A class representing the location on the file system of files and a
 * parameters specifying the folder where they should be placed.
 *
 */
public class TempFileLocation extends FileLocationImpl
{
  /**
   * Instantiates a new temp file location.
   *
   * @param request the request
   * @throws IOException Signals that an I/O exception has occurred.
   * @throws FileSystemException the file system exception
   * @throws BbServiceException the bb service exception
   */
  public TempFileLocation(HttpServletRequest request)
    throws IOException, FileSystemException,BbServiceException
  {
    super(request);
    // Every instance built this way gets a fresh temp location.
    createTempLocation();
  }
 
  /**
   * Instantiates a new temp file location.
   *
   * @param fileLoc the file loc
   * @param webLoc the web loc
   * @param request the request
   */
  public TempFileLocation(String fileLoc, String webLoc,
                          HttpServletRequest request)
  {    
    // Both locations are stored exactly as given, with no decoding.
    super(request);
    _webLoc = webLoc;
    _fileLoc = fileLoc;
  } 
  
  /**
   * Instantiates a new temp file location.
   *
   * @param textboxName the textbox name
   * @param request the request
   */
  public TempFileLocation(String textboxName, HttpServletRequest request)
  {
    super(request);
    // The "<textbox>_f" parameter carries an encrypted file location that is decoded here.
    // "<textbox>_w" carries the web location as plain text.
    _fileLoc = ClassicFileUsageManagerFactory.getInstance().getFileLocationFromEncryptedValue(
      RequestUtil.getStringParameter(request, textboxName + "_f"));
    _webLoc = RequestUtil.getStringParameter(request, textboxName + "_w");
    // The textbox name is kept so the same "_f" and "_w" parameter names can be rebuilt.
    _textboxName = textboxName;
  }

  /**
   * Instantiates a new temp file location.
   *
   * @param textboxName the textbox name
   * @param request the request
   * @param mRequest the multipart request
   */
  public TempFileLocation(String textboxName, HttpServletRequest request, MultipartRequest mRequest)
  {
    super(request);
    // This is the same scheme as the request-based constructor, but the parameters are read from
    // the multipart request.
    _fileLoc = ClassicFileUsageManagerFactory.getInstance().getFileLocationFromEncryptedValue(mRequest.getParameter(textboxName + "_f"));
    _webLoc = mRequest.getParameter(textboxName + "_w");
    _textboxName = textboxName;
  }



}
