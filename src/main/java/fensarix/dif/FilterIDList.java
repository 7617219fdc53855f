package fensarix.dif;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A list of numeric IDs for a drug filter. Each ID appears once; duplicates are ignored.
 */
abstract class FilterIDList
{
	private final ArrayList m_listIDs = new ArrayList();

	/**
	 * Returns the number of IDs.
	 */
	public int count()
	{
		return m_listIDs.size();
	}

	/**
	 * Returns the ID at the given position (0 = first).
	 */
	public long item(int index)
	{
		return ((Long) m_listIDs.get(index)).longValue();
	}

	/**
	 * Adds an ID unless it is already listed.
	 */
	public void addItem(long id)
	{
		Long objID = Long.valueOf(id);
		if (!m_listIDs.contains(objID))
			m_listIDs.add(objID);
	}

	/**
	 * Returns the IDs as a set of Long, in list order, for binding.
	 */
	Set getIDSet()
	{
		return new LinkedHashSet(m_listIDs);
	}
}
