/*
 * Represents one medical condition loaded as a single row. It is either an internal condition read
 * from fdb_medcond by FDBDX or DXID, or an external vocabulary condition read from
 * fdb_medcondextvocab by a hex-encoded ID plus vocabulary type code. load and loadBySynonym set
 * m_IDType before running their query, and loadFromFields reads getIDType() to choose which
 * columns to copy, so the type must be set first. An empty m_strID marks an unloaded object, and
 * the lookup methods refuse to run in that state. Those methods cover drugs to treat, avoid or
 * cause, routed drugs, the hierarchy and synonyms; most join through relateIDToDXID and switch
 * tables on GlobalObjectManager.isNameBasedConcept.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 *
 * encapsulates logic operations for a database encyclopedia object
 *
 */
public final class MedicalCondition extends LoadableSingleRow {

  private String m_strAbbreviatedDescription; //abbreviated description of the condition
  private String m_strAcuteChronicCode; //code indicating whether the condition is acute or chronic
  private boolean m_blnClinicallyLinked; //indicates whether the condition is linked to drugs
  private FDBExtVocabNameTypeCode m_ExtVocabNameTypeCode; //Name type code of the external vocabulary name (only for external objects)
  private boolean m_blnHasDrugsThatCause; //indicates drugs associated with the condition exist in the side effect file
  private boolean m_blnHasDrugsToAvoid; //indicates if drugs should be avoided with this condition
  private boolean m_blnHasDrugsToTreat; //indicates if drugs are used to treat this condition
  private String m_strID; //the internal disease ID for FDB medical conditions or the external disease ID for external medical conditions
  /**
   * Set in loadFromFields as the inverse of the lowestlevelind column, so a row that is not
   * flagged lowest level counts as having children.
   */
  private boolean m_hasChildren;
  /**
   * Copied from the toplevelind column; it is false until a row is loaded.
   */
  private boolean m_topLevelCondition;
  /**
   * Internal DXID used in hierarchy, synonym, replacement and related-DXID queries; it stays 0 for
   * external conditions and before loading, which getReplacementConditions treats as "no
   * replacements".
   */
  private long m_DXID;
  /**
   * True only when the loaded dxidstatuscode is 1; load resets it because loadFromFields never
   * sets it back to false.
   */
  private boolean m_isReplaced;
  /**
   * Copied from the diseasedurcode column for internal conditions only; it stays empty for
   * external ones.
   */
  private String m_diseaseDurationCode;
  /**
   * Chooses the source table, the key column and the branch taken in loadFromFields and the lookup
   * methods; FDBDX and DXID are internal, and every other value is handled as external.
   */
  private FDBMedicalConditionType m_IDType;
  private String m_strPrimaryDescription; //primary description of the condition
  private String m_strSecondaryDescription; //if external medical condition, a more detailed description than the primary description
  private String m_strTertiaryDescription; //if external medical condition, a more detailed description than the secondary description
  /**
   * The international description fields are built by IString.getIStringFromFields from a column
   * prefix, whereas the plain String fields read the matching "1"-suffixed column.
   */
  private IString m_istrIntlAbbreviatedDescription;
  private IString m_istrIntlPrimaryDescription;
  private IString m_istrIntlSecondaryDescription;
  private IString m_istrIntlTertiaryDescription;
  /**
   * Hex form of the external ID, used as the key into the external vocabulary, hierarchy-link and
   * related-DXID tables; it is empty for internal conditions.
   */
  private String m_hexID;
  /**
   * Filled only when the row came from loadBySynonym, whose query adds the searchdescription and
   * syntypecode columns.
   */
  private String m_searchDescription;
  /**
   * Raw dxidstatuscode of an internal row, from which m_isReplaced and m_blnClinicallyLinked are
   * derived.
   */
  private long m_DXIDStatusCode;
  private FDBMedicalConditionSynonymType m_searchDescriptionType;

  /**
   * Resets every field to its empty value: "" for strings, 0 for IDs, false for flags and new
   * IStrings. The empty m_strID it leaves is the unloaded marker that verifyLoaded and the lookup
   * methods test. It also resets m_IDType to fdbMCTFDBDX, which is why the typed constructors
   * assign the type after calling it.
   */
  protected void clear() {
    m_isReplaced = false;
    m_hasChildren = false;
    m_topLevelCondition = false;
    m_diseaseDurationCode = "";
    m_strAbbreviatedDescription = "";
    m_strAcuteChronicCode = "";
    m_blnClinicallyLinked = false;
    m_strID = "";
    m_hexID = "";
    m_IDType = FDBMedicalConditionType.fdbMCTFDBDX;
    m_blnHasDrugsThatCause = false;
    m_blnHasDrugsToAvoid = false;
    m_blnHasDrugsToTreat = false;
    m_ExtVocabNameTypeCode = FDBExtVocabNameTypeCode.fdbEVNTCNone;
    m_strPrimaryDescription = "";
    m_strSecondaryDescription = "";
    m_strTertiaryDescription = "";
    m_DXID = 0;
    m_DXIDStatusCode = 0;
    m_istrIntlAbbreviatedDescription = new IString();
    m_istrIntlPrimaryDescription = new IString();
    m_istrIntlSecondaryDescription = new IString();
    m_istrIntlTertiaryDescription = new IString();
    m_searchDescription = "";
    m_searchDescriptionType = FDBMedicalConditionSynonymType.fdbMCSTNone;
  }

  public String getAbbreviatedDescription() {
    return m_strAbbreviatedDescription;
  }

  public boolean getIsReplaced() {
    return m_isReplaced;
  }

  protected long getDXID() {
    return m_DXID;
  }

  /**
   * returns the PRIVATE hex id
   */
  protected String getIDHex() {
    return m_hexID;
  }

  public String getSearchDescription() {
    return m_searchDescription;
  }

  public String getDiseaseDurationCode() {
    return m_diseaseDurationCode;
  }

  public FDBMedicalConditionSynonymType getSearchDescriptionType() {
    return m_searchDescriptionType;
  }

  public boolean getHasChildren() {
    return m_hasChildren;
  }

  public boolean getTopLevelCondition() {
    return m_topLevelCondition;
  }

  public long getDXIDStatusCode() {
    return m_DXIDStatusCode;
  }

