package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A routed generic drug concept identified by rtgenid and loaded from fdb_generic_routeddrug
 * joined with fdb_route and fdb_generic_drugname. Most lookups call verifyLoaded first and then
 * key their query on this object's ID.
 */
public final class RoutedGeneric extends LoadableSubset
{

    private boolean m_bCanUpgradeToDispensableGeneric;
    private boolean m_bCanUpgradeToRoutedDoseFormGeneric;
    private String m_strDescription;
    private long m_lGenericDrugID;
    private String m_strGenericDrugName;
    private long m_lGenericRouteID;
    private long m_lID;
    private boolean m_bInRegion;
    private IString m_istrIntlDescription;
    private IString m_istrIntlGenericDrugName;
    private IString m_istrIntlRoute;
    private boolean m_bMedicalDevice;
    private String m_strRoute;
    private String m_strRouteAbbrev;
    private long m_lRouteID;
    private long m_temporaryID;
    private String m_strRxOTCCode;
    private boolean m_hasPackagedDrugs;
    private boolean m_bSingleIngredient;
    private long  m_lUniqueDispGenID; // used in upgrading to a Dispensable Generic
    private long m_lUniqueRoutedDoseFormGenID; // used in upgrading to a Routed Dose Form Generic
    private String nameTypeCode;


    /**
     * Starts with ID 0 and empty strings until one of the load methods runs.
     */
    public RoutedGeneric()
    {
        clear();
    }    

    public RoutedGeneric(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }

    protected boolean getInactiveIngredientReviewInd() {
    	throw new UnsupportedOperationException();
    }

    /**
     * Copies only the routed generic ID and the generic drug ID from the dose form generic, and
     * does not call clear() itself. No other field is loaded.
     */
    protected RoutedGeneric(RoutedDoseFormGeneric drug)
    {
        super(drug.getConnection());
        m_lID = drug.getRtGenID();
        m_lGenericDrugID = drug.getGenericDrugID();

    }

    public boolean getCanUpgradeToDispensableGeneric()
    {
        return m_bCanUpgradeToDispensableGeneric;
    }

    /**
     * <p>
     * Retrieves the dosing information for this drug with the specified medical condition id.
     * </p><p>
     * <b>Route, and Dose Type</b> can be passed in if the user wants to find dosing for a particular route,
     * and dosage type.
     * </p><p>
     * <b>Age</b> is the age in days used to filter the results.
     * </p>
     *
     * @param doseRoute
     * @param doseType
     * @param ID
     * @param ageInDays
     * @param idType
     * @param description
     * @param dosingSource
     * @param context
     * @throws FDBSQLException 
     * @return Adult or Pediatric dosing information (based on parameters) for this drug
     */
    public DRCLookupResults getDRCDosing(String doseRoute, String doseType, String ID, long ageInDays, 
        FDBMedicalConditionType idType, String description, FDBDosingSource dosingSource, String context) 
        throws FDBSQLException
    {
        DRCLookupResults retObj = new DRCLookupResults(getConnection(), idType, description, ID);

        verifyLoaded("getDRCDosing");

        // ageInDays is narrowed to int, so values beyond Integer.MAX_VALUE wrap. The result object
        // is created before verifyLoaded, but loadByID runs only after that check.
        retObj.loadByID(getStringID(), getFDBConceptDrugType(), 
            doseRoute, doseType, ID, idType, (int) ageInDays, dosingSource, context);
        return retObj;
    }


    /**
     * Retrieves neonatal dosing information using FDB only dosing and no category.
     *
     * @param doseRoute
     * @param doseType
     * @param ID
     * @param idType
     * @param indicationDescription
     * @param ageInDays
     * @param GABInWeeks
     * @param weightInGrams
     * @throws FDBSQLException
     * @return a list of dosing information based on the specified ID and other parameters
     * @see #getNeoDRCDosing(String doseRoute, String doseType, String ID, long ageInDays, long GABInWeeks,
     *   long weightInGrams, FDBMedicalConditionType idType, String description, FDBDosingSource dosingSource, String context)
     */
    public NeoDRCLookupResults getNeoDRCDosing(String doseRoute, String doseType, String ID,
        long ageInDays, long GABInWeeks, long weightInGrams, FDBMedicalConditionType idType, String indicationDescription)
        throws FDBSQLException
    {
    	// Defaults to FDB-only dosing with an empty context.
    	return getNeoDRCDosing(doseRoute, doseType, ID, ageInDays, GABInWeeks, weightInGrams,
    			idType, indicationDescription, FDBDosingSource.fdbDSFDBOnly, "");
    }


	@Override
	protected LoadableSubsets getEmptyCollection() {
		return new RoutedGenerics(getConnection());
	}
    

    /**
     * <p>
     * Retrieves neonatal dosing information for this drug with the specified indication id.
     * </p><p>
     * <b>Route, and Dose Type</b> can be passed in if the user wants to find dosing for a particular route,
     * and dosage type.
     * </p><p>
     * <b>Age</b> is the age in days used to filter the results.
     * </p><p>
     * <b>Gestational Age</b>. This is expressed in weeks.
     * </p><p>
     * <b>Weight</b>. This value is expressed in grams.
     * </p>
     *
     * @param doseRoute
     * @param doseType
     * @param indicationID
     * @param ageInDays
     * @param GABInWeeks
     * @param weightInGrams
     * @param indicationIDType
     * @param indicationDescription
     * @param dosingSource
     * @param context
     * @throws FDBSQLException
     * @return a list of dosing information based on the specified ID and other parameters
     */
    public NeoDRCLookupResults getNeoDRCDosing(String doseRoute, String doseType, String indicationID,
        long ageInDays, long GABInWeeks, long weightInGrams, 
        FDBMedicalConditionType indicationIDType, String indicationDescription, 
        FDBDosingSource dosingSource, String context) throws FDBSQLException
    {
        NeoDRCLookupResults retObj;
        verifyLoaded("getNeoDRCDosing");
        retObj = new NeoDRCLookupResults(getConnection(), indicationIDType, indicationID, indicationDescription);
        // Gestational age and weight are stored on the result before loadByID runs the lookup.
        retObj.setLoadParameters(GABInWeeks, weightInGrams);
        retObj.loadByID(getStringID(), getFDBConceptDrugType(), 
            doseRoute, doseType, indicationID, indicationIDType, (int) ageInDays, dosingSource, context);
        return retObj;
    }

