package blackboard.servlet.tag.summary.service;

import blackboard.db.BbDatabase;
import blackboard.persist.Container;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.DbBbObjectMapUnmarshaller;
import blackboard.persist.impl.DbObjectMapUnmarshaller;
import blackboard.persist.impl.DbUnmarshaller;
import blackboard.persist.impl.SimpleJoinQuery;
import blackboard.persist.impl.UnmarshallSelectQuery;
import blackboard.persist.impl.mapping.BooleanMapping;
import blackboard.persist.impl.mapping.DbObjectMap;
import blackboard.persist.impl.mapping.IdMapping;
import blackboard.persist.impl.mapping.Mapping;
import blackboard.persist.impl.mapping.MappingBuilder;
import blackboard.persist.impl.mapping.MappingStrategy;
import blackboard.persist.impl.mapping.MappingUtils;
import blackboard.persist.impl.mapping.ReflectionObjectMap;
import blackboard.persist.impl.mapping.StringMapping;
import blackboard.persist.impl.mapping.TypedIdMapping;
import blackboard.persist.metadata.EnumeratedAttributeDefinition;
import blackboard.persist.metadata.impl.EnumeratedAttributeValueMapping;
import blackboard.platform.query.BindIndex;
import blackboard.servlet.tag.summary.ListItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * This class will search for an object and map it's attributes into a
 * <code>ListItem</code> object. The query is given as a <code>SimpleJoinQuery</code>
 * and is selected as a subquery. It then is mapped with the <code>map</code> method.
 * For example, <code>map("id", "a", "id")</code> would
 * return an Id attribute from the object aliased "a" in the <code>SimpleJoinQuery</code>.
 * If a complex join is specified, it's helpful to
 * alias all of your column names in the <code>SimpleJoinQuery</code>. For example,
 * <pre>
 * select a.id as activity_id, a.name as activity_name, m.name as module_name from 
 * ... 
 * </pre>
 * Can be selected with
 * <pre>
 * ListItemSelectQuery query = new ListItemSelectQuery(joinQuery);
 * query.map("id", "a", "activity_id");
 * query.map("name", "a", "activity_name");
 * query.map("owner", "a", "module_name");
 * </pre>
 * <p>
 * The attributes that can be mapped are:
 * <li>id
 * <li>name
 * <li>description
 * <li>status
 * <li>public
 * <li>owner (owner name)
 * <li>ownerOu (owner organizing unit)
 * <li>ownerProgram (owner program)
 * <li>ownerId (owner id)
 * <p>
 * The subquery is selected with alias "a".
 */
