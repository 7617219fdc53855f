package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class RoutedDoseFormDrug extends LoadableSubset {
	private boolean inRegion;
	private boolean m_bCanUpgradeToDispensableDrug;
	private String					m_strDescription;
	private String					m_doseForm;
	private String					m_doseFormAbbrev;
	private long						m_doseFormID;
	private long						m_drugNameID;
	private String			m_strFederalLegendCode;
	private long						m_genericDrugID;
	private String					m_strGenericDrugName;
	private boolean					m_bHasEquivPackagedDrugs;
	private boolean					m_bHasPackagedDrugs;
	private long						m_lID;
	private IString intlDescription;
	private IString intlDoseForm;
	private IString intlGenericDrugName;
	private IString intlName;
	private IString intlRoute;
	private boolean					m_bMedicalDevice;
	private String					m_strName;
	private String			m_strNameTypeCode;
	private String			m_strObsoleteDate;
	private boolean					m_bReplaced;
	private String					m_strRoute;
	private String					m_strRouteAbbrev;
	private long						m_routedDrugID;
	private long							m_lRouteID;
	private boolean					m_bSingleIngredient;
	private String m_statusCode;
	private long m_lUniqueDispID;
	private boolean m_bClinicalLink;
	
	protected RoutedDrug derivePartialRoutedDrug() {
		return new RoutedDrug(this);
	}
	
	protected boolean getInactiveIngredientReviewInd() {
		// Calling this on a routed dose form drug always throws.
		throw new UnsupportedOperationException();
	}

	protected RoutedDoseFormDrug(DispensableDrug drug) {
		super(drug.getConnection());
		// Only these three IDs are copied from the dispensable drug, and clear() is not called.
		// The remaining fields keep their Java defaults until a load.
		this.m_lID = drug.getRoutedDoseFormDrugID();
		this.m_routedDrugID = drug.getRoutedDrugID();
		this.m_drugNameID = drug.getDrugNameID();
	}
	
	protected RoutedDoseFormDrug(FDBDataManager objCon, FDBSubsetMember member) {
		super(objCon);
		clear();
		setSubsetMember(member);
	}

	public RoutedDoseFormDrug() {
		clear();
	}

	public long getLanguageID() {
		return super.getLanguageID();
	}

	public RoutedDoseFormDrug(FDBDataManager objCon) {
		super(objCon);
		clear();
	}

	/**
	 * The parent concept of a routed dose form drug is the routed drug built from it.
	 */
	protected LoadableSubset deriveParentConcept() {
		return new RoutedDrug(this);
	}

	protected LoadableSubsets getEmptyCollection() {
		return new RoutedDoseFormDrugs(getConnection());
	}

	public RoutedDoseFormDrugs getReplacementDrugs() throws FDBSQLException, FDBNotAvailableException {
		return (RoutedDoseFormDrugs) getReplacementDrugsBase();
	}

	protected boolean isGeneric() {
		return false;
	}

	/**
	 * IDs for this concept are numeric. getStringID only formats them as text.
	 */
	protected boolean isStringID() {
		return false;
	}	
	
	/**
	 * Can Be Dosed allows users to determine if this level of drug can perform
	 * dosing lookups based on dose route and dose type.<br><br>
	 * <UL>
	 * <LI>If true then not only can Min/Max dosing be performed based on this dispensable 
	 *     drug, but if data is available they can be further filtered by indication, 
	 *     dose route and dose type.  Drug categories are not supported.
	 * <LI>If false then Mins/Max dosing can only be performed at the multisource level or
	 *     above.
	 * </UL>
	 * @return boolean 
	 * @see fensarix.dif.MinMaxDosing 
	 * @see fensarix.dif.CustomMinMaxDosing 
	 * @see fensarix.dif.NeoMinMaxDosing 
	 * @see fensarix.dif.NeoCustomMinMaxDosing 
     */	
	public boolean getCanBeDosedNeo() {
		return super.getCanBeDosedNeo();
	}

	/**
	 * Single Dose Route allows users to more easily interpret the Dose Route classification.
	 * For single dose routes, the Dose Route classification is guaranteed to be 
	 * the same as this drug concept's route attribute.
	 * This filtering capability only applies to Neonatal drug information data.
	 * @return boolean
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.NeoMedicalCondID
	 * @see fensarix.dif.NeoDoseRoute
	 * @see fensarix.dif.NeoDoseType
	 * @see fensarix.dif.NeoMinMaxDosing
	 * @see fensarix.dif.NeoDrugCategoryIDs
	 * @see fensarix.dif.NeoCustomMinMaxDosing
	 * @see fensarix.dif.NeoDRCLookupResults
     */	
	public boolean getSingleDoseRoute() {
		return super.getSingleDoseRoute();
	}	
	
	/**
	 * Single Dose Route allows users to more easily interpret the Dose Route classification.
	 * For single dose routes, the Dose Route classification is guaranteed to be 
	 * the same as this drug concept's route attribute.
	 * This filtering capability only applies to Neonatal drug information data.
	 * @return boolean
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.NeoMedicalCondID
	 * @see fensarix.dif.NeoDoseRoute
	 * @see fensarix.dif.NeoDoseType
	 * @see fensarix.dif.NeoMinMaxDosing
	 * @see fensarix.dif.NeoDrugCategoryIDs
	 * @see fensarix.dif.NeoCustomMinMaxDosing
	 * @see fensarix.dif.NeoDRCLookupResults
     */	
	public boolean getSingleDoseRouteNeo() {
		return super.getSingleDoseRouteNeo();
	}

	/**
	 * Can Be Dosed allows users to determine if this level of drug can perform
	 * dosing lookups based on dose route and dose type.<br><br>
	 * <UL>
	 * <LI>If true then not only can Min/Max dosing be performed based on this dispensable 
	 *     drug, but if data is available they can be further filtered by indication, 
	 *     dose route and dose type.  Drug categories are not supported.
	 * <LI>If false then Mins/Max dosing can only be performed at the multisource level or
	 *     above.
	 * </UL>
	 * @return boolean 
	 * @see fensarix.dif.MinMaxDosing 
	 * @see fensarix.dif.CustomMinMaxDosing 
	 * @see fensarix.dif.NeoMinMaxDosing 
	 * @see fensarix.dif.NeoCustomMinMaxDosing 
     */	
	public boolean getCanBeDosed() {
		return super.getCanBeDosed();
	}

	protected void clear() {
		inRegion=false;
		
		m_statusCode = "";
		m_strObsoleteDate = "";
		m_lID = 0;
		m_strName = "";
		m_strDescription = "";
		m_doseForm = "";
		m_doseFormAbbrev = "";
		m_strRoute = "";
		m_lRouteID = 0;
		m_strRouteAbbrev = "";
		m_strNameTypeCode = "";
		m_strFederalLegendCode = "";
		m_bCanUpgradeToDispensableDrug = false;
		m_drugNameID = 0L;
		m_bHasPackagedDrugs = false;
		m_bHasEquivPackagedDrugs = false;
		m_strGenericDrugName = "";
		intlGenericDrugName = new IString();
		intlName = new IString();
		intlRoute = new IString();
		intlDescription = new IString();
		intlDoseForm = new IString();
		// This class's fields are reset first and the base-class state last.
		super.clear();
	}

	public boolean getCanUpgradeToDispensableDrug() {
		return m_bCanUpgradeToDispensableDrug;
	}
	public FDBRoutedDoseFormDrugLoadType getConceptType() throws FDBSQLException {
		// The load type depends on the connection. Name-based connections use MedID concepts, and
		// others use generic concepts.
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
			return FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID;
		else
			return FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFGeneric;
	}
	protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException {
		// This follows the same connection split as getConceptType. It selects the concept type
		// passed to every clinical lookup.
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			return FDBConceptDrugType.fdbCDTRoutedDoseFormMedID;
		} else {
			return FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric;
		}
	}

	/**
	 * The Status Code allows clients to quickly determine whether a drug is active or
	 * has been discontinued, replaced or repackaged.
	 * @return the status code
     */	
	public String getStatusCode() {
		return m_statusCode;
	}
	/**
	 * Description is the drug's name and includes any differentiating information to help 
	 * distinguish the drug from other drugs in a similar concept.
	 * If the default behavior has been overridden and the search description property
	 * value is not blank then the search description is returned instead.
	 * @return the description or search description
     */	
	public String getDescription() {
		return m_strDescription;
	}

	/**
	 * A search description allows you to populate the "synonym" fields in the 
	 * Concept based databases. In addition, each entry is associated to
	 * a language, so you can store international synonyms.
	 * The format fixed (Entry1;Entry2...;EntryN) so a list of strings can be
	 * entered and searched, where all entries are semi-colon delimited.
	 * @return the search description
     */	
	public String getSearchDescription() {
		return super.getSearchDescription();
	}	
	
	/**
	 * Loads Adult Min/Max Dosing data.
	 * @param doseRoute The dose route filter.  Acceptable values are a comma separated list of fdb_doseroute_ids.  No filtering occurs if this parameter is blank. 
	 * @param doseType The dose type filter.  Acceptable values are a comma filter of fdb_dosetype_ids.  No filtering occurs if this parameter is blank.
	 * @param medCondID The indication/route filter.  Accepatable values are strings representing ids of indications e.g. "101" or routes e.g. "ORL", if only using fdb_dosing_source = FDBDosingSource::fdbDSFDBOnly.  No filtering occurs if this parameter is blank.
	 * @param ageInDays The age in days filter.  Acceptable values are numeric.  No filtering occurs if this value is set to zero. 
	 * @param condIDType The indication filter.  Acceptable values are roles or routes.  If not indicationID filtering occurs this parameter has no effect.
	 * @param indicationDescription The indication description is matched against table fdb_reg_dosing_supplemental.indicationdescription and should only be specified if FDB is to return data based on FDB and customer supplemental data.
	 * @param dosingSource Used to specify the source of data and is one of FDBDosingSource::fdbDSFDBOnly, fdbDSCustomerOnly, fdbDSCustomerWithFDBDefaults 
	 * @param category Used to filter the customer's dosing so the appropriate dosing category
	 * is returned.  Not used if dosingSource = FDBDosingSource::fdbDSFDBOnly.  All customer dosing will be selected if this value is blank.
	 * @return a DRCLookupResults object loaded with Minimum and Maximum dosing objects.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.MedicalCondID
	 * @see fensarix.dif.DoseRoute
	 * @see fensarix.dif.DoseType
	 * @see fensarix.dif.MinMaxDosing
	 * @see fensarix.dif.DrugCategoryIDs
	 * @see fensarix.dif.CustomMinMaxDosing
	 * @see fensarix.dif.DRCLookupResults
     */	
	public DRCLookupResults getDRCDosing(String doseRoute, String doseType, String medCondID, long ageInDays, FDBMedicalConditionType condIDType, String indicationDescription, FDBDosingSource dosingSource, String category)
		throws FDBSQLException, FDBNotAvailableException
	{
		// The result object is built before the status and load checks, so those checks can still
		// throw after it exists.
		DRCLookupResults retObj = new DRCLookupResults(this.getConnection(), condIDType, indicationDescription, medCondID);
		checkStatusCode();
		verifyLoaded("getDRCDosing");
		// ageInDays is narrowed to int here. Values above Integer.MAX_VALUE wrap around.
		retObj.loadByID(this.getStringID(), this.getFDBConceptDrugType(), doseRoute, doseType, medCondID, condIDType, (int)ageInDays, dosingSource, category);
		return retObj;
	}	
	
	/**
	 * Loads Neonatal Dose Route Min/Max Dosing data.
	 * @param doseRoute The dose route filter.  Acceptable values are a comma separated list of fdb_doseroutes.neodoserouteid e.g. "1,2".  No filtering occurs if this parameter is blank.
	 * @param doseType The dose type filter.  Acceptable values are a comma separated list of fdb_dosetype_ids .  No filtering occurs if this parameter is blank.
	 * @param indicationID The indication/route filter.  Accepatable values are strings representing ids of indications or routes, if only using fdb_dosing_source = FDBDosingSource::fdbDSFDBOnly.  No filtering occurs if this parameter is blank.
	 * @param ageInDays The age in days filter.  This value is only useful when loading the entire neonatal data set from FDB.  Can leave this value as 1 and use getNeoMinMaxDosing() to retrieve the combination of neonatal and adult data. 
	 * @param GABInWeeks The gestational age in weeks filter.  Acceptable values are numeric.  No filtering occurs if this value is set to zero. 
	 * @param weightInGrams The weight in grams filter.  Acceptable values are numeric.  No filtering occurs if this value is set to zero. 
	 * @param condIDType The indication filter.  Acceptable values are roles or routes only.  If not indicationID filtering occurs this parameter has no effect.
	 * @param indicationDescription The indication description is matched against table fdb_reg_dosing_supplemental.indicationdescription and should only be specified if FDB is to return data based on FDB and customer supplemental data.
	 * @return a NeoDRCLookupResults object loaded with neonatal dosing objects.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.NeoMedicalCondID
	 * @see fensarix.dif.NeoDoseRoute
	 * @see fensarix.dif.NeoDoseType
	 * @see fensarix.dif.NeoMinMaxDosing
	 * @see fensarix.dif.NeoDrugCategoryIDs
	 * @see fensarix.dif.NeoCustomMinMaxDosing
	 * @see fensarix.dif.NeoDRCLookupResults
     */	
	
	public NeoDRCLookupResults getNeoDRCDosing(String doseRoute, String doseType, String indicationID, long ageInDays, long GABInWeeks, long weightInGrams, FDBMedicalConditionType condIDType, String indicationDescription)
	throws FDBSQLException, FDBNotAvailableException
	{
		// This overload asks for FDB-only data with no customer category.
		return getNeoDRCDosing(doseRoute, doseType, indicationID, ageInDays, GABInWeeks, weightInGrams, condIDType, indicationDescription, FDBDosingSource.fdbDSFDBOnly, "");
	}

	/**
	 * Loads AHFS Classifications.
	 * @return Loaded AHFSClassifications having been filtered by drug name ID.
	 * @see fensarix.dif.AHFSClassifications
	 * @see fensarix.dif.FDBClassifications
     */	
	public AHFSClassifications getAHFSClassifications() throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
		checkStatusCode();
		return super.m_getAHFSClassifications();
	}
	/**
	 * Loads FDB Classifications.
	 * @return Loaded FDBClassifications having been filtered by drug name ID.
	 * @see fensarix.dif.AHFSClassifications
	 * @see fensarix.dif.FDBClassifications
     */	
	public FDBClassifications getFDBClassifications() throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
		checkStatusCode();
		return super.m_getFDBClassifications();
	}
	/**
	 * Loads Custom Classifications.
	 * @param category The category filter.  All categories are returned if this
	 * is an empty string, ie "".
	 * @return Loaded CustomClassifications having been filtered by drug name ID.
	 * @see fensarix.dif.AHFSClassifications
	 * @see fensarix.dif.FDBClassifications
     */	
	public CustomClassifications getCustomClassifications(String category) throws FDBSQLException, FDBNotAvailableException {
		checkStatusCode();
		return super.m_getCustomClassifications(category);
	}
	/**
	 * Loads Classifications.
	 * @return Loaded Classifications having been filtered by drug name ID.
	 * @see fensarix.dif.FDBClassificationsType
	 * @see fensarix.dif.AHFSClassifications
	 * @see fensarix.dif.FDBClassifications
     */	
	public Classifications getClassifications(FDBClassificationsType idType) throws FDBSQLException, FDBNotAvailableException {
		checkStatusCode();
		return super.m_getClassifications(idType);
	}

	/**
	 * Loads a list of adult Dose Types.
	 * @param dosing The dosing filter - e.g. FDBDosingModuleType::fdbDMTPDHAdult1-3
	 * @param category The category filter.  All categories are returned if this is an
	 * empty string e.g. "", i.e pharmacyname1. 
	 * @return a DoseType collection loaded with data.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.DoseType
	 * @see fensarix.dif.NeoDoseType
     */	
	public DoseTypes getDoseTypes(FDBDosingModuleType dosing, String category)
	throws FDBSQLException, FDBNotAvailableException {
		checkStatusCode();
		verifyLoaded("getDoseTypes");
		DoseTypes retObj = new DoseTypes(this.getConnection());
		retObj.loadByID(this.getStringID(), this.getFDBConceptDrugType(), dosing, category);
		// Custom dosing modules get a second lookup keyed on the routed dose form MedID, but only
		// when the first lookup returned nothing. FDB-sourced modules never fall back.
		if (retObj.count() == 0 && dosing.isCustom) {
			retObj.loadByRtDFMdID(this.getStringID(), this.getFDBConceptDrugType(), dosing, category);
		}
		return retObj;		
	}

	/**
	 * Loads a list of adult Dose Routes filtered by the drug's routed dose form.
	 * @param dosing The dosing filter - e.g. FDBDosingModuleType::fdbDMTPDHAdult1-3
	 * @param category The category filter.  All categories are returned if this is an
	 * empty string e.g. "", i.e pharmacyname1. 
	 * @return a DoseRoutes collection loaded with data.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.DoseRoute
	 * @see fensarix.dif.NeoDoseRoute
     */	
	public DoseRoutes getDoseRoutes(FDBDosingModuleType dosing, String category)
	throws FDBSQLException, FDBNotAvailableException {
		checkStatusCode();
		verifyLoaded("getDoseRoutes");
		DoseRoutes retObj = new DoseRoutes(this.getConnection());
		retObj.loadByID(this.getStringID(), this.getFDBConceptDrugType(), dosing, category);
		// This follows the same fallback rule as getDoseTypes. A custom module is retried by
		// routed dose form MedID only when the first load is empty.
		if (retObj.count() == 0 && dosing.isCustom) {
			retObj.loadByRtDFMdID(this.getStringID(), this.getFDBConceptDrugType(), dosing, category);
		}
		return retObj;		
	}	
	/**
	 * Loads Adult Min/Max dosing data.
	 * @param ageInDays The age in days filter. 
	 * @return a MMLookupResults collection loaded with min and max dosings.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.MinMaxDosing
     */	
	public MMLookupResults getMinMaxDosing(long ageInDays) throws FDBSQLException,FDBNotAvailableException {
		// By default only result rows are returned, as if fdbMMTFResultsOnly were passed.
		return getMinMaxDosing(ageInDays, FDBMinMaxTypeFilter.fdbMMTFResultsOnly);
	}

	/**
	 * Loads Adult Min/Max dosing data.
	 * @param ageInDays The age in days filter. 
	 * @param filter Should map to one of FDBMinMaxTypeFilter::fdbMMTFResultsOnly or MMTFAllRecords.
	 * Defaults to fdbMMTFResultsOnly.
	 * @return a MMLookupResults collection loaded with min and max dosings.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.MinMaxDosing
     */	
	public MMLookupResults getMinMaxDosing(long ageInDays, FDBMinMaxTypeFilter filter) throws FDBSQLException,FDBNotAvailableException {
		verifyLoaded("getMinMaxDosing");
		checkStatusCode();
		MMLookupResults retObj = new MMLookupResults(this.getConnection());
		retObj.loadByDrugID(this.getStringID(), this.getFDBConceptDrugType(), ageInDays, filter);
		return retObj;
	}
	/**
	 * Loads Neonatal Dose Route Min/Max Dosing data.
	 * @param doseRoute The dose route filter.  Acceptable values are a comma separated list of fdb_doseroute_ids.  No filtering occurs if this parameter is blank.
	 * @param doseType The dose type filter.  Acceptable values are a comma separated list of fdb_dosetype_ids.  No filtering occurs if this parameter is blank.
	 * @param indicationID The indication/route filter.  Accepatable values are strings representing ids of indications or routes, if using fdb_dosing_source = FDBDosingSource::fdbDSFDBOnly.  No filtering occurs if this parameter is blank.
	 * @param ageInDays The age in days filter.  This value is only useful when loading the entire data set from FDB.  Can leave this value as 1 and use getNeoMinMaxDosing() to retrieve the combination of neonatal and adult data.
	 * @param GABInWeeks The gestational age in weeks filter.  Acceptable values are numeric.
	 * @param weightInGrams The weight in grams filter.  Acceptable values are numeric.
	 * @param condIDType The indication/route filter.  Acceptable values are roles or routes. 
	 * @param indicationDescription The indication description is matched against table fdb_reg_dosing_supplemental.indicationdescription and should only be specified if FDB is to return data based on FDB and customer supplemental data.
	 * @param dosingSource Used to specify the source of data and is one of FDBDosingSource::fdbDSFDBOnly, fdbDSCustomerOnly, fdbDSCustomerWithFDBDefaults. 
	 * @param category Used if dosing source == fdbDSCustomerOnly and is not used if dosing source == fdbDSFDBOnly.  
	 * @return a NeoDRCLookupResults object loaded with neonatal dosing objects.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.NeoMedicalCondID
	 * @see fensarix.dif.NeoDoseRoute
	 * @see fensarix.dif.NeoDoseType
	 * @see fensarix.dif.NeoMinMaxDosing
	 * @see fensarix.dif.NeoDrugCategoryIDs
	 * @see fensarix.dif.NeoCustomMinMaxDosing
	 * @see fensarix.dif.DRCLookupResults
     */	
	public NeoDRCLookupResults getNeoDRCDosing(String doseRoute, String doseType, String indicationID, long ageInDays, long GABInWeeks, long weightInGrams, FDBMedicalConditionType condIDType, String indicationDescription, FDBDosingSource dosingSource, String category)
	throws FDBSQLException, FDBNotAvailableException {
		verifyLoaded("getNeoDRCDosing");
		checkStatusCode();		
		NeoDRCLookupResults retObj = new NeoDRCLookupResults(this.getConnection(), condIDType, indicationID, indicationDescription);
		// The gestational age and weight filters must be set before loadByID so that they apply to
		// this load.
		retObj.setLoadParameters(GABInWeeks, weightInGrams);
		retObj.loadByID(this.getStringID(), this.getFDBConceptDrugType(), doseRoute, doseType, indicationID, condIDType, (int)ageInDays, dosingSource, category);
		return retObj;		
	}
	
	/**
	 * The Dose Form value is the drug's dose form (e.g. "CAPSULE" or "SOLUTION").
	 * @return the doseForm
     */	
	public String getDoseForm() {
		return m_doseForm;
	}
	/**
	 * The Dose Form Abbreviation value is the drug's abbreviated dose form (e.g. "CAP" or "SOLN").
	 * @return the doseFormAbbrev
     */	
	public String getDoseFormAbbrev() {
		return m_doseFormAbbrev;
	}
	/**
	 * The Dose Form ID is the drug's dose form ID.
	 * @return the doseFormID
     */	
	public long getDoseFormID() {
		return m_doseFormID;
	}
	public IString getIntlDoseForm() {
		return intlDoseForm;
	}
	/**
	 * Returns the ID of the routed drug.
	 * @return the routed drug id */	
	public long getRoutedDrugID() {
		return m_routedDrugID;
	}
    /** 
     * Loads the collection with VePS Inactive Ingredients.
     */
    public IILookupResults getInactiveIngredients() throws FDBSQLException {
		return IILookupResults.getInactiveIngredientsFrom(this.getConnection(), this.getStringID(), this.getFDBConceptDrugType(), true);
    }	

	public Ingredients getIngredients()
	throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
	{
		return super.getIngredients();
	}
	public boolean getInRegion() {
		return inRegion;
	}
	/**
	 * The Drug Name ID uniquely identifies a medication name.
	 * @return the medication name ID */
	public long getDrugNameID() {
		return m_drugNameID;
	}

	/**
	 * The Federal Legend Code indicates the medication's federal legend status.
	 * @return the federal legend code */	
	public String getFederalLegendCode() {
		return m_strFederalLegendCode;
	}
	/**
	 * The Generic Drug Name ID uniquely identifies a medication by what the drug is (as opposed
	 * to its brand or trade name), and appropriately groups medications with their various strengths,
	 * package sizes, and manufacturers.
	 * @return the generic name id */	
	public long getGenericDrugNameID() {
		return m_genericDrugID;
	}
	protected long getGenericDrugID() {
		return getGenericDrugNameID();
	}
	/**
	 * Generic Drug Name is the name of the generic drug.
	 * @return the generic name */	
	public String getGenericDrugName() {
		return m_strGenericDrugName;
	}
	/**
	 * When Has Equivalent Packaged Drugs Indicator is true, the drug name has valid medication 
	 * records, otherwise the drug name does not have valid medication records.
	 * @return the has equivalent packaged drugs indicator */
	public boolean getHasEquivPackagedDrugs() {
		return m_bHasEquivPackagedDrugs;
	}
	/**
	 * When Has Packaged Drugs Indicator is true, the drug name has medication records, otherwise
	 * the drug name does not have medication records.
	 * @return the has packaged drugs indicator */	
	public boolean getHasPackagedDrugs() {
		return m_bHasPackagedDrugs;
	}
	/**
	 * The ID of this object.
	 * @return the ID
     */	
	public long getID() {
		return m_lID;
	}
	/**
	 * The international description for this entity.
	 * @return the international description
     */	
	public IString getIntlDescription() {
		return intlDescription;
	}
	public IString getIntlGenericDrugName() {
		return intlGenericDrugName;
	}
	public IString getIntlName() {
		return intlName;
	}
	public IString getIntlRoute() {
		return intlRoute;
	}
	/**
	 * Medical Device Indicator allows users to filter on medical devices.
	 * @return the medical device indicator */
	public boolean getMedicalDevice() {
		return m_bMedicalDevice;
	}
	public String getName() {
		return m_strName;
	}
	/**
	 * The Name Type Code identifies the origin of the drug name data.
	 * See the Drug Navigation API documentation for a list of all valid values.
	 * Values in this field correspond to the following:
	 * <br><br><UL>
	 * <LI>B = Brand Name, <LI>G = Generic, <LI>N = USP, <LI>D = Other/Multi-Source</UL>
	 * @return the name type code */
	public String getNameTypeCode() {
		return m_strNameTypeCode;
	}
	/**
	 * Obsolete Date is the date that this record became invalid.  When this field is populated, 
	 * the Obsolete Indicator is true.
	 * @return the obsolete date */	
	public String getObsoleteDate() {
		return m_strObsoleteDate;
	}
	/**
	 * Replaced Indicator is true when this record has been replaced by a different drug.
	 * @return the replaced indicator */	
	public boolean getReplaced() {
		return m_bReplaced;
	}
	
	public String getRoute() {
		return m_strRoute;
	}
	public String getRouteAbbrev() {
		return m_strRouteAbbrev;
	}
	public long getRouteID() {
		return m_lRouteID;
	}
	
	/**
	 * Single Ingredient Indicator is true when the drug name object contains a drug that has 
	 * only one ingredient.
	 * @return the single ingredient indicator */
	public boolean getSingleIngredient() {
		return m_bSingleIngredient;
	}
	protected String getStringID() {
		// An unloaded object (ID 0) yields an empty string, not "0". For example, ID 42 gives
		// "42". getID() + "" in getPEMMonographs yields "0" for the same case.
		return m_lID == 0 ? "" : Long.toString(m_lID);
	}

	public RoutedDoseFormGenerics getRoutedDoseFormGenerics(FilterDrugSubset subsetFilter)
	throws FDBSQLException, FDBNotAvailableException {
		RoutedDoseFormGenerics objResults = new RoutedDoseFormGenerics(this.getConnection());
		SQLQuery query = new SQLQuery();
		
		this.verifyLoaded("getRoutedDoseFormGenerics");
		checkStatusCode();
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			// On a name-based connection this rdfmid is mapped to its generic rtdfgenid values
			// through fdb_rdfmid_rtdfgenid. On a generic connection m_lID already is the
			// rtdfgenid.
			query.selectAppend("fdb_generic_routeddfdrug.*, fdb_route.abbrev as routeabbrev");
			query.fromAppend("fdb_rdfmid_rtdfgenid");
			query.whereAppend("fdb_rdfmid_rtdfgenid.rdfmid="+Long.toString(this.m_lID));
			query.whereAppend("fdb_rdfmid_rtdfgenid.rtdfgenid=fdb_generic_routeddfdrug.rtdfgenid");
			query.orderByAppend("order by fdb_generic_routeddfdrug.rtdfgenid");
		} else {
			query.selectAppend("fdb_generic_routeddfdrug.*, fdb_route.abbrev as routeabbrev");
			query.whereAppend("fdb_generic_routeddfdrug.rtdfgenid="+Long.toString(this.m_lID));
		}
		 
		
		query.fromAppend(" fdb_generic_routeddfdrug, fdb_generic_drugname, fdb_genericdoseform, fdb_route");
		query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
		query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
		query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
		query.whereAppend("fdb_generic_routeddfdrug.hicl=fdb_generic_drugname.hicl");
		query.whereAppend("fdb_generic_routeddfdrug.rtid=fdb_route.rtid");
		query.whereAppend("fdb_generic_routeddfdrug.gendfid=fdb_genericdoseform.gendfid");
		
		objResults.loadFromQuery( query, subsetFilter, false );
		return objResults;
	}

	public DispensableDrugs getDispensableDrugs()
	throws FDBSQLException, FDBNotAvailableException
	{
		// A null packaged-drug filter adds no packaged-drug condition to the query.
		return getDispensableDrugs(null);
	}

	public DispensableDrugs getDispensableDrugs(FDBPackagedDrugFilter packagedDrugFilter)
	throws FDBSQLException, FDBNotAvailableException
	{
		return getDispensableDrugs(packagedDrugFilter, false);
	}

	public DispensableDrugs getDispensableDrugs(FDBPackagedDrugFilter packagedDrugFilter, boolean IncludeUniqueGenerics)
	throws FDBSQLException, FDBNotAvailableException
	{
		return getDispensableDrugs(packagedDrugFilter, IncludeUniqueGenerics, null);
	}
	
	/**
	 * Loads Dispensable Drugs.
	 * @param packagedDrugFilter The packaged drug filter. 
	 * @param IncludeUniqueGenerics Whether or not the collection should include unique generic items.
	 * @param subsetFilter Filters the dispensable drugs by subset.
	 * @return Returns a loaded collection of Dispensable drugs based on the object's Drug Name id.
	 * @see fensarix.dif.DrugNames
	 * @see fensarix.dif.DispensableDrug
	 * @see fensarix.dif.Ingredients
	 * @see fensarix.dif.RoutedDrugs
	 * @see fensarix.dif.RoutedDoseFormDrug
	 * @see fensarix.dif.Concept
	 * @see fensarix.dif.DispensableDrugs
     */
	public DispensableDrugs getDispensableDrugs(FDBPackagedDrugFilter packagedDrugFilter, boolean IncludeUniqueGenerics, FilterDrugSubset subsetFilter)
	throws FDBSQLException, FDBNotAvailableException
	{
		checkStatusCode();
		DispensableDrugs objResults = new DispensableDrugs(this.getConnection());
		SQLQuery query = new SQLQuery();
		
		this.verifyLoaded("getDispensableDrugs");
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			query.selectAppend("select distinct fdb_dispensable.*,");
			query.selectAppend(" fdb_route.abbrev as routeabbrev,");
			query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
			query.selectAppend(" fdb_doseform.description as doseformdesc,");
			query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
			query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
			query.fromAppend(" from fdb_dispensable, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
			// Only a brand name also pulls in its generic name's dispensable drugs, through the IN
			// list of both name IDs. Because of &&, the name type code is parsed as a long only
			// when IncludeUniqueGenerics is true. A non-numeric code would then throw
			// NumberFormatException.
			if (IncludeUniqueGenerics && (Long.parseLong(this.m_strNameTypeCode) == FDBDrugNameTypeFilter.fdbDNTFBrandName.toInt()))//only a brand name includes its generic
				query.whereAppend(" fdb_dispensable.mnid in (" + this.getDrugNameID() + "," + this.getGenericDrugID() + ")");
			else
				query.whereAppend(" fdb_dispensable.mnid = " + this.getDrugNameID());
			// Name-based matches need the same route and dose form as well as the drug name ID.
			query.whereAppend(" fdb_dispensable.rtid =" + this.getRouteID());
			query.whereAppend(" fdb_dispensable.dfid = " + this.getDoseFormID());
			query.whereAppend(" fdb_dispensable.rtid = fdb_route.rtid");
			query.whereAppend(" fdb_dispensable.mnid = fdb_drugname.mnid");
			query.whereAppend(" fdb_dispensable.dfid = fdb_doseform.dfid");
			query.whereAppend(" fdb_dispensable.genericmnid = fdb_drugname_1.mnid");
			// At most one packaged-drug condition applies. A null filter, or any other value, adds
			// neither.
			if(packagedDrugFilter == FDBPackagedDrugFilter.fdbPDFHasPackagedDrugs) 
				query.whereAppend(" fdb_dispensable.haspackageddrugsind = 1");
			if(packagedDrugFilter == FDBPackagedDrugFilter.fdbPDFHasEquivPackagedDrugs)
				query.whereAppend(" fdb_dispensable.hasequivpackageddrugsind = 1");
			query.orderByAppend(" order by fdb_dispensable.nametypecode");
		} else {
			query.selectAppend("select distinct fdb_generic_dispensable.*,");
			query.selectAppend(" fdb_generic_dispsearch.descdisplay as searchdesc,");
			query.selectAppend(" fdb_generic_dispsearch.languageid,");
			query.selectAppend(" fdb_generic_dispsearch.nametypecode,");
			query.selectAppend(" fdb_route.abbrev as routeabbrev");
			query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", this.getConnection());
			query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
			query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", this.getConnection());
				
			query.fromAppend(" from fdb_generic_dispensable, fdb_generic_dispsearch, fdb_route, fdb_genericdoseform, fdb_generic_drugname");
			// On generic connections the dispensable drugs are matched by this rtdfgenid and dose
			// form. Search rows with name type code 'S' are left out.
			query.whereAppend(" fdb_generic_dispensable.rtdfgenid = "+this.getID());
			query.whereAppend("  fdb_generic_dispensable.gcnseqno = fdb_generic_dispsearch.gcnseqno");
			query.whereAppend("  fdb_generic_dispensable.rtid = fdb_route.rtid");
			query.whereAppend("  fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
			query.whereAppend("  fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");
			query.whereAppend("  fdb_generic_dispensable.gendfid = "+this.getDoseFormID());
			query.whereAppend(" fdb_generic_dispsearch.nametypecode <> 'S'");
			query.orderByAppend(" order by fdb_generic_dispsearch.nametypecode, fdb_generic_dispensable.gcnseqno");
		}
		boolean found=objResults.loadFromQuery(query, subsetFilter, false);
		// The IN list above can return both the brand row and its generic. Duplicate generics are
		// removed only in that name-based, include-generics case, and only when rows were found.
		if (found && 
			(GlobalObjectManager.isNameBasedConcept(this.getConnection())) &&
			(IncludeUniqueGenerics) )
			objResults.removeDuplicateGenerics();
		return objResults;
	}

	/**
	 * Loads customers Indications for this drug id.
	 * @param category Used for filtering customers indications.  No filtering
	 * occurs if this value is blank, ie category = "".
	 * @return A collection of customer supplied Indications.  An empty
	 * collection will be returned when data is not available.
	 */
	public CustomINDMLookupResults getCustomIndications(String category)
	throws FDBSQLException {
		this.verifyLoaded("getCustomIndications");
		// getRoutedDrugID holds rmid on name-based connections and rtgenid otherwise. This matches
		// loadByRMID and loadByRtGenID below.
		CustomINDMLookupResults retObj = CustomINDMLookupResults.getInstanceForDrug(this.getConnection(), this.getID(), this.getDescription(), this.getIntlDescription());
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			retObj.loadByRMID(category, this.getRoutedDrugID());
		} else {
			retObj.loadByRtGenID(category, this.getRoutedDrugID());
		}
		return retObj;
	}

	public GeneralAttribute getAttribute(String name, boolean useInheritance)
	throws FDBSQLException, FDBUnknownIDException {
		return super.getAttribute(name, useInheritance);
	}

	public GeneralAttributes getAttributes(boolean useInheritance) throws FDBSQLException {
		return super.getAttributes(useInheritance);
	}
	public GeneralMessages getMessages(String category, boolean useInheritance) throws FDBSQLException {
		// Messages default to language ID 1.
		return getMessages(category, useInheritance, 1);
	}

	public GeneralMessages getMessages(String category, boolean useInheritance, long languageID) throws FDBSQLException {
		boolean found = false;
		this.verifyLoaded("getMessagea");
		GeneralMessages retObj = new GeneralMessages(this.getConnection());
		found = retObj.load(category, this.getStringID(), this.getFDBConceptDrugType(), languageID);
		// With inheritance on, an empty result at this level is replaced by the parent
		// RoutedDrug's messages. That call also inherits upward.
		if (!found && useInheritance) {
			RoutedDrug dnObj = new RoutedDrug(this);
			retObj = dnObj.getMessages(category, true, languageID);
		}
		return retObj;
	}

	/**
	 * These aliases (routeabbrev, doseformabbrev, doseformdesc, drugname, genericdrugname,
	 * routedesc) are the names loadFromFields reads. The caller's FROM clause must provide the
	 * fdb_drugname_1 alias.
	 */
	protected static void getBasicSelect(FDBDataManager objCon, SQLQuery query) throws FDBSQLException {
		query.setDistinct(true);
		query.selectAppend("fdb_routeddfdrug.*");
		query.selectAppend("fdb_route.abbrev", "routeabbrev");
		query.selectAppend("fdb_doseform.abbrev", "doseformabbrev");
		query.selectAppend("fdb_doseform.description", "doseformdesc");
		query.selectAppend("fdb_drugname.descdisplay", "drugname");
		query.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");
		query.buildIStringSelectClause( "fdb_route.description", "routedesc", objCon );
	}
	
	public RoutedDoseFormDrugs getEquivalentItems(FDBDrugNameTypeFilter nameType)
	throws FDBSQLException, FDBNotAvailableException {
		return getEquivalentItems(nameType, null);
	}

	public RoutedDoseFormDrugs getEquivalentItems(FDBDrugNameTypeFilter nameType, FilterDrugSubset subsetFilter)
	throws FDBSQLException, FDBNotAvailableException {
		// Equivalent items default to language ID 1.
		return getEquivalentItems(nameType, subsetFilter, 1);
	}
	
	
	public RoutedDoseFormDrugs getEquivalentItems(FDBDrugNameTypeFilter nameType, FilterDrugSubset subsetFilter, long languageID)
	throws FDBSQLException, FDBNotAvailableException {
		RoutedDoseFormDrugs retObj = new RoutedDoseFormDrugs(this.getConnection());
		SQLQuery query = new SQLQuery();
		
		checkStatusCode();
		this.verifyLoaded("getEquivalentItems");
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			this.getBasicSelect(this.getConnection(),query);

			query.fromAppend("fdb_routeddfdrug");
			query.fromAppend("fdb_route");
			query.fromAppend("fdb_drugname");
			query.fromAppend("fdb_doseform");
			query.fromAppend("fdb_rdfmid_rtdfgenid", "link1");
			query.fromAppend("fdb_rdfmid_rtdfgenid", "link2");
			query.fromAppend("fdb_drugname", "fdb_drugname_1");
			// Rows of the same link table are joined to find every other rdfmid that shares a
			// rtdfgenid with this one. The <> condition keeps this drug out of its own
			// equivalents.
			query.whereBind("link1.rdfmid", "=", this.getID());
			query.whereBind("link2.rdfmid", "<>", this.getID());
			query.whereAppend("link1.rtdfgenid = link2.rtdfgenid");
			query.whereAppend("link2.rdfmid = fdb_routeddfdrug.rdfmid");
			query.whereAppend("fdb_routeddfdrug.rtid = fdb_route.rtid");
			query.whereAppend("fdb_routeddfdrug.mnid = fdb_drugname.mnid");
			query.whereAppend("fdb_routeddfdrug.dfid = fdb_doseform.dfid");
			query.whereAppend("fdb_routeddfdrug.genericmnid = fdb_drugname_1.mnid");
			
			// A null name type or one that maps to 0 or less applies no name type filter, so all
			// name types are returned.
			if(nameType != null && nameType.toInt() > 0) {
				query.whereAppend(" fdb_routeddfdrug.nametypecode = '"+Integer.toString(nameType.toInt())+"'");
			}
			query.orderByAppend("order by fdb_routeddfdrug.rdfmid");
		} else {
			// Generic connections build the equivalents query in RoutedDoseFormGeneric. There,
			// languageID selects the search text language.
			query =	RoutedDoseFormGeneric.getRoutedDoseFormGenericsBySearchLookup(this, this.getConnection(), nameType, this.getID(), languageID);
		}
		retObj.loadFromQuery(query, subsetFilter, false);
		return retObj;
	}

	private void checkDescriptionOverride(FDBFields flds, String nameTypeCode) {
		String descOverride = "";
		try {
			descOverride = flds.getString("searchdesc");
		} catch (Exception e) {
			descOverride = "";
		}
		// This tests the field m_strNameTypeCode, not the nameTypeCode parameter, so the field
		// must already hold this row's code. Only brand and generic codes let the search text
		// replace the description.
		if (descOverride.length() > 0 && 
			( m_strNameTypeCode.equals(FDBDrugNameTypeFilter.fdbDNTFBrandName.toCode()) ||
			  m_strNameTypeCode.equals(FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode()))
		   ) {
			m_strDescription = descOverride;
		}
	}

	public boolean getTallManInd() {
		return super.getTallManInd();
	}
	public String getTallManDescription() {
		return super.getTallManDescription();
	}
	public String getTallManSource() {
		return super.getTallManSource();
	}
	public long getConfusionGroupID() {
		return super.getConfusionGroupID();
	}
	public String getConfusionGroupDescription() {
		return super.getConfusionGroupDescription();
	}
	public String getConfusionGroupSource() {
		return super.getConfusionGroupSource();
	}

	public RoutedDoseFormDrugs getConfusionGroupEntries(FilterDrugSubset subsetFilter)
	throws FDBSQLException {
		return (RoutedDoseFormDrugs )super._getConfusionGroupEntries(subsetFilter);
	}

	
	/* (non-Javadoc)
	 * @see fensarix.dif.LoadableSubset#getAllDrugsQuery()
	 */
	SQLQuery getAllDrugsQuery() throws FDBSQLException {
		SQLQuery query = new SQLQuery();

		// This selects the same column aliases as m_buildLoadSQL, but without DISTINCT or an ID
		// filter. loadFromFields reads these aliases.
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			query.selectAppend("select fdb_routeddfdrug.*, fdb_route.abbrev as routeabbrev,");
			query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
			query.selectAppend(" fdb_doseform.description as doseformdesc,");
			query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
			query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
	
			query.fromAppend(" from fdb_routeddfdrug, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
			
			// join conditions
			query.whereAppend(" fdb_routeddfdrug.rtid = fdb_route.rtid");
			query.whereAppend(" fdb_routeddfdrug.mnid = fdb_drugname.mnid");
			query.whereAppend(" fdb_routeddfdrug.dfid = fdb_doseform.dfid");
			query.whereAppend(" fdb_routeddfdrug.genericmnid = fdb_drugname_1.mnid");
		} else {
			query.selectAppend("select fdb_generic_routeddfdrug.*,");
			query.selectAppend(" fdb_route.abbrev as routeabbrev, ");
			query.selectAppend(" fdb_generic_routeddfdrugsearch.descdisplay as searchdesc,");
			query.selectAppend(" fdb_generic_routeddfdrugsearch.languageid,");
			query.selectAppend("  fdb_generic_routeddfdrugsearch.nametypecode ");
			query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", this.getConnection());
			query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
			query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", this.getConnection());
				
			query.fromAppend(" from fdb_generic_routeddfdrug, fdb_generic_routeddfdrugsearch,  fdb_route, fdb_genericdoseform, fdb_generic_drugname");
			query.whereAppend(" fdb_generic_routeddfdrug.rtdfgenid = fdb_generic_routeddfdrugsearch.rtdfgenid");
			query.whereAppend("  fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
			query.whereAppend("  fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
			query.whereAppend("  fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");
			// Search rows with name type code 'S' are excluded, as in the generic dispensable drug
			// query.
			query.whereAppend(" fdb_generic_routeddfdrugsearch.nametypecode <> 'S'");
		}
		return query;
	}

	/* (non-Javadoc)
	 * @see fensarix.dif.LoadableSubset#loadFromFields(fensarix.database.FDBFields)
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException {
		// The base-class loaders run first. The tall-man data they fill is read again further
		// down, when the description is chosen.
		super.loadTallManFromFields(flds);
		super.loadBaseFields(flds);
		super.loadDoseFlags( flds);
		m_singleDoseRoute = flds.getBoolean( "singledoserouteind" );
		m_bMedicalDevice = flds.getBoolean("medicaldeviceind");
		// The plain route text is read from routedesc1. The IString holds the same column set
		// under the routedesc alias.
		m_strRoute = flds.getString( "routedesc1" );
		m_bSingleIngredient = flds.getBoolean( "singleingredientind" );
		// statuscode and searchdesc are optional columns. When either is missing, the field keeps
		// the value it already held, which is "" after clear().
		try {
			m_statusCode = flds.getString("statuscode");
		} catch (Exception e) {
			//do nothing
		}	
		try {
			setSearchDescription( flds.getString( "searchdesc" ) );
		} catch (Exception e) {
			//do nothing
		}
		intlRoute = IString.getIStringFromFields(flds, "routedesc");
		// Every name-based row counts as in region. Generic rows take the value from regionalind.
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			inRegion = true;
			m_bClinicalLink = flds.getBoolean("clinicallinkind");
			m_strDescription = flds.getString("descdisplay");
			m_doseForm = flds.getString("doseformdesc");
			m_doseFormAbbrev = flds.getString("doseformabbrev");
			m_doseFormID = flds.getLong("dfid");
			m_drugNameID = flds.getLong("mnid");
			m_strName = flds.getString("drugname");
			m_strFederalLegendCode = flds.getString("reffederallegendcode");
			m_genericDrugID = flds.getLong("genericmnid");
			m_strGenericDrugName = flds.getString("genericdrugname");
			m_bHasEquivPackagedDrugs = flds.getBoolean("hasequivpackageddrugsind");
			m_bHasPackagedDrugs = flds.getBoolean("haspackageddrugsind");
			m_lID = flds.getLong("rdfmid");
			m_strNameTypeCode = flds.getString("nametypecode");
			m_strObsoleteDate = flds.getString("obsoletedate");
			m_bReplaced = flds.getBoolean("replacedindicator");
			m_routedDrugID = flds.getLong("rmid");
			m_lRouteID = flds.getLong("rtid");
			m_strRouteAbbrev = flds.getString("routeabbrev");
			m_lUniqueDispID = flds.getLong("medid_unique");
			intlDescription = IString.getIStringFromFields(flds, "descdisplay", 1, "descdisplay");
			// Dose form, generic name and drug name are built with language ID 1 from single
			// name-based columns.
			intlDoseForm = IString.getIStringFromFields(flds, "", 1, "doseformdesc");
			intlGenericDrugName = IString.getIStringFromFields(flds, "", 1, "genericdrugname");
			intlName = IString.getIStringFromFields(flds, "", 1, "drugname");
			// The tall-man description replaces descdisplay only when the connection enables it
			// and this row has a tall-man entry. This relies on loadTallManFromFields having run
			// at the top of this method.
			if (GlobalObjectManager.useTallManForDescriptions(this.getConnection()) && 
				( getTallManInd() )
			) {
				m_strDescription = getTallManDescription();
			}
		} else {
			inRegion = flds.getBoolean("regionalind");
			// Generic rows default to the generic name type code. The code is replaced only when
			// the query selected a nametypecode column, because getString throws for a missing
			// column.
			m_strNameTypeCode = FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode();
			try {
				m_strNameTypeCode = flds.getString("nametypecode");
			} catch (Exception e) {
				// Do Nothing
			}
			// The language ID is set only when the query selected languageid. Otherwise the
			// inherited value is kept.
			try {
				setLanguageID(flds.getLong("languageid"));			
			} catch (Exception e) {}
			m_strDescription = flds.getString("description1");
			// This must run after the description and name type code are set above. It overwrites
			// m_strDescription only for brand or generic rows that carry a non-empty searchdesc
			// column.
			checkDescriptionOverride(flds, m_strNameTypeCode);
			m_bClinicalLink = true;
			m_strRouteAbbrev = flds.getString("routeabbrev");
			m_doseFormID = flds.getLong("gendfid");
			m_doseForm = flds.getString("doseformdesc1");
			// In generic mode the drug name ID and the generic drug ID both come from hicl. The
			// name and the generic name likewise both come from genericdrugname1.
			m_drugNameID = flds.getLong("hicl");
			m_strFederalLegendCode = flds.getString("rxotccode");
			m_lID = flds.getLong("rtdfgenid");
			m_strName = flds.getString("genericdrugname1");
			m_genericDrugID = flds.getLong("hicl");
			m_strGenericDrugName = flds.getString("genericdrugname1");
			m_routedDrugID = flds.getLong("rtgenid");
			m_lRouteID = flds.getLong("rtid");
			intlDescription = IString.getIStringFromFields(flds, "description");
			intlDoseForm = IString.getIStringFromFields(flds, "doseformdesc");
			intlGenericDrugName = IString.getIStringFromFields(flds, "genericdrugname");
			intlName = IString.getIStringFromFields(flds, "genericdrugname");
			m_bHasPackagedDrugs = flds.getBoolean("haspackageddrugsind");
			m_lUniqueDispID = flds.getLong("gcnseqno_unique");
			m_bClinicalLink = true;
		}
		// The upgrade flag becomes true only when the row names exactly one dispensable drug, that
		// is, when the unique ID is greater than 0. upgradeToDispensableDrug throws unless this
		// flag is set. Nothing in this method sets the flag back to false, so it is reset only
		// through clear().
		if (m_lUniqueDispID > 0) 
			m_bCanUpgradeToDispensableDrug = true;
	}
	
	public DTClasses getDuplicateTherapyClasses(boolean loadCustomCategories, String category)
	throws FDBSQLException, FDBNotAvailableException {
		String strDrugID = "";
		checkStatusCode();
		verifyLoaded("getDuplicateTherapyClasses");
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			// Duplicate therapy, disease contraindication and side effect lookups all use "E-" for
			// a name-based connection and "D-" otherwise. For example, a loaded ID of 42 gives
			// "E-42" or "D-42". Keep these prefixes in step with the other two methods.
			strDrugID = "E-" + this.getStringID();
		} else {
			strDrugID = "D-" + this.getStringID();
		}

		DTClasses retObj = new DTClasses(this.getConnection());
		retObj.loadByDrugID(strDrugID, loadCustomCategories, category);
		return retObj;
	}
	public DTClasses getDuplicateTherapyClasses() throws FDBSQLException, FDBNotAvailableException {
		// This loads no custom categories and applies no category filter.
		return getDuplicateTherapyClasses(false, "");
	}

	public DDCMLookupResults getDiseaseContraindications(FDBDDCMSeverityFilter severityFilter)
	throws FDBSQLException, FDBNotAvailableException {
		checkStatusCode();
		String strDrugID = "";
		verifyLoaded("getDiseaseContraindications");
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			strDrugID = "E-" + this.getID();
		} else {
			strDrugID = "D-" + this.getID();
		}
		
		DDCMLookupResults retObj = DDCMLookupResults.getInstanceForDrug(this.getConnection(), this.getID(), this.getFDBConceptDrugType(),
																		this.getDescription(), this.getIntlDescription(),
																		this.getTallManDescription());
		retObj.loadByDrugID(strDrugID, severityFilter);
		return retObj;
	}

	public SIDELookupResults getSideEffects(FDBSIDESeverityFilter severityFilter, FDBSIDEFreqFilter frequencyFilter)
	throws FDBSQLException, FDBNotAvailableException {
		String strDrugID = ""; 
		checkStatusCode();
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			strDrugID = "E-" + this.getID();
		} else {
			strDrugID = "D-" + this.getID();
		}
		
		this.verifyLoaded("getSideEffects");
		SIDELookupResults retObj = SIDELookupResults.getInstanceForDrug(this.getConnection(), this.getID(), this.getDescription(), this.getIntlDescription(),
																		this.getFDBConceptDrugType(), this.getTallManDescription());
		retObj.loadByDrugID(strDrugID, severityFilter, frequencyFilter);
		return retObj;
	}
	
	public DDIMLookupResults getDDIMInteractions(FDBDDIMSeverityFilter aFilter, boolean useCustomInteractions, boolean loadUserCategories)
	throws FDBSQLException, FDBNotAvailableException {
		return getDDIMInteractions(aFilter, useCustomInteractions, loadUserCategories, false, "", false, "");
	}

	public DDIMLookupResults getDDIMInteractions(FDBDDIMSeverityFilter aFilter, boolean useCustomInteractions, boolean loadUserCategories, boolean loadCustomStrings, String customStringCategory, boolean loadCategorizedSeverities, String categorizedSeverityCategory)
	throws FDBSQLException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.getDDIMInteractions");
		// Interaction data needs a clinical link. Generic rows always have one, while name-based
		// rows take it from clinicallinkind.
		if (!m_bClinicalLink)
			throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
		checkStatusCode();
		String strDrugID = "";
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			// Interaction lookups use their own prefixes, "D-" for name-based and "C-" for
			// generic. These differ from the "E-"/"D-" prefixes used by the duplicate therapy,
			// disease and side effect lookups, so "D-" means a different concept in each group.
			// For example, ID 123 on a name-based connection becomes "D-123" here but "E-123" in
			// getDuplicateTherapyClasses.
			strDrugID = "D-" + this.getID();
		} else {
			strDrugID = "C-" + this.getID();
		}
		DDIMLookupResults retObj = new DDIMLookupResults(this.getConnection());
		retObj.loadByDrugID(strDrugID, aFilter, useCustomInteractions, loadUserCategories, loadCustomStrings, customStringCategory, loadCategorizedSeverities, categorizedSeverityCategory);
		return retObj;
	}	

	public DFIMLookupResults getDFIMInteractions(FDBDFIMSignificanceFilter aFilter, boolean loadUserCategories)
	throws FDBSQLException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.getDFIMInteractions");
		if (!m_bClinicalLink)
			throw new FDBNotAvailableException(ErrorMessages.noClinicalInfo);
		checkStatusCode();
		String strDrugID = "";
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			strDrugID = "D-" + this.getID();
		} else {
			strDrugID = "C-" + this.getID();
		}
		DFIMLookupResults retObj = new DFIMLookupResults(this.getConnection());
		retObj.loadByDrugID(aFilter, strDrugID, loadUserCategories);
		return retObj;
	}	

	
	public DispensableDrug upgradeToDispensableDrug(String siteID, String setID)
	throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.upgradeToDispensableDrug");
		DispensableDrug retObj = new DispensableDrug(this.getConnection());
		// When there is no unique dispensable ID, the upgrade is refused with
		// FDBNonUniqueIDException instead of guessing which dispensable drug to load.
		if (!m_bCanUpgradeToDispensableDrug)
			throw new FDBNonUniqueIDException(FDBConceptDrugType.fdbCDTRoutedDoseFormMedID, FDBConceptDrugType.fdbCDTMedID);
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			// m_lUniqueDispID holds a MedID on name-based connections (column medid_unique) and a
			// GCN sequence number otherwise (gcnseqno_unique). The load type must match the column
			// it came from.
			retObj.load(m_lUniqueDispID, FDBDispensableDrugLoadType.fdbDDLTMedID, "", siteID, setID);
		} else {
			retObj.load(m_lUniqueDispID, FDBDispensableDrugLoadType.fdbDDLTGCNSeqNo, "", siteID, setID);
		}
		return retObj;
				
	}

	public void load(long ID, FDBRoutedDoseFormDrugLoadType loadType, String Description, String siteID, String setID)
	throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
		// A generic routed dose form ID has no meaning on a name-based connection, so it is
		// rejected before any query is built. m_buildLoadSQL repeats this check for callers of
		// m_load.
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection()) &&
			(loadType == FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFGeneric)
		) {
			throw new IllegalArgumentException(ErrorMessages.genericInNameBased);
		}
		// The site and set IDs become a flag-members subset filter for the load.
		m_load(Long.toString(ID), "", loadType, Description, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID), false);
	}

	public void loadByCustomID(String ID, String category, String Description, String siteID, String setID)
	throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException {
		// Both the custom ID and the category must be non-empty. A null value throws
		// NullPointerException at length().
		if (ID.length() == 0)
			throw new IllegalArgumentException(ErrorMessages.idRequired);
		if (category.length() == 0)
			throw new IllegalArgumentException(ErrorMessages.categoryRequired);
		// A null load type makes m_buildLoadSQL skip both load-type branches and reach the
		// custom-ID mapping join.
		m_load(ID, category, null, Description, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID), true);
	}
	
	protected void m_load( String ID, String category, FDBRoutedDoseFormDrugLoadType loadType, String Description, 
			FilterDrugSubset subsetFilter, boolean customID )
	throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException 
	{
		SQLQuery query=null;

		// A previously loaded object is reset before it is reloaded, so no values from the old row
		// survive into the new one. An object with ID 0 was already cleared by its constructor.
		// The DispensableDrug constructor sets a nonzero ID, so objects built that way are cleared
		// here.
		if (m_lID != 0) {
			clear();
		}
		if (customID) {
			query = m_buildLoadSQL(ID, category, null, true);
		} else {
			query = m_buildLoadSQL(ID, category, loadType, false);
		}

		// No matching row, including rows excluded by the subset filter, is reported as an unknown
		// ID carrying the caller's ID text.
		if ( !loadFromQuery( query, subsetFilter ) )
			throw new FDBUnknownIDException( ID );

		// A non-empty caller description replaces the one read from the row. In generic mode the
		// language ID is also set to 0 and the search description is blanked. After that,
		// getSearchDescription no longer reports the row's text beside the caller's description.
		if ( Description.length() > 0 ) {
			m_strDescription = Description;
			if ( !GlobalObjectManager.isNameBasedConcept(this.getConnection()) ) { 
				this.setLanguageID(0);
				this.setSearchDescription("");
			}
		}
		
	} // load method
	
	private SQLQuery m_buildLoadSQL( String ID, String category, FDBRoutedDoseFormDrugLoadType venuLoadType, boolean customID )
	throws FDBSQLException, FDBNotAvailableException {
		SQLQuery query = new SQLQuery();
		
		if (ID.length() == 0)
			throw new IllegalArgumentException(ErrorMessages.idRequired);
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			query.selectAppend("select distinct fdb_routeddfdrug.*, fdb_route.abbrev as routeabbrev,");
			query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
			query.selectAppend(" fdb_doseform.description as doseformdesc,");
			query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
			query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
	
			query.fromAppend(" from fdb_routeddfdrug, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
			
			// A MedID load compares rdfmid with the ID text, which load() produced from a long.
			if(venuLoadType == FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID) {
				query.whereAppend(" fdb_routeddfdrug.rdfmid = "+ID);
			} else if (venuLoadType == FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFGeneric) {
				throw new IllegalArgumentException("Generic load type for international build only.");
			} else if (customID) {
				//add customID join if applicable
				query.fromAppend(", fdb_custom_drugmapping");
				// The custom ID and category come from the caller as text and pass through
				// StringUtil.sqlFilter before they are placed in the SQL. The numeric load path
				// instead builds its ID with Long.toString.
				query.whereAppend(" fdb_custom_drugmapping.customdrugid = " + StringUtil.sqlFilter(ID) );
				query.whereAppend(" fdb_custom_drugmapping.concepttype = " + FDBConceptDrugType.fdbCDTRoutedDoseFormMedID.toInt()  );
				query.whereAppend(" fdb_custom_drugmapping.category = " + StringUtil.sqlFilter(category));
				query.whereAppend(" fdb_routeddfdrug.rdfmid = fdb_custom_drugmapping.conceptidnumeric");
			}
			// join conditions
			query.whereAppend(" fdb_routeddfdrug.rtid = fdb_route.rtid");
			query.whereAppend(" fdb_routeddfdrug.mnid = fdb_drugname.mnid");
			query.whereAppend(" fdb_routeddfdrug.dfid = fdb_doseform.dfid");
			query.whereAppend(" fdb_routeddfdrug.genericmnid = fdb_drugname_1.mnid");
			
		} else {
			query.selectAppend("select fdb_generic_routeddfdrug.*, fdb_route.abbrev as routeabbrev");
			query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", this.getConnection());
			query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
			query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", this.getConnection());
			query.fromAppend(" from fdb_generic_routeddfdrug, fdb_route, fdb_genericdoseform, fdb_generic_drugname");
			
			if(venuLoadType == FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID) {
				// The reverse case also fails. A MedID load type on a generic connection throws
				// FDBNotAvailableException rather than IllegalArgumentException.
				throw new FDBNotAvailableException(ErrorMessages.nonNameBased);
			} else if (venuLoadType == FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFGeneric) {
				query.whereAppend("  fdb_generic_routeddfdrug.rtdfgenid = "+ID);
			} else if (customID) {
				//add customID join if applicable
				query.fromAppend(", fdb_custom_drugmapping");
				query.whereAppend(" fdb_custom_drugmapping.customdrugid = " + StringUtil.sqlFilter(ID) );
				query.whereAppend(" fdb_custom_drugmapping.concepttype = " + FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric.toInt()  );
				query.whereAppend(" fdb_custom_drugmapping.category = " + StringUtil.sqlFilter(category) );
				query.whereAppend(" fdb_generic_routeddfdrug.rtdfgenid = fdb_custom_drugmapping.conceptidnumeric");
			}

			query.whereAppend(" fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
			query.whereAppend(" fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
			query.whereAppend(" fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");
		}


		return query;
	}

	public Monographs getPEMMonographs(String version, FDBMonographSource source, boolean quickLoad)
	throws FDBSQLException, FDBNotAvailableException {
		// Monographs default to language ID 1.
		return getPEMMonographs(version, source, 1, quickLoad);
	}

	public Monographs getPEMMonographs(String version, FDBMonographSource source, long languageID, boolean quickLoad)
	throws FDBSQLException, FDBNotAvailableException {
		
		
		this.verifyLoaded("getPEMMonographs");
		checkStatusCode();
		Monographs	 retObj = new Monographs(this.getConnection());
		
		// The ID is turned into text directly, so an ID of 42 is sent as "42", with no prefix.
		retObj.loadByDrugID(this.getID() + "", version, source, this.getFDBConceptDrugType(), languageID, quickLoad);
		return retObj;
	}

	public GERILookupResults getPrecautionsGeriatric(FDBGERISeverityFilter severityFilter)
	throws FDBSQLException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.getPrecautionsGeriatric");
		checkStatusCode();
		GERILookupResults retObj = new GERILookupResults(this.getConnection());
		// getID holds rdfmid on name-based connections and rtdfgenid otherwise, matching the two
		// loaders. The same split applies to all four precaution lookups.
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			retObj.loadByRtDfMedID(this.getID(), severityFilter);
		} else {
			retObj.loadByRtDfGenID(this.getID(), severityFilter);
		}
		return retObj;
	}
	
	public LACTLookupResults getPrecautionsLactation(FDBLACTSeverityFilter severityFilter)
	throws FDBSQLException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.getPrecautionsLactation");
		checkStatusCode();
		LACTLookupResults retObj = new LACTLookupResults(this.getConnection());
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			retObj.loadByRtDfMedID(this.getID(), severityFilter);
		} else {
			retObj.loadByRtDfGenID(this.getID(), severityFilter);
		}
		return retObj;
	}
	
	public PEDILookupResults getPrecautionsPediatric(FDBPEDISeverityFilter severityFilter)
	throws FDBSQLException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.getPrecautionsPediatric");
		checkStatusCode();
		PEDILookupResults retObj = new PEDILookupResults(this.getConnection());
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			retObj.loadByRtDfMedID(this.getID(), severityFilter);
		} else {
			retObj.loadByRtDfGenID(this.getID(), severityFilter);
		}
		return retObj;
	}
	public PREGLookupResults getPrecautionsPregnancy(FDBPREGSignificanceFilter significanceFilter)
	throws FDBSQLException, FDBNotAvailableException {
		this.verifyLoaded("RoutedDrug.getPrecautionsPregnancy");
		checkStatusCode();
		PREGLookupResults retObj = new PREGLookupResults(this.getConnection());
		if (GlobalObjectManager.isNameBasedConcept(this.getConnection())) {
			retObj.loadByRtDfMedID(this.getID(), significanceFilter);
		} else {
			retObj.loadByRtDfGenID(this.getID(), significanceFilter);
		}
		return retObj;
	}
	
}
