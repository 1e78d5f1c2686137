package blackboard.servlet.tag.summary;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.security.EntitlementResolverFactory;
import blackboard.platform.security.SecurityUtil;
import blackboard.servlet.tag.summary.web.tag.SummaryViewLink;
import blackboard.servlet.tags.AbstractVarBodyTag;
import blackboard.util.BundleUtil;
import blackboard.util.StringUtil;
import blackboard.util.resolver.Resolver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * This tag produces the 360 View link and sets the popup to the link generator
 * URL. The full popup URL can be set to a specific value or can be set using a
 * <code>LinkGenerator</code> for classes that the tag is aware of.
 */
public class SummaryViewLinkTag
        extends AbstractVarBodyTag
{

    /**
     * Transient fields are not serialized and come back null after deserialization.
     */
    private static final long serialVersionUID = 2269483863007699570L;

    /**
     * The parameter name for the popup.
     */
    public static final String PARAM_SOG_ID = "clp_sog_id";

    /**
     * The default icon to show for the link.
     */
    private static final String DEFAULT_ICON = "/images/ci/icons/clp_360_ia.gif";

    /**
     * The default style class for the link
     */
    private static final String DEFAULT_STYLE_CLASS = "summaryViewLink";

    /**
     * The generators that tell where to go to to get the 360 report for the
     * object.
     */
    private static final Map<DataType, LinkGenerator> GENERATORS = new HashMap<DataType, LinkGenerator>();

    /**
     * The random number generator used for the popup window names.
     */
    private static final Random _random = new Random();

    /**
     * The feedback item.
     */
    private transient ListItem _item;

    /**
     * The id of the entity to get the feedback about.
     */
    private transient Id _entityId;

    /**
     * The entitlement to access the 360 view.
     */
    private String _entitlement;

    /**
     * The optional id to use for entitlement checking.
     */
    private transient Id _contextId;

    /**
     * The URL to link to.
     */
    private String _href;

    /**
     * The icon to show for the link.
     */
    private String _icon = DEFAULT_ICON;

    /**
     * The style class for the link
     */
    private String _styleClass = DEFAULT_STYLE_CLASS;

    /**
     * The alt text for the link.
     */
    private String _altText;

    /**
     * If the link should be always public.
     */
    private boolean _public = false;

    /**
     * @return the icon
     */
    public String getIcon()
    {
        return _icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public void setIcon(String icon)
    {
        _icon = icon;
    }

    /**
     * @return the alt text
     */
    public String getAltText()
    {
        return _altText;
    }

    /**
     * @param text
     *            the alt text
     */
    public void setAltText(String text)
    {
        _altText = text;
    }

    /**
     * @return if the link is always public
     */
    public boolean isPublic()
    {
        return _public;
    }

    /**
     * @param publicValue
     *            the public value to set
     */
    public void setPublic(boolean publicValue)
    {
        _public = publicValue;
    }

    /**
     * Get the item
     * 
     * @return the item
     */
    public ListItem getItem()
    {
        return _item;
    }

    /**
     * Set the item
     * 
     * @param item
     *            the item
     */
    public void setItem(ListItem item)
    {
        _item = item;
    }

    /**
     * @return the styleClass
     */
    public String getStyleClass()
    {
        return _styleClass;
    }

    /**
     * @param styleClass
     *            the styleClass to set
     */
    public void setStyleClass(String styleClass)
    {
        _styleClass = styleClass;
    }

    /**
     * Set the entitlement for the object to show the link to.
     * 
     * @param entitlement
     *            the entitlement for the object to show the link to.
     */
    public void setEntitlement(String entitlement)
    {
        _entitlement = entitlement;
    }

    /**
     * Get the entitlement for the object to show the link to.
     * 
     * @return the entitlement for the object to show the link to.
     */
    public String getEntitlement()
    {
        return _entitlement;
    }

    /**
     * @see #setEntityId(Id entityId)
     * @return the id
     */
    public Id getEntityId()
    {
        // Precedence is item id, then explicit entity id, then context id. A set item hides any
        // entity id, even when the item's own id is null.
        if (_item != null)
        {
            return _item.getId();
        } else if (_entityId != null)
        {
            return _entityId;
        } else
        {
            return _contextId;
        }
    }

    /**
     * @param entityId
     *            the id to set. If not set and item is set, the item is used.
     *            If this is not set and no item is set, then the contextId
     *            given is used.
     * @see #setItem(ListItem)
     */
    public void setEntityId(Id entityId)
    {
        _entityId = entityId;
    }

    /**
     * Gets the explicitly set URL.
     * 
     * @see #setHref(String)
     * @return the URL to go to for the 360 view object in all cases or NULL for
     *         default.
     */
    public String getHref()
    {
        return _href;
    }

    /**
     * Sets the href for the view.
     * 
     * @param href
     *            the URL to go to for the 360 view object in all cases.
     */
    public void setHref(String href)
    {
        _href = href;
    }

    /**
     * Get the optional id to use for entitlement checking
     * 
     * @return the contextId
     */
    public Id getContextId()
    {
        return _contextId;
    }

    /**
     * Set the optional id to use for entitlement checking
     * 
     * @param contextId
     *            the contextId
     */
    public void setContextId(Id contextId)
    {
        _contextId = contextId;
    }

    /**
     * Tells if the user can access the item. To use this, an item or entitlement
     * must be set as well as a contextId (see {@link #setContextId(Id)}.
     * 
     * @return if the user can access the item.
     * @see #setItem(ListItem)
     * @see #setEntitlement(String)
     * @see #setContextId(Id)
     */
    protected boolean checkEntitlement()
    {
        // When an item is set, it overrides the tag's own public flag, entitlement and context id,
        // and only the item's checker decides.
        if (getItem() == null)
        {
            // With no item, a public tag or a null entitlement shows the link to every user.
            if (!isPublic() && getEntitlement() != null)
            {
                // Without a context id the entitlement is resolved and checked system-wide rather
                // than in a context.
                if (getContextId() == null)
                {
                    Resolver r = EntitlementResolverFactory.createResolver();
                    String entitlement = r.resolve(getEntitlement());
                    return SecurityUtil.userHasEntitlement(entitlement);

                }
                Resolver r = EntitlementResolverFactory.createResolver(getContextId());
                String entitlement = r.resolve(getEntitlement());
                return SecurityUtil.userHasEntitlementInContext(entitlement, getContextId());

            }
            return true;
        }
        return getItem().isAccessible();

    }

    /**
     * Returns the link generator to be used to generate the link. The current
     * implementation uses the set of static generators.
     * 
     * @return the link generator to be used to generate the link.
     */
    public LinkGenerator getLinkGenerator()
    {
        // An explicit href always wins over the registered generators. When href is null, doEndTag
        // has already rejected a null entity id before this dereference. A data type with no
        // registered generator yields null, and then no link is produced.
        if (getHref() == null)
        {
            return GENERATORS.get(getEntityId().getDataType());
        }
        return new HrefLinkGenerator();
    }

    /**
     * Registers the link generator for the ids of a data type, used when no href is set.
     * 
     * @param dataType
     *            the data type of the entity ids
     * @param generator
     *            the generator for that data type
     */
    public static void registerLinkGenerator(DataType dataType, LinkGenerator generator)
    {
        GENERATORS.put(dataType, generator);
    }

    /**
     * Produces the javascript url to launch the correct popup. If the
     * generator doesn't exist, it returns null.
     * 
     * @return the javascript url or null for no url.
     * @see #getJavascript(LinkGenerator)
     * @see #getLinkGenerator()
     */
    private String getJavascript()
    {
        LinkGenerator generator = getLinkGenerator();
        if (generator == null)
        {
            return null;
        } else
        {
            return getJavascript(generator);
        }
    }

    /**
     * Produces the javascript url to launch the correct popup.
     * 
     * @return the javascript url.
     * @see #getJavascript()
     * @see #getLinkGenerator()
     */
    private String getJavascript(LinkGenerator generator)
    {
        // The window name is "win" followed by a random long, which may be negative, for example
        // "win-4721". Each call draws a new number, so two links on one page are unlikely to share
        // a popup window.
        String str = "popup.launch('%s', 'win%s')";
        return String.format(str,
                             generator.generateLink(getEntityId(), pageContext),
                             Long.toString(_random.nextLong()));
    }

    /**
     * Gets the onclick for the tag based on the generator
     * 
     * @param generator
     *            the generator to use
     * @return the onclick
     * @see #getJavascript(LinkGenerator)
     */
    public StringBuilder getOnclick(LinkGenerator generator)
    {
        // The trailing "return false;" keeps the browser from following the "#" href after the
        // popup script runs.
        return new StringBuilder(getJavascript(generator) + "; return false;");
    }

    /**
     * Generates the link for the 360 view. This may return null if there is no
     * generator for the entity or the current user doens't have access to the
     * object to give feedback for.
     * 
     * @return the link for the 360 view. This may return null if there is no
     *         generator for the entity or the current user doens't have access
     *         to the object to give feedback for.
     */
    public String generateLink()
    {
        // Access is checked before the generator lookup, so a user without access gets null even
        // when a generator exists.
        if (!checkEntitlement())
        {
            return null;
        }
        LinkGenerator generator = getLinkGenerator();
        if (generator == null)
        {
            return null;
        }
        String altText = _altText;
        // When no alt text is set, or it is empty, the default comes from the clp_360view bundle.
        if (StringUtil.isEmpty(altText))
        {
            altText = BundleUtil.getMessage("clp_360view", "360view.link.header");
        }
        StringBuilder b = new StringBuilder("<a class=\"");
        b.append(_styleClass);
        b.append("\" href=\"#\" onclick=\"");
        b.append(getOnclick(generator)).append("\">");
        
        BodyContent content = getBodyContent();
        // When the tag has body content other than white space, that content replaces the default
        // icon inside the anchor.
        if(content != null && content.getString().trim().length() > 0)
        {
        	b.append(content.getString());
        }
        else
        {
	        b.append("<img src=\"");
	        b.append(getIcon());
	        b.append("\" border=\"0\"");
	        b.append(" alt=\"" + altText + "\" ");
	        b.append("/>");
        }
        b.append("</a>");

        return b.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int doEndTag() throws JspException
    {
        // Either an href or some id is required. With an href, no id is needed, because
        // HrefLinkGenerator ignores the target.
        if (_href == null && getEntityId() == null)
        {
            throw new JspException("No entity id or list item set.");
        }

        String link = generateLink();
        if (getVar() == null)
        {
            try
            {
                // A null link prints a single space instead of nothing.
                pageContext.getOut().print(link == null ? " " : link);
            } 
            catch (IOException e)
            {
                throw new JspException(e);
            }
        } 
        else
        {
            // With var set, nothing is printed and the link and script are stored. The script is
            // built again here, so its window name differs from the one inside the link. It is
            // built even when the access check gave a null link.
            setAttribute(new SummaryViewLink(link, getJavascript()));
        }
        return super.doEndTag();
    }

    
    /**
     * This link generator directs the user to the Href specified.
     * 
     * @see #setHref(String)
     */
    private class HrefLinkGenerator
            implements
                LinkGenerator
    {

        /**
         * {@inheritDoc}
         */
        public String generateLink(Id target, PageContext context)
        {
            // Target and context are ignored, so every entity gets the same href.
            return getHref();
        }

    }

    /**
     * Generates the link.
     * 
     */
    public interface LinkGenerator
    {

        /**
         * Generates the link for the summary view object.
         * 
         * @param target
         *            the target object for the 360 view
         * @param context
         *            the page context producing the link.
         * @return the link to go to for the 360 view object or NULL
         */
        public String generateLink(Id target, PageContext context);

    }

}