public class ListItemSelectQuery
extends UnmarshallSelectQuery
implements MappingStrategy<DbObjectMap>
{

    /**
     * Class that links the alias to query with the attribute of this query's alias.
     */
    private class Link
    {

        /** The alias to query */
        private final String _alias;
        /** The attribute in the alias being referenced (i.e. the column name) */
        private final String _attribute;

        /**
         * Constructor.
         * @param alias the alias to query
         * @param attribute the attribute in the alias being referenced (i.e. the column name)
         */
        public Link(String alias, String attribute)
        {
            // The alias names a table in the wrapped join query, not the outer "a" subquery.
            _alias = alias;
            _attribute = attribute;
        }

        /**
         * @return the alias to query
         */
        public String getAlias()
        {
            return _alias;
        }

        /**
         * @return the attribute in the alias being referenced (i.e. the column name)
         */
        public String getAttribute()
        {
            return _attribute;
        }

        /**
         * Gets the mapping for the attribute being linked by this link (i.e. {@link ListItem#getName()} may
         * have mapping of StringMApping. In order to retrieve that StringMapping, this link is used.
         * @return the db mapping
         * @see SimpleJoinQuery#getDbMapping(String, String)
         */
        public Mapping getDbMapping()
        {
            // Looks the mapping up in the wrapped join query by alias and attribute, so the join
            // query must define both.
            return _query.getDbMapping(getAlias(), getAttribute());
        }
    }

    /** The name of the subquery in the select query */
    private static final String ALIAS = "a";
    /**
     * Keyed by ListItem attribute name. Mapping the same attribute again replaces the earlier
     * link.
     */
    private final Map<String, Link> _columnMap = new HashMap<String, Link>(10);
    private final SimpleJoinQuery _query;
    private DbUnmarshaller _unmarshaller;
    /**
     * This one instance is attached to every ListItem the query returns.
     */
    private final ListItem.AccessibilityChecker _accessibilityChecker;

    /**
     * Constructor with default entitlement for viewing the <code>ListItem</code>s.
     * @param q the query that defines the subquery being mapped into a queryItem.
     */
    public ListItemSelectQuery(SimpleJoinQuery q)
    {
        // The checker has no entitlement, so every non-public item this query returns is
        // accessible to all users.
        this(q, new ListItem.SimpleAccessibilityChecker());
    }


    /**
     * Constructor with custom entitlement for viewing the <code>ListItem</code>s.
     * @param q the query that defines the subquery being mapped into a queryItem.
     * @param accessibilityEntitlement the entitlement to see the object.
     */
    public ListItemSelectQuery(SimpleJoinQuery q, String accessibilityEntitlement)
    {
        // A null entitlement here behaves like the one-argument constructor.
        this(q, new ListItem.SimpleAccessibilityChecker(accessibilityEntitlement));
    }

    /**
     * Constructor with custom accessbility checker for viewing the <code>ListItem</code>s.
     * @param q the query that defines the subquery being mapped into a queryItem.
     * @param accessibilityChecker the accessibility checker for this list item
     */
    public ListItemSelectQuery(SimpleJoinQuery q, ListItem.AccessibilityChecker accessibilityChecker)
    {
        _query = q;
        _accessibilityChecker = accessibilityChecker;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(BbDatabase bbDatabase, Container container)
    {
        super.init(bbDatabase, container);
        // The wrapped query gets the same database and container, and it needs them before
        // prepareStatement asks for its SQL and bindings.
        _query.init(bbDatabase, container);
    }


    /**
     * Maps the listAttribute to use the alias's attribute to extract from the resultset and place in the
     * field.
     * @param listAttribute the attribute of the ListItem we are mapping to.
     * @param alias the alias to use in the query in the select.
     * @param attribute the attribute of the mapped ListItem.
     */
    public void map(String listAttribute, String alias, String attribute)
    {
        // Calls must come before the statement is prepared; later calls do not affect a mapping
        // that is already built.
        _columnMap.put(listAttribute, new Link(alias, attribute));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Statement prepareStatement(Connection con)
    throws SQLException
    {
        // The mapping is built from the links registered so far through this class's buildMapping.
        @SuppressWarnings("rawtypes")
        DbObjectMap map = MappingBuilder.buildMapping(
                new ReflectionObjectMap(ListItem.class, null),
                this);
        // The unmarshaller is created here, not in createUnmarshaller, because it depends on the
        // mapping just built. createUnmarshaller returns null until this has run.
        _unmarshaller = new ListItemUnmarshaller(new DbBbObjectMapUnmarshaller(map, ALIAS));
        // The join query becomes a subquery under ALIAS, which the column list and unmarshaller
        // use too. For example, columns X and subquery Y give "select X from (Y) a".
        String template = "select %s from (%s) " + ALIAS;
        String columns = MappingUtils.getSelectColumnListSql(map.getMappingList(), ALIAS);
        String sql = String.format(template, columns, _query.getSqlQueryNoColumnDuplicate());
        PreparedStatement stmt = con.prepareStatement(sql);
        // The outer select adds no placeholders of its own, so binding starts with a fresh index
        // at the subquery's parameters.
        _query.bind(stmt, new BindIndex());
        return stmt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DbUnmarshaller createUnmarshaller()
    {
        // Only valid after prepareStatement has run.
        return _unmarshaller;
    }

    /**
     * Gets the link that has been made for this attribute.
     * @param attribute the attribute of the ListItem
     * @return the link or NULL if not mapped.
     */
    private Link getLink(String attribute)
    {
        return _columnMap.get(attribute);
    }

    /**
     * Copies the id mapping while changing the columns to use the alias.
     * @param name the new name
     * @param link the link with the alias.
     * @return the new id mapping
     */
    private Mapping copyIdMapping(String name, Link link)
    {
        // A typed id spans two columns, and both are re-aliased. A plain id uses one column and
        // keeps the source data type. Any other mapping type fails the cast to IdMapping.
        if(link.getDbMapping() instanceof TypedIdMapping)
        {
            TypedIdMapping id = (TypedIdMapping)link.getDbMapping();
            return new TypedIdMapping(
                    name,
                    MappingUtils.buildColumnAlias(link.getAlias(), id.getColumns()[0]),
                    MappingUtils.buildColumnAlias(link.getAlias(), id.getColumns()[1]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    id.getIsPrimaryKey());
        }
        IdMapping id = (IdMapping)link.getDbMapping();
        return new IdMapping(
                name,
                id.getDataType(),
                MappingUtils.buildColumnAlias(link.getAlias(), id.getColumns()[0]),
                Mapping.Use.NONE,
                Mapping.Use.NONE,
                id.getIsPrimaryKey());
    }

    /**
     * {@inheritDoc}
     */
    public DbObjectMap buildMapping(DbObjectMap map)
    {
        // Each mapped attribute adds one column to the select. Unmapped attributes are left out
        // and stay unset on the ListItem. Column names come from the join query's own mapping,
        // prefixed with the link's alias.
        Link link = getLink("id");
        if( link != null)
        {
            map.addMapping(copyIdMapping("id", link));
        }

        link = getLink("name");
        if( link != null)
        {
            map.addMapping(new StringMapping(
                    "name",
                    MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    false));
        }

        link = getLink("description");
        if( link != null)
        {
            map.addMapping(new StringMapping(
                    "description",
                    MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    false));
        }

        link = getLink("status");
        if( link != null)
        {
            // An enumerated status column is unmarshalled as its label, so ListItem always
            // receives a String status.
            if(link.getDbMapping() instanceof EnumeratedAttributeValueMapping)
            {
                EnumeratedAttributeValueMapping mapping = (EnumeratedAttributeValueMapping)link.getDbMapping();
                map.addMapping(new EnumAttributeMapping(
                        "status",
                        MappingUtils.buildColumnAlias(link.getAlias(), mapping.getDefinition().getColumnName()),
                        mapping.getDefinition()));
            }
            else
            {
                map.addMapping(new StringMapping(
                        "status",
                        MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                        Mapping.Use.NONE,
                        Mapping.Use.NONE,
                        false));
            }
        }

        link = getLink("public");
        if( link != null)
        {
            // The source column is read as a boolean for the public flag.
            map.addMapping(new BooleanMapping(
                    "public",
                    MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    false));

        }

        link = getLink("owner");
        if( link != null)
        {
            map.addMapping(new StringMapping(
                    "owner",
                    MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    false));
        }

        link = getLink("ownerOu");
        if( link != null)
        {
            map.addMapping(new StringMapping(
                    "ownerOu",
                    MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    false));
        }

        link = getLink("ownerProgram");
        if( link != null)
        {
            map.addMapping(new StringMapping(
                    "ownerProgram",
                    MappingUtils.buildColumnAlias(link.getAlias(), link.getDbMapping().getColumns()[0]),
                    Mapping.Use.NONE,
                    Mapping.Use.NONE,
                    false));
        }

        link = getLink("ownerId");
        if( link != null)
        {
            // Like id, ownerId keeps its typed or plain id mapping, so getSecurityContextId gets
            // an Id that carries a data type.
            map.addMapping(copyIdMapping("ownerId", link));
        }

        return map;
    }


    /**
     * DbObjectMapUnmarshaller for a ListItem that allows for the
     * assigning of the ListItemSelectQuery's
     * AccessibilityChecker to the object
     */
    private class ListItemUnmarshaller
    implements DbObjectMapUnmarshaller
    {

        private final DbObjectMapUnmarshaller _delegate;


        /**
         *
         * Constructor.
         * @param delegate delegate that will be wrapped
         */
        public ListItemUnmarshaller(DbObjectMapUnmarshaller delegate)
        {
            _delegate = delegate;
        }




        /**
         * {@inheritDoc}
         */
        @Override
        public DbObjectMap getDbObjectMap()
        {
            return _delegate.getDbObjectMap();
        }




        /**
         * {@inheritDoc}
         */
        @Override
        public void init(Container container, ResultSet rst)
        {
            _delegate.init(container, rst);
        }




        /**
         * {@inheritDoc}
         */
        @Override
        public Object unmarshall()
        throws SQLException, PersistenceException
        {
            // Every row's item gets the query's checker, and a null result is passed through
            // unchanged.
            ListItem item = (ListItem)_delegate.unmarshall();
            if(item != null)
            {
                // This overwrites any checker the delegate might have set.
                item.setAccessibilityChecker(_accessibilityChecker);
            }
            return item;
        }




    }

    /**
     * Custom db attribute enum mapping that will output the
     * enum label as the value from unmarshall.
     */
    private static class EnumAttributeMapping
    extends EnumeratedAttributeValueMapping
    {



        /**
         * Constructor.
         * @param strName The mapping name.
         * @param strPk1ColumnName The primary key column name for the mapping.
         * @param def The native attribute definition.
         */
        public EnumAttributeMapping(String strName, String strPk1ColumnName, EnumeratedAttributeDefinition def)
        {
            super(strName, strPk1ColumnName, def, Mapping.Use.NONE, Mapping.Use.NONE);
        }




        /**
         * {@inheritDoc}
         */
        @Override
        public Object unmarshall(Container container, ResultSet rst, String strTableAlias) throws SQLException, PersistenceException
        {
            Object value = super.unmarshall(container, rst, strTableAlias);
            // A null database value stays null instead of being looked up in the enum definition.
            if(value == null)
            {
               return null;
            }
            // Returns the enum value's label, not the value itself.
            return getDefinition().fromEnumValue(value).getLabel();
        }

    }
}
