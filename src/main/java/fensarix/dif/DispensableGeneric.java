package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/** A generic/strength/dose form/route combination, keyed by GCNSeqNo.
    Its parent concept is a {@link RoutedDoseFormGeneric}.
*/

public final class DispensableGeneric extends LoadableSubset {

    private boolean m_inactiveReviewInd;
    private long m_lTemporaryID;
    private String m_strDescription;
    private String m_strGenderSpecificDrugCode;
    private String m_strGenericDoseForm;
    private long m_lGenericDoseFormID;
    private long m_lGenericDrugID;
    private String m_strGenericDrugName;
    private long m_lGenericRouteID;
    private long m_lID;

    private boolean m_bInRegion;
    private boolean m_hasPackagedDrugs;

    private IString m_istrIntlDescription;
    private IString m_istrIntlGenericDoseForm;
    private IString m_istrIntlGenericDrugName;
    private IString m_istrIntlRoute;
    private boolean m_bMedicalDevice;
    private String nameTypeCode;

    private String m_strRoute;
    private String m_strRouteAbbrev;
    private long m_lRouteID;
    private long m_routedGenericID;
    private long m_routedDoseFormGenericID;
    private String m_strRxOTCCode;

    public DispensableGeneric(FDBDataManager objCon) {
        super(objCon);

        // clear() runs after the base constructor so the object starts with ID 0 and empty fields.
        clear();
    }

    /** Loads {@link ManufacturedDrugs} matching the generic
        name, strength, dose form, and route corresponding to this
        DispensableGeneric object.

        @return Matching set.
     */

    public ManufacturedDrugs getManufacturedDrugs()
        throws FDBSQLException {
        // A null subset filter means no subset restriction. The call goes to the two-filter
        // overload with no external property filter.
        return getManufacturedDrugs(null);
    }

    /** Loads {@link ManufacturedDrugs} matching the generic
        name, strength, dose form, and route corresponding to this
        DispensableGeneric object.

        @param subsetFilter Filter to limit drugs to a particular
          subset.

        @return Matching set.
     */

    public ManufacturedDrugs getManufacturedDrugs(
            FilterDrugSubset subsetFilter)
        throws FDBSQLException {
        return getManufacturedDrugs (subsetFilter, null);
    }

    /** Loads {@link ManufacturedDrugs} matching the generic
        name, strength, dose form, and route corresponding to this
        DispensableGeneric object.

        @param subsetFilter Filter to limit drugs to a particular
          subset.
        @param externalProperty Filter only applicable for
          some installations.

        @return Matching set.
     */

    public ManufacturedDrugs getManufacturedDrugs(
            FilterDrugSubset subsetFilter,
            FilterExternalProperty externalProperty)
        throws FDBSQLException {
        ManufacturedDrugs retObj = new ManufacturedDrugs(getConnection());

        // The set is built on this object's connection and queried by this object's GCNSeqNo.
        retObj.loadByGCNSeqNo(
            getGCNSeqNo(), null, subsetFilter, externalProperty, Language.ENGLISH_LANGUAGEID);

        return retObj;
    }

    protected DispensableGeneric(ManufacturedDrug drug) {
        super(drug.getConnection());

        clear();

        // Only the identifiers are copied from the drug. Descriptions, route, strength and flags
        // keep the empty values set by clear() until a load fills them.
        m_lID = drug.getGCNSeqNo();
        m_routedDoseFormGenericID = drug.getRoutedDoseFormGenericID();
        m_routedGenericID = drug.getRoutedGenericID();
        m_lGenericDrugID = drug.getGenericDrugID();
    }

    protected LoadableSubsets getEmptyCollection() {
        return new DispensableGenerics(getConnection());
    }

    protected DispensableGeneric(RegionalPackagedDrug drug) {
        super(drug.getConnection());

        clear();

        // As with the ManufacturedDrug constructor, only identifiers are copied, and the remaining
        // fields stay as clear() left them.
        m_lID = drug.getGCNSeqNo();
        m_routedDoseFormGenericID = drug.getRoutedDoseFormGenericID();
        m_routedGenericID = drug.getRoutedGenericID();
        m_lGenericDrugID = drug.getGenericDrugID();
    }

    public DispensableGeneric() {
        clear();
    }

    /** Supplies the numeric strength and volume values. */

    private GCNSeqNoDrug m_GCNSeqNoDrug =
        new GCNSeqNoDrug (getConnection());

    private boolean m_bSingleIngredient;
    private String m_strStrength;
    private String m_strStrengthAbbreviated;
    private IString m_intlStrength;
    private IString m_intlStrengthAbbreviated;
    private String vstrDoseRouteType;
    /** Retrieves drug strength, when the strength is
        numeric and can be expressed as a single number and
        units (e.g. 100 mg).

        <p><b>Note:</b> Do not confuse this method with
        {@link #getStrength(), getStrength()}, which always returns a string.

        @return Numeric strength.
     */

    public double getStrengthNumeric()
    {
        return m_GCNSeqNoDrug.getStrengthNumeric();
    }
    /** Retrieves the units associated with the numeric strength,
        when the strength is numeric and can be expressed as a single number
        and units (e.g. 100 mg).

        <p><b>Note:</b> Do not confuse this method with
        {@link #getStrength(), getStrength()}, which always returns a string.

        @return Units associated with NumericStrength property.
     */

    public String getStrengthNumericUnits()
    {
        return m_GCNSeqNoDrug.getStrengthNumericUnits();
    }

    public final String getStrengthAbbreviated() {
        return m_strStrengthAbbreviated;
    }

    public final IString getIntlStrengthAbbreviated() {
        return m_intlStrengthAbbreviated;
    }
    /** Retrieves units portion
        (mg, mg/mL, etc.) of {@link #getStrength, Strength}, with unit abbreviations always used.
        @return Abbreviated strength units.
     */
   public final String getStrengthNumericUnitsAbbreviated() {
        return m_GCNSeqNoDrug.getStrengthNumericUnitsAbbreviated();
    }

    /** Retrieves the units of the numeric volume (total volume
        available per container), with unit abbreviations always used.
        @return Abbreviated volume units.
     */
    public final String getVolumeNumericUnitsAbbreviated() {
        return m_GCNSeqNoDrug.getVolumeNumericUnitsAbbreviated();
    }
    /** Indicates whether or not this drug always needs to be taken the same way.
     *  @return True if it is always taken the same way.
    */
public boolean getSingleDoseRoute()
{
    return super.getSingleDoseRoute();
}
    /** Indicates whether or not this drug always needs to be taken the same way.
     *  @return True if it is always taken the same way.
    */
public boolean getSingleDoseRouteNeo()
{
    return super.getSingleDoseRouteNeo();
}

    /** Retrieves drug volume, when the volume is numeric
        and can be expressed as a single number and units (e.g. 100 mL).

        @return Numeric volume.
     */

    public double getVolumeNumeric()
    {
        return m_GCNSeqNoDrug.getVolumeNumeric();
    }
    /** Retrieves the units associated with the numeric volume,
        when the volume is numeric and can be expressed as
        single number and units (e.g. 100 mL).

        @return Units associated with NumericVolume property.
     */
    public String getVolumeNumericUnits()
    {
        return m_GCNSeqNoDrug.getVolumeNumericUnits();
    }