  /**
   * Get drugs related to this object from the INDM table by routed dose form
   *
   * WARNING - Requires that object id is already set
   *
   * @param labeledFilter the value to use for filtering the results based on
   * labeled status
   * @param drugFilter drug filter
   * @return object collection of INDM's routed dose forms
   * @throws fensarix.database.FDBSQLException
   */
  public RoutedDoseFormDrugs getRoutedDoseFormDrugsToTreat(FDBINDMLabeledFilter labeledFilter, DrugSearchFilter drugFilter) throws FDBSQLException {

    //decl
    SQLQuery query = new SQLQuery();
    // DISTINCT collapses the duplicate routed dose forms that appear when several indications or
    // dispensables link to the same form.
    query.setDistinct(true);
    query.setDescription("MedicalCondition.getRoutedDoseFormDrugsToTreat");
    RoutedDoseFormDrugs objResults;

    // An empty ID means nothing has been loaded; without this check the related-DXID join would
    // run against DXID 0 or an empty hex ID.
    if (m_strID.equals("")) {
      throw new java.lang.IllegalStateException("Object must be loaded before this method can be called.");
    }
    objResults = new RoutedDoseFormDrugs(getConnection());

    // The name-based concept reaches the routed dose form through fdb_dispensable (gcnseqno, then
    // rdfmid) and joins fdb_drugname twice, once plainly and once as fdb_drugname_1, to get both
    // the drug name and the generic drug name. The generic concept links fdb_inddruglink directly
    // to fdb_generic_routeddfdrug by rtdfgenid.
    if (GlobalObjectManager.isNameBasedConcept(getConnection())) {
      //Name based load
      query.selectAppend("fdb_routeddfdrug.*");
      query.selectAppend("fdb_route.abbrev", "routeabbrev");
      query.selectAppend("fdb_doseform.abbrev", "doseformabbrev");
      query.selectAppend("fdb_doseform.description", "doseformdesc");
      query.selectAppend("fdb_drugname.descdisplay", "drugname");
      query.selectAppend("fdb_drugname_1.descdisplay", "genericdrugname");
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.fromAppend("fdb_routeddfdrug");
      query.fromAppend("fdb_route");
      query.fromAppend("fdb_drugname");
      query.fromAppend("fdb_doseform");
      query.fromAppend("fdb_drugname", "fdb_drugname_1");
      query.fromAppend("fdb_ind");
      query.fromAppend("fdb_inddruglink");
      query.fromAppend("fdb_dispensable");

    } else {
      query.selectAppend("fdb_generic_routeddfdrug.*");
      query.selectAppend("fdb_route.abbrev", "routeabbrev");
      query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", getConnection());
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
      query.fromAppend("fdb_generic_routeddfdrug");
      query.fromAppend("fdb_route");
      query.fromAppend("fdb_genericdoseform");
      query.fromAppend("fdb_generic_drugname");
      query.fromAppend("fdb_ind");
      query.fromAppend("fdb_inddruglink");
    }

    //get all routed drugs by DXID  related through the indication file
    relateIDToDXID(query, "fdb_ind.dxid", "01");
    query.whereAppend("fdb_ind.indid = fdb_inddruglink.indid");

    // The "all" filter keeps every indication whose labeledcode is not P; any other filter matches
    // exactly the code its toCode returns.
    if (labeledFilter == FDBINDMLabeledFilter.fdbINDMLFAll) {
      query.whereBind("fdb_ind.labeledcode", "<>", "P");
    } else {
      query.whereBind("fdb_ind.labeledcode", "=", labeledFilter.toCode());
    }

    //the where conditions and tables differ between the concepts
    if (GlobalObjectManager.isNameBasedConcept(getConnection())) {

      query.whereAppend("fdb_inddruglink.gcnseqno = fdb_dispensable.gcnseqno");
      query.whereAppend("fdb_dispensable.rdfmid = fdb_routeddfdrug.rdfmid");
      query.whereAppend("fdb_routeddfdrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_routeddfdrug.dfid = fdb_doseform.dfid");
      query.whereAppend("fdb_routeddfdrug.mnid = fdb_drugname.mnid");
      query.whereAppend("fdb_routeddfdrug.genericmnid = fdb_drugname_1.mnid");
      // The drug-type constant and flags passed here differ from the generic branch below, so each
      // concept gets filter conditions matching its own ID column.
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedDoseFormMedID, drugFilter, true, true, getConnection(), true);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_routeddfdrug.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_routeddfdrug.dfid", drugFilter));
      query.orderByAppend("fdb_routeddfdrug.rdfmid");
    } else {

      query.whereAppend("fdb_inddruglink.rtdfgenid = fdb_generic_routeddfdrug.rtdfgenid");
      query.whereAppend("fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
      query.whereAppend("fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric, drugFilter, true, false, getConnection(), false);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_routeddfdrug.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_routeddfdrug.gendfid", drugFilter));
      query.orderByAppend("ORDER BY fdb_generic_routeddfdrug.rtdfgenid");
    }

