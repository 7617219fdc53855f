package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * <p>Title: Classification</p>
 * <p>Description: Provides access to the information for a classification object.</p>
 */

public final class Classification extends LoadableSingleRow {
  //---------------------------------------------------------------------------
  // PRIVATE VARIABLES
  //---------------------------------------------------------------------------
  private int                    m_intClassLevel;
  private String                 m_strDescription;
  private boolean                m_bFormularyLevelInd;
  private boolean                m_bHasChildren;
  private boolean                m_bHasDirectDrugLinks;
  private String                 m_strID;
  private FDBClassificationsType m_IDType;
  private String                 m_strParentID;
  private String                 m_strUltimateParentID;
  private int                    m_intPresentationSequence;
  private int                    m_intSortNumber;
  private boolean                m_bIsRetired;
  private String                 m_strRetiredDate;
  private String                 m_strAltCode;
  private boolean                m_bCommonUseInd;
  private boolean                m_bDefaultUseInd;
  private IString                m_istrIntlDescription;

  //-------------------------------------------------------------------------------
  // PUBLIC ATTRIBUTES
  //-------------------------------------------------------------------------------

  /**
   * This method returns the value of getDescription.
   * @return (getDescription)
   */
  public String toString () {
    // This delegates to getDescription, so it returns "" rather than null for a cleared object.
    return getDescription ();
  }

  /**
   * This method returns the classification level of this object.
   * @return (int)
   */
  public int getClassLevel () {
    return m_intClassLevel;
  }

  /**
   * This method returns the description of this object.
   * @return (String)
   */
  public String getDescription () {
    return (m_strDescription == null ? "" : m_strDescription);
  }

  /**
   * This method returns the FDBClassificationsType of this object.
   * @return (FDBClassificationsType)
   */
  public FDBClassificationsType getIDType () {
    return m_IDType;
  }

  /**
   * This method returns the UltimateParent ID.
   * @return (String)
   */
  public String getUltimateParentID () {
    return m_strUltimateParentID;
  }

  /**
   * This method returns the getParentID.
   * @return (String)
   */
  public String getParentID () {
    return m_strParentID;
  }

  /**
   * This method returns the value of getHasDirectDrugLink.
   * @return (boolean)
   */
  public boolean getHasDirectDrugLinks () {
    return m_bHasDirectDrugLinks;
  }

  /**
   * This method returns the value of getIntlDescription.
   * @return (IString)
   */
  public IString getIntlDescription () {
    return m_istrIntlDescription;
  }

  /**
   * This method returns a value indicating whether this object has children.
   * @return (boolean)
   */
  public boolean getHasChildren () {
    return m_bHasChildren;
  }

  /**
   * This method returns the classification id of object.
   * @return (String)
   */
  public String getID () {
    return m_strID;
  }

  /**
   * Loaded means a non-empty ID. clear() sets the ID to "", so a new or cleared object fails
   * verifyLoaded.
   */
  protected boolean isLoaded () {
    return !getID ().equals ("");
  }

  /**
   * This method returns whether this classification is formulary defined.
   * @return boolean
   */
  public boolean getFormularyLevelInd () {
    return m_bFormularyLevelInd;
  }

  /**
   * This method returns the value of getPresentationSequence.
   * @return (int)
   */
  public int getPresentationSequence () {
    return m_intPresentationSequence;
  }

  /**
   * This method returns the getSortnumber.
   * @return int
   */
  public int getSortNumber () {
    return m_intSortNumber;
  }

  /**
   * This method returns the value whether classification is retired.
   */
  public boolean getIsRetired () {
    return m_bIsRetired;
  }

  /**
   * This method returns the value of getRetiredDate.
   * @return (String)
   */
  public String getRetiredDate () {
    // The date is reported only while the retired flag is set; otherwise "" is returned even if a
    // date was loaded.
    return getIsRetired () ?
           (m_strRetiredDate == null ? "" : m_strRetiredDate) :
           "";
  }

  /**
   * This method returns the value of getAltCode.
   * @return (String)
   */
  public String getAltCode () {
    return m_strAltCode;
  }

