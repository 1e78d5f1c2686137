// Stand-in for the platform: the attribute lists of this JVM, their items held in memory.
package blackboard.platform.attributelist.service;

import blackboard.persist.impl.mapping.Mapping;
import blackboard.platform.attributelist.AttributeListItem;
import blackboard.platform.attributelist.AttributeListModel;
import blackboard.platform.attributelist.ListId;
import blackboard.platform.attributelist.service.impl.AttributeListSelectQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttributeListManager
{
  private final Map<ListId, List<AttributeListItem>> _items = new ConcurrentHashMap<>();
  private final Map<ListId, Map<String, Mapping>> _mappings = new ConcurrentHashMap<>();

  /** Setup call: adds an item to the list. */
  public void addItem(ListId listId, AttributeListItem item)
  {
    _items.computeIfAbsent(listId, k -> new CopyOnWriteArrayList<>()).add(item);
  }

  /** Setup call: how an attribute of the list is stored (for instance as a large object). */
  public void setMapping(ListId listId, String attribute, Mapping mapping)
  {
    _mappings.computeIfAbsent(listId, k -> new ConcurrentHashMap<>()).put(attribute, mapping);
  }

  public AttributeListSelectQuery generateListQuery(ListId listId)
  {
    return new AttributeListSelectQuery(new ArrayList<>(_items.getOrDefault(listId, List.of())),
                                        _mappings.getOrDefault(listId, Map.of()));
  }

  public AttributeListModel createListModel(ListId listId, List<AttributeListItem> items)
  {
    return new AttributeListModel(listId, items);
  }
}
