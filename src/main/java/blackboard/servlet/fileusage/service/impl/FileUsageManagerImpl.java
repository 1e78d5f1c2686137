/*
 * Moves uploaded temporary files into the content system as tool attachments, removes attachments
 * together with files and folders no longer referenced, and stores and retrieves guest-session
 * uploads. Saving goes from a save method to addAttachments, then getTempFile to find the upload,
 * then addAttachment, which writes through createCsFile or saveToPrivateDocument, links the file
 * via the callback and deletes the temporary copy. deleteAllAttachments gathers resource ids first
 * and only then cleans files and empty folders. The UltraFileAttachmentCallback supplies tool
 * folder paths and owns tool-to-file associations. No instance state is held beyond a constant,
 * and each helper object is created per call.
 */
package blackboard.servlet.fileusage.service.impl;

import blackboard.base.FormattedText;
import blackboard.data.BbFile;
import blackboard.data.course.Course;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.BbServiceException;
import blackboard.platform.contentsystem.data.CSResourceLink;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.contentsystem.data.ResourceFile;
import blackboard.platform.contentsystem.data.ResourceFolder;
import blackboard.platform.contentsystem.manager.DocumentManagerEx;
import blackboard.platform.contentsystem.manager.IDocumentManager;
import blackboard.platform.contentsystem.manager.PrivateDocumentManager;
import blackboard.platform.contentsystem.manager.ResourceLinkManager;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.contentsystem.service.ResourceUtil;
import blackboard.platform.context.ContextManager;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.filesystem.FileSystemException;
import blackboard.platform.filesystem.Location;
import blackboard.platform.filesystem.manager.UltraFileUsageManager;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.rest.file.FileAttachmentsTORest;
import blackboard.platform.rest.file.attachment.ParentOfResourcelink;
import blackboard.platform.rest.file.attachment.UltraFileAttachmentCallback;
import blackboard.platform.rest.util.RawText;
import blackboard.platform.rest.util.SingleFileTORest;
import blackboard.platform.security.authentication.BbSecurityException;
import blackboard.servlet.data.FileLocation;
import blackboard.servlet.data.TempFileLocation;
import blackboard.servlet.data.WysiwygText;
import blackboard.servlet.fileusage.attachment.ClassicFileAttachmentCallback;
import blackboard.servlet.fileusage.attachment.FileAttachmentProcesssor;
import blackboard.servlet.fileusage.service.ClassicFileUsageManager;
import blackboard.servlet.helper.FilePickerHelper;
import blackboard.util.CollectionUtils;
import blackboard.util.FileUtil;
import blackboard.util.IOUtil;
import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description general file upload service.
 */
public class FileUsageManagerImpl implements UltraFileUsageManager, ClassicFileUsageManager
{
  /**
   * Suffix checked during folder cleanup; when an emptied parent folder path ends with it, that
   * folder's own parent is also checked for emptiness.
   */
  private static final String EMBEDDED_SUBFOLDER_NAME = "embedded";

  /**
   * Adds the new local attachments into the course files area, then handles removals from the same
   * request, additions first.
   */
  public void saveCourseFilesFileAttachment(Course course, FileAttachmentsTORest fileAttachmentsTORest,
      UltraFileAttachmentCallback callback) throws Exception
  {
    // A null request means there is nothing to add or remove.
    if (fileAttachmentsTORest == null)
    {
      return;
    }

    addAttachments(course, fileAttachmentsTORest, callback, true, null);

    deleteAttachments(course, fileAttachmentsTORest, callback);
  }

  /**
   * Same flow as the course files variant, but the files go to private document storage under the
   * given resource link parent.
   */
  public void savePrivateDocFileAttachment(Course course, FileAttachmentsTORest fileAttachmentsTORest,
      UltraFileAttachmentCallback callback, Id parentIdOfResourceLink) throws Exception
  {
    if (fileAttachmentsTORest == null)
    {
      return;
    }

    addAttachments(course, fileAttachmentsTORest, callback, false, parentIdOfResourceLink);

    deleteAttachments(course, fileAttachmentsTORest, callback);
  }