  /**
   * This method returns if this Classification can be used.
   * @return (boolean)
   */
  public boolean getCommonUseInd () {
    return m_bCommonUseInd;
  }

  /**
   * This method returns if this Classification is Default.
   * @return (boolean)
   */
  public boolean getDefaultUseInd () {
    return m_bDefaultUseInd;
  }

  /**
   * Constructor method
   * @param objCon FDBDataManager
   * @param idType FDBClassificationsType
   */
  public Classification (FDBDataManager objCon, FDBClassificationsType idType) {
    super (objCon);
    clear ();
    // clear() does not touch the type, so it survives the clear() inside load until load
    // overwrites it.
    m_IDType = idType;
  }

  /**
   * Constructor method
   * @param objCon FDBDataManager
   */
  public Classification (FDBDataManager objCon) {
    super (objCon);
    clear ();
  }

  /**
   * Constructor method
   */
  public Classification () {
    clear ();
  }

  /**
   * This method clears all the local variables
   */
  public void clear () {
    // In the cleared state, -1 marks an unset level, sequence and sort number, and "" marks an
    // unset ID. m_IDType and m_istrIntlDescription are not reset here.
    m_bFormularyLevelInd = false;
    m_bHasChildren = false;
    m_bHasDirectDrugLinks = false;
    m_bIsRetired = false;
    m_intClassLevel = -1;
    m_strID = "";
    m_strParentID = "";
    m_intPresentationSequence = -1;
    m_intSortNumber = -1;
    m_strUltimateParentID = "";
    m_strDescription = null;
    m_strRetiredDate = null;
    m_strAltCode = "";
    m_bCommonUseInd = false;
    m_bDefaultUseInd = false;
  }

  protected void loadFromFields (FDBFields flds) throws FDBSQLException {
    if (flds == null) {
      throw new IllegalArgumentException ("Classification.loadFromFields(null)");
    }
    m_bFormularyLevelInd = flds.getBoolean ("formularylevelind");
    // This inverts ultimatechildind: a row flagged as an ultimate child is a leaf, so
    // getHasChildren is false and getChildren skips the child query for it.
    m_bHasChildren = !flds.getBoolean ("ultimatechildind");
    m_bHasDirectDrugLinks = flds.getBoolean ("directdruglinkind");
    m_bIsRetired = flds.getBoolean ("retiredind");
    m_intClassLevel = flds.getInteger ("hierarchylevel");
    m_intPresentationSequence = flds.getInteger ("presentationseqno");
    m_intSortNumber = flds.getInteger ("sortnumber");
    m_strID = flds.getString ("classid");
    m_strParentID = flds.getString ("parentid");
    m_strUltimateParentID = flds.getString ("ultiparentid");
    // Interning lets identical descriptions and dates from many rows share one String instance. A
    // null from getString would throw NullPointerException here rather than leave the field null.
    m_strDescription = flds.getString ("description1").intern ();
    m_strRetiredDate = flds.getString ("retireddate").intern ();
    m_istrIntlDescription = IString.getIStringFromFields (flds, "description");
    m_strAltCode = flds.getString("altcode", "");
    // Only loadByDrug and loadByNDC select these two columns explicitly, from the link table. For
    // other queries, a failed read falls back to false instead of aborting the whole load. If
    // either read fails, both flags are reset, so a true common flag is never kept beside an
    // unread default flag.
    try {
      m_bCommonUseInd = flds.getBoolean ("commonuseind");
      m_bDefaultUseInd = flds.getBoolean ("defaultuseind");
    }
    catch (Exception ex) {
      // if these columns can't be read, use the defaults
      m_bCommonUseInd = false;
      m_bDefaultUseInd = false;
    }
  }

