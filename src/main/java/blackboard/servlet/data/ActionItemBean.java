package blackboard.servlet.data;

import blackboard.util.CdnUtil;

/**
 * This bean is populated from the properties of an action item - especially the href and title.
 * getOptionLabel returns the title, and getOptionValue returns the href.
 */
@Deprecated
public class ActionItemBean implements ActionOption
{
	String _title = ""; 				// Text on header
	String _href = ""; 					// The url
	String _imgUrl = "";			    // Image file
	String _icon = ""; 	 		  		// small icon to appear on header
	String _target  = "";				// The target option for the url
	String _folder  = "";				// The folder to place item
	boolean _active;

	/**
	 * Constructs an ActionItemBean using required parameters.
	 * @param title the title
	 * @param href the href
	 * @param imgUrl the imgUrl
	 * @param target the target as a string of the window to open the href in!
	 * @param folder the folder that the action is associated with
	 * @param active a boolean flag determining whether this action is active
	 */
	public ActionItemBean(String title, String href, String imgUrl, String target, String folder, boolean active)
	{
		// Title and image URL are kept as given, including null. Only target, folder and href are
		// turned from null into "".
		_title	= title;
		// Stored without CdnUtil rewriting; only setImgUrl routes the value through getCdnURL.
		_imgUrl	= imgUrl;
		if(target == null)
			target = "";
		if(folder == null)
			folder = "";
		if(href == null)
			href = "";
		_href	= href;
		_target = target;
		_folder = folder;
		_active = active;
	}

	/**
	 * Every string field keeps its "" default until a setter is called.
	 */
	public ActionItemBean()
	{

	}

	/**
	 * The setters do not convert null to "", unlike the full constructor.
	 */
	public void setHref(String href)
	{
		_href = href;
	}

	public String getHref()
	{
		return _href;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getTitle()
	{
		return _title;
	}


	public void setImgUrl(String imgUrl)
	{
		// Callers pass a local path; the stored value is the CDN form, so getImgUrl can differ
		// from what was set.
		_imgUrl = CdnUtil.getCdnURL(imgUrl);
	}

	public String getImgUrl()
	{
		return _imgUrl;
	}

	public void setTarget(String target)
	{
		_target = target;
	}

	public String getTarget()
	{
		return _target;
	}

	public void setFolder(String folder)
	{
		_folder = folder;
	}

	public String getFolder()
	{
		return _folder;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder("CaretBean[");
		sb.append("title = ");sb.append(_title);
		sb.append("\nhref = ");sb.append(_href);
		sb.append("\nimgUrl = ");sb.append(_imgUrl);
		sb.append("\ntarget = ");sb.append(_target);
		sb.append("\nfolder = ");sb.append(_folder);
		sb.append("]");
		return sb.toString();
	}

	//----[ActionOption Methods]-----------------------------------------------------------

	/**
	 * {@inheritDoc}
	 * @return the title as a string
	 */
	public String getOptionLabel()
	{
		return getTitle();
	}

	/**
	 * {@inheritDoc}
	 * @return the href of the option
	 */
	public String getOptionValue()
	{
		return getHref();
	}

	public boolean isActive()
	{
		return _active;
	}

	public void setActive(boolean active)
	{
		_active = active;
	}

}