    protected boolean isGeneric() {
        return true;
    }

    protected long getGCNSeqNo() {
        return m_lID;
    }

    protected boolean isStringID() {
        return false;
    }

    public boolean getHasPackagedDrugs() {
        return m_hasPackagedDrugs;
    }

    protected String getStringID() {
        // An unloaded object (ID 0) yields "" rather than "0". getMessages, getInactiveIngredients
        // and getDRCDosing pass this string on, so on an unloaded object they query with an empty
        // ID.
        return m_lID == 0 ? "" : Long.toString(m_lID);
    }

    /**
     * The parent is built from this object's own identifiers. getMessages builds the same parent
     * when it falls back through inheritance.
     */
    protected LoadableSubset deriveParentConcept() {
        return new RoutedDoseFormGeneric(this);
    }

    protected String getStatusCode() {
        throw new RuntimeException ("Not Implemented");
    }

    protected FDBConceptDrugType getFDBConceptDrugType() {
        return FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    public String getDescription() {
        return m_strDescription;
    }

    public String getGenderSpecificDrugCode() {
        return m_strGenderSpecificDrugCode;
    }

    public String getGenericDoseForm() {
        return m_strGenericDoseForm;
    }

    public long getGenericDoseFormID() {

        return m_lGenericDoseFormID;
    }

    public long getGenericDrugID() {

        return m_lGenericDrugID;
    }

    public String getGenericDrugName() {

        return m_strGenericDrugName;
    }

    /** Loads all regional packaged drugs matching
        the generic, strength, dose form, and route corresponding to this
        DispensableGeneric object.

        @return Matching drugs.
     */

    public RegionalPackagedDrugs getRegionalPackagedDrugs()
        throws FDBSQLException {
        // Delegates with no subset filter and no external property filter.
        return getRegionalPackagedDrugs(null);
    }

    /** Loads all regional packaged drugs matching
        the generic, strength, dose form, and route corresponding to this
        DispensableGeneric object.

        @param subsetFilter Filter to limit drugs to a particular
          subset.

        @return Matching drugs.
     */

    public RegionalPackagedDrugs getRegionalPackagedDrugs(
            FilterDrugSubset subsetFilter)
        throws FDBSQLException {
        return getRegionalPackagedDrugs (subsetFilter, null);
    }

    /** Loads all regional packaged drugs matching
        the generic, strength, dose form, and route corresponding to this
        DispensableGeneric object.

        @param subsetFilter Filter to limit drugs to a particular
          subset.
        @param externalProperty Filter only applicable for
          some installations.

        @return Matching drugs.
     */

    public RegionalPackagedDrugs getRegionalPackagedDrugs(
            FilterDrugSubset subsetFilter,
            FilterExternalProperty externalProperty)
        throws FDBSQLException {
        RegionalPackagedDrugs retObj = new RegionalPackagedDrugs(getConnection());

        // Regional drugs are loaded by GCNSeqNo with an empty string ID, an empty FilterCodes and
        // the given filters.
        retObj.loadFromID(
            "", getGCNSeqNo(), 0, new FilterCodes(), subsetFilter,
            externalProperty, Language.ENGLISH_LANGUAGEID);

        return retObj;
    }

    public Ingredients getIngredients()
        throws FDBSQLException, FDBNonUniqueIDException, FDBUnknownIDException {

        Ingredients retObj = new Ingredients(getConnection());

        verifyLoaded("RoutedDoseFormGeneric.getIngredients");

        // Ingredients are looked up by the generic drug ID read from hicl, not by GCNSeqNo. Every
        // dispensable generic sharing that ID gets the same list.
        retObj.loadByDrugID (getGenericDrugID());

        return retObj;
    }

    public long getID() {
        return m_lID;
    }

    public IILookupResults getInactiveIngredients()
        throws FDBSQLException {
        // Inactive ingredients are looked up by the string ID and the dispensable-generic concept
        // type.
        return IILookupResults.getInactiveIngredientsFrom(
            getConnection(), getStringID(), getFDBConceptDrugType(), true);
    }

    public boolean getInRegion() {
        return m_bInRegion;
    }

    SQLQuery getAllDrugsQuery()
        throws FDBSQLException {
        SQLQuery  query = new SQLQuery();

        // This returns one row per matching fdb_generic_dispsearch entry. distinct removes only
        // exact duplicates, so a GCNSeqNo with several name types or languages appears more than
        // once. Rows are grouped by name type code, then GCNSeqNo.
        query.selectAppend("select distinct fdb_generic_dispensable.*,");
        query.selectAppend(" fdb_generic_dispsearch.descdisplay as searchdesc,");
        query.selectAppend(" fdb_generic_dispsearch.languageid,");
        query.selectAppend(" fdb_generic_dispsearch.nametypecode,");
        query.selectAppend(" fdb_route.abbrev as routeabbrev");

        query.buildIStringSelectClause(
            "fdb_genericdoseform.description", "doseformdesc", getConnection());

        query.buildIStringSelectClause(
            "fdb_route.description", "routedesc", getConnection());

        query.buildIStringSelectClause(
            "fdb_generic_drugname.description", "genericdrugname", getConnection());

        query.fromAppend(
                " from fdb_generic_dispensable, fdb_generic_dispsearch, fdb_route, " +
                "fdb_genericdoseform, fdb_generic_drugname");

        // These joins are inner. A dispensable generic lacking a search, route, dose form or
        // generic drug name row is left out of the result.
        query.whereAppend("  fdb_generic_dispensable.gcnseqno = fdb_generic_dispsearch.gcnseqno");
        query.whereAppend("  fdb_generic_dispensable.rtid = fdb_route.rtid");
        query.whereAppend("  fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
        query.whereAppend("  fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");

        query.orderByAppend(" order by fdb_generic_dispsearch.nametypecode, fdb_generic_dispensable.gcnseqno");

        return query;
    }

    public AHFSClassifications getAHFSClassifications()
        throws FDBSQLException, FDBUnknownIDException {
        return super.m_getAHFSClassifications();
    }

    public FDBClassifications getFDBClassifications()
        throws FDBSQLException, FDBUnknownIDException {
        return super.m_getFDBClassifications();
    }

    public CustomClassifications getCustomClassifications(String category)
        throws FDBSQLException {
        return super.m_getCustomClassifications(category);
    }

    /** Gets classifications for this object relating to the supplied classification type.

        @param idType Defines the classification type to load.
        @return Classifications matching specified classification type.
     */

    public Classifications getClassifications(FDBClassificationsType idType)
        throws FDBSQLException {
        return super.m_getClassifications(idType);
    }

    public IString getIntlDescription() {
        return m_istrIntlDescription;
    }

    public IString getIntlGenericDoseForm() {
        return m_istrIntlGenericDoseForm;
    }

    public IString getIntlGenericDrugName() {
        return m_istrIntlGenericDrugName;
    }

    public IString getIntlRoute() {
        return m_istrIntlRoute;
    }

    public IString getIntlStrength() {
        return m_intlStrength;
    }

    public boolean getMedicalDevice() {
        return m_bMedicalDevice;
    }

    public String getNameTypeCode() {
        return nameTypeCode;
    }

    public String getRoute() {
        return m_strRoute;
    }

    /** Abbreviation of the route by which this drug is
        administered (e.g. PO).
          @return The abbreviated drug route.
     */

    public String getRouteAbbrev() {
        return m_strRouteAbbrev;
    }

    public long getRouteID() {
        return m_lRouteID;
    }

    public long getRoutedDoseFormGenericID() {

        return m_routedDoseFormGenericID;
    }

    public long getRoutedGenericID() {
        return m_routedGenericID;
    }

    public String getRxOTCCode() {
        return m_strRxOTCCode;
    }

    public String getSearchDescription() {
        return super.getSearchDescription();
    }

    public boolean getSingleIngredient() {
        return m_bSingleIngredient;
    }

    public String getStrength() {
        return m_strStrength;
    }

    /** Temporary ID for the drug.
        @return Temporary ID of the drug.
     */

    public long getTemporaryID() {
        return m_lTemporaryID;
    }

    /** Retrieves the drug-drug interactions involving this drug's routed
        generic, filtered by severity.

        @param aFilter Used to limit the interactions loaded to a
        particular severity, or to severities equal to or higher than a
        particular severity.
          @param useCustomInteractions If true, custom ddim entries will be
        included. If false, these entries will be excluded.

        @param loadUserCategories Indicates if custom severities should be loaded.


        @return Interactions matching the specified filter.
     */

    public DDIMLookupResults getDDIMInteractions(
            FDBDDIMSeverityFilter aFilter,
            boolean useCustomInteractions,
            boolean loadUserCategories)
        throws FDBException {
        return getDDIMInteractions(aFilter, useCustomInteractions,
                loadUserCategories, false, "", false, "");
    }

     /** Retrieves the drug-drug interactions involving this drug's routed
        generic, filtered by severity.

        @param aFilter Used to limit the interactions loaded to a
          particular severity, or to severities equal to or higher than a
          particular severity.
        @param useCustomInteractions If true, custom ddim entries will be
          included. If false, these entries will be excluded.

        @param loadUserCategories Indicates if custom severities should be loaded.

        @param loadCustomStrings Indicates whether custom strings should be loaded
            along with the interactions.

        @param customStringCategory Category to load custom strings from.

        @return Interactions matching the specified filter.
        @param loadCategorizedSeverities Indicates whether categorized severities
          should be loaded.
        @param categorizedSeverityCategory Category to load categorized
          severities from.
     */

    public DDIMLookupResults getDDIMInteractions(
            FDBDDIMSeverityFilter aFilter,
            boolean useCustomInteractions,
            boolean loadUserCategories,
            boolean loadCustomStrings,
            String customStringCategory,
            boolean loadCategorizedSeverities,
            String categorizedSeverityCategory)
        throws FDBException {
        verifyLoaded("getDDIMInteractions");
        DDIMLookupResults retObj = new DDIMLookupResults(getConnection());

        // Interactions are keyed on the routed generic with an "A-" prefix, not on the GCNSeqNo.
        // For example, routed generic 123 gives "A-123". Every dispensable generic sharing that
        // routed generic gets the same interactions.
        retObj.loadByDrugID(
            "A-" + getRoutedGenericID(), aFilter, useCustomInteractions,
            loadUserCategories, loadCustomStrings, customStringCategory,
            loadCategorizedSeverities, categorizedSeverityCategory);
        return retObj;
    }

    /** Retrieves drug/food interactions involving this drug.
          @param aFilter Used to filter interaction by significance.
          @param loadUserCategories Indicates if custom Categories should be loaded.
    									True loads user categories. False does not load user
        								categories.
         @return Interactions matching specified significance filter.
     */

    public DFIMLookupResults getDFIMInteractions(
            FDBDFIMSignificanceFilter aFilter,
            boolean loadUserCategories)
        throws FDBSQLException {

        verifyLoaded("getDFIMInteractions");
        DFIMLookupResults retObj = new DFIMLookupResults(getConnection());

        // Food interactions use the same "A-" routed-generic key as getDDIMInteractions. Note that
        // here the filter comes before the ID in the argument list.
        retObj.loadByDrugID(
            aFilter, "A-" + getRoutedGenericID(), loadUserCategories);
        return retObj;
    }

    public PLWVendorCodes getLabelWarningVendorCodes()
        throws FDBSQLException {

        verifyLoaded("getLabelWarningVendorCodes");
        PLWVendorCodes retObj = new PLWVendorCodes(getConnection());

        retObj.loadFromGCNSeqNo (getGCNSeqNo());

        return retObj;
    }

    /** Loads packaged versions that
        correspond to this object.

        <p><b>Note:</b> This method can only be used with
        name-based databanks.
        @param subsetFilter Used to filter drugs by subset.
        @throws FDBNotAvailableException If called in a non-name based databank.
     */

    public PackagedDrugs getPackagedDrugs(FilterDrugSubset subsetFilter)
        throws FDBSQLException, FDBNotAvailableException {
        // The databank check runs before verifyLoaded. A non-name-based connection therefore
        // throws FDBNotAvailableException even when the object is not loaded.
        boolean blnLoadByNameConcept =
            GlobalObjectManager.isNameBasedConcept(getConnection());
        if (!blnLoadByNameConcept)
            throw new FDBNotAvailableException(ErrorMessages.nonNameBased);
        verifyLoaded("getEquivalentPackagedDrugs");
        PackagedDrugs retObj = new PackagedDrugs(getConnection());
        retObj.loadFromGCNSeqNo (getGCNSeqNo(), subsetFilter);

        return retObj;
    }

    /** Retrieves the PEM information about this drug,
        using language ID 1.
        @param source method of developing PEM
        @param version Specifies the information set to consult for patient
          education information.
         @return Monographs that match the specified criteria.
     */


    public Monograph getPEMMonograph(String version, FDBMonographSource source)
        throws FDBSQLException, FDBUnknownIDException {
        // The PEM monograph defaults to language 1.
        return getPEMMonograph (version, source, Language.ENGLISH_LANGUAGEID);
    }

    /** Retrieves the PEM information about this drug,
        expressed in the specified language.
        @param monographSource method of developing PEM
        @param version Specifies the information set to consult for patient
          education information.
          @param languageID Language to expressed data in.
         @return Monographs that match the specified criteria.
     */

    public Monograph getPEMMonograph(
            String version, FDBMonographSource monographSource, long languageID)
        throws FDBSQLException, FDBUnknownIDException {
        verifyLoaded("getPEMMonograph");
        Monograph retObj = new Monograph(getConnection());

        retObj.loadByGCNSeqNo(
            getGCNSeqNo(), version, monographSource, languageID);
        return retObj;
    }

    /** Retrieves information about indications for this drug,
        identified as FDB medical conditions.
        @param  labeledFilter Filter to limit results to labeled / unlabeled
            indications.
        @return Information that matches specified criteria.
     */

    public INDMLookupResults getIndications(FDBINDMLabeledFilter labeledFilter)
        throws FDBSQLException {
        // Without a return type, indications are identified as FDB DX IDs.
        return getIndications(
            labeledFilter, FDBMedicalConditionType.fdbMCTFDBDX);
    }

    public PLWLookupResults getLabelWarnings(String version)
        throws FDBSQLException {
        // this just determines the language id
        // based on the version.
        if (version.length() == 0)
            version = "FDB-CE";
        long languageID = 0;

        languageID = Language.getLanguageIDFromPCVersion(version);

        return getIntlLabelWarnings(languageID);
    }

    public PLWLookupResults getIntlLabelWarnings(long langID)
        throws FDBSQLException {
        verifyLoaded("getLabelWarnings");
        PLWLookupResults retObj = new PLWLookupResults(getConnection());

        retObj.loadByGCNSeqNo (getGCNSeqNo(), langID);

        return retObj;
    }

    /** Retrieves minimum and maximum dosing information
        for this drug, loading results only.

        @param ageInDays - Age in days used to match age range entries for dosing.
        @return Matching entries.
     */

    public MMLookupResults getMinMaxDosing(long ageInDays)
        throws FDBSQLException, FDBNotAvailableException {
        // Without a filter, only dosing results are loaded.
        return getMinMaxDosing(ageInDays, FDBMinMaxTypeFilter.fdbMMTFResultsOnly);
    }

    public MMLookupResults getMinMaxDosing(long ageInDays,
            FDBMinMaxTypeFilter filter)
        throws FDBSQLException {
        verifyLoaded("getMinMaxDosing");
        MMLookupResults retObj = new MMLookupResults(getConnection());

        // Here the GCNSeqNo is passed bare with no prefix, for example "4567". Unlike getStringID,
        // an ID of 0 would become "0".
        retObj.loadByDrugID(
            getGCNSeqNo() + "", FDBConceptDrugType.fdbCDTDispensableGeneric,
            ageInDays, filter);
        return retObj;
    }

    /** Retrieves POEM information common doses from previous prescriptions based on
        dose route, dose type, and indication ID.
        @param doseRoute Value specified by identifying the way the drug is given.
        @param doseType Value that identifies the way the dose is identified.
        @param medCondID ID of an indication.
        @param ageInDays Age associated with the search.
        @return  List of common orders that match the request.
     */
    public POEMLookupResults getCommonOrders(String doseRoute, String doseType, String medCondID, long ageInDays)
        throws FDBException {
        return getCommonOrders (doseRoute, doseType, medCondID, FDBMedicalConditionType.fdbMCTDXID, "", ageInDays);
    }

    /** Retrieves POEM information common doses from previous prescriptions based on
        dose route, dose type, and indication ID.
        This overload can also look up
        based on free text indication.
        @param doseRoute Value specified by identifying the way the drug is given.
        @param doseType Value that identifies the way the dose is identified.
        @param medCondID ID of a medical condition (could be free text indication)
        @param condIDType Identifies type of indication.
        @param indicationDescription Free text indication description.
        @param ageInDays Age associated with the search.
        @return  List of common orders that match the request.
     */
    public POEMLookupResults getCommonOrders(String doseRoute, String doseType, String medCondID,
            FDBMedicalConditionType condIDType, String indicationDescription, long ageInDays)
        throws FDBSQLException {
        verifyLoaded("getCommonOrders");
        POEMLookupResults retObj = new POEMLookupResults(getConnection(), condIDType);

        retObj.loadCommonByGCNSeqNo(
            getGCNSeqNo(), doseRoute, doseType, medCondID, condIDType, indicationDescription, ageInDays);

        return retObj;
    }

    /** Retrieves geriatric warnings and precautions for this drug.

        @param severityFilter Used (optionally) to limit results to
          precautions and warnings equal to or higher than a certain
          severity.
        @return Matching precautions.
     */

    public GERILookupResults getPrecautionsGeriatric (
            FDBGERISeverityFilter severityFilter)
        throws FDBSQLException, FDBNotAvailableException {

        verifyLoaded("getPrecautionsGeriatric");
        GERILookupResults retObj = new GERILookupResults(getConnection());

        retObj.loadByGCNSeqNo (getGCNSeqNo(), severityFilter);

        return retObj;
    }

    /** Retrieves lactation warnings and precautions for this drug.

        @param SeverityFilter Used (optionally) to limit results to
          precautions and warnings equal to or higher than a certain
          severity.
        @return Matching precautions.
     */

    public LACTLookupResults getPrecautionsLactation (
            FDBLACTSeverityFilter SeverityFilter)
        throws FDBSQLException, FDBNotAvailableException {

        verifyLoaded("getPrecautionsLactation");
        LACTLookupResults retObj = new LACTLookupResults(getConnection());

        retObj.loadByGCNSeqNo (getGCNSeqNo(), SeverityFilter);

        return retObj;
    }

    /** Retrieves pediatric warnings and precautions for this drug.

        @param SeverityFilter Used (optionally) to limit results to
          precautions and warnings equal to or higher than a certain
          severity.
        @return Matching precautions.
     */

    public PEDILookupResults getPrecautionsPediatric (
            FDBPEDISeverityFilter SeverityFilter)
        throws FDBSQLException, FDBNotAvailableException {

        verifyLoaded("getPrecautionsPediatric");
        PEDILookupResults retObj = new PEDILookupResults(getConnection());

        retObj.loadByGCNSeqNo (getGCNSeqNo(), SeverityFilter);

        return retObj;
    }

    /** Retrieves pregnancy warnings and precautions for this drug.

      @param SignificanceFilter Used (optionally) to limit results to
          precautions and warnings equal to or higher than a certain
          significance.
        @return Matching precautions.
     */

    public PREGLookupResults getPrecautionsPregnancy(
            FDBPREGSignificanceFilter SignificanceFilter)
        throws FDBSQLException, FDBNotAvailableException {

        verifyLoaded("getPrecautionsPregnancy");
        PREGLookupResults retObj = new PREGLookupResults(getConnection());

        retObj.loadByGCNSeqNo(getGCNSeqNo(), SignificanceFilter);

        return retObj;
    }

    /** Retrieves side effects information for a drug.
        @param severityFilter Side effects of matching severity will
            be loaded.
        @param frequencyFilter Side effects of the specified
            frequency will be loaded.
        @return Matching side effects.
     */

    public SIDELookupResults getSideEffects(
            FDBSIDESeverityFilter severityFilter,
            FDBSIDEFreqFilter frequencyFilter)
        throws FDBSQLException {
        verifyLoaded("getSideEffects");
        SIDELookupResults retObj = SIDELookupResults.getInstanceForDrug(
                getConnection(), getID(), getDescription(), getIntlDescription(),
                getFDBConceptDrugType(), "");

        // Side effects are keyed on the GCNSeqNo with a "B-" prefix. For example, 4567 gives
        // "B-4567". getDiseaseContraindications and getDuplicateTherapyClasses build the key the
        // same way, so keep the three in step.
        retObj.loadByDrugID (
            "B-" + getGCNSeqNo(), severityFilter, frequencyFilter);

        return retObj;
    }

    /** Retrieves the indications for which this drug is used.
    Applicable to both labeled and unlabeled indications.
    Simple descriptive information is loaded into {@link INDMLookupResult}
    objects.

    @param  filter Used to load just labeled or unlabeled indications.
    @param returnType Identifies how indications should be identified.
    @return Indication information matching the filter.
     */

    public INDMLookupResults getIndications(
            FDBINDMLabeledFilter filter,
            FDBMedicalConditionType returnType)
        throws FDBSQLException {

        verifyLoaded("getIndications");
        INDMLookupResults retObj = INDMLookupResults.getInstanceForDrug(getConnection(),
                getGCNSeqNo(), getDescription(), getFDBConceptDrugType(), returnType,
                getIntlDescription(), m_tallManDescription);

        retObj.loadByGCNSeqNo (getGCNSeqNo(), filter);

        return retObj;

    }

    /** Retrieves counseling information.
     */

    public PCMLookupResults getCounselingMessages(String version)
        throws FDBSQLException {
        verifyLoaded("getCounselingMessages");

        long languageID = 0;

        // The version string is resolved straight to a language ID, with no default for an empty
        // version.
        languageID = Language.getLanguageIDFromPCVersion(version);

        return getIntlCounselingMessages(languageID);
    }

    public PCMLookupResults getIntlCounselingMessages(long languageID)
        throws FDBSQLException {
        verifyLoaded("getCounselingMessages");
        PCMLookupResults retObj = new PCMLookupResults(getConnection());

        retObj.loadByGCNSeqNo (getGCNSeqNo(), languageID);

        return retObj;
    }

    public DDCMLookupResults getDiseaseContraindications(
            FDBDDCMSeverityFilter severityFilter)
        throws FDBSQLException {
        verifyLoaded("getDiseaseContraindications");
        DDCMLookupResults retObj = DDCMLookupResults.getInstanceForDrug(
            getConnection(), getGCNSeqNo(),
            FDBConceptDrugType.fdbCDTDispensableGeneric, getDescription(),
            getIntlDescription(), getTallManDescription());
        // This is the same "B-" GCNSeqNo key as getSideEffects.
        retObj.loadByDrugID (
            "B-" + getGCNSeqNo(), severityFilter);

        return retObj;
    }

    public DispensableDrugs getDispensableDrugs()
        throws FDBSQLException {
        // The defaults are no subset filter and language 1.
        return getDispensableDrugs(null, Language.ENGLISH_LANGUAGEID);
    }

    public DispensableDrugs getDispensableDrugs(
            FilterDrugSubset subsetFilter)
        throws FDBSQLException {
        // Language 1 is used for language-specific text.
        return getDispensableDrugs(subsetFilter, Language.ENGLISH_LANGUAGEID);
    }

    /** Retrieves dispensable drugs with this object's GCNSeqNo.
        Language-specific information is drawn from the specified language.

        @param subsetFilter Filter to limit results to certain subsets.
        @param languageID Identifies language to draw language specific information from.
        @return Matching drugs.
     */

    public DispensableDrugs getDispensableDrugs(
            FilterDrugSubset subsetFilter,
            long languageID)
        throws FDBSQLException {
        SQLQuery query = new SQLQuery();

        query.setDescription("DispensableGeneric.getDispensableDrugs");
        query.setDistinct(true);

        verifyLoaded("getDispensableDrugs");

        // Name-based databanks read fdb_dispensable directly. That branch joins fdb_drugname
        // twice: once for the drug name, and once under the alias fdb_drugname_1 for the generic
        // name through genericmnid.
        if (GlobalObjectManager.isNameBasedConcept(getConnection())) {

            query.selectAppend("fdb_dispensable.*");
            query.selectAppend("fdb_route.abbrev", "routeabbrev");
            query.selectAppend("fdb_doseform.abbrev", "doseformabbrev");
            query.selectAppend("fdb_doseform.description", "doseformdesc");
            query.selectAppend("fdb_drugname.descdisplay", "drugname");
            query.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");

            query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());

            query.fromAppend("fdb_dispensable");
            query.fromAppend("fdb_route");
            query.fromAppend("fdb_drugname");
            query.fromAppend("fdb_doseform");
            query.fromAppend("fdb_drugname", "fdb_drugname_1");

            query.whereBind ("fdb_dispensable.gcnseqno", "=", getID());
            query.whereAppend ("fdb_dispensable.rtid = fdb_route.rtid");
            query.whereAppend ("fdb_dispensable.mnid = fdb_drugname.mnid");
            query.whereAppend ("fdb_dispensable.dfid = fdb_doseform.dfid");
            query.whereAppend ("fdb_dispensable.genericmnid = fdb_drugname_1.mnid");

            // The name-based branch orders by medid. The other branch orders by GCNSeqNo, which is
            // the same for every row of this query.
            query.orderByAppend("fdb_dispensable.medid");

        } else {

            query.selectAppend("fdb_generic_dispensable.*");
            query.selectAppend("fdb_route.abbrev as routeabbrev");
            query.selectAppend("fdb_generic_dispsearch.descdisplay as searchdesc");
            query.selectAppend("fdb_generic_dispsearch.languageid");
            query.selectAppend("fdb_generic_dispsearch.nametypecode");

            query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
            query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
            query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());

            query.fromAppend("fdb_generic_dispensable");
            query.fromAppend("fdb_generic_dispsearch");
            query.fromAppend("fdb_route");
            query.fromAppend("fdb_genericdoseform");
            query.fromAppend("fdb_generic_drugname");

            query.whereBind("fdb_generic_dispsearch.gcnseqno", "=", getID());
            // A languageID of 0 drops the language filter, so one GCNSeqNo can return rows in
            // several languages. The name-based branch ignores languageID entirely.
            if (languageID != 0)
                query.whereBind("fdb_generic_dispsearch.languageid", "=", languageID);
            query.whereAppend("fdb_generic_dispsearch.gcnseqno = fdb_generic_dispensable.gcnseqno");
            query.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
            query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
            query.whereAppend("fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");
            // Only brand-name search rows are joined. Because all joins are inner, a generic with
            // no brand-name row in fdb_generic_dispsearch returns an empty set.
            query.whereBind("fdb_generic_dispsearch.nametypecode", "=", FDBDrugNameTypeFilter.fdbDNTFBrandName.toCode());

            query.orderByAppend("fdb_generic_dispensable.gcnseqno");
        }
        DispensableDrugs objResults = new DispensableDrugs(getConnection());
        objResults.loadFromQuery (query, subsetFilter, false);

        return objResults;
    }

