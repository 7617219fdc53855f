package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * GenericDrug identifies the primary or highest level concept for drugs.
 * 
 * GenericDrugs represent simple chemical compounds irrespective of formulation.
 * Thus acetaminophen will be represented by a GenericDrug.
 */

public final class GenericDrug extends LoadableSubset
{
	// instance data
    private String m_compID;
	private boolean m_bCanUpgradeToDispensableGeneric;
	private boolean m_bCanUpgradeToRoutedGeneric;
	private boolean m_bCanUpgradeToRoutedDoseFormGeneric;
	private String m_strDescription;
	private long m_lID;
	private boolean m_hasPackagedDrugs;
	private boolean m_bInRegion;
    private String nameTypeCode;
	private IString m_istrIntlDescription;
	private boolean m_bMedicalDevice;
	private String m_strRxOTCCode;
	private boolean m_bSingleIngredient;
	private long m_lUniqueDispGenID;
	private long m_lUniqueRtGenID;
	private long m_lngUniqueRoutedDoseFormGenID;

	private FDBDataManager m_connection;
	private boolean m_bIVMInformationAvailable;

	protected long getGenericDrugID() { return m_lID; } 
	/**
	 * The concept ID is numeric. getStringID gives its string form.
	 */
	@Override
    protected boolean isStringID() { return false; }
 	/**
	 * Determines whether there is enough information available to upgrade this generic drug to a dispensable generic.
	 * 
	 * This read-only property indicates that appropriate new concept information is stored within this generic 
	 * drug to allow the generic drug to be successfully upgraded to a dispensable generic.  The information
	 * needed to upgrade a generic drug to a dispensable generic is the DispensableGenerics_Unique field.
	 * Concept
	 */

	public boolean getCanUpgradeToDispensableGeneric()
	{
		return m_bCanUpgradeToDispensableGeneric;
	}

	/**
	 * Determines whether there is enough information available to upgrade this generic drug to a routed generic.
	 * 
	 * This read-only property indicates that appropriate new concept information is stored within this generic 
	 * drug to allow the generic drug to be successfully upgraded to a routed generic.  The information
	 * needed to upgrade a generic drug to a routed generic is the RoutedGeneric_Unique field.
	 * Concept
	 */

	public boolean getCanUpgradeToRoutedGeneric() { return m_bCanUpgradeToRoutedGeneric; } 
	/**
	 * Determines whether there is enough information available to upgrade this generic drug to a routed dose form generic.
	 * 
	 * This read-only property indicates that appropriate new concept information is stored within this generic 
	 * drug to allow the generic drug to be successfully upgraded to a routed dose form generic.  The information
	 * needed to upgrade a generic drug to a routed dose form generic is the RoutedDoseFormGeneric_Unique field.
	 * Concept
	 */

	public boolean getCanUpgradeToRoutedDoseFormGeneric() { return m_bCanUpgradeToRoutedDoseFormGeneric; } 
    @Override
    protected FDBConceptDrugType getFDBConceptDrugType() { return FDBConceptDrugType.fdbCDTGenericDrug; }
	@Override
    protected String getStatusCode() {
		throw new RuntimeException("Not Implemented");
	}
    @Override
    protected LoadableSubsets getEmptyCollection() { return new GenericDrugs(getConnection()); }
    @Override
    protected LoadableSubset deriveParentConcept() { return null; }
	/**
	 * Determines if additional IVM information is available for this concept.
	 */
	public boolean getIVMInformationAvailable() { return m_bIVMInformationAvailable; } 
	/**
	 * Returns the description associated with a GenericDrug, DispensableGeneric or related concept.
	 * 
	 * GenericDrug
	 * DispensableGeneric
	 * RoutedGeneric
	 * RoutedDoseFormGeneric
	 */

