package blackboard.servlet.data;

import blackboard.base.FormattedText;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.contentsystem.manager.DocumentManagerEx;
import blackboard.platform.contentsystem.manager.IDocumentManager.DuplicateFileHandling;
import blackboard.platform.contentsystem.service.ContentSystemServiceExFactory;
import blackboard.platform.contentsystem.service.ResourceUtil;
import blackboard.platform.log.LogServiceFactory;
import blackboard.servlet.util.TextboxTinyMceUtil;
import blackboard.util.FileUtil;
import blackboard.util.StringUtil;
import blackboard.util.UrlUtil;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Rich text with embedded files. The stored (encoded) text refers to an embedded file as
 * EMBEDDED_FILE_REFERENCE followed by its URL-encoded name, whatever the location; the display text
 * turns each reference into a URL under the location's URL stub.
 */
public class WysiwygText
{
  public static final String EMBEDDED_FILE_REFERENCE = "@X@EmbeddedFile.requestUrlStub@X@";
  private static final Pattern REFERENCE = Pattern.compile(Pattern.quote(EMBEDDED_FILE_REFERENCE)
                                                           + "([^\"'\\s?#<>)]+)");

  private final FileLocation _location;
  private final FormattedText.Type _type;
  private final String _text;
  private Id _parentId;

  /**
   * Stored text, for display.
   * @param encodeLinks also turn links under the location's URL stub into references (text saved
   *          with plain links)
   */
  public WysiwygText(FormattedText fText, FileLocation location, HttpServletRequest request, boolean encodeLinks)
  {
    _location = location;
    _type = fText == null ? FormattedText.Type.HTML : fText.getType();
    String text = fText == null ? null : fText.getText();
    _text = encodeLinks ? encode(text, location.getFileUrlStub(), request.getServerName()) : text;
  }

  /**
   * The editor's HTML posted as <textBoxPrefix>text, with the links to files under the location's URL
   * stub turned into references.
   */
  public WysiwygText(String textBoxPrefix, FileLocation location, HttpServletRequest request)
  {
    _location = location;
    _type = FormattedText.Type.HTML;
    _text = encode(request.getParameter(textBoxPrefix + "text"), location.getFileUrlStub(), request.getServerName());
  }

  /**
   * The text with its links to the location turned into references (also full URLs on serverName);
   * with bCSProcess the referenced files are also saved into the location's content-system folder.
   */
  public WysiwygText(FormattedText fText, FileLocation location, boolean bCSProcess, String serverName)
  {
    _location = location;
    _type = fText.getType();
    _text = encode(fText.getText(), location.getFileUrlStub(), serverName);
    if (bCSProcess)
    {
      saveToContentSystem();
    }
  }

  private static String encode(String text, String urlStub, String serverName)
  {
    if (text == null || StringUtil.isEmpty(urlStub))
    {
      return text;
    }
    String path = urlStub.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
    String ref = Matcher.quoteReplacement(EMBEDDED_FILE_REFERENCE);
    text = text.replace(urlStub, EMBEDDED_FILE_REFERENCE);
    if (StringUtil.notEmpty(serverName))
    {
      text = text.replaceAll("(?i:https?://" + Pattern.quote(serverName) + ")(:\\d+)?" + Pattern.quote(path), ref);
    }
    // a link relative to the server starts an attribute value or a CSS url(...)
    return text.replaceAll("(?<=[\"'(=\\s])" + Pattern.quote(path), ref);
  }

  public void setParentId(Id parentId)
  {
    _parentId = parentId;
  }

  public Id getParentId()
  {
    return _parentId;
  }

  public String getDisplayText()
  {
    return getDisplayText(false);
  }

  /**
   * @param wrapHtml wraps the text in <html> tags
   * @return the formatted text with its references turned into URLs under the location's URL stub;
   *         empty for no text
   */
  public String getDisplayText(boolean wrapHtml)
  {
    if (_text == null)
    {
      return "";
    }
    String stub = _location.getFileUrlStub();
    String html = new FormattedText(_text, _type).getFormattedText()
        .replace(EMBEDDED_FILE_REFERENCE, stub == null ? "" : stub);
    return wrapHtml ? "<html>" + html + "</html>" : html;
  }

