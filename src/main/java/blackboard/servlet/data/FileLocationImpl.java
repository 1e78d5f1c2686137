package blackboard.servlet.data;

import blackboard.data.Identifiable;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.platform.BbServiceException;
import blackboard.platform.contentsystem.data.ResourceFolder;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.contentsystem.service.ContentSystemServiceFactory;
import blackboard.platform.filesystem.FileManager;
import blackboard.platform.filesystem.FileSystemException;
import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.session.BbSession;
import blackboard.platform.session.BbSessionManagerServiceFactory;
import blackboard.servlet.fileusage.service.ClassicFileUsageManagerFactory;
import blackboard.util.RequestUtil;
import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * Simple base implementation of FileLocation.
 */
public abstract class FileLocationImpl implements FileLocation
{
  /**
   * _fileLoc is the directory on disk and _webLoc the full URL that serves it;
   * hasSameFileAndWebLoc compares them as a pair.
   */
  protected String _fileLoc;
  protected String _webLoc;
  protected String _ppgUrl;
  protected final HttpServletRequest _request;
  protected String _textboxName;
  protected MultipartRequest _multipartRequest;

  /**
   * Constructor that keeps the request from which web paths are calculated.
   * @param request
   */
  protected FileLocationImpl(HttpServletRequest request)
  {
    // Every location starts unset, so the getters return null until createTempLocation, a
    // FileManager setter or a subclass assigns them. The request may be null.
    _fileLoc = null;
    _webLoc = null;
    _ppgUrl = null;
    _textboxName = null;
    _multipartRequest = null;
    _request = request;
  }
  
  /**
   * Get the embedded file directory, should only be used during save processing
   * @return
   */
  public String getEmbeddedFileDirectory()
  {
    return _fileLoc;
  }
  
  public String getEncryptedEmbeddedFileDirectory()
  {
    // _fileLoc may still be null here if no location has been set yet.
    return ClassicFileUsageManagerFactory.getInstance().encryptPath(_fileLoc);
  }
  
  public String getStandaloneFileAttachmentDirectory()
  {
  	//strips a trailing "/embedded" from the file location, e.g. .../gradebook/attempt/<id>/documents/<id>/embedded
  	String strFileLoc = _fileLoc;
  	// Drops the trailing "embedded" and the character before it, normally the separator:
  	// ".../documents/7/embedded" becomes ".../documents/7". Null, empty or other paths come back
  	// unchanged.
  	if(StringUtil.notEmpty(_fileLoc) && _fileLoc.endsWith("embedded"))
  		strFileLoc = _fileLoc.substring(0, _fileLoc.lastIndexOf("embedded")-1);
  	
  	return strFileLoc;
  }

  /**
   * Get the web path that accesses the embedded file location
   * @return the web configured location of the file resources.
   */
  public String getFileUrlStub()
  {
    return _webLoc;
  }

  /**
   * Create the temporary upload location in the session folder.
   * @throws BbServiceException 
   * @throws FileSystemException 
   * @throws IOException If the session folder could not be created
   */
  protected void createTempLocation() throws BbServiceException, FileSystemException, IOException
  {
    // Without a request no session folder is made, and both locations keep their current values.
    if(_request != null)
    {
      //get a new file location for our temporary artifacts
      BbSession sessionObj = BbSessionManagerServiceFactory.getInstance().getSession(_request);
      try
      {
        // A new uniquely named folder is made on every call, so each call points this location at
        // a fresh folder.
        ResourceFolder tmp = ContentSystemServiceExFactory.getInstance().getSessionDocumentManager().createUniqueFolder();
        _fileLoc = tmp.getLocation();
        // The trailing '/' lets callers append file names straight to the URL stub.
        String relWebLoc = sessionObj.getWebSessionDirectory() + tmp.getBaseName() + '/';
        _webLoc = UrlUtil.calculateFullUrl(_request, relWebLoc);
      }
      catch(PersistenceException pe)
      {
        // Persistence failures are rethrown as IOException, keeping the cause.
        throw new IOException("Could not create remote session folder",pe);
      } 
    }
  }

  /**
   * Get a full web url for a relative path from the request
   * @param relWebLoc defines the relative web path.
   * @return the full URL for the relative path.
   */
  protected String calculateEscapedUrl(String relWebLoc)
  {
    return UrlUtil.calculateFullUrl(_request,relWebLoc);
  }

  /**
   * Get a unique identifier for file storage.  This will be the principal id from the security service
   * from the respective identifiable passed in.
   * @param obj An identifiable with the Id
   * @return the principle Id String for the object.
   */
  public String getPrincipalId(Identifiable obj)
  {
    return ContentSystemServiceFactory.getInstance().getSecurityManager().getPrincipalIdByObject(obj);
  }
  
  /**
   *The user uuid (ie principal id) for this data.
   * @return The user uuid (ie principal id), empty if unknown
   */
  public String getPrincipalId()
  {
    // The base class has no owning user; the empty string means unknown.
    return "";
  }
  
  /**
   * Sets the text box name used as prefix for the upload related request parameters.
   * @param textboxName 
   */
  public void setTextboxName(String textboxName) 
  {  
      _textboxName = textboxName;
  }
  
  /**
   * For certain Rich text which uses upload functionality the file will be uploaded on save
   * with the request parameters needed 
   * @param mr 
   */
  public void setMultipartRequest(MultipartRequest mr) 
  {  
    _multipartRequest = mr;
  }