    /** Retrieves custom indication information matching the specified category.

        @param category Custom category to load indications from.
        @return Tailored indication information matching filter.
     */

    public CustomINDMLookupResults getCustomIndications (String category)
        throws FDBSQLException {

        verifyLoaded("getCustomIndications");
        CustomINDMLookupResults retObj = CustomINDMLookupResults.getInstanceForDrug(
            getConnection(), getID(), getDescription(), getIntlDescription());

        // Custom indications are keyed on the routed generic ID, so they are shared by every
        // dispensable generic under the same routed generic.
        retObj.loadByRtGenID(category, getRoutedGenericID());

        return retObj;
    }

    public GeneralAttribute getAttribute(String strName,
            boolean blnUseInheritance)
        throws FDBSQLException, FDBUnknownIDException {
        return super.getAttribute(strName, blnUseInheritance);
    }

    public GeneralAttributes getAttributes(boolean blnUseInheritance)
        throws FDBSQLException {
        return super.getAttributes(blnUseInheritance);
    }

    /** Gets messages associated with the particular type.
        @param strType Message category to load.
        @param blnUseInheritance Indicates if there should be inheritance
          to a higher level concept when local object does not exist
        @return Values that match criteria.
     */

    public GeneralMessages getMessages(
            String strType, boolean blnUseInheritance)
        throws FDBSQLException {
        // Messages default to language 1.
        return getMessages (
            strType, blnUseInheritance, 1);
    }

