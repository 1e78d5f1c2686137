package blackboard.servlet.tag.summary;

import blackboard.data.IdentifiableDef;

/**
 * Constants for <code>ListItem</code>.
 */
public interface ListItemDef
extends IdentifiableDef
{
    /** The name of this object. */
    public static final String NAME = "name";

    /** The description of this object. */
    public static final String DESCRIPTION = "description";

    /** The status of this object. */
    public static final String STATUS = "status";

    /** Whether or not this object is public. */
    public static final String PUBLIC = "public";

    /** The owner of this object. */
    public static final String OWNER = "owner";
    
    /** The owner organizing unit of this object. */
    public static final String OWNER_OU = "ownerOu";
    
    /** The owner program of this object. */
    public static final String OWNER_PROGRAM = "ownerProgram";
    
    /** The Id of the owner of this object. */
    public static final String OWNER_ID = "ownerId";

}