  //get parameter either from _multipartRequest or _request
  protected String getRequestParameter(String strParameterName) 
  {
    // An empty parameter name yields the empty string. A missing parameter yields null, since
    // getParameter returns null and the multipart lookup is given null as its default. When a
    // multipart request is set, it is the only source consulted.
    String strParameterValue = "";
    if(StringUtil.notEmpty(strParameterName))
    {
        // if a multi-part request is set, fetch the parameter from it
        if(_multipartRequest != null )
        {
            strParameterValue = RequestUtil.getStringParameter(_multipartRequest,strParameterName,null);
        }
        else if(_request != null )
        {
            strParameterValue = _request.getParameter(strParameterName);
        }
    }
    return strParameterValue;
  }

  /*
   * This method is expected to identify if the FileLocation actually
   * represents the file on the disk.
   * 
   * Returns boolean to indicate whether fileloc and webloc directs to same directory
   * Return true if both directs to same directory
   * 
   * @para fileLoc - the file location to be compared with internal _fileLoc
   * @para webLoc - the web location to be compared with internal _webLoc
   * @return true if both locations match this location
   */
  public boolean hasSameFileAndWebLoc(String fileLoc, String webLoc)
  {
    boolean isSame = false;
    // File normalises both paths, so a redundant trailing separator is not a difference, while the
    // URLs must match exactly. new File(null) throws NullPointerException, so both file locations
    // must be set.
    if(new File(this.getEmbeddedFileDirectory()).equals(new File(fileLoc)) &&
       StringUtil.isEqual(this.getFileUrlStub(), webLoc))
      {
        isSame = true;
      }
    
    return isSame;
  }

 /**
  * @return boolean true if user requests file to be saved as artifact
  */
  public boolean getSaveAsArtifact() 
  {
      // True only when artifacts are enabled, a textbox name is set and the posted flag reads
      // "true" in any letter case; any other value means false.
      if(isContentArtifactEnabled() && StringUtil.notEmpty(_textboxName))
      {
          // Parameter names are the textbox prefix followed directly by the suffix, with no
          // separator.
          String saveAsArtifactFlag = getRequestParameter(_textboxName + "saveAsArtifactCheckBoxValue");
          if(StringUtil.notEmpty(saveAsArtifactFlag))
          {
              return Boolean.valueOf(saveAsArtifactFlag).booleanValue(); 
          }
      }
      return false;
  }

  /**
   * @return String - location where the file is to be saved as artifact.
   */
  public String getSaveAsArtifactLocation() 
  {
      if(isContentArtifactEnabled() && StringUtil.notEmpty(_textboxName))
      {
          return getRequestParameter(_textboxName + "saveAsArtifactLocationValue");
      }
      return "";
  }
  
  /**
   * Returns the content system location where embedded local files are to be stored.
   * When the file manager is available for the user but no location was chosen it
   * returns an empty string. 
   * @return String - location where the embedded files are to be saved under content collection.
   */
  public String getCSLocationForEmbeddedLocalFiles() 
  {
      boolean isFileManagerAvailable = ContentSystemServiceExFactory.getInstance().isFileManagerAvailableToUser() ;
      // Without the file manager, the artifact location is used only if the user asked to save as
      // artifact; with it, the posted upload location is used. Otherwise the result is empty.
      if(!isFileManagerAvailable && getSaveAsArtifact()) 
      {
          //Save As Artifact takes priority when the file manager is not available
          return getSaveAsArtifactLocation();
      }
      else if(isFileManagerAvailable && StringUtil.notEmpty(_textboxName))
      {
    	 return getRequestParameter(_textboxName + "uploadFileCSLocation");
      }
      return "";
  }
  
  /**
   * Asks the Artifact Document Manager whether content artifacts are enabled.
   * @return true if enabled.
   */
   protected boolean isContentArtifactEnabled()
   {
     return ContentSystemServiceExFactory.getInstance().getArtifactDocumentManager().isContentArtifactEnabled();
   }

  /**
   * @return false most of the documents
   */
  public boolean getUsesPrivateDocumentsForEmbeddedFiles()
  {
    return false;
  }
	
  /**
   * @return true by default
   */
  public boolean useCSLocationForPrivateDocuments()
  {
    return true;
  }

  /**
   * @return true most of the documents
   */
  public boolean useMathImageDir()
  {
    return true;
  }
  

  /**
   * Returns the FileManager to use for this location.
   * @return Returns a non-null FileManager instance.
   * @throws RuntimeException if called and it wasn't expected.
   */
  protected FileManager getFileManager()
  {
    // Subclasses that call setFileLocFromFileManager or setWebLocFromFileManager must override
    // this.
    throw new RuntimeException("Not implemented");
  }

  /**
   * Sets _fileLoc from the FileManager.
   * May only be used by subclasses.
   * @param contentAreaId
   * @throws FileSystemException
   */
  protected void setFileLocFromFileManager(Id contentAreaId)
    throws FileSystemException
  {
    File contentFolder = getFileManager().getRootDirectory(contentAreaId);
    _fileLoc = contentFolder.getPath();
  }

  /**
   * Sets _webLoc from the FileManager.
   * May only be used by subclasses.
   * @param contentAreaId
   * @throws FileSystemException
   */
  protected void setWebLocFromFileManager(Id contentAreaId)
    throws FileSystemException
  {
    String webRoot = getFileManager().getWebRootDirectory(contentAreaId);
    // The web root is turned into a full URL for the current request, as the temporary location
    // is.
    _webLoc = UrlUtil.calculateFullUrl(_request, webRoot);
  }

  
}