	public String getDescription() { return m_strDescription; } 
	/**
	 * Indicates what name type filter was used when search results were returned (i.e. Brand, Generic, Both, ID)
	 */
	public String getNameTypeCode()
	{
		return nameTypeCode;
	}
	/**
	 * Indicates if there are any Package drugs associated with the GenericDrug in the database.
	 * 
	 * This method is for retrieving a property of the GenericDrug that indicates whether there are any 
	 * PackagedDrugs associated with the GenericDrug.
	 * GenericDrug
	 */

	public boolean getHasPackagedDrugs() { return m_hasPackagedDrugs; } 
	/**
	 * Returns the ID for a GenericDrug, DispensableGeneric, RoutedGeneric or RoutedDoseFormGeneric concept.
	 * 
	 * GenericDrug
	 */

	public long getID() { return m_lID; } 
	/**
	 * Determines if a GenericDrug is marked as a regional drug.  Boolean value.
	 * 
	 * GenericDrug
	 */

	public boolean getInRegion() { return m_bInRegion; } 
	/**
	 * Retrieves an AHFSClassifications entity read-only collection.
	 */
	public AHFSClassifications getAHFSClassifications() throws FDBSQLException, FDBUnknownIDException
    {
	    return super.m_getAHFSClassifications();
    }

	/**
	 * Retrieves an FDBClassifications read-only collection for a GenericDrug, DispensableGeneric, RoutedGeneric or RoutedDoseFormGeneric.
	 */
	public FDBClassifications getFDBClassifications() throws FDBSQLException, FDBUnknownIDException
    {
	    return super.m_getFDBClassifications();
    }

	public CustomClassifications getCustomClassifications(String category) throws FDBSQLException
    {
	    return super.m_getCustomClassifications(category);
    }

	public Classifications getClassifications(FDBClassificationsType idType) throws FDBSQLException
    {
	    return super.m_getClassifications(idType);
    }

	@Override
    public IString getIntlDescription() { return m_istrIntlDescription; } 
	@Override
    public boolean getMedicalDevice() { return m_bMedicalDevice; } 
	@Override
    public String getRxOTCCode() { return m_strRxOTCCode; } 
    @Override
    public String getSearchDescription() {
        return super.getSearchDescription();
    }
	@Override
    public boolean getSingleIngredient() { return m_bSingleIngredient; } 
    @Override
    protected boolean isGeneric() { return true; }

    @Override
    protected String getStringID() {
	    // The unloaded ID 0 becomes an empty string, so string-keyed lookups such as getMessages
	    // and getInactiveIngredients get no ID. An ID of 1234 becomes "1234".
	    return (m_lID == 0) ? "" : Long.toString(m_lID);
    }

	/**
	 * Creates an otherwise empty object with only the concept ID set
	*/
    public GenericDrug(RoutedGeneric drug) {
    	super(drug.getConnection());
    	m_connection = drug.getConnection();
    	// clear() must run before the ID is copied, because it resets m_lID to 0. The result holds
    	// only the parent generic drug's ID and no other loaded data.
    	clear();
    	m_lID = drug.getGenericDrugID();
    }