  /**
   * Adds file attachments.
   * 
   * @param course
   * @param fileAttachmentsTORest
   * @param storeInCourseFiles
   *          True if the files should be attached to the course files, otherwise - attach to private doc.
   * @param parentIdOfResourceLink
   *          For embedded file attachment the parent id of the resource link. Otherwise, null.
   * @throws Exception
   */
  private void addAttachments(Course course, FileAttachmentsTORest fileAttachmentsTORest,
      UltraFileAttachmentCallback callback, boolean storeInCourseFiles, Id parentIdOfResourceLink) throws Exception
  {
    // A null or empty list returns before the course home directory is touched.
    List<SingleFileTORest> newAttachments = fileAttachmentsTORest.getNewLocalAttachments();
    if (!CollectionUtils.notEmpty(newAttachments))
      return;

    // The course home directory must exist before any attachment is written beneath it.
    ContentSystemServiceExFactory.getInstance().getDocumentManagerEx().findOrCreateCourseHomeDirectory(course); // if it doesn't exist, it will be created

    for (SingleFileTORest attachment : newAttachments)
    {
      RawText fileLocationRawText = attachment.getFileLocation();
      RawText fileNameRawText = attachment.getFileName();

      // Entries lacking a location or a name are skipped without logging.
      if (RawText.notEmpty(fileLocationRawText) && RawText.notEmpty(fileNameRawText))
      {
        BbFile file = getTempFile(fileLocationRawText.getRawText(), fileNameRawText.getRawText());
        // An upload that cannot be found is logged and skipped, so the remaining attachments are
        // still processed.
        if (file == null)
        {
          LogServiceFactory.getInstance().logError("Failed to locate tempFile: " + fileNameRawText.getRawText());
          continue;
        }

        addAttachment(course, callback, storeInCourseFiles, parentIdOfResourceLink, file,
            fileNameRawText.getRawText(), attachment.retrieveDuplicateFileHandling());
      }
    }
  }

  /**
   * The target folder comes from the callback. The temporary file is deleted only after the
   * association is created, so an exception in either step leaves the upload in place.
   */
  public void addAttachment(Course course, UltraFileAttachmentCallback callback, boolean attachToCourseFile,
      Id parentIdOfResourceLink, BbFile file, String fileName,
      IDocumentManager.DuplicateFileHandling duplicateFileHandling) throws Exception
  {
    String toolSpecificFileLocation = callback.getToolPath(course);
    Resource csFile = null;

    if (attachToCourseFile)
    {
      csFile = createCsFile(file, toolSpecificFileLocation, fileName, duplicateFileHandling);
    }
    else
    {
      csFile = saveToPrivateDocument(course, file, toolSpecificFileLocation, fileName, duplicateFileHandling,
          parentIdOfResourceLink);
    }
    callback.createToolToFileAssociations(course, csFile, fileName);
    deleteTempFile(file);
  }

  /**
   * A non-local file already lives in private storage, so it is loaded and moved; a local file is
   * streamed from disk into a new private document.
   */
  private ResourceFile saveToPrivateDocument(Course course, BbFile file, String toolSpecificFileLocation,
      String fileName, IDocumentManager.DuplicateFileHandling duplicateFileHandling, Id parentIdOfResourceLink)
      throws FileNotFoundException, PersistenceException
  {
    InputStream is = null;
    ResourceFile resource = null;
    PrivateDocumentManager privateDocMgr = ContentSystemServiceExFactory.getInstance().getPrivateDocumentManager();
    if (!file.isLocal())
    {
      ResourceFile src = privateDocMgr.loadFile(file.getPath());
      resource = privateDocMgr.moveFile(course, toolSpecificFileLocation, fileName, src, duplicateFileHandling,
          parentIdOfResourceLink);

    }
    else
    {
      is = new FileInputStream(file.getPath());
      // The try/finally closes the input stream even when createFile throws.
      try
      {
        resource = privateDocMgr.createFile(course, toolSpecificFileLocation, fileName, is, duplicateFileHandling,
            parentIdOfResourceLink);
      }
      finally
      {
        IOUtil.silentClose(is);
      }
    }
    return resource;
  }

