package fensarix.dif;

import java.util.ArrayList;

/**
 * Base of the screening results and items that refer to one screen drug.
 */
public abstract class ScreenDrugReference
{
	private ScreenDrug m_objDrugLink;

	protected ScreenDrugReference()
	{
	}

	void setDrugLink(ScreenDrug drug)
	{
		m_objDrugLink = drug;
	}

	ScreenDrug getDrugLink()
	{
		return m_objDrugLink;
	}

	/** Returns the index of the referenced drug in its ScreenDrugs. */
	public int getDrugIndex()
	{
		return m_objDrugLink.getIndex();
	}

	/** Returns the description of the referenced drug. */
	public String getDrugDescription()
	{
		return m_objDrugLink.getDescription();
	}

	/** Returns the caller's ID of the referenced drug. */
	public String getDrugCustomID()
	{
		return m_objDrugLink.getCustomID();
	}

	/** Returns the caller's internal ID of the referenced drug. */
	public long getDrugInternalID()
	{
		return m_objDrugLink.getInternalID();
	}

	/**
	 * Adds the drug attributes every subclass writes first; the index is written one-based.
	 */
	protected void XMLAttributes(ArrayList attrs)
	{
		attrs.add(new XMLUtils.Attribute("DrugCustomID", getDrugCustomID()));
		attrs.add(new XMLUtils.Attribute("DrugDescription", getDrugDescription()));
		attrs.add(new XMLUtils.Attribute("DrugIndex", "" + (getDrugIndex() + 1)));
		attrs.add(new XMLUtils.Attribute("DrugInternalID", "" + getDrugInternalID()));
	}
}