	/**
	 * Creates an empty reference only GenericDrug.
	 */
	public GenericDrug()
	{
		// Without a connection argument, the data manager for the default profile is used.
		super(FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE));
		m_connection = getConnection();
		clear();
	}

    /**
	 * Creates an empty reference only GenericDrug.
     * @param objCon database connection to use
	 */
    public GenericDrug(FDBDataManager objCon) {
    	super(objCon);
        m_connection = objCon;
        clear();
    }

	@Override
    protected void clear()
	{
		// Resets the loaded fields to their unloaded values, then lets the superclass reset its
		// state. An ID of 0 marks the object as unloaded.
		m_hasPackagedDrugs = false;
		m_lID = 0;
		m_compID = "";
		m_strDescription = "";
		m_istrIntlDescription = new IString();
		m_bMedicalDevice = false;
        nameTypeCode = "";
        m_bIVMInformationAvailable = false;
        m_bSingleIngredient = false;
        m_bCanUpgradeToDispensableGeneric = m_bCanUpgradeToRoutedGeneric = m_bCanUpgradeToRoutedDoseFormGeneric = false;
        super.clear();
	}
	
	/**
	 * Returns the generic dose forms of this GenericDrug's dispensable generics.
	 * @param RouteID route to filter by; ignored when not positive
	 * @return the matching generic dose forms
	 * @throws FDBSQLException
	 */
	public GenericDoseForms getGenericDoseForms(long RouteID) throws FDBSQLException
	{
		GenericDoseForms retObj = new GenericDoseForms(getConnection());
		SQLQuery query = new SQLQuery();
        query.setDescription("GenericDrug.getGenericDoseForms");

        // Distinct because several dispensable generics of this drug can share one dose form,
        // which should appear once.
        query.setDistinct(true);
		query.selectAppend("fdb_genericdoseform.*");
		query.fromAppend("fdb_generic_dispensable");
		query.fromAppend("fdb_genericdoseform");
		query.whereBind("fdb_generic_dispensable.hicl", "=", getID());
		query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
		// A RouteID of zero or below adds no route filter, so dose forms for every route are
		// returned.
		if(RouteID > 0)
			query.whereBind("fdb_generic_dispensable.rtid", "=", RouteID);
		query.orderByAppend("fdb_genericdoseform.gendfid");

		retObj.loadFromQuery(query);
		return retObj;
	}

	@Override
    protected boolean getInactiveIngredientReviewInd()
    {
		throw new UnsupportedOperationException();
    }

    /**
     * Builds the query but does not run it. It finds the names of the drug with hicl equal to ID
     * in one language, joined to their name records.
     */
    protected static SQLQuery getGenericDrugsBySearchLookup(LoadableSubset drug, FDBDataManager objCon, FDBDrugNameTypeFilter nameType, long ID, long languageID) {

    	SQLQuery query = new SQLQuery();
        query.setDescription("GenericDrug.getGenericDrugsBySearchLookup");

    	query.selectAppend("fdb_generic_drugname.*");
    	query.selectAppend("fdb_generic_drugnamesearch.descdisplay", "searchdesc");
        query.selectAppend("fdb_generic_drugnamesearch.languageid");
        query.selectAppend("fdb_generic_drugnamesearch.nametypecode");

    	query.fromAppend("fdb_generic_drugname");
    	query.fromAppend("fdb_generic_drugnamesearch");

    	query.whereBind("fdb_generic_drugnamesearch.hicl", "=", ID);
        query.whereBind("fdb_generic_drugnamesearch.languageid", "=", languageID);
    	query.whereAppend("fdb_generic_drugnamesearch.hicl = fdb_generic_drugname.hicl");

    	// A specific filter matches its numeric value written as a string. Both instead accepts
    	// every name type code except "S".
    	if (nameType != FDBDrugNameTypeFilter.fdbDNTFBoth)
    		query.whereBind("fdb_generic_drugnamesearch.nametypecode", "=", nameType.toInt() + "");
    	else
    		query.whereBind("fdb_generic_drugnamesearch.nametypecode", "<>", "S");

        // Leaves out names whose display text equals the given drug's description, so that name is
        // not returned again.
        query.whereBind("fdb_generic_drugnamesearch.descdisplay", "<>", drug.getDescription());

        return query;
    }

    /**
	 * Returns the dispensable generics of this GenericDrug.
	 * @param RouteID route to filter by; ignored when not positive
	 * @param genericDoseFormID generic dose form to filter by; ignored when not positive
	 * @param subsetFilter filter against common subsets
	 * @return the matching dispensable generics
	 * @throws FDBSQLException
	 */
	public DispensableGenerics getDispensableGenerics(long RouteID, long genericDoseFormID, FilterDrugSubset subsetFilter) throws FDBSQLException
    {
        DispensableGenerics objResults = new DispensableGenerics(getConnection());
        SQLQuery query = new SQLQuery();
        query.setDescription("GenericDrug.getDispensableGenerics");

        query.setDistinct(true);
        // The load check runs before getID() is bound below, because an unloaded drug has ID 0.
        verifyLoaded("getDispensableGenerics");

        query.selectAppend("fdb_generic_dispensable.*");
        query.selectAppend("fdb_route.abbrev", "routeabbrev");
        query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
        query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());

        query.fromAppend("fdb_generic_dispensable");
        query.fromAppend("fdb_route");
        query.fromAppend("fdb_genericdoseform");
        query.fromAppend("fdb_generic_drugname");

        query.whereBind("fdb_generic_dispensable.hicl", "=", getID());
        query.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
		query.whereAppend("fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");

        // Route and dose form filters apply only for positive IDs; zero or below means no filter.
        // Rows come back in gcnseqno order.
        if(RouteID > 0)
            query.whereBind("fdb_generic_dispensable.rtid", "=", RouteID);
        if(genericDoseFormID > 0)
            query.whereBind("fdb_generic_dispensable.gendfid", "=", genericDoseFormID);

		query.orderByAppend("fdb_generic_dispensable.gcnseqno");

		objResults.loadFromQuery(query, subsetFilter, false);
		return objResults;
	}

	/**
	 * Returns the commensurate RoutedGeneric for a GenericDrug only if that GenericDrug can be upgraded.
	 * 
     * @param siteID
     * @param setID
	 * @return the GenericDrug upgraded to a RoutedGeneric.
     * @throws FDBSQLException
	 * @throws FDBNonUniqueIDException If GenericDrug cannot be upgraded to a RoutedGeneric
	 * @throws FDBUnknownIDException 
	 * GenericDrug
	 */

	public RoutedGeneric upgradeToRoutedGeneric(String siteID, String setID) throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
	{
		RoutedGeneric retObj = new RoutedGeneric(getConnection());
		verifyLoaded("upgradeToRoutedGeneric");

		// The routed generic can be loaded only when rtgenid_unique was positive at load time.
		// Otherwise FDBNonUniqueIDException is thrown and names both concept types.
		if(m_bCanUpgradeToRoutedGeneric)
        {
            retObj.load(m_lUniqueRtGenID, siteID, setID);
			return retObj;
        }

		throw new FDBNonUniqueIDException(getFDBConceptDrugType(), FDBConceptDrugType.fdbCDTRoutedGeneric);
	}

	public RoutedDoseFormGeneric upgradeToRoutedDoseFormGeneric(String siteID, String setID) throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException {
		RoutedDoseFormGeneric retObj = new RoutedDoseFormGeneric(getConnection());
		verifyLoaded("upgradeToRoutedDoseFormGeneric");

		// The routed dose form generic can be loaded only when rtdfgenid_unique was positive at
		// load time. Otherwise FDBNonUniqueIDException is thrown.
		if(m_bCanUpgradeToRoutedDoseFormGeneric) {
            retObj.load(m_lngUniqueRoutedDoseFormGenID, siteID, setID);
			return retObj;
        }

		throw new FDBNonUniqueIDException(getFDBConceptDrugType(), FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric);
	}

	/**
	 * @param siteID
	 * @param setID
	 * @return DispensableGeneric upgraded from this GenericDrug
     * @throws FDBUnknownIDException 
	 */
	public DispensableGeneric upgradeToDispensableGeneric(String siteID, String setID) throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
    {
        DispensableGeneric retObj = new DispensableGeneric(getConnection());
        verifyLoaded("upgradeToDispensableGeneric");

        // The dispensable generic can be loaded only when gcnseqno_unique was positive at load
        // time. Otherwise FDBNonUniqueIDException is thrown.
        if(m_bCanUpgradeToDispensableGeneric)
        {
            retObj.load(m_lUniqueDispGenID, siteID, setID);
            return retObj;
        }

        throw new FDBNonUniqueIDException(getFDBConceptDrugType(), FDBConceptDrugType.fdbCDTDispensableGeneric);
    }
	
	/** Returns all RoutedGeneric children
	 * 
	 * @param routeID FDBRoute identifier
     * @param subsetFilter filter against common subsets
	 * @return the RoutedGeneric children
	 * @throws FDBSQLException
	 * 
	 * GenericDrug
	 * 
	 */
	public RoutedGenerics getRoutedGenerics(long routeID, FilterDrugSubset subsetFilter) throws FDBSQLException
	{
		RoutedGenerics retObj = new RoutedGenerics(getConnection());
		// The current ID and routeID are passed to loadByGenDrugID unchanged.
		retObj.loadByGenDrugID(getID(), routeID, subsetFilter);

		return retObj;
	}

	/**
	 * Returns all the routes associated with the GenericDrug's dispensable generics.
	 * 
	 * GenericDrug
	 */

	public Routes getRoutes() throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
        query.setDescription("GenericDrug.getRoutes");

		// Distinct because many dispensable generics share a route. Routes come back ordered by
		// rtid.
		query.setDistinct(true);
		Routes objResults = new Routes(getConnection());
		verifyLoaded("getRoutes");

		query.selectAppend("fdb_route.*");
		query.fromAppend("fdb_generic_dispensable");
		query.fromAppend("fdb_route");
		query.whereBind("fdb_generic_dispensable.hicl", "=", getID());
		query.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
		query.orderByAppend("fdb_route.rtid");
				
		objResults.loadFromQuery(query);
		return objResults;
	}

    /**
     * Retrieves an individual attribute.
     * 
     * @param name Unique category ID
     * @return GeneralAttribute associated with the GenericDrug
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     * 
     * GenericDrug
     */

    public GeneralAttribute getAttribute(String name) throws FDBSQLException, FDBUnknownIDException {
        return super.getAttribute(name, false);
    }

    /**
     * Returns an entity collection of attributes.
     * 
     * @return a GeneralAttributes consisting of GeneralAttribute items
     * @throws FDBSQLException
     * 
     * GenericDrug
     */

    public GeneralAttributes getAttributes() throws FDBSQLException {
    	return super.getAttributes(false);
    }
    
    /**
     * Returns an entity collection of general messages associated with a particular drug category.
     * 
     * @param category earlier category name previously fetched
     * @return an entity collection of GeneralMessage items
     * @throws FDBSQLException
     * 
     * GeneralMessage
     * HomeCareDrug
     */

    public GeneralMessages getMessages(String category) throws FDBSQLException {
    	// Uses language ID 1.
    	return getMessages(category, Language.ENGLISH_LANGUAGEID);
    }

    /**
     * Returns an entity collection of general messages associated with a particular drug category.
     * 
     * @param category earlier category name previously fetched
     * @param languageID unique language key
     * @return an entity collection of GeneralMessage items
     * @throws FDBSQLException
     * 
     * GeneralMessage
     * GenericDrug
     * HomeCareDrug
     */

    public GeneralMessages getMessages(String category, long languageID) throws FDBSQLException {
        // getStringID() supplies the ID as text. The verifyLoaded check below keeps it from being the empty
        // unloaded value.
        verifyLoaded("getMessages");
    	GeneralMessages retObj = new GeneralMessages(getConnection());
        retObj.load(category, getStringID(), getFDBConceptDrugType(), languageID);
        return retObj;
    }
    
    /**
     * Returns an entity collection of inactive ingredients for a particular extracted drug id 
     * @return an entity collection of IILookupResult items
     * @throws FDBSQLException
     * 
     * IILookupResult
     * GenericDrug
     */

    public IILookupResults getInactiveIngredients() throws FDBSQLException
    {
    	// Uses the string form of the ID, which is "" for an unloaded drug.
    	return IILookupResults.getInactiveIngredientsFrom(getConnection(), getStringID(), getFDBConceptDrugType(), true);
    }

    /**
     * Returns an entity collection of ingredients for the specified GenericDrug.
     * @return an Ingredients
     * @throws FDBSQLException
     * @throws FDBUnknownIDException 
     * 
     * Ingredient
     * GenericDrug
     */

    public Ingredients getIngredients() throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException
    {
		Ingredients retObj = new Ingredients(getConnection());
		verifyLoaded("GenericDrug.getIngredients");
		retObj.loadByDrugID(m_lID);

		return retObj;
    }
    
    /**
     * Returns an entity collection of all DrugNames that correspond to this concept.
     * 
     * @return a collection of DrugName objects.
     * 
     * GenericDrug
     */

    public DrugNames getDrugNames() throws FDBSQLException
    {
    	// Uses no subset filter and language ID 1.
    	return getDrugNames(null, Language.ENGLISH_LANGUAGEID);
    }
    
    /**
     * Returns an entity collection of all DrugNames that correspond to this concept.
     * @param subsetFilter filter against common subsets
     * @return a collection of DrugName objects.
     *
     * GenericDrug
     */

    public DrugNames getDrugNames(FilterDrugSubset subsetFilter) throws FDBSQLException
    {
        return getDrugNames(subsetFilter, Language.ENGLISH_LANGUAGEID);
    }

    /**
     * Returns an entity collection of all DrugNames that correspond to this concept.
     * 
     * @param subsetFilter filter against common subsets
     * @param languageID unique language key
     * @return a collection of DrugName objects.
     * 
     * GenericDrug
     */

    public DrugNames getDrugNames(FilterDrugSubset subsetFilter, long languageID) throws FDBSQLException
    {
		DrugNames retObj = new DrugNames(getConnection());
		verifyLoaded("GenericDrug.getDrugNames");

        SQLQuery query = new SQLQuery();
        query.setDistinct(true);
        query.setDescription("GenericDrug.getDrugNames");

        // Name-based connections read fdb_drugname through fdb_mnid_hicl and join fdb_drugname a
        // second time, as fdb_drugname_1, to get each name's generic name. languageID is not
        // applied on this branch.
        if(GlobalObjectManager.isNameBasedConcept(getConnection())) {
            query.selectAppend("fdb_drugname.*");
            query.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");
            query.fromAppend("fdb_drugname");
            query.fromAppend("fdb_drugname", "fdb_drugname_1");
            query.fromAppend("fdb_mnid_hicl");

            query.whereBind("fdb_mnid_hicl.hicl", "=", getID());
            query.whereAppend("fdb_drugname.mnid = fdb_mnid_hicl.mnid");
            query.whereAppend("fdb_drugname.genericmnid = fdb_drugname_1.mnid");

            query.orderByAppend("fdb_drugname.mnid");
        }
        else {
            query.selectAppend("fdb_generic_drugname.*");
            query.selectAppend("fdb_generic_drugnamesearch.descdisplay", "searchdesc");
            query.selectAppend("fdb_generic_drugnamesearch.nametypecode");
            query.selectAppend("fdb_generic_drugnamesearch.languageid");

            query.fromAppend("fdb_generic_drugname");
            query.fromAppend("fdb_generic_drugnamesearch");

            query.whereBind("fdb_generic_drugnamesearch.hicl", "=", getID());
            // A languageID of zero returns names in every language.
            if (languageID != 0)
                query.whereBind("fdb_generic_drugnamesearch.languageid", "=", languageID);
            query.whereAppend("fdb_generic_drugnamesearch.hicl = fdb_generic_drugname.hicl");
            // This branch accepts every name type code except "S", as the Both filter does.
            query.whereBind("fdb_generic_drugnamesearch.nametypecode", "<>", "S");

            query.orderByAppend("fdb_generic_drugname.hicl");
        }

		retObj.loadFromQuery(query, subsetFilter, false);
		return retObj;
    }

    /**
     * Loads a GenericDrug
     * @param ID The ID used to load the GenericDrug.
     * @param siteID Site identifier for subset security
     * @param setID Set identifier for subset security
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     * 
     * GenericDrug
     */

    public void load(long ID, String siteID, String setID) throws FDBSQLException, FDBUnknownIDException
    {
		// Zero is the unloaded value that clear() assigns and getStringID() turns into "". It
		// cannot name a concept to load.
		if (ID == 0)
			throw new IllegalArgumentException(ErrorMessages.idZero);

		m_Load(ID + "", "", false, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID));
	}

    /**
     * Loads a GenericDrug using a custom drug ID.
     * 
     * @param ID The ID used to load the GenericDrug.
     * @param category The category identifying the type of custom drug ID.
     * @param siteID Site identifier for subset security
     * @param setID Set identifier for subset security
     * @throws FDBSQLException
     * @throws FDBUnknownIDException
     * 
     * GenericDrug
     */

    public void loadByCustomID(String ID, String category, String siteID, String setID) throws FDBSQLException, FDBUnknownIDException
    {
		// Both values must be non-empty. A null ID or category throws NullPointerException here,
		// not IllegalArgumentException.
		if (ID.length() == 0)
			throw new IllegalArgumentException(ErrorMessages.idRequired);
		if (category.length() == 0)
			throw new IllegalArgumentException(ErrorMessages.categoryRequired);

		m_Load(ID, category, true, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID));
	}

    SQLQuery getAllDrugsQuery() throws FDBSQLException {

    	SQLQuery query = new SQLQuery();
    	query.selectAppend("fdb_generic_drugname.*");
    	query.fromAppend("fdb_generic_drugname");
    	return query;
    }

    /**
     * Both load and loadByCustomID use this. An object that already has an ID is cleared first, so
     * the fields that clear() resets do not carry over from the previous concept.
     */
    private void m_Load(String ID, String category, boolean customID, FilterDrugSubset subsetFilter) throws FDBSQLException, FDBUnknownIDException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("GenericDrug.m_Load");
		if (getID() != 0)
			clear();

    	query.selectAppend("fdb_generic_drugname.*");
		query.fromAppend("fdb_generic_drugname");
		// Custom IDs are resolved through fdb_custom_drugmapping by ID, category and this concept
		// type, then joined to the name table on conceptidnumeric. The numeric path parses ID with
		// new Integer, so an ID outside the int range throws NumberFormatException instead of
		// FDBUnknownIDException.
		if (customID) {
		    query.fromAppend("fdb_custom_drugmapping");
            query.whereBind("fdb_custom_drugmapping.customdrugid", "=", ID);
            query.whereBind("fdb_custom_drugmapping.category", "=", category);
            query.whereBind("fdb_custom_drugmapping.concepttype", "=", getFDBConceptDrugType().toInt());
            query.whereAppend("fdb_generic_drugname.hicl = fdb_custom_drugmapping.conceptidnumeric");
        }
        else
            query.whereBind("fdb_generic_drugname.hicl", "=", new Integer(ID));

        // When loadFromQuery reports no row loaded, the ID string as given is reported as unknown.
        if (!loadFromQuery(query, subsetFilter))
			throw new FDBUnknownIDException(ID);
			
	}

	/**
	 * Fills this drug from one result row. GenericDrugs calls it once per row, and m_Load reaches
	 * it through loadFromQuery. The upgrade flags are worked out last, from the unique child IDs
	 * read here.
	 */
	protected void loadFromFields(FDBFields fields) throws FDBSQLException 
	{
        m_compID = fields.getString("compid");

        // Any non-empty compid marks IVM information as available. An empty compid leaves the flag
        // as it was, and clear() sets it to false.
        if (m_compID.length() > 0)
        	m_bIVMInformationAvailable = true;  // a compid means IVM information exists for this concept
        
		super.loadBaseFields(fields);

		m_strDescription = fields.getString("description1");
		m_lID = fields.getLong("hicl");
		m_bInRegion = fields.getBoolean("regionalind");
		m_bMedicalDevice = fields.getBoolean("medicaldeviceind");
		m_strRxOTCCode = fields.getString("rxotccode");
		m_bSingleIngredient = fields.getBoolean("singleingredientind");
		m_lUniqueDispGenID = fields.getLong("gcnseqno_unique");
		m_lUniqueRtGenID = fields.getLong("rtgenid_unique");
		m_lngUniqueRoutedDoseFormGenID = fields.getLong("rtdfgenid_unique");
		m_istrIntlDescription = IString.getIStringFromFields(fields, "description");
		m_hasPackagedDrugs = fields.getBoolean("haspackageddrugsind");
        // This defaults to the generic name type code. It is replaced below when the row has a
        // nametypecode column, as rows from getDrugNames and getGenericDrugsBySearchLookup do.
        // Rows from the plain name table keep the default.
        nameTypeCode = FDBDrugNameTypeFilter.fdbDNTFGeneric.toInt() + "";

		try {
		    nameTypeCode = fields.getString("nametypecode");
        }
		catch (Exception e) {
            //ignore -- since this may not exist in all queries.
        }

	    // The searchdesc column exists only when a query aliases it, as getDrugNames and
	    // getGenericDrugsBySearchLookup do. Without it the search description is not set here.
	    try {
	        setSearchDescription(fields.getString("searchdesc"));
        }
		catch (Exception e) {
            //ignore -- since this may not exist in all queries.
        }

		// Each upgrade method loads the matching unique ID only while its flag is true. A value of
		// zero or below leaves the flag unchanged. For example, rtgenid_unique 0 on a new object
		// keeps getCanUpgradeToRoutedGeneric false.
		if (m_lUniqueDispGenID > 0)
			m_bCanUpgradeToDispensableGeneric = true;
		if (m_lUniqueRtGenID > 0)
			m_bCanUpgradeToRoutedGeneric = true;
		if (m_lngUniqueRoutedDoseFormGenID > 0)
			m_bCanUpgradeToRoutedDoseFormGeneric = true;
	}

	public RoutedDoseFormGenerics getRoutedDoseFormGenerics() throws FDBSQLException {
    	// Zero means no dose form filter.
    	return getRoutedDoseFormGenerics(0);
    }

    public RoutedDoseFormGenerics getRoutedDoseFormGenerics(long doseFormID) throws FDBSQLException {
    	// A null subset filter is passed through to loadFromQuery.
    	return getRoutedDoseFormGenerics(doseFormID, null);
    }

    /**
     * Returns an entity collection of all Routed Dose Form Generics that correspond to this Generic Drug.
     * @param doseFormID GenericDoseForm identifier to filter by
     * @param subsetFilter filter against common subsets
     * @return the matching routed dose form generics.
     * @throws FDBSQLException
     * GenericDrug
     */
    public RoutedDoseFormGenerics getRoutedDoseFormGenerics(long doseFormID, FilterDrugSubset subsetFilter) throws FDBSQLException {
      // The load check comes before the ID is bound to the query.
      verifyLoaded("GenericDrug.getRoutedDoseFormGenerics");
      RoutedDoseFormGenerics retObj = new RoutedDoseFormGenerics(getConnection());

      SQLQuery query = new SQLQuery();
      query.setDescription("GenericDrug.getRoutedDoseFormGenerics");

      query.selectAppend("fdb_generic_routeddfdrug.*");
      query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.selectAppend("fdb_route.abbrev", "routeabbrev");

      query.fromAppend("fdb_generic_routeddfdrug");
      // Two tables are passed in one string. Both are joined by the conditions below.
      query.fromAppend("fdb_genericdoseform, fdb_route");
      query.fromAppend("fdb_generic_drugname");

      query.whereBind("fdb_generic_routeddfdrug.hicl", "=", getID());
      query.whereAppend("fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
      query.whereAppend(" fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");

      // A doseFormID of zero or below, which the shorter overloads pass as 0, returns every dose
      // form.
      if (doseFormID > 0)
          query.whereBind("fdb_generic_routeddfdrug.gendfid", "=", doseFormID);

      query.orderByAppend("fdb_generic_routeddfdrug.rtdfgenid");

      retObj.loadFromQuery(query, subsetFilter, false);
      return retObj;

    }

}