  /**
   * An entry with an existing file reference loses its tool association through the callback (flag
   * true). Any other entry is a pending upload, and only its temporary file is deleted.
   */
  private void deleteAttachments(Course course, FileAttachmentsTORest fileAttachmentsTORest,
      UltraFileAttachmentCallback callback) throws Exception, BbSecurityException
  {
    List<SingleFileTORest> attachmentsToRemove = fileAttachmentsTORest.getAttachmentsToRemove();
    if (CollectionUtils.notEmpty(attachmentsToRemove))
    {
      for (SingleFileTORest attachmentToRemove : attachmentsToRemove)
      {
        if (StringUtil.notEmpty(attachmentToRemove.getExistingFileReference()))
        {
          callback.deleteFileAssociation(course, attachmentToRemove.getExistingFileReference(), true);
        }
        else
        {
          // This is a temp file - delete the temp file
          RawText fileLocationRawText = attachmentToRemove.getFileLocation();
          RawText fileNameRawText = attachmentToRemove.getFileName();
          if (RawText.notEmpty(fileLocationRawText) && RawText.notEmpty(fileNameRawText))
          {
            BbFile tempFile = getTempFile(fileLocationRawText.getRawText(), fileNameRawText.getRawText());
            // getTempFile returns null when nothing is found; deleteTempFile ignores null.
            deleteTempFile(tempFile);
          }
        }
      }
    }
  }

  /**
   * Only deletes a file that is present; the result of delete is not checked.
   */
  private void deleteTempFile(BbFile file)
  {
    if ((file != null) && file.exists())
    {
      file.delete();
    }
  }

  /**
   * For each parent, its resource links are loaded. Embedded links are unregistered in bulk, while
   * non-embedded ones lose each association through the callback (flag false). Resource ids from
   * both kinds go into one set, so a file linked from several parents is cleaned up once.
   */
  public void deleteAllAttachments(Id courseId, Id bbToolId, List<ParentOfResourcelink> parentOfResourceLinks,
      UltraFileAttachmentCallback bbToolCallback) throws PersistenceException, FileSystemException, IOException
  {
    if (CollectionUtils.notEmpty(parentOfResourceLinks))
    {
      ResourceLinkManager docMgr = ContentSystemServiceExFactory.getInstance().getResourceLinkManager();
      Set<String> resourceIds = new HashSet<String>();

      for (ParentOfResourcelink parentOfResourceLink : parentOfResourceLinks)
      {

        Id parentIdOfResourceLink = parentOfResourceLink.getParentIdOfResourceLink();
        List<CSResourceLink> resourceLinks = docMgr.getResourceLinksByCourseIdAndParentId(courseId,
            parentIdOfResourceLink);
        if (parentOfResourceLink.isEmbedded())
        {
          if (CollectionUtils.notEmpty(resourceLinks))
          {
            // The links were loaded above, so their resource ids can still be collected after
            // unregistering.
            docMgr.unregisterResourceLinks(courseId, parentIdOfResourceLink);

            for (CSResourceLink resourceLink : resourceLinks)
            {
              resourceIds.add(resourceLink.getResourceId());
            }
          }
        }
        else
        {
          if (CollectionUtils.notEmpty(resourceLinks))
          {
            for (CSResourceLink resourceLink : resourceLinks)
            {
              bbToolCallback.deleteFileAssociation(courseId, bbToolId, parentIdOfResourceLink,
                  resourceLink.getResourceId(), false);
              resourceIds.add(resourceLink.getResourceId());
            }
          }
        }
      }

      // Cleanup runs after every link for every parent is removed, so link checks see the final
      // state.
      deleteUnreferencedFilesByResourceId(resourceIds);
    }
  }