  /**
   * This method loads a Classification object from the database having the
   * specified ID and of the specified type.
   * @param ID (String)
   * @param IDType (FDBClassificationsType)
   * @throws FDBSQLException
   * @throws FDBUnknownIDException
   */
  public void load (String ID, FDBClassificationsType IDType) throws FDBSQLException, FDBUnknownIDException {
    // A previously loaded object is cleared before the arguments are checked, so an invalid
    // argument still leaves the object unloaded.
    if (!m_strID.equals ("")) {
      clear ();
    }
    if ( (ID == null) || ID.equals ("")) {
      throw new IllegalArgumentException ("ID cannot be null or empty");
    }

    // ID is valid
    if (IDType == null) {
      throw new IllegalArgumentException ("IDType==null");
    }
    SQLQuery query = new SQLQuery();
    query.selectAppend ("*");
    query.fromAppend (IDType.mainTable);
    // This label appears only in the not-found message; cases 1 to 3 replace it.
    String strIDType = "External";
    // For an external type, the classtypecode condition is bound as the decimal text of toInt(),
    // e.g. 7 becomes "7". This separates classification types that share one main table.
    if (IDType.external) {
      query.whereBind ("classid", "=", ID);
      query.whereBind ("classtypecode", "=", IDType.toInt () + "");
    }
    Integer i;
    // Types 0 (custom) and 1 bind the ID as text. Types 2 and 3 parse it into an Integer and bind it
    // numerically. Any other value adds no further condition. Text such as "A1" throws
    // NumberFormatException, and "0" or "-5" is rejected as an invalid ID.
    switch (IDType.toInt ()) {
    case 0:
      strIDType = "Custom";
      query.whereBind ("classid", "=", ID);
      break;
    case 1:
      strIDType = "AHFS";
      query.whereBind ("classid", "=", ID);
      break;
    case 2:
      i = new Integer (ID);
      if (i.intValue () <= 0) {
        throw new IllegalArgumentException (ErrorMessages.invalidID + "\"" + ID + "\".");
      }
      strIDType = "FDB";
      query.whereBind ("classid", "=", i);
      break;
    case 3:
      i = new Integer (ID);
      if (i.intValue () <= 0) {
        throw new IllegalArgumentException (ErrorMessages.invalidID + "\"" + ID + "\".");
      }
      strIDType = "ETC";
      query.whereBind ("classid", "=", i);
      break;
    }
    query.setDescription ("Classification.load");
    // The type is stored before the query runs, so it stays set even when the ID is not found and
    // the object remains unloaded.
    m_IDType = IDType;
    // A false result means no row matched. It is reported with the ID kind, e.g. FDB ID not found:
    // "123".
    if (!loadFromQuery (query)) {
      throw new FDBUnknownIDException (ID,
                                       strIDType + " ID not found: \"" + ID + "\".");
    }
  }

  /**
   * This method returns the children of this classification.
   * @return (Classifications)
   * @throws FDBSQLException
   */
  public Classifications getChildren () throws FDBSQLException {
    verifyLoaded ();
    Classifications retval = new Classifications (getConnection (),
        getIDType ());
    // For a leaf, an empty collection with the same connection and type is returned without a
    // query.
    if (getHasChildren ()) {
      retval.loadByParentID (getID ());
    }
    return retval;
  }

  /**
   * This method returns the parent classification object.
   * @return (Classification)
   * @throws FDBSQLException
   * @throws FDBUnknownIDException
   * @throws FDBNotAvailableException
   */
  public Classification getParent () throws FDBSQLException,
      FDBUnknownIDException, FDBNotAvailableException {
    verifyLoaded ();

    // An empty parent ID, as on a top-level row, raises FDBNotAvailableException instead of
    // attempting a load with an empty ID.
    if (getParentID ().equals ("")) {
      throw new FDBNotAvailableException ("No parent ID available.");
    }

    // The parent is loaded into a new object, so this one is left unchanged.
    Classification retval = new Classification (getConnection (), getIDType ());
    retval.load (getParentID (), getIDType ());
    return retval;
  }

  /**
   * This method returns the ultimate parent classification object.
   * @return (Classification)
   * @throws FDBSQLException
   * @throws FDBUnknownIDException
   * @throws FDBNotAvailableException
   */
  public Classification getUltimateParent () throws FDBSQLException,
      FDBUnknownIDException, FDBNotAvailableException {
    verifyLoaded ();

    // An empty ultimate parent ID raises FDBNotAvailableException rather than calling load with an
    // empty ID.
    if (getUltimateParentID ().equals ("")) {
      throw new FDBNotAvailableException("No ultimate parent ID available.");
    }

    Classification retval = new Classification(getConnection(), getIDType());
    retval.load (getUltimateParentID (), getIDType ());

    return retval;
  }

