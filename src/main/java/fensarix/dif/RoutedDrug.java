/*
 * Holds one routed drug concept and runs the clinical and product lookups tied to it. Nearly every
 * query and load branches on GlobalObjectManager.isNameBasedConcept for the connection. In
 * name-based mode the ID is an rmid read through fdb_routeddrug and the drug name tables.
 * Otherwise it is an rtgenid read through fdb_generic_routeddrug and keyed by hicl. A caller fills
 * the object with load or loadByCustomID, which build SQL in m_buildLoadSQL and pass it to the
 * inherited loadFromQuery; loadFromFields maps a row onto the fields. Most getters then run
 * verifyLoaded and checkStatusCode and build a result object on the same connection, keyed by the
 * ID string, a prefixed drug ID or the concept type from getFDBConceptDrugType.
 */
package fensarix.dif;

import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class RoutedDrug extends fensarix.dif.LoadableSubset
{
  /**
   * Set in loadFromFields when a unique dispensable ID of either mode is positive. While it is
   * false, upgradeToDispensableDrug throws FDBNonUniqueIDException.
   */
  private boolean m_bCanUpgradeToDispensableDrug;
  /**
   * Set in loadFromFields when m_lUniqueRoutedDoseFormLevelID is positive. It gates
   * upgradeToRoutedDoseFormDrug the same way.
   */
  private boolean canUpgradeToRoutedDoseFormDrug;
  private String m_strDescription;
  /**
   * Always true for a name-based row; for a generic row it comes from the regionalind column.
   */
  private boolean inRegion;
  /**
   * Holds mnid in name-based mode and hicl in generic mode. getDoseForms, getDispensableDrugs and
   * getRoutedDoseFormDrugs filter on it.
   */
  private long m_drugNameID;
  private String m_strFederalLegendCode;
  /**
   * Holds genericmnid in name-based mode. In generic mode it repeats hicl, the same value as
   * m_drugNameID.
   */
  private long m_genericDrugID;
  private String m_strGenericDrugName;
  private boolean m_bHasEquivPackagedDrugs;
  private boolean m_bHasPackagedDrugs;
  /**
   * The concept's own ID: rmid in name-based mode, rtgenid in generic mode. Zero means nothing is
   * held: getStringID turns it into an empty string, and m_load clears the object before reloading
   * when it is nonzero.
   */
  private long m_lID;
  private IString m_istrIntlDescription;
  private IString m_istrIntlGenericDrugName;
  private IString m_istrIntlName;
  private IString m_istrIntlRoute;
  private boolean m_bMedicalDevice;
  private String m_strName;
  /**
   * Kept as text. Generic rows first get the generic filter code, and an optional nametypecode
   * column can then override it. getDispensableDrugs parses it with Long.parseLong when unique
   * generics are requested, so it must be numeric in that case.
   */
  private String m_strNameTypeCode;
  private String m_strObsoleteDate;
  private boolean m_bReplaced;
  private String m_strRoute;
  private String m_strRouteAbbrev;
  private long m_routeID;
  private boolean m_bSingleIngredient;
  /**
   * Read from the statuscode column when that read succeeds; otherwise it keeps its earlier value,
   * which is empty after clear().
   */
  private String m_statusCode;
  /**
   * Unique dispensable IDs for the two modes. medid_unique is read only for name-based rows and
   * gcnseqno_unique only for generic rows. Whichever one is positive enables the dispensable
   * upgrade.
   */
  private long m_lUniqueDispID;
  private long m_lUniqueDispGenID;
  /**
   * Read from rdfmid_unique or rtdfgenid_unique depending on the mode. A positive value enables
   * upgradeToRoutedDoseFormDrug, which loads this ID.
   */
  private long m_lUniqueRoutedDoseFormLevelID;
  /**
   * Gates getDDIMInteractions and getDFIMInteractions. Name-based rows take it from
   * clinicallinkind, and generic rows always set it to true.
   */
  private boolean m_bClinicalLink;
  /**
   * Holds the ID of a temporary generic concept, which has a negative rtgenid. loadFromFields
   * copies a negative rtgenid here, and a readable tempid column overrides it.
   */
  private long temporaryID;

  /**
   * The parent concept is a DrugName built from this routed drug. getMessages builds one the same
   * way when it falls back through inheritance.
   */
  protected LoadableSubset deriveParentConcept()
  {
    return new DrugName(this);
  }

  /**
   * Not supported for routed drugs: every call throws UnsupportedOperationException.
   */
  protected boolean getInactiveIngredientReviewInd()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Shares the connection of the given RoutedDoseFormDrug and copies only its routed drug ID and
   * drug name ID. clear() is not called here, so the other string fields stay null rather than
   * empty and the IString fields stay null.
   */
  protected RoutedDrug(RoutedDoseFormDrug drug)
  {
    super(drug.getConnection());

    m_lID = drug.getRoutedDrugID();
    m_drugNameID = drug.getDrugNameID();
  }

  /**
   * The connection is left to the superclass default constructor. clear() then puts the fields it
   * covers into their empty state.
   */
  public RoutedDrug()
  {
    clear();
  }

  public RoutedDrug(fensarix.database.FDBDataManager objCon)
  {
    super(objCon);
    // clear() runs after super(objCon), so the fields start empty on the given connection.
    clear();
  }

  public long getTemporaryID()
  {
    return this.temporaryID;
  }

  protected boolean isGeneric()
  { return false;
  }

  /**
   * Collections of this concept are RoutedDrugs on the same connection.
   */
  protected LoadableSubsets getEmptyCollection()
  {
    return new fensarix.dif.RoutedDrugs(getConnection());
  }

  public RoutedDrugs getReplacementDrugs()
         throws fensarix.database.FDBSQLException,
               FDBNotAvailableException
  { return (RoutedDrugs) super.getReplacementDrugsBase();
  }

  /**
   * IDs are numeric; getStringID renders m_lID as a decimal string.
   */
  protected boolean isStringID()
  {  return false;
  }

  public java.lang.String getSearchDescription()
  {
    return super.getSearchDescription();
  }

  /**
   * Zeroes the IDs, empties the strings, sets the upgrade and region flags to false and gives
   * three IString fields new empty instances. super.clear() runs last, after these fields are
   * reset.
   */
  protected void clear()
  {
    m_lID = 0L;
    m_statusCode = "";
    m_strName = "";
    m_strObsoleteDate = "";
    m_strRoute = "";
    m_routeID = 0L;
    m_strRouteAbbrev = "";
    this.temporaryID = 0L;
    m_strNameTypeCode = "";
    m_strFederalLegendCode = "";
    m_bCanUpgradeToDispensableDrug = false;
    canUpgradeToRoutedDoseFormDrug = false;
    m_drugNameID = 0;
    inRegion = false;
    m_bHasPackagedDrugs = false;
    m_bHasEquivPackagedDrugs = false;
    m_strGenericDrugName = "";
    m_istrIntlGenericDrugName = new IString();
    m_istrIntlName = new IString();
    m_istrIntlRoute = new IString();
    super.clear();
  }

  public AHFSClassifications getAHFSClassifications()
         throws fensarix.database.FDBSQLException,
                fensarix.dif.FDBUnknownIDException,
                FDBNotAvailableException
  { checkStatusCode();
    return super.m_getAHFSClassifications();
  }

  public FDBClassifications getFDBClassifications()
         throws fensarix.database.FDBSQLException,
                fensarix.dif.FDBUnknownIDException,
                FDBNotAvailableException
  { checkStatusCode();
    return super.m_getFDBClassifications();
  }

  /**
   * Unlike the neighbouring classification getters, this one delegates without calling
   * checkStatusCode first.
   */
  public CustomClassifications getCustomClassifications(String category)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return super.m_getCustomClassifications(category);
  }

  public Classifications getClassifications(FDBClassificationsType idType)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    checkStatusCode();
    return super.m_getClassifications(idType);
  }

  /**
   * Loads dose types keyed by the ID string and the concept type. If that finds nothing and the
   * dosing module is custom, a second load through loadByRtMdID is tried. For a non-custom module
   * an empty result is returned as is.
   */
  public DoseTypes getDoseTypes(FDBDosingModuleType dosing, String category)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    checkStatusCode();

    verifyLoaded("getDoseTypes");

    DoseTypes retObj = new DoseTypes(getConnection());
    retObj.loadByID(getStringID(), getFDBConceptDrugType(), dosing, category);

    if (retObj.count() == 0 && dosing.isCustom)
      retObj.loadByRtMdID(getStringID(), getFDBConceptDrugType(), dosing, category);

    return retObj;
  }

  public DoseRoutes getDoseRoutes(FDBDosingModuleType dosing, String category)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    checkStatusCode();

    verifyLoaded("getDoseRoutes");

    DoseRoutes retObj = new DoseRoutes(getConnection());
    retObj.loadByID(getStringID(), getFDBConceptDrugType(), dosing, category);

    // Same custom-module fallback as getDoseTypes: the second load runs only on an empty first
    // result.
    if (retObj.count() == 0 && dosing.isCustom)
      retObj.loadByRtMdID(getStringID(), getFDBConceptDrugType(), dosing, category);

    return retObj;
  }

  /**
   * Uses the fdbDSFDBOnly dosing source and an empty category.
   */
  public DRCLookupResults getDRCDosing(
               String doseRoute, String doseType,
               String medCondID,
               long ageInDays,
               FDBMedicalConditionType condIDType,
               String indicationDescription)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { return getDRCDosing(doseRoute, doseType, medCondID, ageInDays, condIDType,
                        indicationDescription, FDBDosingSource.fdbDSFDBOnly, "");
  }

  public String getStatusCode()
  {  return m_statusCode;
  }

  public boolean getCanBeDosed()
  { return super.getCanBeDosed();
  }

  public boolean getCanBeDosedNeo()
  { return super.getCanBeDosedNeo();
  }

  public boolean getSingleDoseRoute()
  { return super.getSingleDoseRoute();
  }

  public boolean getSingleDoseRouteNeo()
  { return super.getSingleDoseRouteNeo();
  }

  /**
   * The result object is built with the condition type, indication description and condition ID
   * before checkStatusCode and verifyLoaded run. ageInDays is narrowed to int for loadByID.
   */
  public DRCLookupResults getDRCDosing(String doseRoute, String doseType, String medCondID, long ageInDays, FDBMedicalConditionType condIDType, String indicationDescription, FDBDosingSource dosingSource, String category)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { DRCLookupResults retObj = new DRCLookupResults(getConnection(), condIDType, indicationDescription, medCondID);
    checkStatusCode();
    verifyLoaded("getDRCDosing");
    retObj.loadByID(getStringID(), getFDBConceptDrugType(), doseRoute, doseType, medCondID, condIDType, (int) ageInDays, dosingSource, category);
    return retObj;
  }
  public NeoDRCLookupResults getNeoDRCDosing(String doseRoute,
               String doseType, String indicationID, long ageInDays,
               long GABInWeeks, long weightInGrams,
               FDBMedicalConditionType condIDType,
               String indicationDescription)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    // Uses the fdbDSFDBOnly dosing source and an empty category.
    return getNeoDRCDosing(doseRoute, doseType, indicationID, ageInDays,
                           GABInWeeks, weightInGrams, condIDType,
                           indicationDescription, FDBDosingSource.fdbDSFDBOnly, "");
  }

  /**
   * Neonatal dosing needs two extra inputs. Gestational age in weeks and weight in grams go to
   * setLoadParameters ahead of loadByID, whose own arguments carry only route, type, indication,
   * age, source and category. Here verifyLoaded runs before checkStatusCode, the reverse of
   * getDRCDosing.
   */
  public NeoDRCLookupResults getNeoDRCDosing(String doseRoute,
               String doseType, String indicationID, long ageInDays,
               long GABInWeeks, long weightInGrams,
               FDBMedicalConditionType condIDType,
               String indicationDescription, FDBDosingSource dosingSource,
               String category)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { verifyLoaded("getNeoDRCDosing");
    checkStatusCode();
    NeoDRCLookupResults retObj = new NeoDRCLookupResults(getConnection(), condIDType, indicationID, indicationDescription);
    retObj.setLoadParameters(GABInWeeks, weightInGrams);
    retObj.loadByID(getStringID(), getFDBConceptDrugType(), doseRoute,
                    doseType, indicationID, condIDType, (int) ageInDays,
                    dosingSource, category);
    return retObj;
  }

  public boolean getCanUpgradeToDispensableDrug()
  { return m_bCanUpgradeToDispensableDrug;
  }

  public boolean getCanUpgradeToRoutedDoseFormDrug()
  { return canUpgradeToRoutedDoseFormDrug;
  }

  /**
   * The result depends only on the connection's mode, not on which ID was loaded. Name-based
   * connections get the rmid load type and all others get the rtgenid load type.
   */
  public FDBRoutedDrugLoadType getConceptType() throws FDBSQLException
  {
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
      return FDBRoutedDrugLoadType.fdbRDLTRMID;
    else
      return FDBRoutedDrugLoadType.fdbRDLTRtGenID;
  }

  /**
   * Most lookups here receive this concept type: routed med ID in name-based mode and routed
   * generic otherwise.
   */
  protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException
  {
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
      return FDBConceptDrugType.fdbCDTRoutedMedID;
    else
      return FDBConceptDrugType.fdbCDTRoutedGeneric;
  }

  /**
   * Runs without verifyLoaded or checkStatusCode. With m_lID at zero, the ID string passed is
   * empty.
   */
  public IILookupResults getInactiveIngredients()
         throws fensarix.database.FDBSQLException
  { return IILookupResults.getInactiveIngredientsFrom(
               getConnection(),
               getStringID(),
               getFDBConceptDrugType(),
               true);
  }

  public fensarix.dif.Ingredients getIngredients()
         throws fensarix.database.FDBSQLException,
                fensarix.dif.FDBNonUniqueIDException,
                fensarix.dif.FDBUnknownIDException
  { return super.getIngredients();
  }

  public boolean getInRegion()
  {  return inRegion;
  }

  public java.lang.String getDescription()
  { return m_strDescription;
  }

  public long getDrugNameID()
  {  return m_drugNameID;
  }

  public java.lang.String getFederalLegendCode()
  {  return m_strFederalLegendCode;
  }

  /**
   * Returns genericmnid in name-based mode and hicl in generic mode. getGenericDrugID is the
   * protected alias that the queries here use.
   */
  public long getGenericDrugNameID()
  { return m_genericDrugID;
  }

  protected long getGenericDrugID()
  { return getGenericDrugNameID();
  }

  public java.lang.String getGenericDrugName()
  { return m_strGenericDrugName;
  }

  public boolean getHasEquivPackagedDrugs()
  { return m_bHasEquivPackagedDrugs;
  }

  public boolean getHasPackagedDrugs()
  { return m_bHasPackagedDrugs;
  }

  public long getID()
  {  return m_lID;
  }

  public fensarix.dif.IString getIntlDescription()
  { return m_istrIntlDescription;
  }

  public fensarix.dif.IString getIntlGenericDrugName()
  { return m_istrIntlGenericDrugName;
  }

  public fensarix.dif.IString getIntlName()
  { return m_istrIntlName;
  }

  public fensarix.dif.IString getIntlRoute()
  {  return m_istrIntlRoute;
  }

  public boolean getMedicalDevice()
  { return m_bMedicalDevice;
  }

  public java.lang.String getName()
  {  return m_strName;
  }

  public String getNameTypeCode()
  {  return m_strNameTypeCode;
  }

  public java.lang.String getObsoleteDate()
  {  return m_strObsoleteDate;
  }

  public boolean getReplaced()
  { return m_bReplaced;
  }

  public java.lang.String getRoute()
  { return m_strRoute;
  }

  public java.lang.String getRouteAbbrev()
  {  return m_strRouteAbbrev;
  }

  public long getRouteID()
  {  return m_routeID;
  }

  public boolean getSingleIngredient()
  {  return m_bSingleIngredient;
  }

  /**
   * Zero maps to an empty string rather than "0". For example, m_lID 4567 gives "4567" and 0 gives
   * "". Lookups keyed by getID() instead, such as getPEMMonographs, would send "0".
   */
  protected String getStringID()
  {
    return (m_lID == 0L) ? "" : Long.toString(m_lID);
  }

  public long getLanguageID()
  {
    return super.getLanguageID();
  }

  public fensarix.dif.DoseForms getDoseForms()
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { return getDoseForms(false);
  }

  /**
   * Turns the stored name type code into a filter with getInstanceFromCode. Dose forms are then
   * loaded by generic drug ID, route ID and drug name ID, optionally with unique generics.
   */
  public fensarix.dif.DoseForms getDoseForms(boolean includeUniqueGenerics)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { checkStatusCode();

    verifyLoaded("getDoseForms");

    fensarix.dif.DoseForms retObj = new fensarix.dif.DoseForms(getConnection());
    FDBDrugNameTypeFilter dntf = null;

    dntf = FDBDrugNameTypeFilter.getInstanceFromCode(getNameTypeCode());
    retObj.loadFromGenericDrugID(getGenericDrugID(), m_routeID, getDrugNameID(), dntf, includeUniqueGenerics);
    return retObj;
  }

  public fensarix.dif.RoutedGenerics getRoutedGenerics(FilterDrugSubset subsetFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { checkStatusCode();

    fensarix.dif.RoutedGenerics objResults;

    objResults = new fensarix.dif.RoutedGenerics(getConnection());

    SQLQuery query = new SQLQuery();

    verifyLoaded("getRoutedGenerics");

    // In name-based mode this rmid is linked to its routed generics through fdb_rmid_rtgenid, and
    // the results are ordered by rtgenid. In generic mode the only match is the routed generic
    // whose rtgenid equals this ID.
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      query.selectAppend("fdb_generic_routeddrug.*, fdb_route.abbrev as routeabbrev");
      query.fromAppend("fdb_rmid_rtgenid");
      query.whereAppend("fdb_rmid_rtgenid.rmid=" + m_lID);
      query.whereAppend("fdb_rmid_rtgenid.rtgenid=fdb_generic_routeddrug.rtgenid");
      query.orderByAppend("order by fdb_generic_routeddrug.rtgenid");
    }
    else
    {
      query.selectAppend("fdb_generic_routeddrug.*, fdb_route.abbrev as routeabbrev");
      query.whereAppend("fdb_generic_routeddrug.rtgenid=" + m_lID);
    }
    // Both branches share these tables and the hicl and rtid joins below. The generic drug name
    // and route descriptions are added through buildIStringSelectClause under the aliases
    // genericdrugname and routedesc.
    query.fromAppend(" fdb_generic_routeddrug, fdb_generic_drugname, fdb_route");

    query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
    query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());

    query.whereAppend("fdb_generic_routeddrug.hicl=fdb_generic_drugname.hicl");
    query.whereAppend("fdb_generic_routeddrug.rtid=fdb_route.rtid");

    objResults.loadFromQuery(query, subsetFilter, false);

    return objResults;
  }

  /**
   * Chain of overloads with defaults: dose form 0 (no dose form filter), fdbPDFAll, no unique
   * generics and no subset filter.
   */
  public fensarix.dif.DispensableDrugs getDispensableDrugs()
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return getDispensableDrugs(0L);
  }

  public fensarix.dif.DispensableDrugs getDispensableDrugs(long DoseFormID)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return getDispensableDrugs(DoseFormID, FDBPackagedDrugFilter.fdbPDFAll);
  }

  public fensarix.dif.DispensableDrugs getDispensableDrugs(
           long DoseFormID,
           FDBPackagedDrugFilter packagedDrugFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {

    return getDispensableDrugs(DoseFormID, packagedDrugFilter, false);
  }

  public fensarix.dif.DispensableDrugs getDispensableDrugs(long DoseFormID, FDBPackagedDrugFilter packagedDrugFilter, boolean IncludeUniqueGenerics)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return getDispensableDrugs(DoseFormID, packagedDrugFilter, IncludeUniqueGenerics, null);
  }

  /**
   * Full form behind the shorter overloads. Name-based mode matches on drug name ID and route ID.
   * Generic mode matches this rtgenid through addGenericDispensableQuery.
   */
  public fensarix.dif.DispensableDrugs getDispensableDrugs(long DoseFormID, FDBPackagedDrugFilter packagedDrugFilter, boolean IncludeUniqueGenerics, FilterDrugSubset subsetFilter)
         throws fensarix.database.FDBSQLException, FDBNotAvailableException
  {
    DispensableDrugs objResults = new DispensableDrugs(getConnection());
    SQLQuery query = new SQLQuery();
    checkStatusCode();

    verifyLoaded("getDispensableDrugs");

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      query.selectAppend("select distinct fdb_dispensable.*,");
      query.selectAppend(" fdb_route.abbrev as routeabbrev,");
      query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
      query.selectAppend(" fdb_doseform.description as doseformdesc,");
      query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");

      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.fromAppend(" from fdb_dispensable, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");

      // The filter widens to both the drug name and its generic only when unique generics are
      // requested and the name type code parses to the brand-name value. For example, drug name
      // 100 with generic 200 gives "mnid in (100,200)". Because && short-circuits, the code is
      // parsed only when the flag is true; a non-numeric code then throws NumberFormatException.
      if (IncludeUniqueGenerics &&
          Long.parseLong(this.m_strNameTypeCode) == FDBDrugNameTypeFilter.fdbDNTFBrandName.toInt())
        query.whereAppend(" fdb_dispensable.mnid in (" + getDrugNameID() + "," + getGenericDrugID() + ")");
      else
        query.whereAppend(" fdb_dispensable.mnid = " + getDrugNameID());

      query.whereAppend(" fdb_dispensable.rtid =" + getRouteID());
      query.whereAppend(" fdb_dispensable.rtid = fdb_route.rtid");
      query.whereAppend(" fdb_dispensable.mnid = fdb_drugname.mnid");
      query.whereAppend(" fdb_dispensable.dfid = fdb_doseform.dfid");
      query.whereAppend(" fdb_dispensable.genericmnid = fdb_drugname_1.mnid");

      // A dose form ID of zero or below adds no dose form condition.
      if (DoseFormID > 0)
      {
        query.whereAppend(" fdb_dispensable.dfid = " + DoseFormID);
      }
      // fdbPDFAll matches neither test and adds no clause. Each of the other two filter values
      // adds exactly one indicator condition.
      if (packagedDrugFilter == FDBPackagedDrugFilter.fdbPDFHasPackagedDrugs)
        query.whereAppend(" fdb_dispensable.haspackageddrugsind = 1");
      if (packagedDrugFilter == FDBPackagedDrugFilter.fdbPDFHasEquivPackagedDrugs)
        query.whereAppend(" fdb_dispensable.hasequivpackageddrugsind = 1");
      query.orderByAppend(" order by fdb_dispensable.nametypecode");
    }
    else
    {
      // In generic mode only DoseFormID changes the query; the packaged-drug filter and the
      // unique-generics flag have no effect.
      addGenericDispensableQuery(query);

      if (DoseFormID > 0)
        query.whereAppend(" fdb_generic_dispensable.gendfid = " + DoseFormID);
      query.orderByAppend(" order by fdb_generic_dispensable.gcnseqno");
    }

    boolean found = objResults.loadFromQuery(query, subsetFilter, false);

    // Duplicate generics are removed only when rows were found, the connection is name-based and
    // unique generics were requested. The brand-name test above plays no part in this decision.
    if (found && GlobalObjectManager.isNameBasedConcept(getConnection()) &&
               IncludeUniqueGenerics)
      objResults.removeDuplicateGenerics();

    return objResults;
  }

  /**
   * The generic-mode dispensable drugs of this routed generic, with their search description,
   * route, dose form and generic name.
   */
  private void addGenericDispensableQuery(SQLQuery query) throws fensarix.database.FDBSQLException
  {
    query.selectAppend("select distinct fdb_generic_dispensable.*,");
    query.selectAppend(" fdb_generic_dispsearch.descdisplay as searchdesc,");
    query.selectAppend(" fdb_generic_dispsearch.languageid,");
    query.selectAppend(" fdb_generic_dispsearch.nametypecode,");
    query.selectAppend(" fdb_route.abbrev as routeabbrev ");

    query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
    query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
    query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());

    query.fromAppend(" from fdb_generic_dispensable, fdb_generic_dispsearch,fdb_route, fdb_genericdoseform, fdb_generic_drugname");

    // Keyed by getID(), the rtgenid in this mode, so both callers of this helper select the
    // dispensables of this routed generic.
    query.whereAppend(" fdb_generic_dispensable.rtgenid = " + getID());
    query.whereAppend(" fdb_generic_dispensable.gcnseqno = fdb_generic_dispsearch.gcnseqno");
    query.whereAppend(" fdb_generic_dispensable.rtid = fdb_route.rtid");
    query.whereAppend(" fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
    query.whereAppend(" fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");
    query.whereAppend(" fdb_generic_dispsearch.nametypecode <> 'S'");
  }

  /**
   * The result instance carries this drug's ID and its plain and international descriptions. The
   * loader depends on the mode, rmid or rtgenid, and both receive getID().
   */
  public fensarix.dif.CustomINDMLookupResults getCustomIndications(
           String category)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { checkStatusCode();

    verifyLoaded("getCustomIndications");

    CustomINDMLookupResults retObj = CustomINDMLookupResults.getInstanceForDrug(getConnection(),
                                                          getID(),
                                                          getDescription(),
                                                          getIntlDescription());

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
      retObj.loadByRMID(category, this.getID());
    else
      retObj.loadByRtGenID(category, this.getID());

    return retObj;
  }

  public GeneralAttribute getAttribute(String name, boolean useInheritance)
         throws FDBSQLException,
                FDBUnknownIDException
  { return super.getAttribute(name, useInheritance);
  }

  public GeneralAttributes getAttributes(boolean useInheritance)
         throws FDBSQLException
  { return super.getAttributes(useInheritance);
  }

  /**
   * Uses language ID 1.
   */
  public GeneralMessages getMessages(String category, boolean useInheritance)
         throws FDBSQLException
  { return this.getMessages(category, useInheritance, 1L);
  }

  public fensarix.dif.MMLookupResults getMinMaxDosing(long ageInDays)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { return getMinMaxDosing(ageInDays, FDBMinMaxTypeFilter.fdbMMTFResultsOnly);
  }

  public fensarix.dif.MMLookupResults getMinMaxDosing(long ageInDays, FDBMinMaxTypeFilter filter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { verifyLoaded("getMinMaxDosing");

    checkStatusCode();
    MMLookupResults retObj = new MMLookupResults(getConnection());
    retObj.loadByDrugID(getStringID(), getFDBConceptDrugType(), ageInDays, filter);
    return retObj;
  }

  /**
   * Loads messages for this concept in the given category and language. If none are found and
   * useInheritance is true, the result is replaced by the messages of a DrugName built from this
   * object. With useInheritance false, an empty result is returned as is.
   */
  public GeneralMessages getMessages(String category, boolean useInheritance, long languageID)
         throws FDBSQLException

  {
    boolean found = false;
    verifyLoaded("getMessagea");

    GeneralMessages retObj = new GeneralMessages(getConnection());

    found = retObj.load(category, getStringID(), getFDBConceptDrugType(), languageID);

    if (!found && useInheritance)
    {
      DrugName dnObj = new DrugName(this);

      retObj = dnObj.getMessages(category, languageID);
    }
    return retObj;
  }

  /**
   * Chain of overloads: no subset filter, then language ID 1.
   */
  public fensarix.dif.RoutedDrugs getEquivalentItems(
                   FDBDrugNameTypeFilter nameType)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { return getEquivalentItems(nameType, null);
  }

  public fensarix.dif.RoutedDrugs getEquivalentItems(
                   FDBDrugNameTypeFilter nameType,
                   FilterDrugSubset subsetFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { return getEquivalentItems(nameType, subsetFilter, 1L);
  }

  /**
   * Name-based mode returns the other routed drugs that share a routed generic with this one.
   * link1 picks this rmid's rtgenid rows, and link2 picks rows of other rmids with the same
   * rtgenid. For example, if rmid 10 and rmids 11 and 12 all map to rtgenid 5, the result holds 11
   * and 12 but never 10.
   */
  public fensarix.dif.RoutedDrugs getEquivalentItems(
                   FDBDrugNameTypeFilter nameType,
                   FilterDrugSubset subsetFilter,
                   long languageID)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    fensarix.dif.RoutedDrugs retObj = new fensarix.dif.RoutedDrugs(getConnection());

    SQLQuery query = new SQLQuery();

    checkStatusCode();

    verifyLoaded("getEquivalentItems");

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      query.selectAppend("select distinct fdb_routeddrug.*, fdb_route.abbrev as routeabbrev");
      query.selectAppend(", fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
      query.buildIStringSelectClause("fdb_route.description", "routedesc",
                                     getConnection());
      query.fromAppend(" from fdb_routeddrug, fdb_route, fdb_drugname,"
                 + " fdb_rmid_rtgenid link1, fdb_rmid_rtgenid link2, fdb_drugname fdb_drugname_1");

      query.whereAppend(" link1.rmid = " + getID());
      query.whereAppend(" link2.rmid <> " + getID());
      query.whereAppend(" link1.rtgenid = link2.rtgenid");
      query.whereAppend(" link2.rmid = fdb_routeddrug.rmid");
      query.whereAppend(" fdb_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend(" fdb_routeddrug.mnid = fdb_drugname.mnid");
      query.whereAppend(" fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");
      // A null name type, or one whose int value is zero or below, adds no filter. Otherwise the
      // value is compared as a quoted string.
      if (nameType != null)
        if (nameType.toInt() > 0)
          query.whereAppend(" fdb_routeddrug.nametypecode = '" + nameType.toInt() + "'");
      query.orderByAppend(" order by fdb_routeddrug.rmid");
    }
    else
    {
      // Generic mode hands the whole query to RoutedGeneric. languageID is used only on this path.
      query = RoutedGeneric.getRoutedGenericsBySearchLookup(this, this.getConnection(), nameType, this.getID(), languageID);
    }
    retObj.loadFromQuery(query, subsetFilter, false);

    return retObj;
  }

  public boolean getTallManInd()
  {
    return super.getTallManInd();
  }

  public String getTallManDescription()
  {
    return super.getTallManDescription();
  }

  public String getTallManSource()
  {
    return super.getTallManSource();
  }

  public long getConfusionGroupID()
  {
    return super.getConfusionGroupID();
  }

  public String getConfusionGroupDescription()
  {
    return super.getConfusionGroupDescription();
  }

  public String getConfusionGroupSource()
  {
    return super.getConfusionGroupSource();
  }

  public RoutedDrugs getConfusionGroupEntries(FilterDrugSubset subsetFilter)
         throws FDBSQLException
  { return (RoutedDrugs) super._getConfusionGroupEntries(subsetFilter);
  }

  /**
   * Builds a query over every routed drug in the current mode with no ID condition. Aliases are
   * set through the two-argument selectAppend and fromAppend forms of SQLQuery.
   */
  SQLQuery getAllDrugsQuery()
           throws fensarix.database.FDBSQLException
  {
    SQLQuery query = new SQLQuery();

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      query.selectAppend("fdb_routeddrug.*");
      query.selectAppend("fdb_route.abbrev", "routeabbrev");
      query.selectAppend("fdb_drugname.descdisplay as drugname");
      query.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");
      query.buildIStringSelectClause("fdb_route.description", "routedesc",
                                     getConnection());

      query.fromAppend("fdb_routeddrug");
      query.fromAppend("fdb_route");
      query.fromAppend("fdb_drugname");
      query.fromAppend("fdb_drugname", "fdb_drugname_1");

      query.whereAppend("fdb_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_routeddrug.mnid = fdb_drugname.mnid");
      query.whereAppend("fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");
    }
    else
    {
      query.selectAppend("fdb_generic_routeddrug.*");
      query.selectAppend("fdb_route.abbrev", "routeabbrev");
      query.selectAppend(" fdb_generic_routeddrugsearch.descdisplay as searchdesc,");

      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());

      query.fromAppend("fdb_generic_routeddrug");
      query.fromAppend("fdb_generic_routeddrugsearch");
      query.fromAppend("fdb_route");
      query.fromAppend("fdb_generic_drugname");

      query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
      query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_generic_routeddrug.rtgenid = fdb_generic_routeddrugsearch.rtgenid");

      // Search name type 'S' is excluded here through a bound value. addGenericDispensableQuery
      // uses a literal for the same exclusion.
      query.whereBind("fdb_generic_routeddrugsearch.nametypecode", "<>", "S");
      query.linkInTable("  fdb_generic_routeddrugsearch.languageid,fdb_generic_routeddrugsearch.nametypecode",
                  "fdb_generic_routeddrugsearch",
                  "fdb_generic_routeddrug.rtgenid = fdb_generic_routeddrugsearch.rtgenid",
                  "");
    }

    return query;
  }

  /**
   * The superclass readers run first for dose flags, base fields and tall man data, so the
   * name-based branch reads getTallManInd after loadTallManFromFields. Columns common to both
   * modes come next, then each mode reads its own IDs and names. The upgrade flags are derived
   * last from the unique IDs.
   */
  protected void loadFromFields(fensarix.database.FDBFields flds)
            throws fensarix.database.FDBSQLException
  {
    super.loadDoseFlags(flds);
    super.loadBaseFields(flds);
    super.loadTallManFromFields(flds);
    m_singleDoseRoute = flds.getBoolean("singledoserouteind");
    m_bMedicalDevice = flds.getBoolean("medicaldeviceind");
    m_strRoute = flds.getString("routedesc1");
    m_bSingleIngredient = flds.getBoolean("singleingredientind");
    m_istrIntlRoute = IString.getIStringFromFields(flds, "routedesc");

    // Any exception from the statuscode and searchdesc reads is swallowed. A row without these
    // columns still loads, and the two values keep what they held before.
    try
    {
      m_statusCode = flds.getString("statuscode");
    }
    catch (Exception e)
    {
    }

    try
    {
      setSearchDescription(flds.getString("searchdesc"));
    }
    catch (Exception e)
    {
    }

    // For name-based rows the ID is rmid, the names come from the drug name joins aliased drugname
    // and genericdrugname, and the concept is always marked in region.
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      inRegion = true;
      this.m_bClinicalLink = flds.getBoolean("clinicallinkind");
      m_strDescription = flds.getString("descdisplay");
      m_drugNameID = flds.getLong("mnid");
      m_strName = flds.getString("drugname");
      m_strFederalLegendCode = flds.getString("reffederallegendcode");
      m_genericDrugID = flds.getLong("genericmnid");
      m_strGenericDrugName = flds.getString("genericdrugname");
      m_bHasEquivPackagedDrugs = flds.getBoolean("hasequivpackageddrugsind");
      m_bHasPackagedDrugs = flds.getBoolean("haspackageddrugsind");

      m_lID = flds.getLong("rmid");
      m_strNameTypeCode = flds.getString("nametypecode");
      m_strObsoleteDate = flds.getString("obsoletedate");
      m_bReplaced = flds.getBoolean("replacedindicator");
      m_routeID = flds.getLong("rtid");

      m_strRouteAbbrev = flds.getString("routeabbrev");
      m_lUniqueDispID = flds.getLong("medid_unique");
      m_lUniqueRoutedDoseFormLevelID = flds.getLong("rdfmid_unique");

      // The international generic and drug names use the language at index 0 of the cached
      // language list. Their text comes from the plain drugname and genericdrugname columns.
      prvLanguage lang = GlobalObjectManager.getCacheLanguages(this.getConnection()).getItemByArrayIndex(0L);
      m_istrIntlDescription = IString.getIStringFromFields(flds, "descdisplay", 1, "descdisplay");
      m_istrIntlGenericDrugName = new IString(lang, flds.getString("genericdrugname"));
      m_istrIntlName = new IString(lang, flds.getString("drugname"));

      // When the connection is set to use tall man text and this drug has it, the tall man
      // description replaces descdisplay.
      if (GlobalObjectManager.useTallManForDescriptions(getConnection()) &&
          this.getTallManInd())
        m_strDescription = getTallManDescription();
    }
    else
    {
      // For generic rows, the drug name ID and the generic ID are both hicl, and the name and the
      // generic name both come from genericdrugname1.
      inRegion = flds.getBoolean("regionalind");
      m_strNameTypeCode = FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode();
      m_bClinicalLink = true;

      m_strDescription = flds.getString("description1");
      m_drugNameID = flds.getLong("hicl");
      m_strFederalLegendCode = flds.getString("rxotccode");

      m_lID = flds.getLong("rtgenid");
      m_strName = flds.getString("genericdrugname1");
      m_genericDrugID = flds.getLong("hicl");
      m_strGenericDrugName = flds.getString("genericdrugname1");
      m_routeID = flds.getLong("rtid");

      // A negative rtgenid is kept as the temporary ID. A readable tempid column below overrides
      // it.
      if (m_lID < 0)
        this.temporaryID = m_lID;

      m_strRouteAbbrev = flds.getString("routeabbrev");
      m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
      m_istrIntlGenericDrugName = IString.getIStringFromFields(flds, "genericdrugname");
      m_istrIntlName = IString.getIStringFromFields(flds, "genericdrugname");
      m_bHasPackagedDrugs = flds.getBoolean("haspackageddrugsind");
      m_lUniqueDispGenID = flds.getLong("gcnseqno_unique");
      m_lUniqueRoutedDoseFormLevelID = flds.getLong("rtdfgenid_unique");

      m_bClinicalLink = true;
      m_strNameTypeCode = FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode();
      // tempid, nametypecode and languageid are optional here. A failed read leaves the value set
      // above.
      try
      {
        this.temporaryID = flds.getLong("tempid");
      }
      catch (Exception e) { }

      try
      {
        m_strNameTypeCode = flds.getString("nametypecode");
      }
      catch (Exception e) { }

      try
      {
        this.setLanguageID(flds.getLong("languageid"));
      }
      catch (Exception e) { }

      // Runs after nametypecode has its final value, because the override test depends on it.
      this.checkDescriptionOverride(flds, m_strNameTypeCode);
    }
    // m_lUniqueDispID is read only in the name-based branch and m_lUniqueDispGenID only in the
    // generic one, so testing both covers either mode. For example, a generic row with
    // gcnseqno_unique 8123 sets the flag, and upgradeToDispensableDrug later loads 8123 with
    // fdbDDLTGCNSeqNo. clear() resets both flags, and this method only ever sets them to true.
    if (m_lUniqueDispID > 0 || m_lUniqueDispGenID > 0)
      m_bCanUpgradeToDispensableDrug = true;

    if (m_lUniqueRoutedDoseFormLevelID > 0)
      this.canUpgradeToRoutedDoseFormDrug = true;
  }

  /**
   * The description is replaced by searchdesc when that column reads as a non-empty string and
   * m_strNameTypeCode is the brand-name or generic code. A failed read leaves the description
   * unchanged.
   */
  private void checkDescriptionOverride(FDBFields flds, String nameTypeCode)
  {
    String descOverride = "";
    try
    {
      descOverride = flds.getString("searchdesc");
    }
    catch (Exception e) {}

    if (descOverride.length() > 0)
    {
      if (m_strNameTypeCode.equals(FDBDrugNameTypeFilter.fdbDNTFBrandName.toCode()) ||
          m_strNameTypeCode.equals(FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode()))
        m_strDescription = descOverride;
    }
  }

  /**
   * The drug ID is a mode prefix plus getStringID. For example, rmid 1234 gives "C-1234" and
   * rtgenid 1234 gives "A-1234". An ID of zero gives a bare prefix, because getStringID returns an
   * empty string.
   */
  public fensarix.dif.DTClasses getDuplicateTherapyClasses(boolean loadCustomCategories, String category)
                throws fensarix.database.FDBSQLException,
                       FDBNotAvailableException
  {
    String strDrugID = "";
    checkStatusCode();

    verifyLoaded("getDuplicateTherapyClasses");

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
      strDrugID = "C-" + getStringID();
    else
      strDrugID = "A-" + getStringID ();

    DTClasses retObj = new DTClasses(this.getConnection());
    retObj.loadByDrugID(strDrugID, loadCustomCategories, category);

    return retObj;
  }

  /**
   * Uses no custom categories and an empty category.
   */
  public fensarix.dif.DTClasses getDuplicateTherapyClasses()
                throws fensarix.database.FDBSQLException,
                       FDBNotAvailableException
  { return getDuplicateTherapyClasses(false, "");
  }

  /**
   * In name-based mode this overload queries by rmid and orders by medid; in generic mode it
   * queries by rtgenid. It skips the status check made by the other overloads.
   */
  public fensarix.dif.DispensableDrugs getDispensableDrugs(
           FilterDrugSubset subsetFilter)
         throws fensarix.database.FDBSQLException
  {
    fensarix.dif.DispensableDrugs retObj = new fensarix.dif.DispensableDrugs(getConnection());
    SQLQuery query = new SQLQuery();

    verifyLoaded("getDispensableDrugs");

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      query.selectAppend("select distinct fdb_dispensable.*,");
      query.selectAppend(" fdb_route.abbrev as routeabbrev,");
      query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
      query.selectAppend(" fdb_doseform.description as doseformdesc,");
      query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.fromAppend(" from fdb_dispensable, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
      // Matches fdb_dispensable.rmid directly, whereas the longer overload matches on drug name ID
      // and route ID.
      query.whereAppend(" fdb_dispensable.rmid = " + getID());
      query.whereAppend(" fdb_dispensable.rtid = fdb_route.rtid");
      query.whereAppend(" fdb_dispensable.mnid = fdb_drugname.mnid");
      query.whereAppend(" fdb_dispensable.dfid = fdb_doseform.dfid");
      query.whereAppend(" fdb_dispensable.genericmnid = fdb_drugname_1.mnid");
      query.orderByAppend(" order by fdb_dispensable.medid");
    }
    else
    {
      addGenericDispensableQuery(query);
      query.orderByAppend(" order by fdb_generic_dispensable.gcnseqno");
    }

    retObj.loadFromQuery(query, subsetFilter, false);

    return retObj;
  }

  /**
   * The prefixed drug ID uses getID(), so an ID of zero gives "C-0" or "A-0", unlike
   * getDuplicateTherapyClasses. The result instance also receives the plain, international and
   * tall man descriptions.
   */
  public fensarix.dif.DDCMLookupResults getDiseaseContraindications(
           FDBDDCMSeverityFilter severityFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { checkStatusCode();

    verifyLoaded("getDiseaseContraindications");

    String strDrugID = "";
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
      strDrugID = "C-" + getID();
    else
      strDrugID = "A-" + getID();

    DDCMLookupResults retObj =
           DDCMLookupResults.getInstanceForDrug(getConnection(),
                                      getID(),
                                      getFDBConceptDrugType(),
                                      getDescription(),
                                      getIntlDescription(),
                                      getTallManDescription());
    retObj.loadByDrugID(strDrugID, severityFilter);

    return retObj;
  }

  /**
   * Uses the same prefixes and getID() keying as getDiseaseContraindications. The ID string is
   * built before verifyLoaded runs, but it is used only after both checks pass.
   */
  public fensarix.dif.SIDELookupResults getSideEffects(
           FDBSIDESeverityFilter severityFilter,
           FDBSIDEFreqFilter frequencyFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  { checkStatusCode();

    String strDrugID = "";
    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
      strDrugID = "C-" + getID();
    else
      strDrugID = "A-" + getID();


    verifyLoaded("getSideEffects");

    SIDELookupResults retObj =
           SIDELookupResults.getInstanceForDrug(getConnection(), getID(),
                                                getDescription(),
                                                getIntlDescription(),
                                                getFDBConceptDrugType(),
                                                getTallManDescription());
    retObj.loadByDrugID(strDrugID, severityFilter, frequencyFilter);

    return retObj;

  }

  /**
   * Runs checkStatusCode, then the full overload, which runs its own checks. Custom strings and
   * categorized severities are turned off, and their categories are empty.
   */
  public DDIMLookupResults getDDIMInteractions(
           FDBDDIMSeverityFilter aFilter,
           boolean useCustomInteractions,
           boolean loadUserCategories)
         throws FDBException
  {
    checkStatusCode();

    return getDDIMInteractions(aFilter, useCustomInteractions, loadUserCategories, false, "", false, "");
  }

  public DDIMLookupResults getDDIMInteractions(FDBDDIMSeverityFilter aFilter, boolean useCustomInteractions, boolean loadUserCategories, boolean loadCustomStrings, String customStringCategory, boolean loadCategorizedSeverities, String categorizedSeverityCategory)
                   throws fensarix.dif.FDBNotAvailableException,
                          fensarix.database.FDBSQLException
  { verifyLoaded("RoutedDrug.getDDIMInteractions");

    // Name-based rows without a clinical link fail here with FDBNotAvailableException. Generic
    // rows always pass, because loadFromFields sets the link to true for them.
    if (!m_bClinicalLink)
      throw new fensarix.dif.FDBNotAvailableException(
           fensarix.dif.ErrorMessages.noClinicalInfo);
    else
      checkStatusCode();

    String strDrugID = "";
    // Interaction lookups use the "B-" prefix in name-based mode rather than the "C-" used by the
    // disease, side effect and therapy lookups. Generic mode uses "A-" throughout.
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
      strDrugID = "B-" + Long.toString(m_lID);
    else
      strDrugID = "A-" + Long.toString(m_lID);

    DDIMLookupResults retObj = new DDIMLookupResults(getConnection());
    retObj.loadByDrugID(strDrugID, aFilter, useCustomInteractions, loadUserCategories, loadCustomStrings, customStringCategory, loadCategorizedSeverities, categorizedSeverityCategory);
    return retObj;
  }

  /**
   * Same clinical-link gate and ID prefixes as getDDIMInteractions. Here the filter is passed to
   * loadByDrugID ahead of the drug ID.
   */
  public DFIMLookupResults getDFIMInteractions(
           FDBDFIMSignificanceFilter aFilter,
           boolean loadUserCategories)
         throws fensarix.database.FDBSQLException,
                fensarix.dif.FDBNotAvailableException
  {
    verifyLoaded("RoutedDrug.getDFIMInteractions");
    if (!m_bClinicalLink)
      throw new fensarix.dif.FDBNotAvailableException(
                fensarix.dif.ErrorMessages.noClinicalInfo);
    else
      checkStatusCode();

    String strDrugID = "";
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
      strDrugID = "B-" + Long.toString(m_lID);
    else
      strDrugID = "A-" + Long.toString(m_lID);

    DFIMLookupResults retObj = new DFIMLookupResults(getConnection());
    retObj.loadByDrugID(aFilter, strDrugID, loadUserCategories);
    return retObj;
  }

  /**
   * Loads the routed dose form drug held in m_lUniqueRoutedDoseFormLevelID with an empty
   * description; the load type depends on the mode. When the flag is off, FDBNonUniqueIDException
   * is thrown instead.
   */
  public RoutedDoseFormDrug upgradeToRoutedDoseFormDrug(String siteID, String setID)
          throws FDBSQLException, FDBNonUniqueIDException,
                 FDBNotAvailableException, FDBUnknownIDException
  {
      RoutedDoseFormDrug retObj = new RoutedDoseFormDrug(getConnection());
      verifyLoaded("upgradeToRoutedDoseFormDrug");
      if (this.canUpgradeToRoutedDoseFormDrug)
      {
          if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
              retObj.load(this.m_lUniqueRoutedDoseFormLevelID, FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID, "", siteID, setID);
          else
              retObj.load(this.m_lUniqueRoutedDoseFormLevelID, FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFGeneric, "", siteID, setID);
      }
      else
        throw new FDBNonUniqueIDException(
                  FDBConceptDrugType.fdbCDTRoutedMedID,
                  FDBConceptDrugType.fdbCDTRoutedDoseFormMedID);

      return retObj;
  }

  /**
   * Loads the dispensable drug held in m_lUniqueDispID by medid in name-based mode, or the one
   * held in m_lUniqueDispGenID by GCNSeqNo otherwise. When the flag is off,
   * FDBNonUniqueIDException is thrown.
   */
  public DispensableDrug upgradeToDispensableDrug(String siteID, String setID)
         throws FDBSQLException,
                FDBNonUniqueIDException,
                FDBUnknownIDException,
                FDBNotAvailableException
  {
    verifyLoaded("RoutedDrug.upgradeToDispensableDrug");
    DispensableDrug retObj = new DispensableDrug(getConnection());

    if (m_bCanUpgradeToDispensableDrug)
    {
      if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
        retObj.load(m_lUniqueDispID,
                    FDBDispensableDrugLoadType.fdbDDLTMedID,
                    "", siteID, setID);
      else
        retObj.load(m_lUniqueDispGenID,
                    FDBDispensableDrugLoadType.fdbDDLTGCNSeqNo,
                    "", siteID, setID);
    }
    else
      throw new FDBNonUniqueIDException(
                FDBConceptDrugType.fdbCDTRoutedMedID,
                FDBConceptDrugType.fdbCDTMedID);

    return retObj;
  }

  /**
   * Name-based connections reject the rtgenid load type with IllegalArgumentException before any
   * SQL is built. siteID and setID become a flag-members subset filter, and the load uses no
   * category and no custom ID.
   */
  public void load(long ID, FDBRoutedDrugLoadType loadType, String Description, String siteID, String setID)
           throws fensarix.database.FDBSQLException,
                  fensarix.dif.FDBNotAvailableException,
                  fensarix.dif.FDBUnknownIDException
  {
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()) &&
        loadType == FDBRoutedDrugLoadType.fdbRDLTRtGenID)
      throw new IllegalArgumentException(ErrorMessages.genericInNameBased);
    m_load(Long.toString(ID), "", loadType, Description,
           new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID), false);
  }

    /**
     * Both the custom ID and the category must be non-empty. The load type is null, so
     * m_buildLoadSQL reaches its custom mapping branch in either mode.
     */
    public void loadByCustomID(String ID, String category, String Description, String siteID, String setID)
                   throws fensarix.database.FDBSQLException,
                          FDBNotAvailableException,
                          fensarix.dif.FDBUnknownIDException
    {
      if (ID.length() == 0)
        throw new IllegalArgumentException(ErrorMessages.idRequired);

      if (category.length() == 0)
        throw new IllegalArgumentException(ErrorMessages.categoryRequired);

      this.m_load(ID, category, null, Description,
                  new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID),
                  true);
    }

   protected void m_load(String ID, String category,
                         FDBRoutedDrugLoadType loadType, String description,
                         FilterDrugSubset subsetFilter, boolean customID)
            throws fensarix.database.FDBSQLException,
                   FDBNotAvailableException,
                   fensarix.dif.FDBUnknownIDException
  {
    // clear() runs only when an ID is already held, so fields from an earlier load do not carry
    // into this one.
    if (m_lID != 0L)
      clear();

    SQLQuery query = m_buildLoadSQL(ID, category, loadType, customID);

    // A query that yields no row raises FDBUnknownIDException carrying the ID text.
    if (!loadFromQuery(query, subsetFilter))
      throw new fensarix.dif.FDBUnknownIDException(ID);
    else
    { if (description.length() > 0)
      {
        m_strDescription = description;
        if (!(GlobalObjectManager.isNameBasedConcept(this.getConnection())))
        {
          setLanguageID(0);
          setSearchDescription("");
        }
      }
    }
  }

  /**
   * Chain of overloads with defaults: dose form 0 (no dose form filter), fdbPDFAll and no subset
   * filter.
   */
  public fensarix.dif.RoutedDoseFormDrugs getRoutedDoseFormDrugs()
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return getRoutedDoseFormDrugs(0L);
  }

  public fensarix.dif.RoutedDoseFormDrugs getRoutedDoseFormDrugs(long doseFormID)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return getRoutedDoseFormDrugs(doseFormID, FDBPackagedDrugFilter.fdbPDFAll);
  }

  public fensarix.dif.RoutedDoseFormDrugs getRoutedDoseFormDrugs(
           long doseFormID,
           FDBPackagedDrugFilter packagedDrugFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    return getRoutedDoseFormDrugs(doseFormID, packagedDrugFilter, null);
  }

  /**
   * Name-based mode selects by drug name ID and route ID and applies both the dose form filter and
   * the packaged-drug filter. Generic mode selects by rtgenid, joins the search table, excludes
   * name type 'S' and applies only the dose form filter.
   */
  public fensarix.dif.RoutedDoseFormDrugs getRoutedDoseFormDrugs(long doseFormID, FDBPackagedDrugFilter packagedDrugFilter, FilterDrugSubset subsetFilter)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
    verifyLoaded("RoutedDrug.getRoutedDoseFormDrugs");
    checkStatusCode();

    fensarix.dif.RoutedDoseFormDrugs retObj = new fensarix.dif.RoutedDoseFormDrugs(getConnection());
    SQLQuery query = new SQLQuery();

    if (GlobalObjectManager.isNameBasedConcept(getConnection()))
    {
      query.selectAppend("select fdb_routeddfdrug.*, fdb_route.abbrev as routeabbrev,");
      query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
      query.selectAppend(" fdb_doseform.description as doseformdesc,");
      query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.fromAppend(" from fdb_routeddfdrug, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
      query.whereAppend("  fdb_routeddfdrug.mnid = " + getDrugNameID());
      query.whereAppend(" fdb_routeddfdrug.rtid =" + getRouteID());
      query.whereAppend(" fdb_routeddfdrug.rtid = fdb_route.rtid");
      query.whereAppend(" fdb_routeddfdrug.mnid = fdb_drugname.mnid");
      query.whereAppend(" fdb_routeddfdrug.dfid = fdb_doseform.dfid");
      query.whereAppend(" fdb_routeddfdrug.genericmnid = fdb_drugname_1.mnid");
      if (doseFormID > 0)
        query.whereAppend(" fdb_routeddfdrug.dfid = " + doseFormID);
      if (packagedDrugFilter == FDBPackagedDrugFilter.fdbPDFHasPackagedDrugs)
        query.whereAppend(" fdb_routeddfdrug.haspackageddrugsind = 1");
      if (packagedDrugFilter == FDBPackagedDrugFilter.fdbPDFHasEquivPackagedDrugs)
        query.whereAppend(" fdb_routeddfdrug.hasequivpackageddrugsind = 1");
      query.orderByAppend(" order by fdb_routeddfdrug.nametypecode");
    }
    else
    {
      query.selectAppend("select fdb_generic_routeddfdrug.*,");
      query.selectAppend(" fdb_route.abbrev as routeabbrev, ");
      query.selectAppend(" fdb_generic_routeddfdrugsearch.descdisplay as searchdesc,");
      query.selectAppend(" fdb_generic_routeddfdrugsearch.languageid,");
      query.selectAppend("  fdb_generic_routeddfdrugsearch.nametypecode ");
      query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
      query.fromAppend(" from fdb_generic_routeddfdrug, fdb_generic_routeddfdrugsearch,  fdb_route, fdb_genericdoseform, fdb_generic_drugname");
      query.whereAppend(" fdb_generic_routeddfdrug.rtdfgenid = fdb_generic_routeddfdrugsearch.rtdfgenid");
      query.whereAppend("  fdb_generic_routeddfdrug.rtgenid = " + getID());
      query.whereAppend("  fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
      query.whereAppend("  fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
      query.whereAppend("  fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");
      query.whereAppend(" fdb_generic_routeddfdrugsearch.nametypecode <> 'S'");
      if (doseFormID > 0)
        query.whereAppend("  fdb_generic_routeddfdrug.gendfid = " + doseFormID);
      query.orderByAppend(" order by fdb_generic_routeddfdrug.rtdfgenid");
    }

    retObj.loadFromQuery(query, subsetFilter, false);
    return retObj;
  }

  /**
   * Builds the single-concept load query. The ID must be non-empty in every mode.
   */
  private SQLQuery m_buildLoadSQL(String ID, String category,
                                  FDBRoutedDrugLoadType venuLoadType,
                                  boolean customID)
                   throws fensarix.database.FDBSQLException,
                          FDBNotAvailableException
  { SQLQuery query = new SQLQuery();

    if (ID.length() == 0)
      throw new IllegalArgumentException(ErrorMessages.idRequired);

    if  (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
    {
      query.selectAppend("select fdb_routeddrug.*, fdb_route.abbrev as routeabbrev");
      query.selectAppend(", fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");

      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.fromAppend(" from fdb_routeddrug, fdb_route, fdb_drugname, fdb_drugname fdb_drugname_1");
      // In name-based mode the ID can be an rmid, an rtgenid reached through fdb_rmid_rtgenid, or
      // a custom drug ID mapped through fdb_custom_drugmapping with the routed med ID concept
      // type.
      if (venuLoadType == FDBRoutedDrugLoadType.fdbRDLTRMID)
        query.whereAppend(" fdb_routeddrug.rmid = " + ID);
      else if (venuLoadType == FDBRoutedDrugLoadType.fdbRDLTRtGenID)
      {
        query.fromAppend(", fdb_rmid_rtgenid");
        query.whereAppend(" fdb_rmid_rtgenid.rtgenid = " + ID);
        query.whereAppend(" fdb_routeddrug.rmid = fdb_rmid_rtgenid.rmid");
      }
      else if (customID)
      {
        // custom IDs and categories are caller text, so quotes are escaped
        query.fromAppend(", fdb_custom_drugmapping");
        query.whereAppend(" fdb_custom_drugmapping.customdrugid = '" + ID.replace("'", "''") + "'");
        query.whereAppend(" fdb_custom_drugmapping.category = '" + category.replace("'", "''") + "'");
        query.whereAppend(" fdb_custom_drugmapping.concepttype = " + FDBConceptDrugType.fdbCDTRoutedMedID.toInt());
        query.whereAppend(" fdb_routeddrug.rmid = fdb_custom_drugmapping.conceptidnumeric");
      }

      query.whereAppend(" fdb_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend(" fdb_routeddrug.mnid = fdb_drugname.mnid");
      query.whereAppend(" fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");
    }
    else
    {
      query.selectAppend("select fdb_generic_routeddrug.*, fdb_route.abbrev as routeabbrev");
      query.buildIStringSelectClause("fdb_route.description", "routedesc",
                                     getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "drugname", getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
      query.fromAppend(" from fdb_generic_routeddrug, fdb_route, fdb_generic_drugname");
      // Generic connections cannot load by rmid and throw FDBNotAvailableException.
      if (venuLoadType == FDBRoutedDrugLoadType.fdbRDLTRMID)
        throw new FDBNotAvailableException(
                     fensarix.dif.ErrorMessages.nonNameBased);
      else if (venuLoadType == FDBRoutedDrugLoadType.fdbRDLTRtGenID)
      {
        // Positive IDs select the rtgenid directly. Zero and negative IDs are looked up as tempid
        // in fdb_generic_routeddrug_temp, so ID "-7" adds the condition tempid = -7. A non-numeric
        // ID throws NumberFormatException from Long.parseLong.
        if (Long.parseLong(ID) > 0)
          query.whereAppend(" fdb_generic_routeddrug.rtgenid = " + ID);
        else
        {
          query.linkInTable("fdb_generic_routeddrug_temp.tempid", "fdb_generic_routeddrug_temp", "fdb_generic_routeddrug_temp.rtgenid = fdb_generic_routeddrug.rtgenid", "fdb_generic_routeddrug_temp.tempid = " + ID);
        }
      }
      else if (customID)
      {
        // Custom mapping in generic mode uses the routed generic concept type.
        query.fromAppend(", fdb_custom_drugmapping");
        query.whereAppend(" fdb_custom_drugmapping.customdrugid = '" + ID.replace("'", "''") + "'");
        query.whereAppend(" fdb_custom_drugmapping.category = '" + category.replace("'", "''") + "'");
        query.whereAppend(" fdb_custom_drugmapping.concepttype = " + FDBConceptDrugType.fdbCDTRoutedGeneric.toInt());
        query.whereAppend(" fdb_generic_routeddrug.rtgenid = fdb_custom_drugmapping.conceptidnumeric");
      }
      query.whereAppend(" fdb_generic_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend(" fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
    }
    return query;
  }

  /**
   * Uses language ID 1.
   */
  public Monographs getPEMMonographs(String version, FDBMonographSource source, boolean quickLoad)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {
      return getPEMMonographs(version, source, 1L, quickLoad);
  }

  /**
   * Monographs are keyed by getID() as a decimal string, so an ID of zero is sent as "0". The
   * concept type is passed along with the version, source and language.
   */
  public Monographs getPEMMonographs(String version, FDBMonographSource source, long languageID, boolean quickLoad)
         throws fensarix.database.FDBSQLException,
                FDBNotAvailableException
  {

    checkStatusCode();
    verifyLoaded("getPEMMonographs");

    Monographs retObj = new Monographs(this.getConnection());
    retObj.loadByDrugID(this.getID() + "", version, source, this.getFDBConceptDrugType(), languageID, quickLoad);

    return retObj;
  }

  /**
   * The mode chooses the geriatric loader, rmid or rtgenid, and both receive getID() and the
   * severity filter.
   */
  public GERILookupResults getPrecautionsGeriatric(FDBGERISeverityFilter severityFilter)
           throws FDBSQLException,
                  FDBNotAvailableException
  {
   verifyLoaded("RoutedDrug.getPrecautionsGeriatric");
   checkStatusCode();

   GERILookupResults retObj = new GERILookupResults(this.getConnection());
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
      retObj.loadByRMID(this.getID(), severityFilter);
    else
      retObj.loadByRtGenID(this.getID(), severityFilter);

   return retObj;
  }

  /**
   * Lactation precautions use the same mode-chosen rmid or rtgenid loading as the geriatric
   * lookup.
   */
  public LACTLookupResults getPrecautionsLactation(FDBLACTSeverityFilter severityFilter)
           throws FDBSQLException,
                  FDBNotAvailableException
  {
   verifyLoaded("RoutedDrug.getPrecautionsLactation");
   checkStatusCode();

   LACTLookupResults retObj = new LACTLookupResults(this.getConnection());
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
      retObj.loadByRMID(this.getID(), severityFilter);
    else
      retObj.loadByRtGenID(this.getID(), severityFilter);

   return retObj;
  }

  /**
   * Pediatric precautions use the same mode-chosen rmid or rtgenid loading as the geriatric
   * lookup.
   */
  public PEDILookupResults getPrecautionsPediatric(FDBPEDISeverityFilter severityFilter)
           throws FDBSQLException,
                  FDBNotAvailableException
  {
   verifyLoaded("RoutedDrug.getPrecautionsPediatric");
   checkStatusCode();

   PEDILookupResults retObj = new PEDILookupResults(this.getConnection());
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
      retObj.loadByRMID(this.getID(), severityFilter);
    else
      retObj.loadByRtGenID(this.getID(), severityFilter);

   return retObj;
  }

  /**
   * Pregnancy precautions take a significance filter rather than a severity filter but use the
   * same mode-chosen loading.
   */
  public PREGLookupResults getPrecautionsPregnancy(FDBPREGSignificanceFilter significanceFilter)
           throws FDBSQLException,
                  FDBNotAvailableException
  {
   verifyLoaded("RoutedDrug.getPrecautionsPregnancy");
   checkStatusCode();

   PREGLookupResults retObj = new PREGLookupResults(this.getConnection());
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
      retObj.loadByRMID(this.getID(), significanceFilter);
    else
      retObj.loadByRtGenID(this.getID(), significanceFilter);

   return retObj;
  }
}