  /**
   * For each id, the parent path is recorded first, since the resource may be gone afterwards, and
   * the file is removed only if no link to it remains. Each distinct parent folder is then removed
   * if empty. For example, an emptied ".../embedded" folder is removed, then its parent is checked
   * too.
   */
  private void deleteUnreferencedFilesByResourceId(Set<String> resourceIds)
      throws KeyNotFoundException, PersistenceException
  {
    Set<String> parentFolders = new HashSet<String>();
    for (String resourceId : resourceIds)
    {
      Resource resource = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx()
          .loadResource(resourceId);
      parentFolders.add(resource.getParentPath());
      // The link check is keyed by the URL returned from getXythosIdUrl, not by the raw resource
      // id.
      String xythosUrl = ContentSystemServiceExFactory.getInstance().getNavigationManager()
          .getXythosIdUrl(resourceId);
      ContentSystemServiceExFactory.getInstance().getResourceLinkManager().removeFileIfNoLinkExists(xythosUrl);
    }

    String courseFilesReadOnly = ContentSystemServiceExFactory.getInstance().getNavigationManager()
        .getCourseFilesDefaultReadOnlyDirectory();
    for (String parentFolder : parentFolders)
    {
      // The returned folder is non-null only if it was loaded, which gives access to its parent
      // path below.
      ResourceFolder folder = deleteXythosFolderIfEmpty(parentFolder, courseFilesReadOnly);
      // don't forget to delete the root folder of embedded if it is empty
      if (parentFolder.endsWith(EMBEDDED_SUBFOLDER_NAME) && (folder != null))
      {
        deleteXythosFolderIfEmpty(folder.getParentPath(), courseFilesReadOnly);
      }
    }

  }

  /**
   * @param parentFolder
   * @param courseFilesReadOnly
   * @return the loaded folder, or null if it was not loaded
   */
  private ResourceFolder deleteXythosFolderIfEmpty(String parentFolder, String courseFilesReadOnly)
  {
    // delete only children of controlled read only folder
    ResourceFolder folder = null;
    // Only folders strictly below the read-only course files directory qualify. If that directory
    // is "/a/ro", then "/a/ro/tool" passes, while "/a/ro" itself and "/b/tool" are left alone.
    if (parentFolder.startsWith(courseFilesReadOnly) && !parentFolder.endsWith(courseFilesReadOnly))
    {
      DocumentManagerEx documentManagerEx = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx();
      try
      {
        // If loading throws, folder stays null. If only the removal fails, the loaded folder is
        // still returned.
        folder = documentManagerEx.loadFolder(parentFolder);
        if (folder.getDirectoryListing().isEmpty())
        {
          documentManagerEx.remove(parentFolder);
        }
      }
      catch (KeyNotFoundException e)
      {
        // the folder no longer exists
      }
      catch (Exception e)
      {
        // Other failures are logged and swallowed, so cleanup of the remaining folders continues.
        LogServiceFactory.getInstance().logError("Failed to delete folder: " + parentFolder, e);
      }
    }
    return folder;
  }
  /**
   * @description writes the file to the tool specific file location in the content system.
   * @param file
   *          The file to write.
   * @param toolFilePath
   *          The tool specific folder.
   * @param fileName
   *          The name of the created file.
   * @param errorHandling
   *          How to handle an already existing file.
   * @return The object containing the created file.
   * @throws FileSystemException
   * @throws PersistenceException
   */
  public Resource createCsFile(BbFile file, String toolFilePath, String fileName,
      IDocumentManager.DuplicateFileHandling errorHandling) throws FileSystemException, PersistenceException
  {
    // A local upload is written from its File object and a remote one from its path. Missing
    // parent folders are created by the document manager.
    List<String> xythosIds = null;
    if (file.isLocal())
    {
      xythosIds = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx()
          .writeToContentSystemAndCreateParentFolderIfNotExist(file.getFile(), toolFilePath, fileName, errorHandling);
    }
    else
    {
      xythosIds = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx()
          .writeToContentSystemAndCreateParentFolderIfNotExist(file.getPath(), toolFilePath, fileName, errorHandling);
    }
    // An empty or null id list is reported as a PersistenceException instead of returning null.
    if (CollectionUtils.isEmpty(xythosIds))
    {
      throw new PersistenceException("Faild to create file for " + fileName);
    }

    // Only the first written id is used to load the resulting document.
    return ContentSystemServiceExFactory.getInstance().getDocumentManagerEx().getDocument(xythosIds.get(0));
  }

