// Stand-in for the platform: the items of an attribute list, as a page shows them.
package blackboard.platform.attributelist;

import java.util.List;

public class AttributeListModel
{
  private final ListId _listId;
  private final List<AttributeListItem> _items;

  public AttributeListModel(ListId listId, List<AttributeListItem> items)
  {
    _listId = listId;
    _items = items;
  }

  public ListId getListId()
  {
    return _listId;
  }

  public List<AttributeListItem> getItems()
  {
    return _items;
  }
}