  /** @return the text to store: its embedded files are references, independent of the location. */
  public FormattedText getEncodedFormattedText()
  {
    return new FormattedText(_text, _type);
  }

  /** The embedded files the text refers to, as written in it (URL-encoded). */
  private Set<String> getReferences()
  {
    Set<String> refs = new LinkedHashSet<>();
    Matcher m = REFERENCE.matcher(_text == null ? "" : _text);
    while (m.find())
    {
      refs.add(m.group(1));
    }
    return refs;
  }

  private static String fileName(String ref)
  {
    return UrlUtil.decodeUrl(ref.replace("+", "%2B"));
  }

  /** Deletes what the embedded file folder holds that the text no longer refers to. */
  public void removeOrphans()
  {
    String dir = _location.getEmbeddedFileDirectory();
    if (StringUtil.isEmpty(dir))
    {
      return;
    }
    Set<String> used = new HashSet<>();
    for (String ref : getReferences())
    {
      used.add(fileName(ref).split("/")[0]);
    }
    if (ResourceUtil.inPrivateStorage(dir))
    {
      DocumentManagerEx dm = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx();
      try
      {
        for (String path : dm.loadFolder(dir).getDirectoryListing())
        {
          if (!used.contains(path.substring(path.lastIndexOf('/') + 1)))
          {
            dm.remove(path);
          }
        }
      }
      catch (KeyNotFoundException e)
      {
        // no folder, nothing to remove
      }
    }
    else
    {
      File[] files = new File(dir).listFiles();
      for (File file : files == null ? new File[0] : files)
      {
        if (!used.contains(file.getName()))
        {
          delete(file);
        }
      }
    }
  }

  private static void delete(File file)
  {
    File[] children = file.listFiles();
    for (File child : children == null ? new File[0] : children)
    {
      delete(child);
    }
    file.delete();
  }

  /**
   * Copies the referenced embedded files into the content-system folder that the location names
   * (formula images into its math images folder). Private documents stay where they are unless the
   * location keeps them in that folder.
   */
  private void saveToContentSystem()
  {
    if (_location.getUsesPrivateDocumentsForEmbeddedFiles() && !_location.useCSLocationForPrivateDocuments())
    {
      return;
    }
    String target = _location.getCSLocationForEmbeddedLocalFiles();
    String dir = _location.getEmbeddedFileDirectory();
    if (StringUtil.isEmpty(target) || StringUtil.isEmpty(dir))
    {
      return;
    }
    DocumentManagerEx dm = ContentSystemServiceExFactory.getInstance().getDocumentManagerEx();
    for (String ref : getReferences())
    {
      // No ".." step may climb out of the embedded file folder.
      String name = FileUtil.getSafeFile(new File(fileName(ref))).getPath();
      String baseName = name.substring(name.lastIndexOf('/') + 1);
      String folder = _location.useMathImageDir()
                      ? TextboxTinyMceUtil.getWirisMathmlImageLocation(_text, EMBEDDED_FILE_REFERENCE + ref, target)
                      : target;
      try
      {
        if (ResourceUtil.inPrivateStorage(dir))
        {
          dm.writeToContentSystemAndCreateParentFolderIfNotExist(ResourceUtil.normalizeResourceLocation(dir, name),
                                                                 folder, baseName, DuplicateFileHandling.Replace);
        }
        else
        {
          dm.writeToContentSystemAndCreateParentFolderIfNotExist(new File(dir, name), folder, baseName,
                                                                 DuplicateFileHandling.Replace);
        }
      }
      catch (PersistenceException e)
      {
        LogServiceFactory.getInstance().logWarning("Could not save the embedded file " + name, e);
      }
    }
  }
}