  @Override
  public WysiwygText processEmbeddedLinks(String serverName, FormattedText formattedText, Location fileLocation,
      boolean bCSProcess)
  {
    // The cast throws ClassCastException if a Location that is not a FileLocation is passed.
    return new WysiwygText(formattedText, (FileLocation) fileLocation, bCSProcess, serverName);
  }

  @Override
  public void processFileAttachments(Course course, FilePickerHelper filePickerHelper,
      ClassicFileAttachmentCallback callback) throws Exception
  {
    // A new processor is built for each call, so nothing carries over between requests.
    FileAttachmentProcesssor processor = new FileAttachmentProcesssor();
    processor.attachFiles(course, filePickerHelper, callback);
  }

  @Override
  public String decryptPath(String fileLocation) throws BbSecurityException
  {
    // A fresh encryptor is built per call, and decryption failures surface as BbSecurityException.
    FilePathEncryptor encryptor = new FilePathEncryptor();
    return encryptor.decryptPath(fileLocation);
  }

  @Override
  public String encryptPath(String fileLocation)
  {
    FilePathEncryptor encryptor = new FilePathEncryptor();
    return encryptor.encryptPath(fileLocation);
  }

  /**
   * Decrypts the location and URL-decodes the name. In private storage, a normalized resource
   * location is built from both, without checking that it exists. On the file system, only an
   * existing non-directory file is returned. Otherwise the result is null.
   */
  public BbFile getTempFile(String fileLocation, String fileName) throws BbSecurityException
  {
    BbFile fileFound = null;

    String decryptedFileLocation = new FilePathEncryptor().decryptPath(fileLocation);

    if (StringUtil.notEmpty(decryptedFileLocation))
    {
      fileName = getSafeFileName(fileName);
      if (StringUtil.notEmpty(fileName))
      {
        // the file can either be in private storage or in the file system
        if (ResourceUtil.inPrivateStorage(decryptedFileLocation))
        {
          String location = ResourceUtil.normalizeResourceLocation(new String[] { decryptedFileLocation,
              FileUtil.getSafeFile(new File(fileName)).getPath() });
          fileFound = new BbFile(location, fileName);
        }
        else
        {
          File file = FileUtil.getSafeFile(new File(decryptedFileLocation, fileName));

          if (file.exists() && !file.isDirectory())
          {
            fileFound = new BbFile(file, fileName);
          }
        }
      }
    }
    return fileFound;
  }

  public String getTempFileLocationFromGuestSessionStorage(String uploadId)
  {
    // Reverses the id encoding: dashes become path separators, so "abc-def" becomes "abc/def",
    // which is then placed under the secured sessions location.
    String folderLocation = uploadId.replace("-", "/");
    folderLocation = ResourceUtil.getSecuredSessionsLocation(folderLocation);
    return folderLocation;
  }

