package fensarix.dif;

/**
 * Names a subset (site ID and set ID) and how a drug search uses it: flag the members, keep only
 * them, or drop them. With no site ID nothing is looked up.
 */
public final class FilterDrugSubset
{
	private FDBSubsetSearchType m_enuSearchType;
	private String m_strSiteID;
	private String m_strSetID;

	/**
	 * A filter that applies no subset.
	 */
	public FilterDrugSubset()
	{
		this(FDBSubsetSearchType.fdbSSTNone, "", "");
	}

	public FilterDrugSubset(FDBSubsetSearchType searchType, String siteID, String setID)
	{
		m_enuSearchType = searchType;
		m_strSiteID = siteID;
		m_strSetID = setID;
	}

	public FDBSubsetSearchType getSearchType()
	{
		return m_enuSearchType;
	}

	public void setSearchType(FDBSubsetSearchType searchType)
	{
		m_enuSearchType = searchType;
	}

	public String getSiteID()
	{
		return m_strSiteID;
	}

	public void setSiteID(String siteID)
	{
		m_strSiteID = siteID;
	}

	public String getSetID()
	{
		return m_strSetID;
	}

	public void setSetID(String setID)
	{
		m_strSetID = setID;
	}

	/**
	 * Throws IllegalArgumentException before any query when a site ID comes without a set ID, or
	 * members are kept or dropped without a site ID. A flag-members filter with neither ID is valid
	 * and means no subset; a null search type counts as none.
	 */
	void verifySubsetInformation()
	{
		if (m_strSiteID.length() > 0 && m_strSetID.length() == 0)
			throw new IllegalArgumentException("Invalid Set ID.");
		if (m_strSiteID.length() == 0 && (m_enuSearchType == FDBSubsetSearchType.fdbSSTMembersOnly
				|| m_enuSearchType == FDBSubsetSearchType.fdbSSTMembersExclude))
			throw new IllegalArgumentException("Invalid Site ID.");
	}
}