    // drugFilter is dereferenced here, so a null filter fails at this point even though the query
    // was already built.
    objResults.loadFromQuery(query, drugFilter.getSubset(), false);
    return objResults;
  }

  /**
   * Constructor
   */
  public MedicalCondition() {
    // The no-argument constructor sets no connection, leaving only the cleared field values.
    clear();
  }

  /**
   * Returns an empty MedicalConditionSynonyms collection for external conditions, because the
   * synonym table is keyed by DXID. Internal conditions get their synonyms ordered by language,
   * synonym type and synonym ID. A null or empty synonymFilter means that synonyms of every type
   * are returned.
   */
  public MedicalConditionSynonyms getSynonyms(FilterCodes synonymFilter) throws FDBSQLException {

    //decl
    MedicalConditionSynonyms retObj;
    SQLQuery query = new SQLQuery();
    query.setDescription("MedicalCondition.getSynonyms");

    //verification
    verifyLoaded("getSynonyms");

    //alloc
    retObj = new MedicalConditionSynonyms(getConnection());

    query.selectAppend("fdb_medcondsearchfml.*");
    query.fromAppend("fdb_medcondsearchfml");
    query.orderByAppend("languageid, syntypecode, synid");

    if (getIDType().isExternal() == false) {
      query.whereBind("fdb_medcondsearchfml.dxid", "=", getDXID() + "");

      if (synonymFilter != null && synonymFilter.size() > 0) {
        // The filter's values are spliced into an IN list as SQL text rather than bound.
        query.whereAppend("fdb_medcondsearchfml.syntypecode in (" + synonymFilter.getSQLValues() + ")");
      }

      //query and finished
      retObj.loadFromQuery(query);
    }

    return retObj;
  }

  public MedicalConditions getTopLevelConditions() throws FDBSQLException {
    // Delegates to getMedicalConditions, where CONDITIONS_TOP selects hierarchy rows flagged
    // toplevelrelind = 1.
    return getMedicalConditions(CONDITIONS_TOP);
  }

  public MedicalConditions getParents() throws FDBSQLException {
    return getMedicalConditions(CONDITIONS_PARENTS);
  }

  /**
   * Concatenates each character's code in uppercase base 16, without padding to a fixed width. For
   * example "A1" gives 'A' = 65 = "41" and '1' = 49 = "31", so the result is "4131".
   * getMedicalConditions uses this to key the external hierarchy table.
   */
  protected static String getHexadecimal(String ID) {
    String retVal = "";
    for (int i = 0; i < ID.length(); i++) {
      retVal = retVal + Integer.toString(ID.charAt(i), 16).toUpperCase();
    }
    return retVal;
  }

  /**
   * Does not call verifyLoaded. An unloaded object, an external condition (DXID 0) or a condition
   * that is not replaced all get an empty DXID-typed collection without any query.
   */
  public MedicalConditions getReplacementConditions() throws FDBSQLException {
    MedicalConditions conds = new MedicalConditions(getConnection(), FDBMedicalConditionType.fdbMCTDXID);
    if (getDXID() == 0) {
      return conds;
    }
    if (!getIsReplaced()) {
      return conds;
    }
    SQLQuery query = new SQLQuery();
    query.selectAppend("fdb_medcond.*");
    query.fromAppend("fdb_medcond,fdb_replacementdxids");
    // fdb_replacementdxids maps a replaced DXID to its replacement, so the result holds the
    // medcond rows of every replacement listed for this DXID.
    query.whereAppend("fdb_medcond.dxid = fdb_replacementdxids.replacementdxid");
    query.whereBind("fdb_replacementdxids.replaceddxid", "=", getDXID() + "");
    conds.loadFromQuery(query);
    return conds;
  }

  public MedicalConditions getChildren() throws FDBSQLException {
    return getMedicalConditions(CONDITIONS_CHILDREN);
  }

  /**
   * Selector values for getMedicalConditions. A value other than these three adds neither a
   * direction clause nor a join condition between the hierarchy and condition tables.
   */
  static int CONDITIONS_CHILDREN = 1;
  static int CONDITIONS_PARENTS = 2;
  static int CONDITIONS_TOP = 3;

  /**
   * Builds one hierarchy query in either the external or the internal tables. For children, this
   * condition is the broader side and the narrower rows are returned. For parents and top, this
   * condition is the narrower side and the broader rows are returned; toplevelrelind = 0 picks
   * direct relations and 1 picks top-level relations. verifyLoaded runs first, and the result
   * collection carries this object's ID type.
   */
  private MedicalConditions getMedicalConditions(int conditionSwitch) throws FDBSQLException {

    //decl
    MedicalConditions retVal;
    SQLQuery query = new SQLQuery();
    query.setDistinct(true);
    query.setDescription("MedicalCondition.getMedicalConditions");

    //verification
    verifyLoaded("getMedicalConditions");

    //alloc
    retVal = new MedicalConditions(this.getConnection(), this.getIDType());

    // Any ID type other than DXID or FDBDX takes the external-vocabulary branch.
    if (getIDType() != FDBMedicalConditionType.fdbMCTDXID && getIDType() != FDBMedicalConditionType.fdbMCTFDBDX) {

      // The hex key is recomputed from m_strID here instead of reading m_hexID.
      String IDHex = MedicalCondition.getHexadecimal(m_strID);

      query.selectAppend("fdb_medcondextvocab.*");
      query.fromAppend("fdb_medcondextvocab");
      query.fromAppend("fdb_medcondext_hierarchy");

      if (conditionSwitch == CONDITIONS_CHILDREN) {
        query.whereBind("fdb_medcondext_hierarchy.broaderhexid", "=", IDHex);
        query.whereAppend("fdb_medcondext_hierarchy.hexid = fdb_medcondextvocab.hexid");
        query.whereAppend("fdb_medcondext_hierarchy.toplevelrelind = 0");
        query.whereBind("fdb_medcondext_hierarchy.vocabtypecode", "=", String.valueOf(getIDType().toDatabaseCode()));
      }

      if (conditionSwitch == CONDITIONS_PARENTS) {
        query.whereBind("fdb_medcondext_hierarchy.hexid", "=", IDHex);
        query.whereAppend("fdb_medcondext_hierarchy.broaderhexid = fdb_medcondextvocab.hexid");
        query.whereBind("fdb_medcondext_hierarchy.vocabtypecode", "=", String.valueOf(getIDType().toDatabaseCode()));
        query.whereAppend(" fdb_medcondext_hierarchy.toplevelrelind = 0");
      }

      if (conditionSwitch == CONDITIONS_TOP) {
        query.whereBind("fdb_medcondext_hierarchy.hexid", "=", IDHex);
        query.whereAppend("fdb_medcondext_hierarchy.broaderhexid = fdb_medcondextvocab.hexid");
        query.whereBind("fdb_medcondext_hierarchy.vocabtypecode", "=", String.valueOf(getIDType().toDatabaseCode()));
        query.whereAppend("fdb_medcondext_hierarchy.toplevelrelind = 1");
      }

      // Matching the vocabulary type on both tables keeps hex IDs from different vocabularies
      // apart.
      query.whereAppend("fdb_medcondext_hierarchy.vocabtypecode = fdb_medcondextvocab.vocabtypecode");
      query.orderByAppend("fdb_medcondextvocab.hexid");

    } else {

      query.selectAppend("fdb_medcond.*");
      query.fromAppend("fdb_medcond");
      query.fromAppend("fdb_medcond_hierarchy");

      if (conditionSwitch == CONDITIONS_CHILDREN) {
        query.whereBind("fdb_medcond_hierarchy.broaderdxid", "=", getDXID() + "");
        query.whereAppend("fdb_medcond_hierarchy.dxid = fdb_medcond.dxid");
        // The internal branch binds toplevelrelind as an int, whereas the external branch writes
        // it as a literal in the SQL text.
        query.whereBind("fdb_medcond_hierarchy.toplevelrelind", "=", 0);
      }

      if (conditionSwitch == CONDITIONS_PARENTS) {
        query.whereBind("fdb_medcond_hierarchy.dxid", "=", getDXID() + "");
        query.whereAppend("fdb_medcond_hierarchy.broaderdxid = fdb_medcond.dxid");
        query.whereBind("fdb_medcond_hierarchy.toplevelrelind", "=", 0);
      }

      if (conditionSwitch == CONDITIONS_TOP) {
        query.whereBind(" fdb_medcond_hierarchy.dxid", "=", getDXID() + "");
        query.whereAppend("fdb_medcond_hierarchy.broaderdxid = fdb_medcond.dxid");
        query.whereBind("fdb_medcond_hierarchy.toplevelrelind", "=", 1);
      }

      query.orderByAppend("fdb_medcond.dxid");
    }

    //finished
    retVal.loadFromQuery(query);
    return retVal;
  }

  /**
   * Constructor - allocates object and sets the ID type
   *
   * @param type type of ID
   * @throws fensarix.database.FDBSQLException
   */
  protected MedicalCondition(FDBMedicalConditionType type) throws FDBSQLException {

    // Assigns the type after clear() because clear() resets it to fdbMCTFDBDX.
    clear();
    m_IDType = type;
  }

  /**
   * Constructor
   *
   * @param objCon FDBConnection instance
   */
  public MedicalCondition(FDBDataManager objCon) {
    // The connection passed to super is the one that getConnection() hands to every query and
    // result collection built by this object.
    super(objCon);

    clear();
  }

  /**
   * Constructor - allocates object and sets the ID type
   *
   * @param objCon FDBConnection instance
   * @param type type of ID
   */
  protected MedicalCondition(FDBDataManager objCon, FDBMedicalConditionType type) {
    super(objCon);

    clear();
    // Assigned after clear() for the same reason as in the connection-less typed constructor.
    m_IDType = type;
  }

  public String getAcuteChronicCode() {
    return m_strAcuteChronicCode;
  }

  public boolean getClinicallyLinked() {
    return m_blnClinicallyLinked;
  }

  public String getID() {
    return m_strID;
  }

  public FDBMedicalConditionType getIDType() {
    return m_IDType;
  }

  public boolean getHasDrugsThatCause() {
    return m_blnHasDrugsThatCause;
  }

  public boolean getHasDrugsToAvoid() {
    return m_blnHasDrugsToAvoid;
  }

  public boolean getHasDrugsToTreat() {
    return m_blnHasDrugsToTreat;
  }

  public FDBExtVocabNameTypeCode getExtVocabNameTypeCode() {
    return m_ExtVocabNameTypeCode;
  }

  public String getPrimaryDescription() {
    return m_strPrimaryDescription;
  }

  public String getSecondaryDescription() {
    return m_strSecondaryDescription;
  }

  public String getTertiaryDescription() {
    return m_strTertiaryDescription;
  }

  public IString getIntlAbbreviatedDescription() {
    return m_istrIntlAbbreviatedDescription;
  }

  public IString getIntlPrimaryDescription() {
    return m_istrIntlPrimaryDescription;
  }

  public IString getIntlSecondaryDescription() {
    return m_istrIntlSecondaryDescription;
  }

  public IString getIntlTertiaryDescription() {
    return m_istrIntlTertiaryDescription;
  }

  /**
   * load the condition by synonym ID
   *
   * @param ID the synonym's ID
   * @throws java.lang.IllegalArgumentException
   * @throws fensarix.database.FDBSQLException
   * @throws fensarix.dif.FDBUnknownIDException
   */
  public void loadBySynonym(long ID) throws FDBSQLException, FDBUnknownIDException {
    // Looks up a condition through one of its synonym IDs and loads it as a DXID condition,
    // together with that synonym's display text and type.
    SQLQuery query = new SQLQuery();

    // Clearing a previously loaded object keeps stale values, such as external descriptions or an
    // old search description, from surviving into the new load.
    if (this.getID().length() > 0) {
      this.clear();
    }

    // Synonym IDs are positive, so 0 and negative values are rejected before any query runs.
    if (ID < 1) {
      throw new java.lang.IllegalArgumentException(ErrorMessages.idZero);
    }

    // The extra searchdescription and syntypecode columns are what let the try block in
    // loadFromFields fill m_searchDescription and m_searchDescriptionType.
    query.selectAppend("fdb_medcond.*, fdb_medcondsearchfml.descdisplay as searchdescription, fdb_medcondsearchfml.syntypecode");
    query.fromAppend("fdb_medcond, fdb_medcondsearchfml");
    query.whereBind("fdb_medcondsearchfml.synid", "=", ID);
    query.whereAppend("fdb_medcond.dxid = fdb_medcondsearchfml.dxid");
    // Must be set before loadFromQuery so that loadFromFields takes the internal branch and takes
    // m_strID from the dxid column.
    m_IDType = FDBMedicalConditionType.fdbMCTDXID;
    if (!(this.loadFromQuery(query))) {
      throw new FDBUnknownIDException(ID + "");
    }
  }

  /**
   * Load object's values from table
   *
   * @param id the database encyclopedia object's ID
   * @param type type of ID
   * @throws fensarix.dif.FDBUnknownIDException
   * @throws fensarix.database.FDBSQLException
   */
  public void load(String id, FDBMedicalConditionType type) throws FDBSQLException, FDBUnknownIDException {
    //decl
    String errorDescription;
    // Assigned before the query is built because both the branch below and loadFromFields depend
    // on it.
    m_IDType = type;
    // Both flags are reset here because loadFromFields only ever sets them to true, so a reused
    // object would otherwise keep them from an earlier row. Other fields are not cleared here.
    m_isReplaced = false;
    m_blnClinicallyLinked = false;

    SQLQuery query = new SQLQuery();
    query.setDescription("MedicalCondition.load()");

    // FDBDX and DXID both read fdb_medcond but key on different columns; the external branch keys
    // on the hex form of the ID plus the vocabulary type code.
    if (m_IDType == FDBMedicalConditionType.fdbMCTFDBDX) {
      query.selectAppend("fdb_medcond.*");
      query.fromAppend("fdb_medcond");
      query.whereBind("fdbdx", "=", id);

      errorDescription = "FDBDX";

    } else if (m_IDType == FDBMedicalConditionType.fdbMCTDXID) {

      query.selectAppend("fdb_medcond.*");
      query.fromAppend("fdb_medcond");
      query.whereBind("dxid", "=", id);

      errorDescription = "DXID";

    } else {

      // Stored before the query so it can be bound; loadFromFields later overwrites it with the
      // row's hexid column.
      m_hexID = StringUtil.getHexadecimal(id);

      query.selectAppend("fdb_medcondextvocab.*");
      query.fromAppend("fdb_medcondextvocab");
      query.whereBind("hexid", "=", m_hexID);
      query.whereBind("vocabtypecode", "=", String.valueOf(m_IDType.toDatabaseCode()));

      errorDescription = "External ID";
    }

    if (!(loadFromQuery(query))) {
      // For example load("123", fdbMCTDXID) with no matching row throws with the message: DXID not
      // found : "123".
      throw new FDBUnknownIDException(id, "" + errorDescription + " not found : \"" + id + "\".");
    }
  }

  /**
   * Copies one row into the fields. The drug indicator flags, hasChildren and topLevelCondition
   * are read from both tables. The rest depends on the ID type: internal rows supply the DXID,
   * status code, duration code and single description, while external rows supply the abbreviated,
   * primary, secondary and tertiary descriptions, the name type code and the drug-link flag.
   */
  protected void loadFromFields(FDBFields flds) throws FDBSQLException {

    m_blnHasDrugsThatCause = flds.getBoolean("drugsthatcauseind");
    m_blnHasDrugsToAvoid = flds.getBoolean("drugstoavoidind");
    m_blnHasDrugsToTreat = flds.getBoolean("drugstotreatind");

    // Starts at true and is cleared only when lowestlevelind is set, so a leaf condition reports
    // no children.
    m_hasChildren = true;
    if (flds.getBoolean("lowestlevelind")) {
      m_hasChildren = false;
    }
    m_topLevelCondition = flds.getBoolean("toplevelind");

    if (getIDType() == FDBMedicalConditionType.fdbMCTFDBDX || getIDType() == FDBMedicalConditionType.fdbMCTDXID) {

      //search fields are only present when loaded by synonym
      try {
        // Any exception, including an unknown synonym type code, is swallowed here, and both
        // search fields keep whatever values they held before.
        m_searchDescription = flds.getString("searchdescription");
        m_searchDescriptionType = FDBMedicalConditionSynonymType.getInstanceFromCode(flds.getString("syntypecode"));
      } catch (Exception ex) {

      }

      m_strAcuteChronicCode = flds.getString("acutechroniccode");
      m_diseaseDurationCode = flds.getString("diseasedurcode");
      m_DXID = flds.getLong("dxid");
      //dxidstatuscode = 1 marks a replaced ID, 0 a clinically linked one
      m_DXIDStatusCode = flds.getLong("dxidstatuscode");
      // Only these two status codes set a flag, and each flag is only ever set to true here. Any
      // other code leaves both false, as load and clear() set them.
      if (m_DXIDStatusCode == 1L) {
        m_isReplaced = true;
      }

      if (m_DXIDStatusCode == 0L) {
        m_blnClinicallyLinked = true;
      }
      m_strPrimaryDescription = flds.getString("description1");
      // The plain description reads description1, while the international form is built from the
      // description column prefix.
      m_istrIntlPrimaryDescription = IString.getIStringFromFields(flds, "description");

      if (getIDType() == FDBMedicalConditionType.fdbMCTFDBDX) {
        // The public ID follows the type used to load, so the same row reports its FDBDX or its
        // DXID as text.
        m_strID = flds.getString("fdbdx");
      } else {
        m_strID = flds.getString("dxid");
      }

    } else {
      // External rows have no DXID or status code, so m_DXID stays at its earlier value (0 after
      // clear) and clinical linkage comes from druglinkind instead.
      m_strAbbreviatedDescription = flds.getString("descabbrev1");

      m_strID = flds.getString("extvocabid");
      m_hexID = flds.getString("hexid");
      m_blnClinicallyLinked = flds.getBoolean("druglinkind");

      // get the external vocab typecode
      m_ExtVocabNameTypeCode = FDBExtVocabNameTypeCode.getInstanceFromCode(flds.getString("extvocabnametypecode"));

      m_strPrimaryDescription = flds.getString("descprimary1");
      m_strSecondaryDescription = flds.getString("descsecondary1");
      m_strTertiaryDescription = flds.getString("desctertiary1");

      m_istrIntlAbbreviatedDescription = IString.getIStringFromFields(flds, "descabbrev");
      m_istrIntlPrimaryDescription = IString.getIStringFromFields(flds, "descprimary");
      m_istrIntlSecondaryDescription = IString.getIStringFromFields(flds, "descsecondary");
      m_istrIntlTertiaryDescription = IString.getIStringFromFields(flds, "desctertiary");
    }
  }

  /**
   * Get side effects related to this object from the SIDE table
   *
   * @param severityFilter the value to use for filtering the results based on
   * severity
   * @param frequencyFilter filter for frequency
   * @param drugFilter drug filter
   * @return object collection of side effects
   * @throws fensarix.database.FDBException
   */
  public SIDELookupResults getDrugsThatCause(FDBSIDESeverityFilter severityFilter, FDBSIDEFreqFilter frequencyFilter, DrugSearchFilter drugFilter) throws FDBException {

    //decl
    String strFrequencyFilter = "";
    // Returns the drugs listed in the side-effect table as causing this condition or a related
    // one. The returned rows carry a drug ID that is medid under the name-based concept and
    // gcnseqno otherwise.
    String strSeverityFilter = "";
    SIDELookupResults retObj;
    FDBConceptDrugType conceptType = null;
    SQLQuery query = new SQLQuery();
    query.setDistinct(true);
    query.setDescription("MedicalCondition.getDrugsThatCause()");

    boolean blnLoadByNameConcept = GlobalObjectManager.isNameBasedConcept(getConnection());

    if (m_strID.equals("")) {
      // This method signals an unloaded object with FDBException code 4, whereas getDrugsToAvoid
      // and getRoutedDoseFormDrugsToTreat throw IllegalStateException.
      throw new fensarix.database.FDBException(4, "Object must be loaded before this method can be called.");
    }

    // An empty result from filterSIDEFreq means that no frequency restriction is added below.
    strFrequencyFilter = FilterMethods.filterSIDEFreq(frequencyFilter);

    //determine the severity filter's value
    if (severityFilter == FDBSIDESeverityFilter.fdbSIDESFSevere) {
      strSeverityFilter = "1";
    } else {
      strSeverityFilter = "";
    }

    query.selectAppend("fdb_side.*");
    query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
    query.fromAppend("fdb_side");
    query.fromAppend("fdb_sidedruglink");
    query.fromAppend("fdb_medcond");
    query.whereAppend("fdb_side.sideeffid = fdb_sidedruglink.sideeffid");
    query.whereAppend("fdb_side.dxid = fdb_medcond.dxid");

    //get all side effect rows by DXID related through the side effect file
    relateIDToDXID(query, "fdb_side.dxid", "02");

    //apply filters
    if (!strFrequencyFilter.equals("")) {
      // The frequency filter text is a complete parenthesised list spliced directly after IN.
      query.whereAppend("fdb_side.freqcode IN " + strFrequencyFilter);
    }

    if (!strSeverityFilter.equals("")) {
      query.whereBind("fdb_side.sevcode", "=", strSeverityFilter);
    }

    if (blnLoadByNameConcept) {

      // conceptType tells the results object which kind of drug ID the drugid column holds; it has
      // to agree with the select column chosen in the same branch.
      conceptType = FDBConceptDrugType.fdbCDTMedID;
      query.selectAppend("fdb_dispensable.medid as drugid, fdb_dispensable.descdisplay as drugdescription1, fdb_dispensable.tm_descdisplay");
      query.fromAppend("fdb_dispensable");
      query.whereAppend("fdb_sidedruglink.gcnseqno = fdb_dispensable.gcnseqno");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTMedID, drugFilter, true, true, getConnection(), true);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_dispensable.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_dispensable.dfid", drugFilter));

      query.orderByAppend("fdb_dispensable.medid, fdb_side.descdrug1, fdb_side.desceffect1");

    } else {

      conceptType = FDBConceptDrugType.fdbCDTDispensableGeneric;
      query.selectAppend("fdb_generic_dispensable.gcnseqno as drugid");
      query.buildIStringSelectClause("fdb_generic_dispensable.description", "drugdescription", getConnection());
      query.fromAppend("fdb_generic_dispensable");
      query.whereAppend("fdb_sidedruglink.gcnseqno = fdb_generic_dispensable.gcnseqno");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTDispensableGeneric, drugFilter, true, false, getConnection(), false);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_dispensable.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_dispensable.gendfid", drugFilter));
      query.orderByAppend("fdb_generic_dispensable.gcnseqno, fdb_side.descdrug1, fdb_side.desceffect1");

    }

    retObj = SIDELookupResults.getInstanceForMedicalCondition(getConnection(), this, conceptType);
    // Unlike the other drug lookups, no subset filter is passed at load time here; drugFilter
    // takes effect only through the query conditions.
    retObj.loadFromQuery(query);

    return retObj;
  }

  /**
   * Get contraindications related to this object from the DDCM table
   *
   * @param severityFilter severity filter for results
   * @param drugFilter drug filter
   * @return object collection of contraindications
   * @throws fensarix.database.FDBSQLException
   */
  public DDCMLookupResults getDrugsToAvoid(FDBDDCMSeverityFilter severityFilter, DrugSearchFilter drugFilter) throws FDBSQLException {

    //decl
    String strSeverityFilter = "";
    // Returns contraindicated drugs for this condition and its related DXIDs, optionally narrowed
    // to severity levels and by drugFilter.
    DDCMLookupResults retObj;
    FDBConceptDrugType conceptType = null;
    SQLQuery query = new SQLQuery();
    query.setDistinct(true);
    query.setDescription("MedicalCondition.getDrugsToAvoid");

    boolean blnLoadByNameConcept = GlobalObjectManager.isNameBasedConcept(getConnection());

    if (m_strID.equals("")) {
      throw new IllegalStateException("Object must be loaded before this method can be called.");
    }

    //determine the severity filter's SQL values
    strSeverityFilter = severityFilter.toSql();

    query.selectAppend("fdb_ddcm.*");
    query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
    query.fromAppend("fdb_ddcm, fdb_ddcmdruglink, fdb_medcond");
    query.whereAppend("fdb_ddcm.contraindid = fdb_ddcmdruglink.contraindid");
    query.whereAppend("fdb_ddcm.dxid = fdb_medcond.dxid");

    //get all contraindications by DXID  related through the contraindication file
    relateIDToDXID(query, "fdb_ddcm.dxid", "03");

    if (!strSeverityFilter.equals("")) {
      query.whereAppend("fdb_ddcm.sevlevelcode IN " + strSeverityFilter);
    }

    if (blnLoadByNameConcept == true) {

      query.selectAppend("fdb_dispensable.medid as drugid");
      query.selectAppend("fdb_dispensable.descdisplay as drugdescription1, fdb_dispensable.tm_descdisplay");
      query.fromAppend("fdb_dispensable");

      query.whereAppend("fdb_ddcmdruglink.gcnseqno = fdb_dispensable.gcnseqno");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTMedID, drugFilter, true, true, getConnection(), true);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_dispensable.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_dispensable.dfid", drugFilter));
      query.orderByAppend("fdb_dispensable.medid, fdb_ddcm.descdisease1, fdb_ddcm.descdrug1");

      conceptType = FDBConceptDrugType.fdbCDTMedID;

    } else {

      query.selectAppend("fdb_generic_dispensable.gcnseqno as drugid");
      query.buildIStringSelectClause("fdb_generic_dispensable.description", "drugdescription", getConnection(), 0);
      query.fromAppend("fdb_generic_dispensable");
      query.whereAppend("fdb_ddcmdruglink.gcnseqno = fdb_generic_dispensable.gcnseqno");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTDispensableGeneric, drugFilter, true, false, getConnection(), false);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_dispensable.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_dispensable.gendfid", drugFilter));
      query.orderByAppend("fdb_generic_dispensable.gcnseqno, fdb_ddcm.descdisease1, fdb_ddcm.descdrug1");

      conceptType = FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    // The factory receives this condition and the concept type so the results can be interpreted
    // per drug ID kind before loading.
    retObj = DDCMLookupResults.getInstanceForMedicalCondition(getConnection(), this, conceptType);

    //query and finished
    retObj.loadFromQuery(query, drugFilter.getSubset(), false);

    return retObj;
  }

  /**
   * Throws IllegalStateException naming the class and the calling method when the ID is empty,
   * that is, when no load has succeeded since construction or clear().
   */
  protected void verifyLoaded(String methodName) {
    if (getID().equals("")) {
      throw new java.lang.IllegalStateException(getClass().getName() + "." + methodName + ":Drug must be loaded before this method can be called.");
    }
  }

  /**
   * Get drugs related to this object from the FML INDM table
   *
   * WARNING - Requires that object id is already set
   *
   * @param category category filter
   * @param subsetFilter drug subset filters
   * @return object collection of INDM's
   * @throws fensarix.database.FDBSQLException
   */
  public CustomINDMLookupResults getDrugsToTreatCustom(String category, FilterDrugSubset subsetFilter) throws FDBSQLException {

    //decl
    boolean found;
    // Custom indications are looked up in two stages. The first stage matches this condition's own
    // ID and vocabulary type. If that finds nothing, the result collection is replaced by a
    // "linked" instance, and for external conditions a second query follows the external-to-FDBDX
    // link table. An internal condition with no direct match therefore returns an empty linked
    // collection.
    CustomINDMLookupResults objResults = null;
    SQLQuery query = null;
    SQLQuery queryBase = new SQLQuery();
    queryBase.setDistinct(true);
    queryBase.setDescription("MedicalCondition.getDrugsToTreatCustom()");

    //verify
    verifyLoaded("getDrugsToTreatCustom");

    objResults = CustomINDMLookupResults.getInstanceForMedicalCondition(getConnection(), this);

    //get all INDMs for the disease
    queryBase.selectAppend("fdb_custom_indication.*");
    queryBase.buildIStringSelectClause("fdb_generic_routeddrug.description", "drugdescription", getConnection());
    queryBase.fromAppend("fdb_custom_indication, fdb_generic_routeddrug");
    queryBase.whereAppend("fdb_custom_indication.rtgenid = fdb_generic_routeddrug.rtgenid");
    // An empty category means every category; category must not be null because length() is called
    // on it.
    if (category.length() > 0) {
      queryBase.whereBind("fdb_custom_indication.category", "=", category);
    }
    queryBase.orderByAppend("fdb_custom_indication.category, fdb_custom_indication.rtgenid");

    // query against the condition's own ID
    try {
      // Each stage starts from a copy of the base query, so the fallback does not inherit the
      // first stage's medcondid and vocabtypecode clauses.
      query = (SQLQuery) queryBase.clone();
    } catch (CloneNotSupportedException ex) {

    }

    query.whereBind("fdb_custom_indication.medcondid", "=", m_strID);
    query.whereBind("fdb_custom_indication.vocabtypecode", "=", String.valueOf(getIDType().toDatabaseCode()));

    // The loader's boolean reports whether any rows matched, and that result alone decides whether
    // the fallback runs.
    found = objResults.loadFromQuery(query, subsetFilter, false);

    //if nothing was found
    if (found == false) {
      // change the record set type to indicate that a linked medcondition has been found
      objResults = CustomINDMLookupResults.getInstanceForLinkedMedicalCondition(getConnection(), this);

      // only look up external records if it is external
      if (getIDType().isExternal()) {
        //lookup against the external medcond_id
        try {
          query = (SQLQuery) queryBase.clone();
        } catch (CloneNotSupportedException ex) {

        }

        query.setDescription("MedicalCondition.getDrugsToTreamCustom(External)");

        //this is an external condition
        query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
        query.fromAppend("fdb_medcond, fdb_medcondextvocablink");
        // The link table is keyed by both hexid and extvocabid, and its fdbdx must equal both the
        // custom indication's medcondid and the fdb_medcond row that supplies hitdesc.
        query.whereBind("fdb_medcondextvocablink.hexid", "=", m_hexID);
        query.whereAppend("fdb_medcondextvocablink.fdbdx = fdb_custom_indication.medcondid");
        query.whereBind("fdb_medcondextvocablink.extvocabid", "=", m_strID);
        query.whereAppend("fdb_medcond.fdbdx = fdb_custom_indication.medcondid");
        // The fallback matches custom indications stored under vocabtypecode 'A', not under this
        // condition's own vocabulary type.
        query.whereAppend("fdb_custom_indication.vocabtypecode = 'A'");

        //query and finished
        objResults.loadFromQuery(query, subsetFilter, false);
      }
    }

    return objResults;
  }

  /**
   * Utility method to get an appropriate relationship with the DXID
   * information.
   *
   */
  protected void relateIDToDXID(SQLQuery query, String dxidField, String clinicalCode) {

    // Adds the join that widens a lookup from this condition to every related DXID for the given
    // clinical code. Internal conditions go through fdb_dxid_relateddxid keyed by DXID; external
    // conditions go through fdb_extvocab_relateddxid keyed by vocabulary type and m_hexID. The
    // caller must already have the table that owns dxidField in the FROM list.
    if (getIDType().isExternal() == false) {

      query.fromAppend("fdb_dxid_relateddxid");
      // The DXID is a long, so it is written into the SQL as a quoted literal instead of being
      // bound.
      query.whereAppend("fdb_dxid_relateddxid.dxid = '" + getDXID() + "'");
      query.whereAppend(dxidField + " = fdb_dxid_relateddxid.relateddxid");
      query.whereBind("fdb_dxid_relateddxid.clinicalcode", "=", clinicalCode);

    } else {

      query.fromAppend("fdb_extvocab_relateddxid");
      query.whereBind("fdb_extvocab_relateddxid.vocabtypecode", "=", String.valueOf(getIDType().toDatabaseCode()));
      // m_hexID is filled by load or loadFromFields; if it is empty, no related rows match.
      query.whereBind("fdb_extvocab_relateddxid.hexid", "=", m_hexID);
      query.whereBind("fdb_extvocab_relateddxid.clinicalcode", "=", clinicalCode);
      query.whereAppend("fdb_extvocab_relateddxid.relateddxid = " + dxidField);
    }
  }

  /**
   * Get drugs related to this object from the INDM table
   *
   * WARNING - Requires that object id is already set
   *
   * @param labeledFilter the value to use for filtering the results based on
   * labeled status
   * @param drugFilter drug filters
   * @return object collection of INDM's
   * @throws fensarix.database.FDBException
   */
  public INDMLookupResults getDrugsToTreat(FDBINDMLabeledFilter labeledFilter, DrugSearchFilter drugFilter) throws FDBException {

    //decl
    INDMLookupResults retObj;
    // Returns indications linking this condition and its related DXIDs to drugs, filtered by
    // labeled status and drugFilter. Each row carries the indication columns, the condition's
    // description as hitdesc and a drug ID whose kind follows the concept.
    FDBConceptDrugType conceptType = null;
    SQLQuery query = new SQLQuery();
    query.setDistinct(true);
    query.setDescription("MedicalCondition.getDrugsToTreat()");

    boolean blnLoadByNameConcept = GlobalObjectManager.isNameBasedConcept(getConnection());

    if (m_strID.equals("")) {
      // Uses the same FDBException code 4 as getDrugsThatCause when nothing is loaded.
      throw new fensarix.database.FDBException(4, "Object must be loaded before this method can be called.");
    }

    //select the indications for the condition
    query.selectAppend("fdb_ind.*");
    query.buildIStringSelectClause("fdb_medcond.description", "hitdesc", getConnection());
    query.fromAppend("fdb_ind, fdb_inddruglink, fdb_medcond");
    query.whereAppend("fdb_ind.indid = fdb_inddruglink.indid");
    query.whereAppend("fdb_ind.dxid = fdb_medcond.dxid");

    //get all routed drugs by DXID  related through the indication file
    relateIDToDXID(query, "fdb_ind.dxid", "01");

    // As in the routed lookups, the "all" filter excludes labeledcode P rather than applying no
    // restriction at all.
    if (labeledFilter == FDBINDMLabeledFilter.fdbINDMLFAll) {
      query.whereBind("fdb_ind.labeledcode", "<>", "P");
    } else {
      query.whereBind("fdb_ind.labeledcode", "=", labeledFilter.toCode());
    }

    if (blnLoadByNameConcept) {

      conceptType = FDBConceptDrugType.fdbCDTMedID;
      query.selectAppend("fdb_dispensable.medid as drugid, fdb_dispensable.descdisplay as drugdescription1, fdb_dispensable.tm_descdisplay");
      query.fromAppend("fdb_dispensable");
      query.whereAppend("fdb_inddruglink.gcnseqno = fdb_dispensable.gcnseqno");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTMedID, drugFilter, true, true, getConnection(), true);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_dispensable.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_dispensable.dfid", drugFilter));
      query.orderByAppend("fdb_dispensable.medid, fdb_ind.descindication1, fdb_ind.descdrug1");

    } else {

      query.selectAppend("fdb_generic_dispensable.gcnseqno as drugid");
      query.buildIStringSelectClause("fdb_generic_dispensable.description", "drugdescription", getConnection(), 0);
      query.fromAppend("fdb_generic_dispensable");
      query.whereAppend("fdb_inddruglink.gcnseqno = fdb_generic_dispensable.gcnseqno");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTDispensableGeneric, drugFilter, true, false, getConnection(), false);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_dispensable.rtid", drugFilter));
      query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_dispensable.gendfid", drugFilter));
      query.orderByAppend(" order by fdb_generic_dispensable.gcnseqno, fdb_ind.descindication1, fdb_ind.descdrug1");
      conceptType = FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    // conceptType is set in whichever branch ran, so the results object knows whether drugid is a
    // medid or a gcnseqno.
    retObj = INDMLookupResults.getInstanceForMedicalCondition(getConnection(), this, conceptType);

    //query and finished
    retObj.loadFromQuery(query, drugFilter.getSubset(), false);

    return retObj;
  }

  /**
   * Get drugs related to this object from the INDM table
   *
   * WARNING - Requires that object id is already set
   *
   * @param labeledFilter the value to use for filtering the results based on
   * labeled status
   * @param drugFilter drug filter
   * @return object collection of INDM's routed drugs
   * @throws fensarix.database.FDBException
   */
  public RoutedDrugs getRoutedDrugsToTreat(FDBINDMLabeledFilter labeledFilter, DrugSearchFilter drugFilter) throws FDBException {

    //decl
    RoutedDrugs objResults;
    // Returns the routed drugs indicated for this condition and its related DXIDs. Name-based rows
    // come through dispensables and rmid; generic rows come through rtgenid.
    String strLabeledFilter;

    verifyLoaded("getRoutedDrugsToTreat");
    SQLQuery query = new SQLQuery();
    query.setDistinct(true);
    query.setDescription("MedicalCondition.getRoutedDrugsToTreat()");

    if (GlobalObjectManager.isNameBasedConcept(getConnection())) {
      query.selectAppend("fdb_routeddrug.*, fdb_route.abbrev as routeabbrev");
      query.selectAppend("fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());

      // fdb_drugname appears twice, the second time aliased fdb_drugname_1, so the routed drug's
      // own name and its generic name can be read from the same table.
      query.fromAppend("fdb_routeddrug, fdb_route,fdb_dispensable, fdb_drugname, fdb_drugname fdb_drugname_1");
      query.fromAppend("fdb_ind, fdb_inddruglink");
    } else {
      query.selectAppend("fdb_generic_routeddrug.*");
      query.selectAppend("fdb_route.abbrev as routeabbrev");
      query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
      query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
      query.fromAppend("fdb_generic_routeddrug, fdb_route, fdb_generic_drugname");
      query.fromAppend("fdb_ind, fdb_inddruglink");
    }

    strLabeledFilter = labeledFilter.toCode();

    //get all routed drugs by the DXID related through the indication file
    relateIDToDXID(query, "fdb_ind.dxid", "01");

    query.whereAppend("fdb_ind.indid = fdb_inddruglink.indid");

    if (labeledFilter == FDBINDMLabeledFilter.fdbINDMLFAll) {
      // Here the labeled filter is written into the SQL as a literal, whereas the other indication
      // lookups bind it.
      query.whereAppend(" fdb_ind.labeledcode <> 'P' ");
    } else {
      query.whereAppend(" fdb_ind.labeledcode = '" + labeledFilter.toCode() + "' ");
    }

    if (GlobalObjectManager.isNameBasedConcept(getConnection())) {

      query.whereAppend("fdb_inddruglink.gcnseqno = fdb_dispensable.gcnseqno");
      // Several dispensables can share one routed drug, so DISTINCT on the query keeps each routed
      // drug once.
      query.whereAppend("fdb_dispensable.rmid = fdb_routeddrug.rmid");
      query.whereAppend("fdb_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_routeddrug.mnid = fdb_drugname.mnid");
      query.whereAppend("fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");
      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedMedID, drugFilter, true, true, getConnection(), true);
      // Only a route condition is added here; unlike the routed dose form lookup, no dose form
      // condition is applied.
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_routeddrug.rtid", drugFilter));
      query.orderByAppend("fdb_routeddrug.rmid");

    } else {

      query.whereAppend("fdb_inddruglink.rtgenid = fdb_generic_routeddrug.rtgenid");
      query.whereAppend("fdb_generic_routeddrug.rtid = fdb_route.rtid");
      query.whereAppend("fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");

      query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedGeneric, drugFilter, true, false, getConnection(), false);
      query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_routeddrug.rtid", drugFilter));
      query.orderByAppend("fdb_generic_routeddrug.rtgenid");
    }

    objResults = new RoutedDrugs(getConnection());

    //query and finished
    objResults.loadFromQuery(query, drugFilter.getSubset(), false);

    return objResults;
  }
}