    /** Gets messages associated with the particular type.
        @param strType Message category to load.
        @param blnUseInheritance Indicates if there should be inheritance
          to a higher level concept when local object does not exist
        @param languageID Language of the messages to load.
        @return Values that match criteria.
     */

    public GeneralMessages getMessages(
            String strType,
            boolean blnUseInheritance,
            long languageID)
        throws FDBSQLException {

        boolean blnFound = false;

        verifyLoaded("getMessagea");
        GeneralMessages retObj = new GeneralMessages(getConnection());

        // Messages are keyed on getStringID, so an object with ID 0 looks up "".
        blnFound = retObj.load (strType, getStringID(), getFDBConceptDrugType(), languageID);

        // When nothing is stored locally and inheritance is allowed, the empty local result is
        // discarded. The parent RoutedDoseFormGeneric is then asked with inheritance still on, so
        // the search can keep moving up the concept chain.
        if (!blnFound && (blnUseInheritance)) {
            RoutedDoseFormGeneric dnObj =
                new RoutedDoseFormGeneric (this);
            retObj = dnObj.getMessages (strType, true, languageID);
        }

        return retObj;

    }

   /** Retrieves duplicate therapy classes matching drug.

    @param loadCustomCategories Indicates whether custom categories should be loaded.
    @param category Custom category to use for linking to custom duplicate therapy
        entries.
    @return Matching duplicate therapy classes.
     */

