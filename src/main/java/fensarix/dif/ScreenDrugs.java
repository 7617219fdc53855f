package fensarix.dif;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The drugs to screen. Each drug's index is its list position, renumbered on every change
 * unless the indexes are locked.
 */
public final class ScreenDrugs implements Cloneable
{
	private ArrayList m_listItems = new ArrayList();
	private boolean m_blnIndexesLocked;

	public ScreenDrugs()
	{
	}

	/** Returns the number of drugs. */
	public int count()
	{
		return m_listItems.size();
	}

	/** Returns the number of drugs. */
	public int size()
	{
		return m_listItems.size();
	}

	/** Returns the drug at index. */
	public ScreenDrug item(int index)
	{
		return (ScreenDrug) m_listItems.get(index);
	}

	/** Returns the drug at index. */
	public ScreenDrug get(int index)
	{
		return item(index);
	}

	/** Iterates over the drugs in list order. */
	public Iterator iterator()
	{
		return m_listItems.iterator();
	}

	/** Appends a drug. */
	public void addItem(ScreenDrug drug)
	{
		m_listItems.add(drug);
		resetIndexes();
	}

	/** Removes the drug at index. */
	public void removeItem(int index)
	{
		m_listItems.remove(index);
		resetIndexes();
	}

	/** Removes this drug object; a drug not in the list is ignored. */
	public void removeItem(ScreenDrug drug)
	{
		m_listItems.remove(drug);
		resetIndexes();
	}

	void prependItem(ScreenDrug drug)
	{
		m_listItems.add(0, drug);
		resetIndexes();
	}

	void resetIndexes()
	{
		if (m_blnIndexesLocked)
			return;
		for (int i = 0; i < m_listItems.size(); i++)
		{
			item(i).m_lngMyIndex = i;
		}
	}

	void lockIndexes()
	{
		m_blnIndexesLocked = true;
	}

	void unlockIndexes()
	{
		m_blnIndexesLocked = false;
	}

	/**
	 * Iterates, in list order, over a snapshot of the drugs that the clinical ID identifies for
	 * the module.
	 */
	Iterator screenIterator(FDBScreeningType module, String clinicalID)
	{
		ArrayList found = new ArrayList();
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenDrug d = (ScreenDrug) i.next();
			if (d.identifiesMe(module, clinicalID))
				found.add(d);
		}
		return found.iterator();
	}

	/**
	 * Returns the union of the drugs' clinical IDs for the module, of the prospective drugs only
	 * if asked.
	 */
	Set getDrugIDSet(boolean prospectiveOnly, FDBScreeningType module)
	{
		Set ids = new TreeSet();
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenDrug d = (ScreenDrug) i.next();
			if (!prospectiveOnly || d.getProspective())
				ids.addAll((Set) d.m_astrIDsAll.get(module));
		}
		return ids;
	}

	/**
	 * The third argument (passed only by the inactive-ingredient DDIM screen) changes nothing:
	 * that module's set already holds only the IDs it needs.
	 */
	Set getDrugIDSet(boolean prospectiveOnly, FDBScreeningType module, boolean inactiveOnly)
	{
		return getDrugIDSet(prospectiveOnly, module);
	}

	void addClinicalMessages(Messages messages, FDBMessageSource source)
	{
		addClinicalMessages(messages, source, false);
	}

	void addClinicalMessages(Messages messages, FDBMessageSource source, boolean doInactive)
	{
		for (int i = 0; i < m_listItems.size(); i++)
		{
			item(i).addClinicalMessages(messages, source, i, doInactive);
		}
	}

	/**
	 * The drugs that can stand proxy for a condition: those with SIDE/DDCM IDs. The drugs are
	 * shared and keep their indexes.
	 */
	ScreenDrugs proxiesOnly()
	{
		ScreenDrugs proxies = new ScreenDrugs();
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenDrug d = (ScreenDrug) i.next();
			if (((Set) d.m_astrIDsAll.get(FDBScreeningType.SIDEDDCM)).size() > 0)
				proxies.m_listItems.add(d);
		}
		return proxies;
	}

	/** Tells whether a prospective drug here is identified by the clinical ID. */
	boolean containsProxy(FDBScreeningType module, String clinicalID)
	{
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			ScreenDrug d = (ScreenDrug) i.next();
			if (d.getProspective() && d.identifiesMe(module, clinicalID))
				return true;
		}
		return false;
	}

	/**
	 * Deep copy: the clone holds clones of the drugs (indexes included), so changes to it leave
	 * the caller's drugs alone.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		ScreenDrugs copy = (ScreenDrugs) super.clone();
		copy.m_listItems = new ArrayList(m_listItems.size());
		for (Iterator i = m_listItems.iterator(); i.hasNext(); )
		{
			copy.m_listItems.add(((ScreenDrug) i.next()).clone());
		}
		return copy;
	}
}
