package fensarix.dif;

/**
 * Options that narrow a drug search or a drug list. The defaults keep every drug except inactive
 * ones (see getIncludeStatusCodes). The list getters return live objects, filled in place.
 */
public final class DrugSearchFilter
{
	private FilterDrugSubset m_objSubset = new FilterDrugSubset();
	private FilterCodes m_objIncludeStatusCodes = new FilterCodes();
	private FDBRxOTCFilter m_enuRxOTC = FDBRxOTCFilter.fdbROFAll;
	private FDBDrugNameTypeFilter m_enuNameType = FDBDrugNameTypeFilter.fdbDNTFBoth;
	private FilterCodes m_objNameTypeCodes = new FilterCodes();
	private boolean m_blnIncludeSynonyms = false;
	private boolean m_blnIncludeRepackagers = true;
	private boolean m_blnIncludePrivateLabelers = true;
	private boolean m_blnSingleIngredientOnly = false;
	private boolean m_blnIncludeDevices = true;
	private boolean m_blnIncludeObsoleteDrugs = true;
	private FDBPackagedDrugFilter m_enuPackagedDrugFilter = FDBPackagedDrugFilter.fdbPDFAll;
	private FilterExternalProperty m_objExternalProperty = new FilterExternalProperty();
	private FilterRoutes m_objIncludeRoutes = new FilterRoutes();
	private FilterDoseForms m_objIncludeDoseForms = new FilterDoseForms();

	/**
	 * The subset the drugs are checked against; by default none.
	 */
	public FilterDrugSubset getSubset() { return m_objSubset; }
	public void setSubset(FilterDrugSubset subset) { m_objSubset = subset; }

	/**
	 * The status codes to keep; empty keeps the active drugs only.
	 */
	public FilterCodes getIncludeStatusCodes() { return m_objIncludeStatusCodes; }
	public void setIncludeStatusCodes(FilterCodes codes) { m_objIncludeStatusCodes = codes; }

	/**
	 * Keeps Rx drugs, OTC drugs or both (the default).
	 */
	public FDBRxOTCFilter getRxOTC() { return m_enuRxOTC; }
	public void setRxOTC(FDBRxOTCFilter rxOTC) { m_enuRxOTC = rxOTC; }

	/**
	 * Keeps brand names, generic names or both (the default); never null.
	 */
	public FDBDrugNameTypeFilter getNameType() { return m_enuNameType; }
	public void setNameType(FDBDrugNameTypeFilter nameType) { m_enuNameType = nameType; }

	/**
	 * The name type codes to keep; empty keeps all.
	 */
	public FilterCodes getNameTypeCodes() { return m_objNameTypeCodes; }
	public void setNameTypeCodes(FilterCodes codes) { m_objNameTypeCodes = codes; }

	/**
	 * Whether synonym names are kept too (default false).
	 */
	public boolean getIncludeSynonyms() { return m_blnIncludeSynonyms; }
	public void setIncludeSynonyms(boolean include) { m_blnIncludeSynonyms = include; }

	/**
	 * Whether repackaged drugs are kept (default true).
	 */
	public boolean getIncludeRepackagers() { return m_blnIncludeRepackagers; }
	public void setIncludeRepackagers(boolean include) { m_blnIncludeRepackagers = include; }

	/**
	 * Whether private label drugs are kept in name searches (default true).
	 */
	public boolean getIncludePrivateLabelers() { return m_blnIncludePrivateLabelers; }
	public void setIncludePrivateLabelers(boolean include) { m_blnIncludePrivateLabelers = include; }

	/**
	 * Whether only single-ingredient drugs are kept (default false).
	 */
	public boolean getSingleIngredientOnly() { return m_blnSingleIngredientOnly; }
	public void setSingleIngredientOnly(boolean only) { m_blnSingleIngredientOnly = only; }

	/**
	 * Whether medical devices are kept (default true).
	 */
	public boolean getIncludeDevices() { return m_blnIncludeDevices; }
	public void setIncludeDevices(boolean include) { m_blnIncludeDevices = include; }

	/**
	 * Whether obsolete drugs are kept (default true).
	 */
	public boolean getIncludeObsoleteDrugs() { return m_blnIncludeObsoleteDrugs; }
	public void setIncludeObsoleteDrugs(boolean include) { m_blnIncludeObsoleteDrugs = include; }

	/**
	 * Keeps all drugs (the default) or only those with (equivalent) packaged drugs.
	 */
	public FDBPackagedDrugFilter getPackagedDrugFilter() { return m_enuPackagedDrugFilter; }
	public void setPackagedDrugFilter(FDBPackagedDrugFilter filter) { m_enuPackagedDrugFilter = filter; }

	/**
	 * The external property the drugs must carry; with no values it keeps all.
	 */
	public FilterExternalProperty getExternalProperty() { return m_objExternalProperty; }
	public void setExternalProperty(FilterExternalProperty property) { m_objExternalProperty = property; }

	/**
	 * The route IDs to keep; empty keeps all.
	 */
	public FilterRoutes getIncludeRoutes() { return m_objIncludeRoutes; }
	public void setIncludeRoutes(FilterRoutes routes) { m_objIncludeRoutes = routes; }

	/**
	 * The dose form IDs to keep; empty keeps all.
	 */
	public FilterDoseForms getIncludeDoseForms() { return m_objIncludeDoseForms; }
	public void setIncludeDoseForms(FilterDoseForms doseForms) { m_objIncludeDoseForms = doseForms; }
}