    public DTClasses getDuplicateTherapyClasses(
            boolean loadCustomCategories, String category)
        throws FDBSQLException {
        String strDrugID;

        verifyLoaded("getDuplicateTherapyClasses");
        // getID() returns the same m_lID as getGCNSeqNo(), so this is the "B-" key used for side
        // effects and contraindications.
        strDrugID = "B-" + getID();
        DTClasses retObj = new DTClasses(getConnection());
        retObj.loadByDrugID (
            strDrugID, loadCustomCategories, category);

        return retObj;
    }

    public DTClasses getDuplicateTherapyClasses()
        throws FDBSQLException {
        // Loads without custom categories, using an empty category.
        return getDuplicateTherapyClasses(false, "");
    }

    protected static SQLQuery getDispensableGenericsBySearchLookup(
            LoadableSubset drug, FDBDataManager objCon,
            FDBDrugNameTypeFilter nameType, long ID, long languageID)
        throws FDBSQLException {
        SQLQuery query = new SQLQuery();

        query.setDescription("DispensableGeneric.getDispensableGenericsBySearchLookup");

        query.selectAppend("fdb_generic_dispensable.*");
        query.selectAppend("fdb_route.abbrev", "routeabbrev");
        query.selectAppend("fdb_generic_dispsearch.descdisplay", "searchdesc");
        query.selectAppend("fdb_generic_dispsearch.languageid");
        query.selectAppend("fdb_generic_dispsearch.nametypecode");

        query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", objCon);
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", objCon);
        query.buildIStringSelectClause("fdb_route.description", "routedesc", objCon);

        query.fromAppend("fdb_generic_dispensable");
        query.fromAppend("fdb_generic_dispsearch");
        query.fromAppend("fdb_route");
        query.fromAppend("fdb_genericdoseform");
        query.fromAppend("fdb_generic_drugname");

        query.whereBind("fdb_generic_dispsearch.gcnseqno", "=", ID);
        // Unlike getDispensableDrugs, the language is always bound here. A languageID of 0 matches
        // only rows stored with language 0 and does not mean "any language".
        query.whereBind("fdb_generic_dispsearch.languageid", "=", languageID);
        query.whereAppend("fdb_generic_dispsearch.gcnseqno = fdb_generic_dispensable.gcnseqno");
        query.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
        query.whereAppend("fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");

        // Rows whose display text equals the given drug's description are excluded, so the result
        // lists only other names for the same GCNSeqNo.
        query.whereBind("fdb_generic_dispsearch.descdisplay", "<>", drug.getDescription());

        // fdbDNTFBoth accepts every name type code except "S". Any other filter binds its int code
        // rendered as text. getDispensableDrugs uses toCode() instead of toInt() for the
        // brand-name filter.
        if (nameType != FDBDrugNameTypeFilter.fdbDNTFBoth)
            query.whereBind("fdb_generic_dispsearch.nametypecode", "=", nameType.toInt() + "");
        else
            query.whereBind("fdb_generic_dispsearch.nametypecode", "<>", "S");

        return query;
    }

