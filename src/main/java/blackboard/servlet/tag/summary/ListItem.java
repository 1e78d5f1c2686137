package blackboard.servlet.tag.summary;

import blackboard.data.AbstractIdentifiable;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.security.EntitlementResolverFactory;
import blackboard.platform.security.SecurityUtil;
import blackboard.platform.workctx.WorkContext;
import blackboard.platform.workctx.WorkContextAware;
import blackboard.util.resolver.Resolver;

/**
 * This class defines a database object that can be used as a list item in
 * a summary view list. This can be a simple object or a complex join
 * (see <code>ListItemSelectQuery</code>). These objects can also have an entitlement
 * on them to set the accessibility of this object.
 * <p>
 * @see ListItemSelectQuery
 * <p>
 * <b>Database Table</b><br>
 * n/a
 * <p>
 * <b>Database Columns</b><br>
 * n/a
 *
 */
public class ListItem
extends AbstractIdentifiable
{

    /**
     * Data type for this class.
     */
    public static final DataType DATA_TYPE = new DataType(ListItem.class);

    /**
     * The Id of this object.
     */
    private Id _id;
    
    /**
     * The name of this object.
     */
    private String _name;
    
    /**
     * The description of the object.
     */
    private String _description;
    
    /**
     * Whether or not this object is public.
     */
    private boolean _public;
    
    /**
     * The status of this object.
     */
    private String _status;
    
    /**
     * The owner of this object.
     */
    private String _owner;
    
    /**
     * The organizing unit of the owner of this object.
     */
    private String _ownerOu;
    
    /**
     * The program of the owner of this object.
     */
    private String _ownerProgram;
    
    /**
     * The Id of the owner of this object.
     */
    private Id _ownerId;
    
    /**
     * The set of SOG titles for this object.
     */
    private String _sogTitles;
    
    /**
     * An object to determine if the user trying to access the object is
     * allowed to see the target to which the <code>ListItem</code> represents.
     */
    private AccessibilityChecker _accessibilityChecker;

    /**
     * The instructions.
     */
    private String _instructions;

    /**
     * The Evidence Area Titles.
     */
    private String _evidenceAreaTitles;

    /**
     * The document title.
     */
    private String _documentTitle;
    
    /**
     * The document set title.
     */
    private String _documentSetTitle;

    
    /**
     * Returns whether or not the current user is able to access this item to give
     * feedback.
     * <p>
     * <code>AccessibilityChecker</code> must be set on this <code>ListItem</code> for entitlement checking
     * @return whether or not the current user is able to access this item to give
     * feedback.
     */
    public boolean isAccessible()
    {
        // Public items never reach the checker. A non-public item needs a checker first, from
        // setEntitlement, setAccessibilityChecker or ListItemSelectQuery's unmarshaller, or this
        // call throws a NullPointerException.
        return isPublic() || _accessibilityChecker.isAccessible(this);
    }

    /**
     * Sets the entitlement needed for accessing this item.
     * @param entitlement the entitlement needed for accesing this item. If null,
     *        all users are allowed.
     */
    public void setEntitlement(String entitlement)
    {
        // Replaces any checker set earlier, including one shared from a query. A null entitlement
        // makes this item accessible to every user, because the checker then returns true.
        setAccessibilityChecker(new SimpleAccessibilityChecker(entitlement));
    }

    /**
     * Sets the object which determines if the current user has access to this
     * object.
     * @param accessibilityChecker the object which determines if the current user has access to this
     *        object.
     */
    public void setAccessibilityChecker(AccessibilityChecker accessibilityChecker)
    {
        // One checker may serve many items; ListItemSelectQuery gives every unmarshalled row the
        // same instance.
        _accessibilityChecker = accessibilityChecker;
    }
    
    /**
     * Gets this object's description
     * @return this object's description
     */
    public String getDescription()
    {
        return _description;
    }

    /**
     * Sets the object's new description
     * @param description the object's new description
     */
    public void setDescription(String description)
    {
        _description = description;
    }

    /**
     * Gets this list item's id
     * @return this list item's id
     */
    public Id getId()
    {
        return _id;
    }

    /**
     * Sets the list item's new id
     * @param id the list item's new id
     */
    public void setId(Id id)
    {
        _id = id;
    }

    /**
     * Gets this object's name
     * @return this object's name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Sets the object's new name
     * @param name the object's new name
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Gets this object's owner
     * @return this object's owner
     */
    public String getOwner()
    {
        return _owner;
    }

    /**
     * Sets the object's new owner
     * @param owner the object's new owner
     */
    public void setOwner(String owner)
    {
        _owner = owner;
    }

    /**
     * Gets this object's owner's organizing unit
     * @return this object's owner's organizing unit
     */
    public String getOwnerOu()
    {
        return _ownerOu;
    }

    /**
     * Sets the object's new owner organizing unit
     * @param ownerOu the object's new owner organizing unit
     */
    public void setOwnerOu(String ownerOu)
    {
        _ownerOu = ownerOu;
    }

    /**
     * Gets this object's owner's program
     * @return this object's owner's program
     */
    public String getOwnerProgram()
    {
        return _ownerProgram;
    }

    /**
     * Sets the object's new owner program
     * @param ownerProgram the object's new owner program
     */
    public void setOwnerProgram(String ownerProgram)
    {
        _ownerProgram = ownerProgram;
    }

    /**
     * Gets this object's public value
     * @return this object's public value.
     */
    public boolean isPublic()
    {
        return _public;
    }

    /**
     * Sets the object's public value
     * @param publicValue the object's new public value
     */
    public void setPublic(boolean publicValue)
    {
        _public = publicValue;
    }

    /**
     * Gets this object's status
     * @return this object's status
     */
    public String getStatus()
    {
        return _status;
    }

    /**
     * Sets the object's status
     * @param status the object's new status
     */
    public void setStatus(String status)
    {
        _status = status;
    }

    /**
     * Gets this object's owner's id
     * @return this object's owner's id
     */
    public Id getOwnerId()
    {
        return _ownerId;
    }

    /**
     * Sets the object's new owner id
     * @param ownerId the object's new owner id
     */
    public void setOwnerId(Id ownerId)
    {
        _ownerId = ownerId;
    }

    /**
     * Gets this object's SOG titles
     * @return this object's SOG titles
     */
    public String getSogTitles()
    {
        return _sogTitles;
    }

    /**
     * Sets the object's SOG titles
     * @param sogTitles the object's new SOG titles
     */
    public void setSogTitles(String sogTitles)
    {
        _sogTitles = sogTitles;
    }

    /**
     * Gets this object's security context id (basically the owner id if it
     * exists, otherwise the id)
     * @return this object's security context id
     */
    public Id getSecurityContextId()
    {
        // The owner id wins when it is set. For example, an item with its own id and an owner id
        // is checked in the owner's context. An item with no owner falls back to its own id, which
        // may also be null.
        return getOwnerId() == null ? getId() : getOwnerId();
    }

    /**
     * Gets this object's instructions
     * @return this object's instructions
     */
    public String getInstructions()
    {
        return _instructions;
    }

    /**
     * Sets the object's instructions
     * @param instructions the object's new instructions
     */
    public void setInstructions(String instructions)
    {
        _instructions = instructions;
    }

    /**
     * Gets this object's evidence area titles
     * @return this object's evidence area titles
     */
    public String getEvidenceAreaTitles()
    {
        return _evidenceAreaTitles;
    }


    /**
     * Sets the object's evidence area titles
     * @param evidenceAreaTitles the object's new evidence area titles
     */
    public void setEvidenceAreaTitles(String evidenceAreaTitles)
    {
        _evidenceAreaTitles = evidenceAreaTitles;
    }
    
    /**
     * Gets the document title
     * @return the document title
     */
    public String getDocumentTitle()
    {
    	return _documentTitle;
    }
    
    /**
     * Sets the document title
     * @param title the new document title
     */
    public void setDocumentTitle(String title)
    {
    	_documentTitle = title;
    }
    
    
    /**
     * Gets the document set title
     * @return the document set title
     */
    public String getDocumentSetTitle()
    {
    	return _documentSetTitle;
    }
    
    /**
     * Sets the document set title
     * @param title the new document set title
     */
    public void setDocumentSetTitle(String title)
    {
    	_documentSetTitle = title;
    }
    
    
    /**
     * An accessibility checker determines if a user is able to access an object.
     */
    public interface AccessibilityChecker
    {
        /**
         * Checks if the current user is allowed to access this list item.
         * 
         * @param item the list item
         * @return true if the current user is allowed to access this list item.
         */
        boolean isAccessible(ListItem item);
    }

    /**
     * An abstract accessibility checker to allow common functionality in
     * entitlement checking.
     * 
     */
    abstract public static class AbstractAccessibilityChecker implements AccessibilityChecker
    {

        /**
         * True only for an id that Id.isValid accepts and whose data type class is WorkContext,
         * WorkContextAware or a subtype of either. Any other id gives false, so the entitlement
         * check falls back to a system-wide one.
         */
        private boolean isWorkContext(Id contextId)
        {
            if (Id.isValid(contextId))
            {
                return WorkContext.class.isAssignableFrom(contextId.getDataType().getTypeClass()) ||
                       WorkContextAware.class.isAssignableFrom(contextId.getDataType().getTypeClass());
            }
            else
            {
                return false;
            }
        }

        /**
         * Returns the entitlement to check for the actual object.
         * 
         * @param item
         *            the feedback item
         * @return the entitlement or null if no entitlement should be checked
         */
        abstract protected String getEntitlement(ListItem item);

        /**
         * {@inheritDoc}
         */
        public boolean isAccessible(ListItem item)
        {
            // A null entitlement means no check at all and the item is accessible. getEntitlement
            // is called up to twice for one check, so subclasses should return the same value for
            // the same item each time.
            if (getEntitlement(item) != null)
            {
                Id contextId = item.getSecurityContextId();
                // A work context gets its own resolver, and the entitlement is checked within that
                // context. Any other id, including the item's own, is ignored and the check is
                // system-wide.
                if (isWorkContext(contextId))
                {
                    Resolver r = EntitlementResolverFactory.createResolver(contextId);
                    String entitlement = r.resolve(getEntitlement(item));
                    return SecurityUtil.userHasEntitlementInContext(entitlement, contextId);
                } 
                else
                {
                    Resolver r = EntitlementResolverFactory.createResolver();
                    String entitlement = r.resolve(getEntitlement(item));
                    return SecurityUtil.userHasEntitlement(entitlement);
                }
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * An accessibility checker that checks a set entitlement.
     * 
     */
    public static class SimpleAccessibilityChecker extends AbstractAccessibilityChecker
    {

        /**
         * This stays null when the no-arg constructor is used, which makes every item accessible.
         */
        private String _entitlement;

        /**
         * Constructor.
         */
        public SimpleAccessibilityChecker()
        {

        }

        /**
         * Constructor.
         * 
         * @param entitlement
         *            the entitlement that controls accessibility
         */
        public SimpleAccessibilityChecker(String entitlement)
        {
            _entitlement = entitlement;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected String getEntitlement(ListItem item)
        {
            return _entitlement;
        }
    }

}