    protected String getStatusCode() {
    	throw new RuntimeException("Not Implemented");
    }

    public boolean getCanUpgradeToRoutedDoseFormGeneric()
    {
        return m_bCanUpgradeToRoutedDoseFormGeneric;
    }

    public String getDescription()
    {
        return m_strDescription;
    }

    public long getGenericDrugID()
    {
        return m_lGenericDrugID;
    }

    public String getGenericDrugName()
    {
        return m_strGenericDrugName;
    }

    public long getTemporaryID()
    {
        return m_temporaryID;
    }

    public long getID()
    {
        return m_lID;
    }

    public boolean getInRegion()
    {
        return m_bInRegion;
    }

    public IString getIntlDescription()
    {
        return m_istrIntlDescription;
    }

    public IString getIntlGenericDrugName()
    {
        return m_istrIntlGenericDrugName;
    }

    public IString getIntlRoute()
    {
        return m_istrIntlRoute;
    }

    public boolean getMedicalDevice()
    {
        return m_bMedicalDevice;
    }

    public String getRoute()
    {
        return m_strRoute;
    }

    public String getRouteAbbrev()
    {
        return m_strRouteAbbrev;
    }

    public long getRouteID()
    {
        return m_lRouteID;
    }

    public String getRxOTCCode()
    {
        return m_strRxOTCCode;
    }

    public String getSearchDescription()
    {
        return super.getSearchDescription();
    }

    public boolean getSingleIngredient()
    {
        return m_bSingleIngredient;
    }

    public String getNameTypeCode()
    {
        return nameTypeCode;
    }

    /**
     * The parent concept is a GenericDrug built from this object.
     */
    protected LoadableSubset deriveParentConcept() {
        return new GenericDrug(this);
    }

    protected boolean isGeneric()
    {
        return true;
    }

    protected boolean isStringID()
    {
        return false;
    }

