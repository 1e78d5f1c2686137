/*
 * Collects search settings for one attribute list, namely a key, an operator and a value plus any
 * added criteria, and turns them into a list model. buildModel calls loadList, which gets a query
 * for _listId from the attribute-list manager. initQuery then adds the key/operator/value
 * criterion, then each added criterion, then the customization hook. The query runs, and its
 * results pass through convertToCustomList before the manager builds the model. Subclasses change
 * behaviour through the protected hooks.
 */
package blackboard.servlet.data;

import blackboard.persist.PersistenceException;
import blackboard.persist.SearchOperator;
import blackboard.persist.impl.mapping.IDbLobMapping;
import blackboard.persist.impl.mapping.Mapping;
import blackboard.platform.attributelist.AttributeListItem;
import blackboard.platform.attributelist.AttributeListModel;
import blackboard.platform.attributelist.ListId;
import blackboard.platform.attributelist.service.AttributeListManager;
import blackboard.platform.attributelist.service.AttributeListManagerFactory;
import blackboard.platform.attributelist.service.impl.AttributeListSelectQuery;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.query.Criteria;
import blackboard.platform.query.CriterionBuilder;
import blackboard.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class AttrListSearch
{
    protected ListId _listId = null;

    /**
     * Extra criteria are applied in insertion order, after the key/operator/value criterion, and
     * duplicates are kept.
     */
    protected List<AttrListSearchCriteria> _criteria = new ArrayList<AttrListSearchCriteria>();

    protected String _searchKey;
    protected String _searchValue;
    protected SearchOperator _searchOp;

    protected String _entitlementUid = "system.generic.VIEW";

    public AttrListSearch()
	{
	}

    public AttrListSearch(ListId listId, HttpServletRequest request)
    {
    	String searchKey = request.getParameter("searchKey");
    	String searchOpStr = request.getParameter("searchOp");
    	String searchValue = request.getParameter("searchValue");

    	try
    	{
    		// With no searchOp parameter the operator defaults to NotBlank. An unknown name makes
    		// valueOf throw, and the catch below only logs it. initSearch is then skipped, so the
    		// list id and all search fields stay unset.
    		SearchOperator searchOp = SearchOperator.NotBlank;
    		if (searchOpStr != null)
    			searchOp = SearchOperator.valueOf(searchOpStr);

    		initSearch(listId, searchKey, searchOp, searchValue);
    	}
    	catch (Exception e)
    	{
    		LogServiceFactory.getInstance().logError("", e);
    	}
    }

    public AttrListSearch(ListId listId, String searchKey, SearchOperator searchOp, String searchValue)
    {
        try
        {
            initSearch(listId, searchKey, searchOp, searchValue);
        }
        catch (Exception e)
        {
            LogServiceFactory.getInstance().logError("", e);
        }
    }

    protected void initSearch(ListId listId, String searchKey, SearchOperator searchOp, String searchValue)
    {
        _searchKey = searchKey;
        _searchOp = searchOp;
        _searchValue = searchValue;
        _listId = listId;
    }

    final public ListId getListId()
	{
		return _listId;
	}

    final public void setListId(ListId listId)
    {
    	_listId = listId;
    }

    /**
     * The steps run in a fixed order: create, add criteria, run, convert. convertToCustomList
     * returns the results unchanged unless a subclass overrides it.
     */
    protected List<AttributeListItem> loadList() throws PersistenceException
	{
		AttributeListSelectQuery query = createQuery();

        initQuery(query);

        query.run();

        List<AttributeListItem> list = query.getResults();

        list = convertToCustomList(list);

        return list;
	}

    protected List<AttributeListItem> convertToCustomList(List<AttributeListItem> list)
    {
        return list;
    }

    protected AttributeListSelectQuery createQuery()
    {
        AttributeListManager attrListMgr = AttributeListManagerFactory.getInstance();
        return attrListMgr.generateListQuery(_listId);
    }

    protected void initQuery(AttributeListSelectQuery query)
    {
    	// The primary criterion is added only when the key is non-empty and an operator is set. A
    	// null value is still passed through to the operator.
    	if (StringUtil.notEmpty(_searchKey) && _searchOp != null)
		{
			Criteria c = query.getCriteria();
            String alias = query.getPrimaryAlias();
			CriterionBuilder cb = c.createBuilder(new String[] {alias});

			// The key's column mapping is checked for IDbLobMapping, and the result goes to
			// buildCriteria as the isClob flag.
			Mapping mapping = query.getDbMapping(alias, _searchKey);
            boolean isClob = mapping instanceof IDbLobMapping;

			c.add(_searchOp.buildCriteria(cb, _searchKey, isClob, new Object[] {_searchValue}));
		}
        
        for (AttrListSearchCriteria crit : _criteria)
        {
            crit.addCriteria(query);
        }

        // The hook runs last, so an override sees the query with every criterion already added.
        initQueryCustomization(query);
    }

    protected void initQueryCustomization(AttributeListSelectQuery query)
    {
        // hook
    }

    final public void addSearchCriteria(AttrListSearchCriteria crit)
    {
        _criteria.add(crit);
    }

    /**
     * A shorthand that wraps the name and value in DefaultAttrListSearchCriteria and queues it
     * like any other criterion.
     */
    final public void addSearchCriteria(String attributeName, Object value)
    {
        _criteria.add(new DefaultAttrListSearchCriteria(attributeName, value));
    }

    /**
     * Loads the filtered list and hands it to the manager together with _listId. A
     * PersistenceException from the query reaches the caller.
     */
    public AttributeListModel buildModel() throws PersistenceException
    {
        AttributeListManager mgr = AttributeListManagerFactory.getInstance();

        return mgr.createListModel(_listId, loadList());
    }

    protected String getEntitlementUid()
	{
		return _entitlementUid;
	}

	protected void setEntitlementUid(String entitlementUid)
	{
		this._entitlementUid = entitlementUid;
	}

	public String getSearchKey() {
		return _searchKey;
	}

	public void setSearchKey(String key) {
		_searchKey = key;
	}

	public String getSearchValue() {
		return _searchValue;
	}

	public void setSearchValue(String value) {
		_searchValue = value;
	}

	public SearchOperator getSearchOp() {
		return _searchOp;
	}

	public void setSearchOp(SearchOperator op) {
		_searchOp = op;
	}

}
