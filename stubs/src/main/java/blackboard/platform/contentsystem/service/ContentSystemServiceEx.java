// Stand-in for the platform: the content system. Files and folders live under one root folder on
// disk (setting bb.content.root, default a new folder under java.io.tmpdir); a content path such as
// /courses/<courseId>/... or /internal/sessions/<key>/... is the same path under the root. Resource
// ids, creators and links are held in memory. The settings bb.content.artifacts.enabled and
// bb.content.filemanager.available (default false) answer the two questions on those features.
package blackboard.platform.contentsystem.service;

import blackboard.data.Identifiable;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.contentsystem.data.Resource;
import blackboard.platform.contentsystem.data.ResourceFile;
import blackboard.platform.contentsystem.data.ResourceFolder;
import blackboard.platform.contentsystem.manager.DocumentManagerEx;
import blackboard.platform.contentsystem.manager.IDocumentManager.DuplicateFileHandling;
import blackboard.platform.contentsystem.manager.PrivateDocumentManager;
import blackboard.platform.contentsystem.manager.ResourceLinkManager;
import blackboard.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ContentSystemServiceEx
{
  private static final Pattern XID = Pattern.compile("/xid-(\\d+_1)");

  private final File _root = makeRoot();
  private final Map<String, String> _ids = new ConcurrentHashMap<>(); // path -> resource id
  private final Map<String, String> _paths = new ConcurrentHashMap<>(); // resource id -> path
  private final Map<String, Id> _creators = new ConcurrentHashMap<>(); // path -> creator
  private final Map<Id, String> _principals = new ConcurrentHashMap<>();
  private final AtomicLong _nextId = new AtomicLong(1);
  private final DocumentManagerEx _documentManager = new DocumentManagerEx();
  private final PrivateDocumentManager _privateDocumentManager = new PrivateDocumentManager();
  private final ResourceLinkManager _resourceLinkManager = new ResourceLinkManager();

  private static File makeRoot()
  {
    String setting = System.getProperty("bb.content.root");
    try
    {
      File root = StringUtil.isEmpty(setting) ? Files.createTempDirectory("bb-content").toFile() : new File(setting);
      root.mkdirs();
      return root;
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public DocumentManagerEx getDocumentManagerEx()
  {
    return _documentManager;
  }

  public PrivateDocumentManager getPrivateDocumentManager()
  {
    return _privateDocumentManager;
  }

  public ResourceLinkManager getResourceLinkManager()
  {
    return _resourceLinkManager;
  }

  public NavigationManager getNavigationManager()
  {
    return new NavigationManager();
  }

  public SessionDocumentManager getSessionDocumentManager()
  {
    return new SessionDocumentManager();
  }

  public ArtifactDocumentManager getArtifactDocumentManager()
  {
    return new ArtifactDocumentManager();
  }

  public MetadataManager getMetadataManager()
  {
    return new MetadataManager();
  }

  public SecurityManager getSecurityManager()
  {
    return new SecurityManager();
  }

  public boolean isFileManagerAvailableToUser()
  {
    return Boolean.getBoolean("bb.content.filemanager.available");
  }

  // The store that the managers share.

  /** The file on disk at a content path. */
  public File getFile(String path)
  {
    return new File(_root, ResourceUtil.normalizeResourceLocation(path));
  }

  /** The content path of a resource given by id, xid URL (.../xid-<id>) or path. */
  public String getPath(String resource)
  {
    Matcher m = XID.matcher(resource);
    String path = _paths.get(m.find() ? m.group(1) : resource);
    return path != null ? path : ResourceUtil.normalizeResourceLocation(resource);
  }

  /** The id of the resource at a path; a path seen for the first time gets a new one. */
  public String getResourceId(String path)
  {
    return _ids.computeIfAbsent(ResourceUtil.normalizeResourceLocation(path), p ->
    {
      String id = _nextId.getAndIncrement() + "_1";
      _paths.put(id, p);
      return id;
    });
  }

  public Id getCreatorId(String path)
  {
    return _creators.getOrDefault(ResourceUtil.normalizeResourceLocation(path), Id.UNSET_ID);
  }

  public Resource getResource(String resource) throws KeyNotFoundException
  {
    String path = getPath(resource);
    File file = getFile(path);
    if (!file.exists())
    {
      throw new KeyNotFoundException("No such resource: " + resource);
    }
    return file.isDirectory() ? new ResourceFolder(path) : new ResourceFile(path);
  }

  public ResourceFolder findOrCreateFolder(String path) throws PersistenceException
  {
    String location = ResourceUtil.normalizeResourceLocation(path);
    File folder = getFile(location);
    if (!folder.isDirectory())
    {
      findOrCreateFolder(location.substring(0, location.lastIndexOf('/')));
      if (!folder.mkdir())
      {
        throw new PersistenceException("Could not create folder " + location);
      }
      _creators.put(location, userId());
    }
    return new ResourceFolder(location);
  }

  /** Writes the stream as a file of the folder (made when missing); gives the file's path. */
  public String write(InputStream in, String folder, String name, DuplicateFileHandling duplicateFileHandling)
      throws PersistenceException
  {
    String path = target(folder, name, duplicateFileHandling);
    try
    {
      Files.copy(in, getFile(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new PersistenceException("Could not write " + path, e);
    }
    _creators.putIfAbsent(path, userId());
    return path;
  }

  /** Moves a resource into the folder (made when missing) under the name, keeping its id; gives the new path. */
  public String move(String path, String folder, String name, DuplicateFileHandling duplicateFileHandling)
      throws PersistenceException
  {
    String from = ResourceUtil.normalizeResourceLocation(path);
    String to = target(folder, name, duplicateFileHandling);
    if (!to.equals(from))
    {
      try
      {
        Files.move(getFile(from).toPath(), getFile(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      catch (IOException e)
      {
        throw new PersistenceException("Could not move " + from + " to " + to, e);
      }
      forget(to);
      moveKeys(_ids, from, to);
      moveKeys(_creators, from, to);
      _ids.forEach((p, id) -> _paths.put(id, p));
    }
    return to;
  }

  /** Removes a file, or a folder with all it holds; a missing one is left alone. */
  public void remove(String path)
  {
    String location = ResourceUtil.normalizeResourceLocation(path);
    try (Stream<Path> walk = Files.walk(getFile(location).toPath()))
    {
      walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    catch (IOException e)
    {
      // nothing there
    }
    forget(location);
  }

  /** The path for a new file of the folder; with Rename a taken name becomes name(1).ext, name(2).ext... */
  private String target(String folder, String name, DuplicateFileHandling duplicateFileHandling)
      throws PersistenceException
  {
    String location = findOrCreateFolder(folder).getLocation();
    String path = ResourceUtil.normalizeResourceLocation(location, name);
    int dot = name.lastIndexOf('.');
    for (int n = 1; duplicateFileHandling == DuplicateFileHandling.Rename && getFile(path).exists(); n++)
    {
      String renamed = dot > 0 ? name.substring(0, dot) + "(" + n + ")" + name.substring(dot) : name + "(" + n + ")";
      path = ResourceUtil.normalizeResourceLocation(location, renamed);
    }
    return path;
  }

  private void forget(String location)
  {
    _ids.keySet().removeIf(p -> inside(p, location));
    _paths.values().removeIf(p -> inside(p, location));
    _creators.keySet().removeIf(p -> inside(p, location));
  }

  private static <V> void moveKeys(Map<String, V> map, String from, String to)
  {
    for (String key : new ArrayList<>(map.keySet()))
    {
      if (inside(key, from))
      {
        map.put(to + key.substring(from.length()), map.remove(key));
      }
    }
  }

  private static boolean inside(String path, String folder)
  {
    return path.equals(folder) || path.startsWith(folder + "/");
  }

  private static Id userId()
  {
    return ContextManagerFactory.getInstance().getContext().getUserId();
  }

  /** Paths and URLs of the content system. */
  public class NavigationManager
  {
    public String getXythosIdUrl(String resourceId)
    {
      return "/xid-" + resourceId;
    }

    /** The read-only folder of the current course's files, /courses/<courseId>/readonly. */
    public String getCourseFilesDefaultReadOnlyDirectory()
    {
      return "/courses/" + ContextManagerFactory.getInstance().getContext().getCourse().getCourseId() + "/readonly";
    }
  }

  /** The current session's private folder. */
  public class SessionDocumentManager
  {
    /** A new folder with a unique name in the session folder of the current context. */
    public ResourceFolder createUniqueFolder() throws PersistenceException
    {
      Context ctx = ContextManagerFactory.getInstance().getContext();
      return findOrCreateFolder(ctx.getSession().getSessionDirectory() + UUID.randomUUID().toString().replace("-", ""));
    }
  }

  /** Texts saved as portfolio artifacts. */
  public class ArtifactDocumentManager
  {
    public boolean isContentArtifactEnabled()
    {
      return Boolean.getBoolean("bb.content.artifacts.enabled");
    }

    /** The text with each /xid-<id> reference turned into the resource's path (its web path for display). */
    public String getArtifactTextForLearningObject(String text, boolean forDisplay)
    {
      Matcher m = XID.matcher(text);
      StringBuilder sb = new StringBuilder();
      while (m.find())
      {
        m.appendReplacement(sb, Matcher.quoteReplacement((forDisplay ? "/bbcswebdav" : "") + getPath(m.group(1))));
      }
      return m.appendTail(sb).toString();
    }
  }

  /** Metadata that texts carry as data-metadata-* attributes. */
  public class MetadataManager
  {
    /** The text without its metadata attributes. */
    public String getMetadataAttributesContent(String text)
    {
      return text.replaceAll("\\s+data-metadata-[\\w-]*=\"[^\"]*\"", "");
    }
  }

  /** The principals that content-system permissions are given to. */
  public class SecurityManager
  {
    /** The principal id of an object, made the first time it is asked for. */
    public String getPrincipalIdByObject(Identifiable obj)
    {
      return _principals.computeIfAbsent(obj.getId(), id -> "BB" + UUID.randomUUID().toString().replace("-", ""));
    }
  }
}