  /**
   * Returns the first entry of the upload folder. Access is allowed only to the folder's creator.
   * A missing folder or an empty listing ends in KeyNotFoundException.
   */
  public BbFile getTempFileFromGuestSessionStorage(String uploadId) throws BbSecurityException, PersistenceException
  {
    PrivateDocumentManager contentSystemService = ContentSystemServiceExFactory.getInstance()
        .getPrivateDocumentManager();
    BbFile file = null;

    String folderLocation = getTempFileLocationFromGuestSessionStorage(uploadId);
    ResourceFolder folder = contentSystemService.loadFolder(folderLocation);

    if (folder != null)
    {
      ContextManager cm = ContextManagerFactory.getInstance();
      Id userId = cm.getContext().getUserId();

      // Compares the stored creator with the user of the current context, so another user's upload
      // id is refused.
      if (!folder.getCreatorId().equals(userId))
      {
        throw new BbSecurityException("Access restricted.");
      }

      List<String> directoryListing = folder.getDirectoryListing();

      if ((directoryListing != null) && !directoryListing.isEmpty())
      {
        file = new BbFile(directoryListing.get(0));
      }
    }

    if (file == null)
    {
      throw new KeyNotFoundException(String.format("Upload Id %s not found in temporary storage.", uploadId));
    }

    return file;
  }

  public String createTempFileToGuestSessionStorage(String fileName, InputStream inputStream)
      throws BbServiceException, IOException, PersistenceException
  {
    // The target directory is the embedded file directory derived from the current request's
    // context.
    FileLocation tempFileLocationObj = new TempFileLocation(ContextManagerFactory.getInstance().getContext()
        .getRequest());
    String tempFileLocation = tempFileLocationObj.getEmbeddedFileDirectory();

    // Only the last path segment of the supplied name is kept, and empty, ".", or ".." segments
    // are refused, so the upload stays inside the session folder.
    String baseFileName = getBaseFileName(fileName);
    if (baseFileName != null && (baseFileName.isEmpty() || ".".equals(baseFileName) || "..".equals(baseFileName)))
    {
      throw new IOException("Invalid file name: " + fileName);
    }

    PrivateDocumentManager mgr = ContentSystemServiceExFactory.getInstance().getPrivateDocumentManager();
    // Replace means a second upload with the same name in this folder overwrites the first.
    mgr.createFile(tempFileLocation + "/" + baseFileName, inputStream, IDocumentManager.DuplicateFileHandling.Replace);

    // Builds the id that getTempFileLocationFromGuestSessionStorage reverses:
    // "/internal/sessions/abc/def" becomes "abc-def".
    String id = tempFileLocation.replaceFirst("/internal/sessions/", "");
    id = id.replace("/", "-");

    return id;
  }

  /**
   * Cuts at the last forward or back slash. For "x\\y/a.txt" the result is "a.txt". With no
   * separator, lastSeparator is -1, so the whole name is returned. Null stays null.
   */
  private static String getBaseFileName(String fileName)
  {
    if (fileName == null)
    {
      return null;
    }
    int lastSeparator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    return fileName.substring(lastSeparator + 1);
  }

  /**
   * URL-decodes the name, so "a%20b.txt" becomes "a b.txt". A name that cannot be decoded is
   * logged at debug level and returned unchanged.
   */
  public String getSafeFileName(String fileName)
  {
    try
    {
      fileName = UrlUtil.decodeUrl(fileName);
    }
    catch (IllegalArgumentException e)
    {
      LogServiceFactory.getInstance().logDebug(
          "FileName contains invalid characters for url decoding.  File name was " + fileName);
    }
    return fileName;
  }

  /**
   * Looks in the callback's tool folder. A missing file yields null rather than an exception.
   */
  public ResourceFile getAttachedCSFile(Course course, String fileName, UltraFileAttachmentCallback callback)
      throws FileSystemException, PersistenceException
  {
    ResourceFile file = null;

    try
    {
      String toolSpecificFileLocation = callback.getToolPath(course);
      file = getCSFile(toolSpecificFileLocation, fileName);
    }
    catch (KeyNotFoundException knf)
    {
      file = null;
    }

    return file;
  }

