package fensarix.dif;

/**
 * Settings of a prospective compare (Screening.compareProspective): how each screen runs and
 * which of its hits a compare drug may have and still be kept. Defaults: FDB duplicate
 * allowances only, every acceptance level None, strings "" and flags false.
 */
public final class CompareFilter
{
	private FDBDuplicateAllowance m_enuDTUseDuplicateAllowance = FDBDuplicateAllowance.fdbDAFDBOnly;
	private boolean m_blnDTLoadCustomStrings = false;
	private String m_strDTCategory = "";
	private FDBDTAcceptanceLevelFilter m_enuDTAcceptanceLevelFilter = FDBDTAcceptanceLevelFilter.fdbDTALFNone;
	private FDBDDCMSeverityAcceptanceLevelFilter m_enuDDCMSeverityAcceptanceLevelFilter = FDBDDCMSeverityAcceptanceLevelFilter.fdbDDCMSALFNone;
	private FDBDAMAcceptanceLevelFilter m_enuDAMAcceptanceLevelFilter = FDBDAMAcceptanceLevelFilter.fdbDAMALFNone;
	private boolean m_blnDDIMUseCustomInteractions = false;
	private boolean m_blnDDIMLoadUserCategories = false;
	private boolean m_blnDDIMLoadCategorizedSeverities = false;
	private String m_strDDIMCategorizedSeveritiesCategory = "";
	private boolean m_blnDDIMLoadCustomStrings = false;
	private String m_strDDIMCustomStringCategory = "";
	private FDBDDIMSeverityAcceptanceLevelFilter m_enuDDIMSeverityAcceptanceLevelFilter = FDBDDIMSeverityAcceptanceLevelFilter.fdbDDIMSALFNone;

	/**
	 * The duplicate allowances the duplicate therapy screen uses.
	 */
	public FDBDuplicateAllowance getDTUseDuplicateAllowance() { return m_enuDTUseDuplicateAllowance; }
	public void setDTUseDuplicateAllowance(FDBDuplicateAllowance allowance) { m_enuDTUseDuplicateAllowance = allowance; }

	/**
	 * Whether the duplicate therapy screen loads custom strings.
	 */
	public boolean getDTLoadCustomStrings() { return m_blnDTLoadCustomStrings; }
	public void setDTLoadCustomStrings(boolean load) { m_blnDTLoadCustomStrings = load; }

	/**
	 * The custom category of the duplicate therapy screen.
	 */
	public String getDTCategory() { return m_strDTCategory; }
	public void setDTCategory(String category) { m_strDTCategory = category; }

	/**
	 * The duplicate therapies a kept drug may have.
	 */
	public FDBDTAcceptanceLevelFilter getDTAcceptanceLevelFilter() { return m_enuDTAcceptanceLevelFilter; }
	public void setDTAcceptanceLevelFilter(FDBDTAcceptanceLevelFilter filter) { m_enuDTAcceptanceLevelFilter = filter; }

	/**
	 * The contraindication severities that drop a drug.
	 */
	public FDBDDCMSeverityAcceptanceLevelFilter getDDCMSeverityAcceptanceLevelFilter() { return m_enuDDCMSeverityAcceptanceLevelFilter; }
	public void setDDCMSeverityAcceptanceLevelFilter(FDBDDCMSeverityAcceptanceLevelFilter filter) { m_enuDDCMSeverityAcceptanceLevelFilter = filter; }

	/**
	 * The allergy match types that drop a drug.
	 */
	public FDBDAMAcceptanceLevelFilter getDAMAcceptanceLevelFilter() { return m_enuDAMAcceptanceLevelFilter; }
	public void setDAMAcceptanceLevelFilter(FDBDAMAcceptanceLevelFilter filter) { m_enuDAMAcceptanceLevelFilter = filter; }

	/**
	 * Whether the interaction screen includes custom interactions.
	 */
	public boolean getDDIMUseCustomInteractions() { return m_blnDDIMUseCustomInteractions; }
	public void setDDIMUseCustomInteractions(boolean use) { m_blnDDIMUseCustomInteractions = use; }

	/**
	 * Whether the interaction screen loads user categories.
	 */
	public boolean getDDIMLoadUserCategories() { return m_blnDDIMLoadUserCategories; }
	public void setDDIMLoadUserCategories(boolean load) { m_blnDDIMLoadUserCategories = load; }

	/**
	 * Whether the interaction screen loads categorized severities, and from which category.
	 */
	public boolean getDDIMLoadCategorizedSeverities() { return m_blnDDIMLoadCategorizedSeverities; }
	public void setDDIMLoadCategorizedSeverities(boolean load) { m_blnDDIMLoadCategorizedSeverities = load; }
	public String getDDIMCategorizedSeveritiesCategory() { return m_strDDIMCategorizedSeveritiesCategory; }
	public void setDDIMCategorizedSeveritiesCategory(String category) { m_strDDIMCategorizedSeveritiesCategory = category; }

	/**
	 * Whether the interaction screen loads custom strings, and from which category.
	 */
	public boolean getDDIMLoadCustomStrings() { return m_blnDDIMLoadCustomStrings; }
	public void setDDIMLoadCustomStrings(boolean load) { m_blnDDIMLoadCustomStrings = load; }
	public String getDDIMCustomStringCategory() { return m_strDDIMCustomStringCategory; }
	public void setDDIMCustomStringCategory(String category) { m_strDDIMCustomStringCategory = category; }

	/**
	 * The interaction severities a kept drug may have.
	 */
	public FDBDDIMSeverityAcceptanceLevelFilter getDDIMSeverityAcceptanceLevelFilter() { return m_enuDDIMSeverityAcceptanceLevelFilter; }
	public void setDDIMSeverityAcceptanceLevelFilter(FDBDDIMSeverityAcceptanceLevelFilter filter) { m_enuDDIMSeverityAcceptanceLevelFilter = filter; }
}