    /**
     * An unloaded object (ID 0) yields an empty string, not "0", so every loader given
     * getStringID() receives "" in that case. ID 12345 gives "12345".
     */
    protected String getStringID()
    {
        return m_lID == 0L ? "" : Long.toString(m_lID);
    }

    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTRoutedGeneric;
    }

    /**
     * Retrieves the list of generic dose forms for the routed generic drug.
     *
     * @return The list of generic dose forms for the routed generic drug
     * @throws FDBSQLException Thrown if an SQL error occurs.
     */
    public GenericDoseForms getGenericDoseForms()
        throws FDBSQLException
    {
        // Dose forms are found by generic drug ID and route ID rather than by this routed
        // generic's ID.
        GenericDoseForms retObj = new GenericDoseForms(getConnection());
        retObj.loadFromRouteID(getGenericDrugID(), getRouteID());
        return retObj;
    }

    /**
     * Retrieves a list of AHFS classifications for the routed generic drug.
     *
     * @see fensarix.dif.AHFSClassifications
     * @throws FDBSQLException Thrown when an error occurs retrieving data
     * @throws FDBUnknownIDException Thrown when unable to retrieve related information for the specified id.
     * If this error is thrown, it indicates a problem with the underlying data.
     * @return List of AHFS classifications for the routed generic drug.
     */
    public AHFSClassifications getAHFSClassifications()
        throws FDBSQLException, FDBUnknownIDException
    {
        return super.m_getAHFSClassifications();
    }

    /**
     * Retrieves a list of FDB classifications for the routed generic drug.
     *
     * @throws FDBSQLException Thrown when an error occurs retrieving data
     * @return List of FDB classifications for the routed generic drug.
     */
    public FDBClassifications getFDBClassifications()
        throws FDBSQLException, FDBUnknownIDException
    {
        return super.m_getFDBClassifications();
    }

    /**
     * Retrieves the collection of custom classification objects which related to this object, applicable
     * for the specified category.
     *
     * @param category Category flag to determine which set of classifications to load
     * @return CustomClassifications object containing the classifications
     * @throws FDBSQLException Thrown when an error occurs during retrieval
     */
    public CustomClassifications getCustomClassifications(String category)
        throws FDBSQLException
    {
        return super.m_getCustomClassifications(category);
    }

    public Classifications getClassifications(FDBClassificationsType classificationType)
        throws FDBSQLException
    {
        return super.m_getClassifications(classificationType);
    }

    /**
     * Retrieves a list of possible dose types for dosage classification or checking.
     *
     * @param type  specific dosing type to retrieve. fdbDMTAll to retrieve all types
     * @param category (required) Category check. e.g. min/max, adult and peds
     * @throws FDBSQLException
     * @return Returns list of available dosing forms (based on type provided), for this drug.
     */
    public DoseTypes getDoseTypes(FDBDosingModuleType type, String category)
        throws FDBSQLException
    {
        verifyLoaded("getDoseTypes");
        DoseTypes retObj = new DoseTypes(getConnection());
        retObj.loadByID(getStringID(), getFDBConceptDrugType(), type, category);
        return retObj;
    }

    /**
     * Retrieves a list of possible routes of administration for dosage classification or checking.
     *
     * @param type  specific dosing type to retrieve. fdbDMTAll to retrieve all types
     * @param category (required) Category check. e.g. min/max, adult and peds
     * @throws FDBSQLException
     * @return Returns list of available routes of administration (based on type provided), for this drug.
     */
    public DoseRoutes getDoseRoutes(FDBDosingModuleType type, String category)
        throws FDBSQLException
    {
        verifyLoaded("getDoseRoutes");
        DoseRoutes retObj = new DoseRoutes(getConnection());
        retObj.loadByID(getStringID(), getFDBConceptDrugType(), type, category);
        return retObj;
    }

    /**
     * Retrieves a list of Min/Max dosing information.
     * @param stdAge the age in days
     * @throws FDBSQLException
     * @throws FDBNotAvailableException
     * @return Returns a list of the Min/Max dosing information based on this drug instance.
     */
    public MMLookupResults getMinMaxDosing(long stdAge)
        throws FDBSQLException, FDBNotAvailableException
    {
        // Defaults to results-only Min/Max rows.
        return getMinMaxDosing(stdAge, FDBMinMaxTypeFilter.fdbMMTFResultsOnly);
    }

    /**
     * Retrieves a list of Min/Max dosing information.
     * @param stdAge the age in days
     * @param minMaxType the type of Min/Max to retrieve
     * @throws FDBSQLException
     * @throws FDBNotAvailableException
     * @return Returns a list of the Min/Max dosing information based on this drug instance.
     */
    public MMLookupResults getMinMaxDosing(long stdAge, FDBMinMaxTypeFilter minMaxType)
        throws FDBSQLException, FDBNotAvailableException
    {
        verifyLoaded("getMinMaxDosing");
        MMLookupResults retObj = new MMLookupResults(getConnection());
        retObj.loadByDrugID(getStringID(), getFDBConceptDrugType(), stdAge, minMaxType);
        return retObj;
    }

    /**
     * Upgrades to a Routed Dose Form Generic drug.
     *
     * @param subsetID the subset ID for the destination site that the user is working with
     * @param setID the set ID for the destination site that the user is working with
     * @return Returns the upgraded Routed Dose Form Generic drug.
     * @throws FDBNonUniqueIDException Thrown if upgrading is not possible
     * @throws FDBSQLException Thrown if an SQL error occurs.
     * @throws FDBUnknownIDException Thrown if raised by the load method of the new object
     */
    public RoutedDoseFormGeneric upgradeToRoutedDoseFormGeneric(String subsetID, String setID)
        throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
    {
        RoutedDoseFormGeneric retObj = new RoutedDoseFormGeneric(getConnection());
        verifyLoaded("upgradeToRoutedDoseFormGeneric");
        // The upgrade works only when the loaded row carried a positive rtdfgenid_unique.
        // Otherwise FDBNonUniqueIDException is thrown, naming the source and target concept types.
        // The new object is loaded through the subset filter built from subsetID and setID, so it
        // can still throw FDBUnknownIDException.
        if (m_bCanUpgradeToRoutedDoseFormGeneric)
        {
            retObj.load(m_lUniqueRoutedDoseFormGenID, subsetID, setID);
            return retObj;
        } else
        {
            throw new FDBNonUniqueIDException(getFDBConceptDrugType(), FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric);
        }
    }

    /**
     * Upgrades to a Dispensable Generic drug.
     *
     * @param subsetID the subset ID for the destination site that the user is working with
     * @param setID the set ID for the destination site that the user is working with
     * @return Returns the upgraded Dispensable Generic drug.
     * @throws FDBNonUniqueIDException Thrown if upgrading is not possible
     * @throws FDBSQLException Thrown if an SQL error occurs.
     * @throws FDBUnknownIDException Thrown if raised by the load method of the new object
     */
    public DispensableGeneric upgradeToDispensableGeneric(String subsetID, String setID)
        throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
    {
        DispensableGeneric retObj = new DispensableGeneric(getConnection());
        verifyLoaded("upgradeToDispensableGeneric");
        // The upgrade works only when the loaded row carried a positive gcnseqno_unique. Otherwise
        // FDBNonUniqueIDException is thrown, naming the source and target concept types. The new
        // object is loaded through the subset filter built from subsetID and setID, so it can
        // still throw FDBUnknownIDException.
        if (m_bCanUpgradeToDispensableGeneric)
        {
            retObj.load(m_lUniqueDispGenID, subsetID, setID);
            return retObj;
        } else
        {
            throw new FDBNonUniqueIDException(getFDBConceptDrugType(), FDBConceptDrugType.fdbCDTDispensableGeneric);
        }
    }

    /**
     * Retrieves a list of Dispensable Generic Drugs that are linked with the specified Routed Generic and falls under the specified drug set
     * @param gendfid GenericDoseForm Id
     * @param fdsub FilterDrugSubset object
     * @throws FDBSQLException thrown when an SQL error occurs
     * @return Returns the holder object with dispensable generic drugs for the specified  Routed Generic drug under the specified drug set
     * @see DispensableGenerics
     */
    public DispensableGenerics getDispensableGenerics(long gendfid, FilterDrugSubset fdsub) throws FDBSQLException
    {
        DispensableGenerics objResults = new DispensableGenerics(getConnection());
        SQLQuery sqlSelect = new SQLQuery();
        sqlSelect.setDescription("RoutedGeneric.getDispensableGenerics");
        verifyLoaded("getDispensableGenerics");

        sqlSelect.setDistinct(true);
        sqlSelect.selectAppend("fdb_generic_dispensable.*");
        sqlSelect.selectAppend("fdb_route.abbrev","routeabbrev");
        sqlSelect.buildIStringSelectClause("fdb_genericdoseform.description",  "doseformdesc", getConnection());
        sqlSelect.buildIStringSelectClause("fdb_route.description",  "routedesc", getConnection());
        sqlSelect.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", getConnection());

        sqlSelect.fromAppend("fdb_generic_dispensable");
        sqlSelect.fromAppend("fdb_route");
        sqlSelect.fromAppend("fdb_genericdoseform");
        sqlSelect.fromAppend("fdb_generic_drugname");

        sqlSelect.whereBind("fdb_generic_dispensable.rtgenid", "=", this.getID());
        sqlSelect.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
        sqlSelect.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
        sqlSelect.whereAppend("fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");

        // A gendfid of 0 or below returns every dispensable generic of this routed generic, while
        // a positive value narrows the result to that dose form. Rows are deduplicated and ordered
        // by gcnseqno.
        if (gendfid > 0)
        {
        	sqlSelect.whereBind("fdb_generic_dispensable.gendfid", "=", gendfid);
        }

        sqlSelect.orderByAppend("fdb_generic_dispensable.gcnseqno");

        objResults.loadFromQuery(sqlSelect, fdsub, false);

        return objResults;
    }

    /**
     * Retrieves the specified general attribute for this object.
     *
     * @param name name of the attribute to retrieve
     * @param addFromGeneric whether or not to fall back to generic attribute if not found
     * @return The GeneralAttribute instance.
     * @throws FDBSQLException Thrown if an SQL error occurs.
     * @throws FDBUnknownIDException Thrown if raised by the load method of the GeneralAttribute object
     */
    public GeneralAttribute getAttribute(String name, boolean addFromGeneric)
        throws FDBSQLException, FDBUnknownIDException
    {
        return super.getAttribute(name, addFromGeneric);
    }

    /**
     * Retrieves all general attributes for this drug.
     *
     * @param addFromGeneric whether or not to fall back to generic attributes if not found
     * @return list of the general attribtues
     * @throws FDBSQLException Thrown when an SQL exception occurs
     */
    public GeneralAttributes getAttributes(boolean addFromGeneric)
        throws FDBSQLException
    {
        return super.getAttributes(addFromGeneric);
    }

    /**
     * Retrieves the list of custom indications for this drug.
     *
     * @param context the context to find custom indications for
     * @return Retrieves the list of custom indications for this drug for the specified context
     * @throws FDBSQLException Thrown when an SQL exception occurs.
     */
    public CustomINDMLookupResults getCustomIndications(String context)
        throws FDBSQLException
    {
        CustomINDMLookupResults retObj;
        verifyLoaded("getCustomIndications");
        // The result is created with this drug's ID and descriptions, then loaded by rtgenid for
        // the given context.
        retObj = CustomINDMLookupResults.getInstanceForDrug(getConnection(), getID(), getDescription(),
            getIntlDescription());
        retObj.loadByRtGenID(context, getID());
        return retObj;
    }

    /**
     * Creates an object that represents a collection of Drug Drug Interaction
     * Monographs results that apply to the drug passed in.
     *
     * @param severity Important, Contraindicated or a conbination of the two
     * @param includeCustomInteractions flag for whether to include custom interactinos
     * @param loadCustomCategories flag for whether to load custom categories
     * @throws FDBException
     * @return DDIMLookupResults
     */
    public DDIMLookupResults getDDIMInteractions(FDBDDIMSeverityFilter severity,
        boolean includeCustomInteractions, boolean loadCustomCategories)
        throws FDBException
    {
        // Defaults to no custom strings and no categorized severities, with empty categories for
        // both.
        return getDDIMInteractions(severity, includeCustomInteractions, loadCustomCategories, false, "", false, "");
    }

    /**
     * Creates an object that represents a collection of Drug Drug Interaction
     * Monographs results that apply to the drug passed in.
     *
     * @param severity Important, Contraindicated or a conbination of the two
     * @param includeCustomInteractions flag for whether to include custom interactions
     * @param loadCustomCategories flag for whether to load custom categories
     * @param useCustomStrings flag for whether to generate custom strings
     * @param customStringCategory category to use for generating custom strings
     * @param loadCategorizedSeverities flag for whether to load categorized severities
     * @param categorizedSeverityCategory categorized severity category to use
     * @throws FDBException
     * @return DDIMLookupResults
     */
    public DDIMLookupResults getDDIMInteractions(FDBDDIMSeverityFilter severity,
        boolean includeCustomInteractions, boolean loadCustomCategories,
        boolean useCustomStrings, String customStringCategory,
        boolean loadCategorizedSeverities, String categorizedSeverityCategory)
        throws FDBException
    {
        DDIMLookupResults retObj;
        verifyLoaded("getDDIMInteractions");
        retObj = new DDIMLookupResults(getConnection());
        // This loader receives the numeric ID prefixed with "A-" rather than getStringID(), so ID
        // 12345 becomes "A-12345". The DFIM, disease contraindication, side effect and duplicate
        // therapy lookups below pass the same form.
        retObj.loadByDrugID("A-" + getID(), severity, includeCustomInteractions,
            loadCustomCategories, useCustomStrings, customStringCategory, 
            loadCategorizedSeverities, categorizedSeverityCategory);
        return retObj;
    }

    /**
     * Creates an object that represents a collection of Drug Food Interaction
     * Monographs results that apply to the drug passed in.
     *
     * @param severity significance filter for the interactions
     * @param loadCustomCategories flag for whether to load custom categories
     * @throws FDBSQLException
     * @return DFIMLookupResults
     */
    public DFIMLookupResults getDFIMInteractions(FDBDFIMSignificanceFilter severity, boolean loadCustomCategories)
        throws FDBSQLException
    {
        DFIMLookupResults retObj;
        verifyLoaded("getDFIMInteractions");
        retObj = new DFIMLookupResults(getConnection());
        retObj.loadByDrugID(severity, "A-" + getID(), loadCustomCategories);
        return retObj;
    }

    /**
     * retrieve the messages associated for the passed in category
     * If none found then try the generic drug.
     *
     * @param useCustomOrInherited whether to fall back to the generic drug's messages
     * @param category custom category to use
     * @throws FDBSQLException
     * @return GeneralMessages object
     */
    public GeneralMessages getMessages(String category, boolean useCustomOrInherited) throws FDBSQLException
    {
    	return getMessages(category, useCustomOrInherited, 1);
    }

    /**
     * retrieve the messages associated for the passed in category
     * If none found then try the generic drug.
     *
     * @param useCustomOrInherited whether to fall back to the generic drug's messages
     * @param category custom category to use
     * @param languageID language ID
     * @throws FDBSQLException
     * @return GeneralMessages object
     */
    public GeneralMessages getMessages(String category, boolean useCustomOrInherited, long languageID) throws FDBSQLException
    {
        boolean found = false;
        GeneralMessages retObj;
        verifyLoaded("getMessagea");
        retObj = new GeneralMessages(getConnection());
        found = retObj.load(category, getStringID(), getFDBConceptDrugType(), languageID);
        // The generic drug is consulted only when this drug has no messages in the category and
        // the caller allows fallback. Its result replaces the empty one even if it is empty too,
        // and it receives the same languageID.
        if (!found && useCustomOrInherited)
        {
            GenericDrug dnObj = new GenericDrug(this);
            retObj = dnObj.getMessages(category, languageID);
        }
        return retObj;
    }

    public RoutedDrugs getRoutedDrugs() throws FDBSQLException
    {
        // A null filter is passed, so no subset restriction applies, with language 1.
        return getRoutedDrugs(null, 1);
    }

    public RoutedDrugs getRoutedDrugs(FilterDrugSubset fdsub) throws FDBSQLException
    {
    	return getRoutedDrugs(fdsub, 1);
    }

    public RoutedDrugs getRoutedDrugs(FilterDrugSubset fdsub, long languageID) throws FDBSQLException
    {
       RoutedDrugs retObj = new RoutedDrugs(getConnection());

        verifyLoaded("RoutedGeneric.getRoutedDrugs");

        // Separate queries for the name based and the concept based approach.

        SQLQuery query = new SQLQuery();

        query.setDescription("RoutedGeneric.getRoutedDrugs");

        // The two branches read different tables. Name-based concepts go through fdb_rmid_rtgenid
        // to fdb_routeddrug and ignore languageID. The concept path reads fdb_generic_routeddrug
        // with its search table and keeps only brand-name rows.
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
        {
            query.setDistinct(true);
            query.selectAppend("fdb_routeddrug.*");
            query.selectAppend("fdb_route.abbrev", "routeabbrev");
            query.selectAppend("fdb_drugname.descdisplay", "drugname");
            query.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");

            query.buildIStringSelectClause("fdb_route.description",  "routedesc", getConnection());

            query.fromAppend("fdb_routeddrug");
            query.fromAppend("fdb_route");
            query.fromAppend("fdb_drugname");
            query.fromAppend("fdb_drugname", "fdb_drugname_1");
            query.fromAppend("fdb_rmid_rtgenid");

            query.whereBind("fdb_rmid_rtgenid.rtgenid", "=", getID());
            query.whereAppend("fdb_routeddrug.rmid = fdb_rmid_rtgenid.rmid");
            query.whereAppend("fdb_routeddrug.rtid = fdb_route.rtid");
            query.whereAppend("fdb_routeddrug.mnid = fdb_drugname.mnid");
            query.whereAppend("fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");

            query.orderByAppend("fdb_routeddrug.rmid");
        }
        else
        {
            query.selectAppend("fdb_generic_routeddrug.*");
            query.selectAppend("fdb_route.abbrev", "routeabbrev");
            query.selectAppend("fdb_generic_routeddrugsearch.descdisplay", "searchdesc");
            query.selectAppend("fdb_generic_routeddrugsearch.languageid,");
            query.selectAppend("fdb_generic_routeddrugsearch.nametypecode");

            query.buildIStringSelectClause("fdb_route.description",  "routedesc", getConnection());
            query.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", getConnection());

            query.fromAppend("fdb_generic_routeddrug");
            query.fromAppend("fdb_generic_routeddrugsearch");
            query.fromAppend("fdb_route");
            query.fromAppend("fdb_generic_drugname");

            query.whereBind("fdb_generic_routeddrugsearch.rtgenid", "=", getID());
            // A languageID of 0 means no language filter. The overloads without a language
            // argument pass 1.
            if(languageID!=0){
            	query.whereBind("fdb_generic_routeddrugsearch.languageid", "=", languageID);
            }
            query.whereAppend("fdb_generic_routeddrugsearch.rtgenid = fdb_generic_routeddrug.rtgenid");
            query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
            query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
            // The concept path returns only rows whose name type is the brand-name code.
            query.whereBind("fdb_generic_routeddrugsearch.nametypecode", "=", 
            		FDBDrugNameTypeFilter.fdbDNTFBrandName.toCode());

            query.orderByAppend("fdb_generic_routeddrug.rtgenid");
        }

        retObj.loadFromQuery(query, fdsub, false);

        return retObj;
    }

    /**
     * retrieves the descriptions of the inactive ingredients in this drug
     * @throws FDBSQLException
     * @return IILookupResults object containing the inactive ingredients as well as
     * the other associated attributes of inactive ingredients.
     */
    public IILookupResults getInactiveIngredients() throws FDBSQLException
    {
    	return IILookupResults.getInactiveIngredientsFrom(getConnection(), getStringID(), getFDBConceptDrugType(), true);
    }

    public Ingredients getIngredients() throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
    {
        Ingredients retObj = new Ingredients(getConnection());
        verifyLoaded("RoutedGeneric.getIngredients");
        // Ingredients are loaded by the generic drug ID (hicl), not by the routed generic ID.
        retObj.loadByDrugID(m_lGenericDrugID);
        return retObj;
    }

    public DispensableGenerics getDispensableGenerics(FilterDrugSubset fdsub) throws FDBSQLException
    {
        DispensableGenerics retObj = new DispensableGenerics(getConnection());
        verifyLoaded("RoutedGeneric.getDispensableGenerics");
        retObj.loadFromRtGenID(getID(), fdsub);
        return retObj;
    }

    /**
     * retrieve the disease contraindications for this drug
     * @param severity the severity of the disease contraindications
     * @throws FDBSQLException
     * @return DDCMLookupResults object for the specified severity filter.
     */
    public DDCMLookupResults getDiseaseContraindications(FDBDDCMSeverityFilter severity)
        throws FDBSQLException
    {
        DDCMLookupResults retObj;
        verifyLoaded("getDiseaseContraindications");
        // The result is created with this drug's identity and descriptions, then loaded with the
        // "A-" prefixed ID.
        retObj = DDCMLookupResults.getInstanceForDrug(getConnection(), getID(), getFDBConceptDrugType(),
            getDescription(), getIntlDescription(), getTallManDescription());
        retObj.loadByDrugID("A-" + getID(), severity);
        return retObj;
    }

    /**
     * retrieve the side effects for this drug
     * @param severity severity of the side effects
     * @param frequency frequency of the side effects
     * @throws FDBSQLException
     * @return SIDELookupResults object for the specified severity filter.
     */
    public SIDELookupResults getSideEffects(FDBSIDESeverityFilter severity,
        FDBSIDEFreqFilter frequency) throws FDBSQLException
    {
        SIDELookupResults retObj;
        verifyLoaded("getSideEffects");
        retObj = SIDELookupResults.getInstanceForDrug(getConnection(), getID(), getDescription(),
            getIntlDescription(), getFDBConceptDrugType(), "");
        retObj.loadByDrugID("A-" + getID(), severity, frequency);
        return retObj;
    }


    /**
     * Retrieves the list of Monographs for the specified version and source.
     * @param version PEM version
     * @param source monograph source
     * @param quickLoad Specifies whether to only retrieve a subset of the data for monographs.
     * @throws FDBSQLException Thrown if an error occurs retrieving the data.
     * @return Monographs for this drug
     */
    public Monographs getPEMMonographs(String version, FDBMonographSource source, boolean quickLoad)
    	throws FDBSQLException
    {
    	return getPEMMonographs(version, source, 1, quickLoad);
    }

    /**
     * Retrieves the list of Monographs for the specified version and source.
     * @param version PEM version
     * @param source monograph source
     * @param languageID language specific filter
     * @param quickLoad Specifies whether to only retrieve a subset of the data for monographs.
     * @throws FDBSQLException Thrown if an error occurs retrieving the data.
     * @return Monographs for this drug
     */
    public Monographs getPEMMonographs(String version, FDBMonographSource source,
    		long languageID, boolean quickLoad)
    	throws FDBSQLException
    {
        Monographs retObj;

        verifyLoaded("getPEMMonographs");
        retObj = new Monographs(getConnection());

        // This passes getID() + "" rather than getStringID(), so ID 0 would give "0" instead of an
        // empty string. verifyLoaded runs first.
        retObj.loadByDrugID(getID() + "",version, source, FDBConceptDrugType.fdbCDTRoutedGeneric, languageID, quickLoad);

        return retObj;
    }

    /**
     * retrieve the geriatric precautions for this drug
     * @param severity severity of the precautions
     * @throws FDBSQLException
     * @return GERILookupResults containing geriatric precautions for this drug.
     */
    public GERILookupResults getPrecautionsGeriatric(FDBGERISeverityFilter severity)
        throws FDBSQLException
    {
        GERILookupResults retObj;
        verifyLoaded("RoutedGeneric.getPrecautionsGeriatric");
        retObj = new GERILookupResults(getConnection());
        // Precaution loaders take the numeric rtgenid directly, with no string prefix.
        retObj.loadByRtGenID(getID(), severity);
        return retObj;
    }

    /**
     * retrieve the lactation precautions for this drug
     * @param severity severity of the precautions
     * @throws FDBSQLException
     * @return LACTLookupResults containing lactation precautions for this drug.
     */
    public LACTLookupResults getPrecautionsLactation(FDBLACTSeverityFilter severity)
        throws FDBSQLException
    {
        LACTLookupResults retObj;
        verifyLoaded("RoutedGeneric.getPrecautionsLactation");
        retObj = new LACTLookupResults(getConnection());
        retObj.loadByRtGenID(getID(), severity);
        return retObj;
    }

    /**
     * retrieve the pediatric precautions for this drug
     * @param severity severity of the precautions
     * @throws FDBSQLException
     * @return PEDILookupResults containing pediatric precautions for this drug.
     */
    public PEDILookupResults getPrecautionsPediatric(FDBPEDISeverityFilter severity)
        throws FDBSQLException
    {
        PEDILookupResults retObj;

        verifyLoaded("RoutedGeneric.getPrecautionsPediatric");

        retObj = new PEDILookupResults(getConnection());
        retObj.loadByRtGenID(getID(), severity);

        return retObj;
    }

    /**
     * retrieve the pregnancy precautions for this drug
     * @param significance significance of the precautions
     * @throws FDBSQLException
     * @return PREGLookupResults containing pregnancy precautions for this drug.
     */
    public PREGLookupResults getPrecautionsPregnancy(FDBPREGSignificanceFilter significance)
        throws FDBSQLException
    {
        PREGLookupResults retObj;
        verifyLoaded("RoutedGeneric.getPrecautionsPregnancy");
        retObj = new PREGLookupResults(getConnection());
        retObj.loadByRtGenID(getID(), significance);
        return retObj;
    }

    /**
     * retrieve the specified drug 
     *
     * @param ID
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     */
    public void load(long ID)
        throws FDBSQLException, FDBUnknownIDException
    {
        // Loads with no subset filter. An ID of zero or below is looked up as a temporary ID.
        m_Load(Long.toString(ID), "", false, null);
    }

    /**
     * retrieve the specified drug, filtered by the subset info
     *
     * @param ID
     * @param subsetID
     * @param setID
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     */
    public void load(long ID, String subsetID, String setID)
        throws FDBSQLException, FDBUnknownIDException
    {
        // Only members of the given subset and set are accepted. A drug outside them raises
        // FDBUnknownIDException like an unknown ID.
        m_Load(Long.toString(ID), "", false, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, subsetID, setID));
    }

    /**
     * retrieve the specified drug for the custom ID
     *
     * @param customID
     * @param category
     * @param subsetID
     * @param setID
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     */
    public void loadByCustomID(String customID, String category, String subsetID, String setID)
        throws FDBSQLException, FDBUnknownIDException
    {
    	// An empty custom ID or an empty category is rejected before any query is built. A null
    	// value throws NullPointerException from length() instead.
    	if(customID.length() == 0 ) {
    		throw new IllegalArgumentException(ErrorMessages.idRequired);
    	}
    	if(category.length() == 0) {
    		throw new IllegalArgumentException(ErrorMessages.categoryRequired);
    	}
        m_Load(customID, category, true, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, subsetID, setID));
    }

    /**
     * internal method to load from backing db
     *
     * @param ID
     * @param mapCategory
     * @param loadFromCustomID
     * @param filter
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     */
    private void m_Load(String ID, String mapCategory, boolean loadFromCustomID, FilterDrugSubset filter)
        throws FDBSQLException, FDBUnknownIDException
    {
        SQLQuery query = new SQLQuery();

        query.setDescription("RoutedGeneric.m_Load");

        // clear() runs only when an ID is already set, so a fresh object keeps the state from its
        // constructor. On a reload this reset is the only thing that returns the upgrade flags to
        // false, because loadFromFields never does.
        if (m_lID != 0L)
        {
            clear();
        }

        query.selectAppend("fdb_generic_routeddrug.*");
        query.selectAppend("fdb_route.abbrev",  "routeabbrev");

        query.buildIStringSelectClause("fdb_route.description",  "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", getConnection());

        query.fromAppend("fdb_generic_routeddrug, fdb_route");
        query.fromAppend("fdb_generic_drugname");

        // now bind the where clause
        if (loadFromCustomID)
        {
            query.fromAppend("fdb_custom_drugmapping");
            query.whereBind("fdb_custom_drugmapping.customdrugid", "=", ID);
            query.whereBind("fdb_custom_drugmapping.category", "=", mapCategory);
            query.whereBind("fdb_custom_drugmapping.concepttype", "=", getFDBConceptDrugType().toInt());
            query.whereAppend("fdb_generic_routeddrug.rtgenid = fdb_custom_drugmapping.conceptidnumeric");
        } else
        {
            // An ID of zero or below is treated as a temporary ID and matched through
            // fdb_generic_routeddrug_temp.tempid instead of rtgenid. For example, "-7" joins the
            // temp table on tempid = -7, while "12345" binds rtgenid = 12345. An ID string that is
            // not numeric makes Long.parseLong throw NumberFormatException before any query runs.
            if (Long.parseLong(ID) > 0L)
            {
            	query.whereBind("fdb_generic_routeddrug.rtgenid", "=", Long.parseLong(ID));
            } else
            {
            	query.linkInTable("fdb_generic_routeddrug_temp.tempid",
                    "fdb_generic_routeddrug_temp",
                    "fdb_generic_routeddrug_temp.rtgenid = fdb_generic_routeddrug.rtgenid",
                    "fdb_generic_routeddrug_temp.tempid = "+Long.parseLong(ID));
            }
        }

        query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");

        // load from the SQL statement
        if (!loadFromQuery(query, filter))
        {
            throw new FDBUnknownIDException(ID);
        }
    }

    /**
     * retrieve the duplicate therapy classes
     * @param useCustom whether or not to use custom categories or not
     * @param category custom category to use
     * @throws FDBSQLException
     * @return DTClasses object containing duplicate therapy classes.
     */
    public DTClasses getDuplicateTherapyClasses(boolean useCustom, String category)
        throws FDBSQLException
    {
        String drugID = "";
        verifyLoaded("getDuplicateTherapyClasses");
        // The duplicate therapy loader takes the same "A-" prefixed ID form as the interaction
        // lookups.
        drugID = "A-" + getID();
        DTClasses retObj = new DTClasses(getConnection());
        retObj.loadByDrugID(drugID, useCustom, category);
        return retObj;
    }

    public boolean getHasPackagedDrugs()
    {
        return m_hasPackagedDrugs;
    }


    public DTClasses getDuplicateTherapyClasses()
        throws FDBSQLException
    {
        // Defaults to standard classes with no custom category.
        return getDuplicateTherapyClasses(false, "");
    }

    SQLQuery getAllDrugsQuery() throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();

        query.selectAppend("fdb_generic_routeddrug.*");
        query.selectAppend("fdb_route.abbrev",  "routeabbrev");
        // The select fragment carries its own alias and a trailing comma, unlike the other select
        // calls here.
        query.selectAppend(" fdb_generic_routeddrugsearch.descdisplay as searchdesc,");

        query.buildIStringSelectClause("fdb_route.description",  "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", getConnection());

        query.fromAppend("fdb_generic_routeddrug");
        query.fromAppend("fdb_generic_routeddrugsearch");
        query.fromAppend("fdb_route");
        query.fromAppend("fdb_generic_drugname");

        query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
        query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_routeddrug.rtgenid = fdb_generic_routeddrugsearch.rtgenid");
        // Name type 'S' rows are excluded. linkInTable also brings in the search table's language
        // and name type columns.
        query.whereBind("fdb_generic_routeddrugsearch.nametypecode", "<>", "S");
        query.linkInTable("  fdb_generic_routeddrugsearch.languageid,fdb_generic_routeddrugsearch.nametypecode",
        		"fdb_generic_routeddrugsearch",
        		"fdb_generic_routeddrug.rtgenid = fdb_generic_routeddrugsearch.rtgenid",
        		"");
       
        return query;
    }

    /**
     * helper method to send back the proper query string to get children.
     *
     * @param drug instance of the Loadable Subset object we want to retreive search results using
     * @param objCon connection used to build the query
     * @param nameType
     * @param rtgenID
     * @param languageID
     * @throws FDBSQLException
     * @return SQLQuery object containing the select statement
     */
    static protected SQLQuery getRoutedGenericsBySearchLookup(
        LoadableSubset drug, FDBDataManager objCon, 
        FDBDrugNameTypeFilter nameType, long rtgenID, long languageID
        ) throws FDBSQLException
    {
        // Builds, but does not run, the search lookup for one rtgenid in one language. The caller
        // supplies the connection used to build the internationalised select columns.
        SQLQuery query = new SQLQuery();

        query.selectAppend("fdb_generic_routeddrug.*");
        query.selectAppend("fdb_route.abbrev",  "routeabbrev");
        query.selectAppend("fdb_generic_routeddrugsearch.descdisplay",  "searchdesc");
        query.selectAppend("fdb_generic_routeddrugsearch.languageid");
        query.selectAppend("fdb_generic_routeddrugsearch.nametypecode");
        
        query.buildIStringSelectClause("fdb_route.description",  "routedesc", objCon);
        query.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", objCon);

        query.fromAppend("fdb_generic_routeddrug");
        query.fromAppend("fdb_generic_routeddrugsearch");
        query.fromAppend("fdb_route");
        query.fromAppend("fdb_generic_drugname");

        // and now the where code
        query.whereBind("fdb_generic_routeddrugsearch.rtgenid", "=", rtgenID);
        query.whereBind("fdb_generic_routeddrugsearch.languageid", "=", languageID);
        query.whereAppend("fdb_generic_routeddrugsearch.rtgenid = fdb_generic_routeddrug.rtgenid");
        query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");

        // exclude exact matches 
        query.whereBind("fdb_generic_routeddrugsearch.descdisplay", "<>", drug.getDescription());
		// fdbDNTFBoth keeps every name type except 'S'. Any other filter matches only the code
		// returned by toInt(), compared as a string; for example, code 1 binds "1".
		if (nameType != FDBDrugNameTypeFilter.fdbDNTFBoth) {
			query.whereBind("fdb_generic_routeddrugsearch.nametypecode", "=", Integer.toString(nameType.toInt()));
		} else {
			query.whereAppend("fdb_generic_routeddrugsearch.nametypecode <> 'S'");
		}

        return query;
    }

    public RoutedDoseFormGenerics getRoutedDoseFormGenerics(long gendfid, FilterDrugSubset fdsub) throws FDBSQLException
    {
        verifyLoaded("RoutedGeneric.getRoutedDoseFormGenerics");

        RoutedDoseFormGenerics retObj = new RoutedDoseFormGenerics(getConnection());
        SQLQuery sqlSelect = new SQLQuery();

        sqlSelect.setDescription("RoutedGeneric.getRoutedDoseFormGenerics");

        sqlSelect.selectAppend("fdb_generic_routeddfdrug.*");
        sqlSelect.selectAppend("fdb_route.abbrev", "routeabbrev");

        sqlSelect.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
        sqlSelect.buildIStringSelectClause("fdb_route.description",  "routedesc", getConnection());
        sqlSelect.buildIStringSelectClause("fdb_generic_drugname.description",  "genericdrugname", getConnection());

        sqlSelect.fromAppend("fdb_generic_routeddfdrug");
        sqlSelect.fromAppend("fdb_route");
        sqlSelect.fromAppend("fdb_genericdoseform");
        sqlSelect.fromAppend("fdb_generic_drugname");

        sqlSelect.whereBind("fdb_generic_routeddfdrug.rtgenid", "=", getID());
        sqlSelect.whereAppend("fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
        sqlSelect.whereAppend("fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
        sqlSelect.whereAppend("fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");

        // A gendfid of 0 or below keeps all routed dose form generics of this routed generic,
        // while a positive value narrows the result to that dose form. Results are ordered by
        // rtdfgenid.
        if (gendfid > 0)
        {
            sqlSelect.whereBind("fdb_generic_routeddfdrug.gendfid", "=", gendfid);
        }

        sqlSelect.orderByAppend("fdb_generic_routeddfdrug.rtdfgenid");

        retObj.loadFromQuery(sqlSelect, fdsub, false);

        return retObj;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
    	// Load the drug characteristics for the parent object
    	super.loadDoseFlags(flds);

        // singledoserouteind is written to the inherited field after loadDoseFlags. It therefore
        // replaces any value that call may have set there.
        m_singleDoseRoute = flds.getBoolean("singledoserouteind");

        super.loadBaseFields(flds);

        // set the search description only when present.
        try
        {
        	setSearchDescription(flds.getString("searchdesc"));
        } catch (Exception exception1)
        {
        }

        // set the temporary id only when present.
        try
        {
            // This check reads m_lID before rtgenid is copied further down, so it sees the ID left
            // from earlier state, which is 0 after clear(). If the row has no tempid column,
            // getLong throws and the catch swallows it. m_temporaryID then keeps either the
            // negative ID set here or whatever it held before the call.
            if (m_lID < 0L) m_temporaryID = m_lID;
            m_temporaryID = flds.getLong("tempid");
        } catch (Exception ex)
        {
        }

        m_strDescription = flds.getString("description1");
        m_lGenericDrugID = flds.getLong("hicl");
        m_strGenericDrugName = flds.getString("genericdrugname1");
        // The generic route ID and the route ID are both read from rtid, so they always hold the
        // same value after a load.
        m_lGenericRouteID = flds.getLong("rtid");
        m_lID = flds.getLong("rtgenid");
        m_bInRegion = flds.getBoolean("regionalind");
        m_bMedicalDevice = flds.getBoolean("medicaldeviceind");
        m_strRoute = flds.getString("routedesc1");
        m_strRouteAbbrev = flds.getString("routeabbrev");
        m_lRouteID = flds.getLong("rtid");
        m_strRxOTCCode = flds.getString("rxotccode");
        m_bSingleIngredient = flds.getBoolean("singleingredientind");
        // A value of 0 means there is no unique target to upgrade to. The checks at the end of
        // this method turn a positive value into the matching upgrade flag.
        m_lUniqueDispGenID = flds.getLong("gcnseqno_unique");
        m_lUniqueRoutedDoseFormGenID = flds.getLong("rtdfgenid_unique");

        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
        m_istrIntlGenericDrugName = IString.getIStringFromFields(flds, "genericdrugname");
        m_istrIntlRoute = IString.getIStringFromFields(flds, "routedesc");
        
        // This defaults to the generic name type code written as a decimal string. It is
        // overwritten below when the query selected nametypecode, as the search lookups do and
        // m_Load does not.
        nameTypeCode = FDBDrugNameTypeFilter.fdbDNTFGeneric.toInt() + "";
        m_hasPackagedDrugs = flds.getBoolean("haspackageddrugsind");

        try{
        	nameTypeCode = flds.getString("nametypecode");
        }catch(Exception e )
        {
        }
        
        // set the search description only when present.
        try
        {
        	setSearchDescription(flds.getString("searchdesc"));
        } catch (Exception exception1)
        {
        }
        // The upgrade flags are only ever set to true here. A row whose unique IDs are 0 leaves
        // them as they were, so clear() must reset them before the next row is loaded into the
        // same object.
        if (m_lUniqueDispGenID > 0L) m_bCanUpgradeToDispensableGeneric = true;
        if (m_lUniqueRoutedDoseFormGenID > 0L) m_bCanUpgradeToRoutedDoseFormGeneric = true;

    }

    public boolean getCanBeDosedNeo()
    {
        return super.getCanBeDosedNeo();
    }

    public boolean getSingleDoseRoute()
    {
        return super.getSingleDoseRoute();
    }

    public boolean getSingleDoseRouteNeo()
    {
        return super.getSingleDoseRouteNeo();
    }

    public boolean getCanBeDosed() {
    	return super.getCanBeDosed();
    }

    /**
     * Resets the fields this class relies on between loads. With m_lID back at 0, getStringID
     * returns "" and m_Load will not call clear() again. The upgrade flags must be reset here
     * because loadFromFields only sets them to true.
     */
    protected void clear()
    {
        m_hasPackagedDrugs = false;
        m_strDescription = "";
        m_lUniqueDispGenID = 0L;
        m_lID = 0L;
        m_strRoute = "";
        m_istrIntlRoute = new IString();
        m_lRouteID = 0L;
        m_lUniqueRoutedDoseFormGenID = 0L;
        m_bCanUpgradeToDispensableGeneric = false;
        m_bCanUpgradeToRoutedDoseFormGeneric = false;
        m_istrIntlDescription = new IString();
        m_temporaryID = 0L;
        // The base class state is cleared after this class's own fields.
        super.clear();
    }

}