    /**
     * Loads the dispensable generic identified by its GCNSeqNo.
     * @param lGCNSeqNo GCNSeqNo of the drug; non-positive values identify a temporary drug.
     * @param siteID Site of the subset used to flag members.
     * @param setID Subset used to flag members.
     * @throws FDBUnknownIDException Thrown if the GCNSeqNo is unknown.
     * @throws FDBSQLException Thrown when a database access error occurs.
     * @throws IllegalArgumentException Thrown if the ID is 0.
     */

    public void load(long lGCNSeqNo, String siteID, String setID)
        throws FDBSQLException, FDBUnknownIDException {

        // An ID of 0 throws IllegalArgumentException inside m_Load. A negative ID selects a
        // temporary drug through fdb_generic_dispensable_temp. The subset is used to flag members,
        // not to filter them.
        m_Load(Long.toString(lGCNSeqNo), "", false,
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID));
    }

    /** Loads the drug mapped to the given custom ID.

    @param ID Custom drug ID.
    @param category Custom mapping category.
    @param siteId Site of the subset used to flag members.
    @param setId Subset used to flag members.

    @throws FDBUnknownIDException Thrown if the custom ID is unknown.
        @throws FDBSQLException Thrown when a database access error occurs.
    @throws IllegalArgumentException Thrown if the ID or category is empty.
     */
    public void loadByCustomID(
            String ID, String category, String siteId, String setId)
        throws FDBSQLException, FDBUnknownIDException {

        // A null ID or category throws NullPointerException. Empty ones are refused here before
        // any query is built.
        if (ID.length() == 0)
            throw new IllegalArgumentException(ErrorMessages.idRequired);
        if (category.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.categoryRequired);
        }
        m_Load(ID, category, true,
                new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteId, setId));

    }

    private void m_Load(
            String vID,
            String category,
            boolean vblnLoadFromCustomID,
            FilterDrugSubset vobjSubsetFilter)
        throws FDBSQLException, FDBUnknownIDException {
        SQLQuery query = new SQLQuery();

        query.setDescription("DispensableGeneric.m_Load");

        // Clearing happens before the ID is checked. Calling load with a bad ID on an already
        // loaded object still wipes it, and only then throws IllegalArgumentException.
        if (m_lID != 0) {
            clear();
        }
        // "0" is refused on both paths. load(0, ...) throws, and a custom ID of "0" is rejected
        // even though custom IDs are otherwise free text. A null vID throws NullPointerException
        // here.
        if (vID.length() == 0 || vID.equals("0")) {
            throw new IllegalArgumentException(ErrorMessages.idRequired);
        }

        query.selectAppend("fdb_generic_dispensable.*");
        query.selectAppend("fdb_route.abbrev", "routeabbrev");
        query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
        query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());

        query.fromAppend("fdb_generic_dispensable");
        query.fromAppend("fdb_route");
        query.fromAppend("fdb_genericdoseform");
        query.fromAppend("fdb_generic_drugname");

        if (vblnLoadFromCustomID) {
            query.fromAppend ("fdb_custom_drugmapping");

            // Only mappings in the given category and for the dispensable-generic concept type
            // match. The same custom ID mapped for another concept type is not picked up.
            query.whereBind ("fdb_custom_drugmapping.customdrugid", "=", vID);
            query.whereBind ("fdb_custom_drugmapping.category", "=", category);
            query.whereBind ("fdb_custom_drugmapping.concepttype", "=", getFDBConceptDrugType().toInt());
            // The mapping is linked through conceptidnumeric, so it must hold the numeric
            // GCNSeqNo.
            query.whereAppend ("fdb_generic_dispensable.gcnseqno = fdb_custom_drugmapping.conceptidnumeric");
        } else {
            // This branch is only reached from load(), where vID is Long.toString of a long, so
            // parseLong cannot fail. Positive values bind to gcnseqno. Zero was rejected above, so
            // the else branch sees only negatives. For example, "-12" adds the join condition
            // tempid = -12 as literal text.
            if (Long.parseLong(vID) > 0)
                query.whereBind("fdb_generic_dispensable.gcnseqno", "=", new Long(vID));
            else {
                // Non-positive IDs identify temporary drugs
                query.linkInTable("fdb_generic_dispensable_temp.tempid",
                    "fdb_generic_dispensable_temp",
                    "fdb_generic_dispensable_temp.gcnseqno = "
                    + "fdb_generic_dispensable.gcnseqno",
                    "fdb_generic_dispensable_temp.tempid = " + vID);
            }
        }
        query.whereAppend("fdb_generic_dispensable.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
        query.whereAppend("fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");


        // When no row matches, FDBUnknownIDException is raised with the ID text, and the object
        // stays in its cleared state.
        if (!loadFromQuery (query, vobjSubsetFilter))
            throw new FDBUnknownIDException (vID);



    }

    public final boolean getInactiveIngredientReviewInd() {
        return m_inactiveReviewInd;
    }

    protected void loadFromFields(FDBFields flds)
        throws FDBSQLException {
        // The helper reads the same row, so the numeric strength and volume getters report the
        // drug loaded last. clear() gives it a fresh instance so those getters do not keep values
        // from an earlier drug.
        m_GCNSeqNoDrug.loadFromFields(flds);
        // The base fields and dose flags come from the same row before this class's own columns
        // are read.
        super.loadBaseFields(flds);
        super.loadDoseFlags(flds);
        // This flag is read from each loaded row. getInactiveIngredientReviewInd returns it
        // unchanged.
        m_inactiveReviewInd = flds.getBoolean("inactiveingredientreviewind");
        // The plain-string fields read columns with a "1" suffix, such as description1,
        // doseformdesc1, routedesc1 and genericdrugname1. The IString fields further down read the
        // same base names. Renaming an alias in a query therefore means changing both reads.
        m_strDescription = flds.getString("description1");
        m_strGenericDoseForm = flds.getString("doseformdesc1");
        m_strGenderSpecificDrugCode = flds.getString("genderspecificdrugcode");
        m_lGenericDoseFormID = flds.getLong("gendfid");
        m_lGenericDrugID = flds.getLong("hicl");
        // This indicates whether packaged drugs exist for this GCNSeqNo. It is read only from the
        // row and never queried separately.
        m_hasPackagedDrugs = flds.getBoolean("haspackageddrugsind");
        m_strGenericDrugName = flds.getString("genericdrugname1");
        // The ID is replaced by the loaded row's GCNSeqNo, so after a custom-ID load getID returns
        // the GCNSeqNo and not the custom ID.
        m_lID = flds.getLong("gcnseqno");
        m_bInRegion = flds.getBoolean("regionalind");
        m_bMedicalDevice = flds.getBoolean("medicaldeviceind");
        m_strRoute = flds.getString("routedesc1");
        m_strRouteAbbrev = flds.getString("routeabbrev");
        m_lRouteID = flds.getLong("rtid");
        m_routedDoseFormGenericID = flds.getLong("rtdfgenid");
        m_routedGenericID = flds.getLong("rtgenid");
        m_strRxOTCCode = flds.getString("rxotccode");
        m_bSingleIngredient = flds.getBoolean("singleingredientind");
        m_strStrength = flds.getString("safestrength1");
        m_strStrengthAbbreviated = flds.getString("strength1");
        m_intlStrength = IString.getIStringFromFields(flds, "safestrength");
        m_intlStrengthAbbreviated = IString.getIStringFromFields(flds, "strength");

        try {
            // tempid is only present when m_Load links fdb_generic_dispensable_temp for a
            // non-positive ID. For every other query the read fails, the exception is dropped, and
            // the field keeps the 0 set by clear().
            m_lTemporaryID = flds.getLong("tempid");
        }
        catch (Exception e) {
        }

        // The default name type is the int code of fdbDNTFGeneric rendered as text. m_Load does
        // not select nametypecode, so an object loaded by ID or custom ID keeps this default. Rows
        // from the search-style queries overwrite it below. clear() sets the field to "", so an
        // object built from a drug and never loaded returns "" instead.
        nameTypeCode = Integer.toString(FDBDrugNameTypeFilter.fdbDNTFGeneric.toInt());

        try {
            // This replaces the default only when the query selected nametypecode.
            // getAllDrugsQuery, getDispensableGenericsBySearchLookup and the non-name-based branch
            // of getDispensableDrugs select it.
            nameTypeCode = flds.getString("nametypecode");
        }
        catch (Exception e) {
            // ignore error, value not loaded.
        }

        try {
            // searchdesc is selected only by the same search-style queries. After m_Load the
            // search description is simply not set here.
            setSearchDescription(flds.getString("searchdesc"));
        }
        catch (Exception e) {
            // ignore error, value not loaded.
        }

        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
        m_istrIntlGenericDoseForm = IString.getIStringFromFields(flds, "doseformdesc");
        m_istrIntlGenericDrugName = IString.getIStringFromFields(flds, "genericdrugname");
        m_istrIntlRoute = IString.getIStringFromFields(flds, "routedesc");

        // Unless the connection is set to avoid unit abbreviations, the full strength is
        // overwritten with the abbreviated one. In that case getStrength and getIntlStrength
        // return the same text as the abbreviated getters. This must stay after both strength
        // pairs above have been read, or the copy would take empty or stale values.
        if (!GlobalObjectManager.doNotUseUnitAbbreviations(getConnection())) {
            m_strStrength = m_strStrengthAbbreviated;
            m_intlStrength = m_intlStrengthAbbreviated;
        }

    }

    public DRCLookupResults getDRCDosing(String doseRoute,
            String doseType,
            String indicationID,
            long ageInDays,
            FDBDosingSource source) throws FDBSQLException {
        return getDRCDosing(doseRoute, doseType, indicationID, ageInDays,
                FDBMedicalConditionType.fdbMCTDXID,
                "", source, "");
    }




    public DRCLookupResults getDRCDosing(String doseRoute,
            String doseType,
            String indicationID, long ageInDays)
        throws FDBSQLException {
        // The defaults are DX ID indications, no free-text description, the FDB-only dosing source
        // and no category.
        return getDRCDosing(doseRoute, doseType, indicationID, ageInDays,
                FDBMedicalConditionType.fdbMCTDXID, "", FDBDosingSource.fdbDSFDBOnly, "");
    }

    public DRCLookupResults getDRCDosing(String doseRoute,
            String doseType,
            String indicationID, long ageInDays,
            FDBMedicalConditionType indType,
            String indicationDescription)
        throws FDBSQLException {
        // The dosing source defaults to FDB-only with no category.
        return getDRCDosing(doseRoute, doseType, indicationID, ageInDays,
                        indType, indicationDescription, FDBDosingSource.fdbDSFDBOnly, "");
    }

    public DRCLookupResults getDRCDosing(String doseRoute,
            String doseType,
            String indicationID, long ageInDays,
            FDBDosingSource source,
            String category)
        throws FDBSQLException {
        // The indication type defaults to DX ID with no free-text description.
        return getDRCDosing(doseRoute, doseType, indicationID, ageInDays,
                FDBMedicalConditionType.fdbMCTDXID, "", source, category);
    }

    public DoseRoutes getDoseRoutes()
            throws FDBSQLException {
          // Defaults to the DRC dosing module with no custom category.
          return getDoseRoutes(FDBDosingModuleType.fdbDMTDRC, "");
    }


    public DoseTypes getDoseTypes()
            throws FDBSQLException {

        // Defaults to the DRC dosing module with no custom category, matching getDoseRoutes.
        return getDoseTypes(FDBDosingModuleType.fdbDMTDRC, "");
    }

    public DoseTypes getDoseTypes(FDBDosingModuleType dosing, String category)
            throws FDBSQLException {

          verifyLoaded ("getDoseTypes");

          DoseTypes retObj = new DoseTypes (getConnection());

          retObj.loadByGCNSeqNo (getGCNSeqNo(), dosing, category);

          return retObj;
      }

    public DoseRoutes getDoseRoutes(FDBDosingModuleType dosing, String category)
            throws FDBSQLException {

        verifyLoaded ("getDoseRoutes");

          DoseRoutes retObj = new DoseRoutes (getConnection());

          retObj.loadByGCNSeqNo (getGCNSeqNo(), dosing, category);

          return retObj;

    }

    public POEMOrderString getDefaultOrder() throws FDBSQLException, FDBNotAvailableException {

        verifyLoaded("getDefaultOrder");

        POEMOrderString retObj = new POEMOrderString(getConnection());

        retObj.loadDefaultByGCNSeqNo(getGCNSeqNo());

        return retObj;
    }

    /** Retrieves dosing information matching specified criteria, drawing
        on the given dosing source and custom category.
     */

    public DRCLookupResults getDRCDosing(
            String doseRoute,
            String doseType,
            String medCondID, long ageInDays,
            FDBMedicalConditionType condIDType,
            String indicationDescription,
            FDBDosingSource dosingSource,
            String category)
        throws FDBSQLException {
        DRCLookupResults retObj = new DRCLookupResults(
                getConnection(), condIDType, indicationDescription, medCondID);
        verifyLoaded("getDRCDosing");
        // The drug is identified by getStringID, so an ID of 0 is sent as "".
        retObj.loadByID (getStringID(), getFDBConceptDrugType(), doseRoute,
                doseType, medCondID,
                condIDType, (int)ageInDays, dosingSource, category);
        return retObj;
    }

    public NeoDRCLookupResults getNeoDRCDosing(
            String doseRoute,
            String doseType,
            String indicationID,
            long ageInDays,
            long GABInWeeks,
            long weightInGrams,
            FDBMedicalConditionType condIDType,
            String indicationDescription)
        throws FDBSQLException {
        // The dosing source defaults to FDB-only with no custom category.
        return getNeoDRCDosing (
            doseRoute, doseType, indicationID, ageInDays, GABInWeeks,
            weightInGrams, condIDType, indicationDescription,
            FDBDosingSource.fdbDSFDBOnly, "");
    }

    public NeoDRCLookupResults getNeoDRCDosing(
            String doseRoute,
            String doseType,
            String indicationID,
            long ageInDays,
            long GABInWeeks,
            long weightInGrams,
            FDBMedicalConditionType condIDType,
            String indicationDescription,
            FDBDosingSource dosingSource,
            String category)
        throws FDBSQLException {
        verifyLoaded("getNeoDRCDosing");

        NeoDRCLookupResults retObj = new NeoDRCLookupResults(
            getConnection(), condIDType, indicationID, indicationDescription);

        // Gestational age and weight reach the lookup only through setLoadParameters, because
        // loadByID has no parameter for them. This call must therefore come before loadByID.
        retObj.setLoadParameters(GABInWeeks, weightInGrams);
        // The GCNSeqNo is passed bare here, as in getMinMaxDosing, while getDRCDosing uses
        // getStringID.
        retObj.loadByID(getGCNSeqNo() + "", getFDBConceptDrugType(),
                doseRoute, doseType, indicationID,
                condIDType, (int)ageInDays, dosingSource, category);

        return retObj;
    }

    /**
     * This is called from every constructor and by m_Load before reloading a loaded object.
     * super.clear() runs last so the base state is reset after this class's fields.
     */
    protected void clear() {
        // A fresh helper is created so the numeric strength and volume getters start from an
        // unloaded state.
        m_GCNSeqNoDrug = new GCNSeqNoDrug (getConnection());
        m_strDescription = "";
        m_strGenderSpecificDrugCode = "";
        m_strGenericDoseForm = "";
        m_lGenericDoseFormID = 0;
        m_lGenericDrugID = 0;
        m_strGenericDrugName = "";
        m_lGenericRouteID = 0;
        m_hasPackagedDrugs = false;
        m_lID = 0;
        m_lTemporaryID = 0;
        m_bInRegion = false;
        m_istrIntlDescription = new IString();
        m_istrIntlGenericDoseForm = new IString();
        m_istrIntlGenericDrugName = new IString();
        m_istrIntlRoute = new IString();
        m_bMedicalDevice = false;
        nameTypeCode = "";
        m_strRoute = "";
        m_strRouteAbbrev = "";
        m_lRouteID = 0;
        m_routedDoseFormGenericID = 0;
        m_routedGenericID = 0;
        m_strRxOTCCode = "";
        m_bSingleIngredient = false;
        m_strStrength = "";


        super.clear();
    }
}