  /**
   * This method fills and returns the RoutedDoseFormDrugs object for this Classification.
   * @param drugFilter DrugSearchFilter
   * @return RoutedDoseFormDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedDoseFormDrugs getRoutedDoseFormDrugs (DrugSearchFilter
      drugFilter) throws FDBSQLException, FDBNotAvailableException {

    verifyLoaded ();

    RoutedDoseFormDrugs retObj = new RoutedDoseFormDrugs (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }
  /**
   * This method returns the RoutedDoseFormDrugs object for the specified RoutedDrugID in the Classification.
   * @param routedDrugID int
   * @param drugFilter DrugSearchFilter
   * @return RoutedDoseFormDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedDoseFormDrugs getRoutedDoseFormDrugs (
      int routedDrugID, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    // Zero passes this check and still goes to filterByRoutedDrugID. This method has no branch
    // where zero means unfiltered.
    if (routedDrugID < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getRoutedDoseFormDrugs(routedDrugID<0)");
    }

    RoutedDoseFormDrugs retval = getRoutedDoseFormDrugs (drugFilter);

    return retval.filterByRoutedDrugID (routedDrugID);
  }

  /**
   * This method fills and returns the RoutedDoseFormGenerics object for this Classification.
   * @param drugFilter DrugSearchFilter
   * @return RoutedDoseFormGenerics
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedDoseFormGenerics getRoutedDoseFormGenerics (DrugSearchFilter
      drugFilter) throws FDBSQLException, FDBNotAvailableException {

    return getRoutedDoseFormGenerics (0, drugFilter);
  }

  /**
   * This method returns the RoutedDoseFormGenerics object for the specified RtGenID.
   * @param RtGenID int
   * @param drugFilter DrugSearchFilter
   * @return RoutedDoseFormGenerics
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedDoseFormGenerics getRoutedDoseFormGenerics (
      int RtGenID, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    // The argument is checked before verifyLoaded, so a negative ID raises
    // IllegalArgumentException even on an unloaded object.
    if (RtGenID < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getRoutedDoseFormGenerics(RtGenID<0)");
    }

    verifyLoaded ();

    RoutedDoseFormGenerics retObj = new RoutedDoseFormGenerics (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    // Zero, which the one-argument overload passes, returns the unfiltered collection.
    if (RtGenID > 0) {
      return retObj.filterByRtGenID (RtGenID);
    }
    else {
      return retObj;
    }
  }

  /**
   * This method returns the ManufacturedDrugs object for the specified GCNSeqNo in the Classification.
   * @param GCNSeqNo long
   * @param drugFilter DrugSearchFilter
   * @return ManufacturedDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public ManufacturedDrugs getManufacturedDrugs (
      long GCNSeqNo, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    verifyLoaded ();
    // verifyLoaded runs first here, so an unloaded object raises IllegalStateException before the
    // GCNSeqNo check.
    if (GCNSeqNo < 0) {throw new IllegalArgumentException ("GCNSeqNo must be > 0");}

    ManufacturedDrugs retObj = new ManufacturedDrugs (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    // Zero, which the one-argument overload passes, returns the unfiltered collection.
    return GCNSeqNo > 0 ? retObj.filterByGCNSeqNoID (GCNSeqNo) : retObj;
  }

  /**
   * This method returns the ManufacturedDrugs object in this Classification.
   * @param drugFilter DrugSearchFilter
   * @return ManufacturedDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public ManufacturedDrugs getManufacturedDrugs (DrugSearchFilter drugFilter) throws
      FDBSQLException, FDBNotAvailableException {

    return getManufacturedDrugs (0, drugFilter);
  }

  /**
   * This method returns a collection of DispensableDrugs in this classification.
   * @param drugFilter DrugSearchFilter
   * @return DispensableDrugs
   */
  public DispensableDrugs getDispensableDrugs (DrugSearchFilter drugFilter) throws
      FDBSQLException, FDBNotAvailableException {
    verifyLoaded ();
    DispensableDrugs retObj = new DispensableDrugs (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }

  /**
   * This method returns the DispensableDrugs object for the specified RoutedDoseFormID in the Classification.
   * @param routedDoseFormID int
   * @param drugFilter DrugSearchFilter
   * @return DispensableDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public DispensableDrugs getDispensableDrugs (
      int routedDoseFormID, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    if (routedDoseFormID < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getDispensableDrugs(routedDoseFormID<0)");
    }
    DispensableDrugs retval = getDispensableDrugs (drugFilter);

    return retval.filterByRoutedDoseFormID (routedDoseFormID);
  }

  /**
   * This method returns the GenericDrugs object in this Classification.
   * @param drugFilter DrugSearchFilter
   * @return GenericDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public GenericDrugs getGenericDrugs (DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    // Only this loader rejects a null filter up front; the others hand the filter on as given.
    if (drugFilter == null) {
      throw new IllegalArgumentException ("Drug Search Filter cannot be null");
    }

    verifyLoaded ();
    GenericDrugs retObj = new GenericDrugs (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }

  /**
   * This method returns the RoutedGenerics object
   * @param drugFilter DrugSearchFilter
   * @return RoutedGenerics
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedGenerics getRoutedGenerics (DrugSearchFilter drugFilter) throws
      FDBSQLException, FDBNotAvailableException {
    verifyLoaded ();

    RoutedGenerics retObj = new RoutedGenerics (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }

  /**
   * This method returns the RoutedGenerics object for the specified HICL in the Classification.
   * @param HICL int
   * @param drugFilter DrugSearchFilter
   * @return RoutedGenerics
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedGenerics getRoutedGenerics (
      int HICL, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    if (HICL < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getRoutedGenerics(HICL<0)");
    }

    RoutedGenerics retval = getRoutedGenerics (drugFilter);

    return retval.filterByHICL (HICL);
  }

  /**
   * This method returns a collection of DispensableGenerics in this classification.
   * @param drugFilter DrugSearchFilter
   * @return DispensableGenerics
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public DispensableGenerics getDispensableGenerics (DrugSearchFilter drugFilter) throws
      FDBSQLException, FDBNotAvailableException {
    verifyLoaded ();
    DispensableGenerics retObj = new DispensableGenerics (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }

  /**
   * This method returns the DispensableGenerics object for the specified RtDFGenID in the Classification.
   * @param RtDFGenID int
   * @param drugFilter DrugSearchFilter
   * @return DispensableGenerics
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public DispensableGenerics getDispensableGenerics (
      int RtDFGenID, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    if (RtDFGenID < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getDispensableGenerics(RtDFGenID<0)");
    }
    DispensableGenerics retval = getDispensableGenerics (drugFilter);

    return retval.filterByRtDFGenID (RtDFGenID);
  }

  /**
   * This method returns the DrugNames object in this Classification.
   * @param drugFilter DrugSearchFilter
   * @return DrugNames
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public DrugNames getDrugNames (DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {
    verifyLoaded ();
    DrugNames retObj = new DrugNames (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }

  /**
   * This method returns the DrugNames object for the specified genericMNID in the Classification.
   * @param genericMNID int
   * @param drugFilter DrugSearchFilter
   * @return DrugNames
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public DrugNames getDrugNames (
      int genericMNID, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    // The negative check and the filter apply only to name-based databases. Elsewhere genericMNID
    // is ignored and the full list is returned.
    if (genericMNID < 0 && GlobalObjectManager.isNameBasedConcept(getConnection())) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getDrugNames(genericMNID<0)");
    }
    DrugNames retval = getDrugNames (drugFilter);

    return GlobalObjectManager.isNameBasedConcept(getConnection()) ?
           retval.filterByGenericMNID (genericMNID) :
           retval;
  }
  /**
   * This method returns the RoutedDrugs object in this Classification.
   * @param drugFilter DrugSearchFilter
   * @return RoutedDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedDrugs getRoutedDrugs (DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {
    verifyLoaded ();
    RoutedDrugs retObj = new RoutedDrugs (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    return retObj;
  }

  /**
   * This method returns the RoutedDrugs object for the specific MNID in the Classification.
   * @param MNID int
   * @param drugFilter DrugSearchFilter
   * @return RoutedDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public RoutedDrugs getRoutedDrugs (
      int MNID, DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {

    if (MNID < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getRoutedDrugs(MNID<0)");
    }
    RoutedDrugs retval = getRoutedDrugs (drugFilter);
    return retval.filterByMNID (MNID);
  }

  /**
   * This method returns the PackagedDrugs object in this Classification.  This PackagedDrugs
   * object will include all PackagedDrug objects in the Classification that match the
   * specified drug search filter.
   * @param drugFilter DrugSearchFilter
   * @return PackagedDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public PackagedDrugs getPackagedDrugs (DrugSearchFilter drugFilter) throws FDBSQLException,
      FDBNotAvailableException {
    return getPackagedDrugs (0, drugFilter);
  }

  /**
   * This method returns the PackagedDrugs object for the specific MedDID in the Classification.
   * @param medID int
   * @param drugFilter DrugSearchFilter
   * @return PackagedDrugs
   * @throws FDBSQLException
   * @throws FDBNotAvailableException
   */
  public PackagedDrugs getPackagedDrugs (int medID, DrugSearchFilter drugFilter) throws
      FDBSQLException, FDBNotAvailableException {
    if (medID < 0) {
      throw new IllegalArgumentException (this.getClass ().getName() +
                                          ".getPackagedDrugs(medDID<0)");
    }
    verifyLoaded ();
    PackagedDrugs retObj = new PackagedDrugs (getConnection ());
    retObj.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    // Zero means all packaged drugs in the classification, as used by the one-argument overload.
    if (medID > 0) {
      return retObj.filterByMedDID (medID);
    }
    else {
      return retObj;
    }
  }

  /**
   * This method returns the RegionalPackagedDrugs object in this Classification.  This
   * RegionalPackagedDrugs object will include all RegionalPackagedDrug objects in the Classification
   * that match the specified drug search filter.
   * @param drugFilter DrugSearchFilter
   * @return RegionalPackagedDrugs
   * @throws FDBSQLException
   */
  public RegionalPackagedDrugs getRegionalPackagedDrugs (DrugSearchFilter
      drugFilter) throws FDBSQLException {
    return getRegionalPackagedDrugs (0, drugFilter);
  }

  /**
   * This method returns the RegionalPackagedDrugs object for the specific GCN_SEQNO in the Classification.
   * @param GCNSeqNo long
   * @param drugFilter DrugSearchFilter
   * @return RegionalPackagedDrugs
   * @throws FDBSQLException
   */
  public RegionalPackagedDrugs getRegionalPackagedDrugs (
      long GCNSeqNo, DrugSearchFilter drugFilter) throws FDBSQLException {

    // The collection is created before the loaded and argument checks; if either throws, it is
    // discarded unused.
    RegionalPackagedDrugs drugs = new RegionalPackagedDrugs (getConnection ());

    verifyLoaded ();
    if (GCNSeqNo < 0) {throw new IllegalArgumentException ("GCNSeqNo must be > 0.");}

    drugs.loadByTypeFromClassification (getID (), getIDType (), drugFilter);
    // Zero returns every regional packaged drug that matches the filter.
    if (GCNSeqNo > 0) {
      return drugs.filterByGCNSeqNoID (GCNSeqNo);
    }
    else {
      return drugs;
    }
  }

  //--------------------------------------------------------------------
  //   HELPER METHODS
  //--------------------------------------------------------------------
  protected void verifyLoaded () {
    // Every drug loader calls this, so no query runs with the empty ID of an unloaded object.
    if (!isLoaded ()) {
      throw new IllegalStateException (ErrorMessages.nonLoadedObject);
    }
  }

  // Throws unless the database uses name-based concepts
  private void verifyBuild () throws FDBNotAvailableException, FDBSQLException {
    if (!GlobalObjectManager.isNameBasedConcept (getConnection ())) {
      throw new FDBNotAvailableException (ErrorMessages.nonNameBased);
    }
  }

}
