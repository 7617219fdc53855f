package fensarix.dif;

import fensarix.database.FDBDataManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for loadable lists: items in the order added, plus an optional index by name.
 */
abstract class LoadableCollection extends Loadable
{
	protected List m_listItems = new ArrayList();
	private Map m_mapNamed = new HashMap();

	protected LoadableCollection()
	{
		super();
	}

	protected LoadableCollection(FDBDataManager objCon)
	{
		super(objCon);
	}

	/**
	 * Returns the number of items.
	 */
	public int count()
	{
		return m_listItems.size();
	}

	/**
	 * Returns the item at the given position (0 = first).
	 */
	protected Object get(int index)
	{
		return m_listItems.get(index);
	}

	/**
	 * Appends an item.
	 */
	protected void add(Object item)
	{
		m_listItems.add(item);
	}

	/**
	 * Appends an item and indexes it by name; a repeated name points to the newest item.
	 */
	protected void addNamed(String name, Object item)
	{
		m_listItems.add(item);
		m_mapNamed.put(name, item);
	}

	/**
	 * Returns the item indexed by the name, or null.
	 */
	protected Object getNamed(String name)
	{
		return m_mapNamed.get(name);
	}

	/**
	 * Appends each element through add(), in iteration order.
	 */
	protected void addAll(Collection items)
	{
		for (Iterator i = items.iterator(); i.hasNext(); )
			add(i.next());
	}

	/**
	 * Removes the item at the given position.
	 */
	protected void removeItem(int index)
	{
		unindex(m_listItems.remove(index));
	}

	/**
	 * Removes the first occurrence of this very item; null does nothing.
	 */
	protected void removeItem(Object item)
	{
		for (int i = 0; item != null && i < m_listItems.size(); i++)
		{
			if (m_listItems.get(i) == item)
			{
				removeItem(i);
				return;
			}
		}
	}

	private void unindex(Object item)
	{
		m_mapNamed.values().removeAll(Collections.singleton(item));
	}

	/**
	 * Sorts the items with the comparator.
	 */
	protected void sort(Comparator comp)
	{
		Collections.sort(m_listItems, comp);
	}

	/**
	 * Removes all items and names.
	 */
	protected void clear()
	{
		m_listItems.clear();
		m_mapNamed.clear();
	}
}
