package fensarix.dif;

import java.util.ArrayList;

/**
 * The color palette IDs an imprint search asks for. Each ID appears at most once.
 */
public final class ImprintSearchColors
{
	private ArrayList m_listColors = new ArrayList();

	/** Number of color IDs. */
	public int count()
	{
		return m_listColors.size();
	}

	/** The color ID at the given 0-based position. */
	public long item(int index)
	{
		return ((Long) m_listColors.get(index)).longValue();
	}

	/** Adds a color ID; an ID already present is ignored. */
	public void addItem(long colorID)
	{
		if (!m_listColors.contains(Long.valueOf(colorID)))
			m_listColors.add(Long.valueOf(colorID));
	}

	/** Removes a color ID if present. */
	public void removeItem(long colorID)
	{
		m_listColors.remove(Long.valueOf(colorID));
	}

	/** Removes all color IDs. */
	public void clear()
	{
		m_listColors.clear();
	}
}
