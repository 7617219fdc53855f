package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * One subset set of a site, read from the row Site.getSubsets builds (fdb_subset_site joined to
 * fdb_subset_set).
 */
public final class Subset extends LoadableSingleRow
{
	private String m_strSiteID;
	private String m_strSiteDescription;
	private String m_strID;
	private String m_strDescription;

	/**
	 * Creates an empty subset on the given connection.
	 */
	public Subset(FDBDataManager objCon)
	{
		super(objCon);
		clear();
	}

	protected void clear()
	{
		m_strSiteID = "";
		m_strSiteDescription = "";
		m_strID = "";
		m_strDescription = "";
	}

	/** Site ID. */
	public String getSiteID() { return m_strSiteID; }

	/** Site description. */
	public String getSiteDescription() { return m_strSiteDescription; }

	/** Subset (set) ID. */
	public String getID() { return m_strID; }

	/** Subset (set) description. */
	public String getDescription() { return m_strDescription; }

	/**
	 * Reads the aliases selected by Site.getSubsets.
	 */
	protected void loadFromFields(FDBFields flds)
	{
		m_strSiteID = flds.getString("siteid");
		m_strSiteDescription = flds.getString("sitedescription");
		m_strID = flds.getString("subsetid");
		m_strDescription = flds.getString("setdescription");
	}
}
