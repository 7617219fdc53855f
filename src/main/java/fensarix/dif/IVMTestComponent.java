package fensarix.dif;

import fensarix.database.FDBFields;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * One component of an IV compatibility test (a row of fdb_ivm) with the test's remarks. Two test
 * components are equal when their test ID, admixture code and component ID are.
 */
public final class IVMTestComponent implements XMLOutputter
{
	private long m_lTestID;
	private String m_strAdmix;
	private String m_strComponentID;
	private String m_strComponentDescription;
	private String m_strManufacturerID;
	private String m_strManufacturerDescription;
	private boolean m_blnTPN;
	private ArrayList m_listRemarks = new ArrayList();

	/**
	 * Reads an fdb_ivm row with its manufacturer description (description), component
	 * description (compdescription) and tpnind.
	 */
	IVMTestComponent(FDBFields flds)
	{
		m_lTestID = flds.getLong("grouptestid");
		m_strAdmix = flds.getString("admix");
		m_strComponentID = flds.getString("compid");
		m_strComponentDescription = flds.getString("compdescription");
		m_strManufacturerID = flds.getString("mfgid");
		m_strManufacturerDescription = flds.getString("description");
		m_blnTPN = flds.getBoolean("tpnind");
	}

	/** Adds one remark of the test. */
	void addRemarks(String remark)
	{
		m_listRemarks.add(remark);
	}

	/** ID of the test (grouptestid). */
	public long getTestID() { return m_lTestID; }

	/** Code of the admixture the component belongs to within the test. */
	public String getAdmix() { return m_strAdmix; }

	/** Component ID. */
	public String getComponentID() { return m_strComponentID; }

	/** Component description. */
	public String getComponentDescription() { return m_strComponentDescription; }

	/** Manufacturer ID. */
	public String getManufacturerID() { return m_strManufacturerID; }

	/** Manufacturer description. */
	public String getManufacturerDescription() { return m_strManufacturerDescription; }

	/** Whether the component is a TPN. */
	public boolean getTPN() { return m_blnTPN; }

	/** The test's remarks (Strings) in sequence order. */
	public ArrayList getRemarks() { return m_listRemarks; }

	/** Equal when test ID, admixture code and component ID are. */
	public boolean equals(Object o)
	{
		if (!(o instanceof IVMTestComponent))
			return false;
		IVMTestComponent tc = (IVMTestComponent) o;
		return tc.m_lTestID == m_lTestID && tc.m_strAdmix.equals(m_strAdmix) && tc.m_strComponentID.equals(m_strComponentID);
	}

	/** Hash of test ID, admixture code and component ID. */
	public int hashCode()
	{
		return (m_lTestID + "|" + m_strAdmix + "|" + m_strComponentID).hashCode();
	}

	/**
	 * Serialize information to an XML Stream.
	 *
	 * @see XMLOutputter#toXML
	 */
	public final void toXML(PrintStream ps, String indent)
	{
		String tagName = "IVMTestComponent";
		ArrayList attrs = new ArrayList();
		attrs.add(new XMLUtils.Attribute("TestID", "" + m_lTestID));
		attrs.add(new XMLUtils.Attribute("Admix", m_strAdmix));
		attrs.add(new XMLUtils.Attribute("ComponentID", m_strComponentID));
		attrs.add(new XMLUtils.Attribute("Description", m_strComponentDescription));
		attrs.add(new XMLUtils.Attribute("ManufacturerID", m_strManufacturerID));
		attrs.add(new XMLUtils.Attribute("Manufacturer", m_strManufacturerDescription));
		attrs.add(new XMLUtils.Attribute("TPN", "" + m_blnTPN));
		ps.println(XMLUtils.getOpenTag(tagName, attrs, indent));
		for (int i = 0; i < m_listRemarks.size(); i++)
		{
			ArrayList remark = new ArrayList();
			remark.add(new XMLUtils.Attribute("Text", (String) m_listRemarks.get(i)));
			ps.println(XMLUtils.getOpenCloseTag("Remark", remark, indent + " "));
		}
		ps.println(XMLUtils.getCloseTag(tagName, indent));
	}
}