  /**
   * Same as getAttachedCSFile, but looks in the callback's embedded tool folder.
   */
  public ResourceFile getEmbeddedCSFile(Course course, String fileName, UltraFileAttachmentCallback callback)
      throws FileSystemException, PersistenceException
  {
    ResourceFile file = null;

    try
    {
      String toolSpecificFileLocation = callback.getEmbeddedToolPath(course);
      file = getCSFile(toolSpecificFileLocation, fileName);
    }
    catch (KeyNotFoundException knf)
    {
      file = null;
    }

    return file;
  }

  /**
   * Empty input is returned as given. Input that fails to decrypt is logged as a warning and also
   * returned unchanged, so callers get a usable location either way.
   */
  @Override
  public String getFileLocationFromEncryptedValue(String fileLoc)
  {
    String decryptedLocation = null;
    try
    {
      if (StringUtil.notEmpty(fileLoc))
      {
        decryptedLocation = decryptPath(fileLoc);
      }
    }
    catch (BbSecurityException e)
    {
      LogServiceFactory.getInstance().logWarning(
          "The fileLoc is " + fileLoc + ", it should be encrypted, please refer to LRN-118390", e);
    }
    return decryptedLocation == null ? fileLoc : decryptedLocation;
  }

  private ResourceFile getCSFile(String csFolder, String fileName) throws KeyNotFoundException, PersistenceException
  {
    // The folder and name are joined with "/", and loadFile throws KeyNotFoundException when
    // nothing is at that path.
    String filePath = csFolder + "/" + fileName;
    return ContentSystemServiceExFactory.getInstance().getDocumentManagerEx().loadFile(filePath);
  }

  public String signUrl(String url) throws BbSecurityException
  {
    // Each signing method obtains the signatory from its factory per call and passes the URL
    // through unchanged.
    FileUrlSignatory urlSignatory = FileUrlSignatory.Factory.getInstance();
    return urlSignatory.signUrl(url);
  }

  /**
   * Same as the one-argument signUrl, with duration passed on as given.
   */
  public String signUrl(String url, int duration) throws BbSecurityException
  {
    FileUrlSignatory urlSignatory = FileUrlSignatory.Factory.getInstance();
    return urlSignatory.signUrl(url, duration);
  }

  public boolean isUrlSigned(String url)
  {
    FileUrlSignatory urlSignatory = FileUrlSignatory.Factory.getInstance();
    return urlSignatory.isUrlSigned(url);
  }

  /**
   * Reports an invalid signature by throwing BbSecurityException rather than returning a flag.
   */
  public void verifyUrlSignature(String urlToVerify) throws BbSecurityException
  {
    FileUrlSignatory urlSignatory = FileUrlSignatory.Factory.getInstance();
    urlSignatory.verifyUrlSignature(urlToVerify);
  }

  public void moveFileAttachments(Course course, List<SingleFileTORest> attachments,
      UltraFileAttachmentCallback callback) throws FileSystemException, PersistenceException
  {
    // A null or empty list returns before any manager or tool path is looked up.
    if (!CollectionUtils.notEmpty(attachments))
    {
      return;
    }

    DocumentManagerEx documentManagerEx = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx();
    String toolSpecificFileLocation = callback.getToolPath(course);

    for (SingleFileTORest singleFile : attachments)
    {
      // Each attachment is loaded by its permanent URL and moved into the tool folder. Rename
      // means a name clash produces a renamed file instead of a failure.
      Resource fileToMove = documentManagerEx.loadResource(singleFile.getPermanentUrl());
      documentManagerEx.move(fileToMove.getLocation(), toolSpecificFileLocation,
          IDocumentManager.DuplicateFileHandling.Rename, true, true);
    }
  }
}
