/*
 * Keeps an ordered list of ScreenCondition objects and keeps each item's m_index equal to its
 * position in that list. addItem sets the index, and every remove method renumbers the items that
 * remain. Lookup by ID never returns null. The two set builders split the conditions by whether
 * their type is external, and each collects clinical condition IDs into a sorted set without
 * duplicates.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is mostly a strong typed collections class for ScreenCondition Objects
 * getIntVocabConditionList is a helper method
 * 
 * 
 */
public final class ScreenConditions
{
	private ArrayList m_listItems;
	private FDBDataManager m_connection;
	
	public ScreenConditions()
	{
		super();
		m_listItems = new ArrayList();
		m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
	}

	public ScreenConditions(final FDBDataManager objCon)
	{
		super();
		m_listItems = new ArrayList();
		m_connection = objCon;
	}

	/**
	 * The list is copied, but its ScreenCondition objects are shared, so renumbering done through
	 * either collection changes m_index in both.
	 */
	public ScreenConditions(final ScreenConditions aObj)
	{
		super();
		m_listItems = new ArrayList(aObj.getItems());
	}

	protected ArrayList getItems() { return m_listItems; }

	public int count()
	{
		return m_listItems.size();
	}

	public ScreenCondition item(final int index)
	{
		return (ScreenCondition) m_listItems.get(index);
	}

	//find existing item by ID
	public ScreenCondition item(String conditionID)
	{
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenCondition sc = (ScreenCondition)i.next();
			if (sc.getID() != null && sc.getID().equals(conditionID))
				return sc;
		}
		// When no ID matches, a new unloaded condition is returned instead of null, so callers see
		// an empty ID.
		return new ScreenCondition();
	}

	public void clear()
	{
		m_listItems.clear();
	}

	public void addItem(final ScreenCondition aCond)
	{
		m_listItems.add(aCond);
		// The new item is last in the list, so its index is size()-1.
		aCond.m_index = m_listItems.size() - 1;
	}

	public void removeItem(final int index)
	{
		m_listItems.remove(index);
		// Only the items after the removed one move down, so only they are renumbered; removing
		// index 1 of 4 renumbers the old items 2 and 3 to 1 and 2.
		for(int i = index; i < m_listItems.size(); i++)
		{
			((ScreenCondition)m_listItems.get(i)).m_index = i;
		}
	}

	public void removeItem(final String ID)
	{
		int ii = 0;
		// Every item with a matching ID is removed, not just the first, and a running counter
		// renumbers the items that stay in the same pass.
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenCondition sc = (ScreenCondition)i.next();
			if (sc.getID() != null	&& sc.getID().equals(ID))
				i.remove();
			else
				sc.m_index = ii++;
		}
	}

	public void removeProspective()
	{
		int ii = 0;
		for (Iterator i = m_listItems.iterator(); i.hasNext();)
		{
			ScreenCondition sc = (ScreenCondition)i.next();
			if (sc.getProspective()) i.remove();
			else sc.m_index = ii++;
		}
	}

	
	//resolves ScreenConditions to screening factors
	Set getIntVocabConditionList()
	{
		// A TreeSet sorts the IDs and merges conditions that resolve to the same clinical ID.
		Set retval = new TreeSet();
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenCondition c = (ScreenCondition)i.next();
			if (!c.getIDType().isExternal)
				 retval.add(c.getClinicalConditionID());
		}
		return retval;
	}
	Set getExtVocabConditionList()
	{
		Set retval = new TreeSet();
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenCondition c = (ScreenCondition)i.next();
			if (c.getIDType().isExternal)
				 retval.add(c.getClinicalConditionID());
		}
		return retval;
	}

}
