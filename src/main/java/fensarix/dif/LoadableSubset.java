/*
 * Base class for a drug concept that loads from one database row. It can also carry subset
 * membership, tall-man and confusion-group data, dose flags and a generic drug ID. Subclasses
 * supply the ID, concept drug type, description and base queries. loadFromQuery reads the first
 * row through loadFromFields. When a filter with a site ID is given, it then looks the concept up
 * in that subset and records whether it was found. The attribute, ingredient, classification and
 * replacement-drug lookups first require a non-empty string ID, then query by that ID and the
 * concept drug type.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * Subclasses decide whether the ID is a string or a number (isStringID), which changes how the
 * queries below put the ID into SQL.
 */
abstract class LoadableSubset extends LoadableSingleRow implements Cloneable {
   /**
    * Both constructors call clear so the subset item, membership state, search description and
    * language start at their defaults.
    */
   public LoadableSubset(FDBDataManager objCon) {
      super(objCon);
      clear();
   }
   public LoadableSubset() {
      clear();
   }
   /**
    * The copy gets its own clone of the subset item in place of the reference copied by
    * super.clone. All other fields stay as super.clone produced them.
    */
   public Object clone() throws CloneNotSupportedException {
      LoadableSubset ls = (LoadableSubset) super.clone();
      ls.m_objSubsetItem = (SubsetItem) m_objSubsetItem.clone();
      return ls;
   }

   /**
    * The membership state starts as not verified and stays so until loadSubset runs with a real
    * search type.
    */
   void clear() {
      m_objSubsetItem = new SubsetItem(getConnection());
      m_objSubsetMember = FDBSubsetMember.fdbSSMNotVerified;
      m_strSearchDesc = "";
      languageID = Language.ENGLISH_LANGUAGEID;
   }

   /**
    * An empty string ID is taken to mean the object was never loaded; the lookups below call this
    * before querying.
    */
   void verifyLoaded(String methodName) {
      if (getStringID().equals(""))
         throw new IllegalStateException(ErrorMessages.nonLoadedObject);
   }

   abstract String getStatusCode();
   /**
    * Only enforced on name-based connections, where status "0" and "3" pass and, for example, "5"
    * throws; on other connections any status passes.
    */
   synchronized void checkStatusCode() throws FDBSQLException,
           FDBNotAvailableException {
      if (GlobalObjectManager.isNameBasedConcept(getConnection())) {
         if (!getStatusCode().equals("0") && !getStatusCode().equals("3"))
            throw new FDBNotAvailableException(ErrorMessages.invalidStatusCode);
      }
   }
   abstract LoadableSubsets getEmptyCollection();
   abstract LoadableSubset deriveParentConcept();
   abstract FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException;

   private void loadSubset(FilterDrugSubset subset) throws FDBSQLException {
      loadSubset(subset.getSiteID(), subset.getSetID(), subset.getSearchType());
   }

   boolean getCanBeDosed() {
      return m_canBeDosed;
   }
   boolean getCanBeDosedNeo() {
      return m_canBeDosedNeo;
   }
   boolean getSingleDoseRoute() {
      return m_singleDoseRoute;
   }
   boolean getSingleDoseRouteNeo() {
      return m_singleDoseRouteNeo;
   }
   /**
    * Each flag is reset to false first and read in its own try, so a missing or unreadable column
    * leaves only that flag false.
    */
   void loadDoseFlags(FDBFields fields) {
      m_canBeDosed = false;
      m_canBeDosedNeo = false;
      m_singleDoseRoute = false;
      m_singleDoseRouteNeo = false;
      try {
         m_canBeDosed = fields.getBoolean("canbedosedind");
      }  catch (Exception ex) { }
      try {
         m_canBeDosedNeo = fields.getBoolean("neocanbedosedind");
      }  catch (Exception ex) { }
      try {
         m_singleDoseRoute = fields.getBoolean("drcsingledoserouteind");
      }  catch (Exception ex) { }
      try {
         m_singleDoseRouteNeo = fields.getBoolean("neosingledoserouteind");
      }  catch (Exception ex) { }
   }
   boolean getTallManInd() {
      return m_tallManInd;
   }
   String getTallManDescription() {
      return m_tallManDescription;
   }
   String getTallManSource() {
      return m_tallManSource;
   }
   long getConfusionGroupID() {
      return m_confusionGroupID;
   }
   String getConfusionGroupDescription() {
      return m_confusionGroupDescription;
   }
   String getConfusionGroupSource() {
      return m_confusionGroupSource;
   }

   abstract SQLQuery getAllDrugsQuery() throws FDBSQLException;

   /**
    * Starts from the subclass's all-drugs query and keeps drugs in the same confusion group other
    * than this one. For group 12 and numeric ID 345 it adds "tm_confusiongroupid =12" and "key <>
    * 345". String IDs go through whereBind; numeric IDs are appended as text.
    */
   LoadableSubsets _getConfusionGroupEntries(FilterDrugSubset subsetFilter) throws
       FDBSQLException {
      SQLQuery query = getAllDrugsQuery();
      String keyTable = getFDBConceptDrugType().getKeyTable();
      String keyField = getFDBConceptDrugType().getKeyField();

      query.whereAppend(keyTable + ".tm_confusiongroupid =" +
                        getConfusionGroupID());
      if (this.isStringID())
         query.whereBind(keyTable + "." + keyField, "<>", getStringID());
      else
         query.whereAppend(keyTable + "." + keyField + " <> " + getStringID());
      query.orderByAppend(keyTable + "." + keyField);

      LoadableSubsets drugs = this.getEmptyCollection();
      drugs.loadFromQuery(query, subsetFilter, false);
      return drugs;
   }

   abstract boolean getInactiveIngredientReviewInd();

   //this version of getDescription checks to see if the tall man flag is set
   //and active before returning the related description; otherwise, it goes
   //back to the parent getDescription method
   String getDescription(boolean tallMan) {
      if (tallMan && getTallManInd())
         return getTallManDescription();
      else
         return getDescription();
   }

   /**
    * If nothing is found and inheritance is on, asks each parent in turn until one has attributes
    * or deriveParentConcept returns null. When no level has any, the unfound GeneralAttributes
    * object is returned, not null.
    */
   GeneralAttributes getAttributes(boolean useInheritance) throws
       FDBSQLException {
      //check for obj being loaded
      boolean found = false;
      GeneralAttributes retObj = null;
      verifyLoaded("getAttributea");
      retObj = new GeneralAttributes(getConnection());
      found = retObj.load(getStringID(), getFDBConceptDrugType());
      if (!found && useInheritance) {
         LoadableSubset drug = this.deriveParentConcept();
         if (drug != null)
            retObj = drug.getAttributes(true);
      }
      return retObj;
   }

   /**
    * The name is checked against the valid attribute names before any lookup. A miss goes to the
    * parent only when inheritance is on and a parent exists; otherwise it throws
    * IllegalArgumentException.
    */
   GeneralAttribute getAttribute(String name, boolean useInheritance) throws
       FDBSQLException, FDBUnknownIDException {

      verifyLoaded("getAttribute");
      if (!GlobalObjectManager.generalAttributeIsValid(name, getConnection())) {
         throw new IllegalArgumentException(ErrorMessages.invalidAttrName);
      }
      GeneralAttribute retObj = new GeneralAttribute(getConnection());
      if (!retObj.load(name, getStringID(), getFDBConceptDrugType())) {
         LoadableSubset drug = this.deriveParentConcept();
         if (useInheritance && drug != null) {
            retObj = drug.getAttribute(name, true);
         } else {
            throw new IllegalArgumentException(ErrorMessages.
                                               invalidAttrNameConceptLevel);
         }
      }
      return retObj;
   }

   /**
    * Uses the flag-members search type, so loadSubset always runs the subset query and sets
    * membership to true or false.
    */
   public final void loadSubsetItem(String siteID, String setID) throws FDBSQLException {
      loadSubset(siteID, setID, FDBSubsetSearchType.fdbSSTFlagMembers);
   }
   public final SubsetItem getSubsetItem() {
      return m_objSubsetItem;
   }
   public final FDBSubsetMember getSubsetMember() {
      return m_objSubsetMember;
   }
   void setSubsetItem(SubsetItem item) {
      m_objSubsetItem = item;
   }
   void setSubsetMember(FDBSubsetMember member) {
      m_objSubsetMember = member;
   }

   String m_confusionGroupDescription = "";
   long m_confusionGroupID;
   String m_confusionGroupSource = "";
   String m_tallManDescription = "";
   String m_tallManSource = "";
   boolean m_tallManInd = false;
     /**
      * The tall-man indicator is true only when tm_descdisplay is non-empty; an empty description
      * also clears the tall-man source. Both sources come from the same tm_sourcecode column.
      */
     void loadTallManFromFields(FDBFields fields) {
      m_confusionGroupDescription = fields.getString("tm_groupdesc");
      m_confusionGroupID = fields.getLong("tm_confusiongroupid");
      m_confusionGroupSource = fields.getString("tm_sourcecode");
      if (m_confusionGroupSource.length() < 1)
         m_confusionGroupSource = "";

      m_tallManDescription = fields.getString("tm_descdisplay");
      m_tallManSource = fields.getString("tm_sourcecode");

      m_tallManInd = true;
      if (m_tallManDescription.length() < 1) {
         m_tallManInd = false;
         m_tallManSource = "";
      }
   }

   /**
    * The filter's subset information is checked before the query runs, so a bad filter fails
    * without touching the database.
    */
   boolean loadFromQuery(SQLQuery query, FilterDrugSubset subsetFilter) throws
           FDBSQLException {
      //ensure that the subset information exists and is valid before loading
      if (subsetFilter != null)
         subsetFilter.verifySubsetInformation();

      FDBRowSet rs = null;
      try {
         rs = this.getConnection().executeQuery(query);

         // Only the first row is used; any further rows are ignored.
         if (rs.next()) {
            loadFromFields(rs.getFields());
            // The subset lookup is skipped when there is no filter or its site ID is empty,
            // leaving membership as it was (not verified after clear).
            if (subsetFilter != null && subsetFilter.getSiteID().length() > 0)
               loadSubset(subsetFilter);

            return true;
         }
         else {
            return false;
         }
      }
      finally {
         // The row set is closed on both return paths and when an exception escapes.
         if (rs != null)
            rs.close();
      }
   }
   abstract String getStringID();
   abstract boolean isStringID();
   Ingredients getIngredients() throws FDBSQLException,
         FDBNonUniqueIDException, FDBUnknownIDException {
      Ingredients retObj = new Ingredients(this.getConnection());
      verifyLoaded("getIngredients");
      // A zero value from getHicl means no unique generic drug ID is known, so ingredients cannot
      // be looked up.
      if (getHicl() == 0) {
         throw new FDBNonUniqueIDException("Drug does not have a unique generic drug ID.  Cannot get ingredients.");
      }
      retObj.loadByDrugID(getHicl());
      return retObj;
   }

   //Begin logic for hicl
   private long m_uniqueHICL = 0;
   /**
    * Zero means no value was read; getHicl then falls back to m_uniqueHICL.
    */
   private long m_hicl = 0;
   /**
    * Prefers hicl over hicl_unique. With hicl 0 and hicl_unique 7 it returns 7; with both 0 it
    * returns 0.
    */
   long getHicl() {
      if (m_hicl == 0)
         return m_uniqueHICL;
      else
         return m_hicl;
   }
   /**
    * Fields are not reset here, so a failed read keeps the prior value (0 on a new object).
    * hicl_unique is read only for name-based concept types.
    */
   void loadBaseFields(FDBFields fields) throws FDBSQLException {
      try {
         m_hicl = fields.getLong("hicl");
      }
      catch (Exception ex) {
      }
      if (getFDBConceptDrugType().isNameBased()) {
         try {
            m_uniqueHICL = fields.getLong("hicl_unique");
         }
         catch (Exception ex) {
         }
      }
   }
   //End logic for hicl

   LoadableSubsets getReplacementDrugsBase() throws FDBSQLException,
           FDBNotAvailableException {

      // Replacement drugs need a loaded object and a name-based connection; either missing throws
      // before any SQL is built.
      verifyLoaded("getReplacementDrugs");
      verifyNameBasedConcept("getReplacementDrugs");

      FDBConceptDrugType dt = getFDBConceptDrugType();
      SQLQuery query = new SQLQuery();
      query.selectAppend("select distinct " + dt.getKeyTable() + ".*, fdb_drugname_1.descdisplay as genericdrugname");
      // The drug-name join is added for every concept type except fdbCDTMedNameID.
      if (dt != FDBConceptDrugType.fdbCDTMedNameID) {
         query.selectAppend("fdb_drugname.descdisplay as drugname");
         query.fromAppend("fdb_drugname");
         query.whereAppend(dt.getKeyTable() + ".mnid = fdb_drugname.mnid");
      }
      // Route and dose-form columns and joins are added only when the concept type has them.
      if (dt.hasRoute()) {
         query.selectAppend("fdb_route.abbrev as routeabbrev");
         query.buildIStringSelectClause("fdb_route.description", "routedesc", this.getConnection());
         query.fromAppend("fdb_route");
         query.whereAppend(dt.getKeyTable()+".rtid = fdb_route.rtid");
      }
      if (dt.hasDoseform) {
         query.selectAppend(" fdb_doseform.abbrev as doseformabbrev");
         query.selectAppend(" fdb_doseform.description as doseformdesc");
         query.fromAppend("fdb_doseform");
         query.whereAppend(dt.getKeyTable()+".dfid = fdb_doseform.dfid");
      }
      query.fromAppend(dt.getKeyTable() + ", fdb_drugname fdb_drugname_1, "
                       + " fdb_replacementdrugs");
      // Limits replacement rows to this concept type and to rows whose replaced ID is this
      // object's ID; string IDs are wrapped in single quotes.
      query.whereAppend("fdb_replacementdrugs.concepttype = " + dt.toInt());
      if (this.isStringID())
         query.whereAppend("fdb_replacementdrugs.replacedid = '"+
                           getStringID() + "'");
      else
         query.whereAppend("fdb_replacementdrugs.replacedid = "+getStringID());
      // Joins each replacement back to its own row in the key table and to its generic drug name.
      query.whereAppend("fdb_replacementdrugs.replacementid = " +
                        dt.getKeyTable() + "." + dt.getKeyField());
      query.whereAppend(dt.getKeyTable() + ".genericmnid = fdb_drugname_1.mnid");

      query.orderByAppend(" order by " + dt.getKeyTable() + "." + dt.getKeyField());

      LoadableSubsets retObj = getEmptyCollection();

      // Loaded without a subset filter, so the returned drugs carry no membership data.
      retObj.loadFromQuery(query);
      return retObj;
   }

   private void loadSubset(String siteID, String setID, FDBSubsetSearchType searchType) throws
       FDBSQLException {

      boolean found = false;
      // A null or none search type returns without a query and leaves the membership state as it
      // was.
      if (searchType == null || searchType == FDBSubsetSearchType.fdbSSTNone)
         return;

      found = m_objSubsetItem.load(siteID, setID, getFDBConceptDrugType(),
                                   this.getStringID(), false);

      // after the search, set up the member flag
      if (found) {
         m_objSubsetMember = FDBSubsetMember.fdbSSMTrue;
      }
      else {
         m_objSubsetMember = FDBSubsetMember.fdbSSMFalse;
      }
   }
   abstract String getDescription();
   private String m_strSearchDesc;

   /**
    * A non-empty search description wins. After setSearchDescription("abc") this returns "abc";
    * after setSearchDescription("") it returns getDescription().
    */
   String getDescriptionForSearch() {
      if (m_strSearchDesc.length() > 0)
         return m_strSearchDesc;
      else
         return getDescription();
   }

   void setSearchDescription(String desc) {
      m_strSearchDesc = desc;
   }

   /**
    * Set to the English language ID by clear.
    */
   private long languageID;
   long getLanguageID() {
      return this.languageID;
   }
   void setLanguageID(long id) {
      this.languageID = id;
   }
   abstract boolean isGeneric();

   String getSearchDescription() {
      return m_strSearchDesc;
   }

   /**
    * This and the other classification accessors below each verify the object is loaded. Each then
    * builds a fresh collection and loads it by this ID and concept drug type.
    */
   FDBClassifications m_getFDBClassifications() throws FDBSQLException,
           FDBUnknownIDException {
      verifyLoaded("getFDBSClassifications");
      FDBClassifications retObj = new FDBClassifications(this.getConnection());
      retObj.loadByDrug(getStringID(), getFDBConceptDrugType());
      return retObj;
   }
   CustomClassifications m_getCustomClassifications(String category) throws
       FDBSQLException {
      verifyLoaded("getCustomClassifications");
      CustomClassifications retObj = new CustomClassifications(getConnection());
      retObj.loadByDrugID(getStringID(), getFDBConceptDrugType(), category);
      return retObj;
   }

   abstract String getNameTypeCode();
   AHFSClassifications m_getAHFSClassifications() throws FDBSQLException,
           FDBUnknownIDException {
      verifyLoaded("getAHFSClassifications");
      AHFSClassifications retObj = new AHFSClassifications(this.getConnection());
      retObj.loadByDrug(getStringID(), getFDBConceptDrugType());
      return retObj;
   }
   Classifications m_getClassifications(FDBClassificationsType IDType) throws
       FDBSQLException {
      verifyLoaded("getClassifications");
      Classifications retObj = new Classifications(getConnection(), IDType);
      retObj.loadByDrug(getStringID(), getFDBConceptDrugType());
      return retObj;
   }

   /**
    * Throws when the connection is not name-based; the methodName argument does not change the
    * message.
    */
   void verifyNameBasedConcept(String methodName) throws FDBSQLException,
           FDBNotAvailableException {
      if (!GlobalObjectManager.isNameBasedConcept(getConnection()))
         throw new FDBNotAvailableException(ErrorMessages.nonNameBased);
   }

   //subset member information
   private SubsetItem m_objSubsetItem;
   /**
    * Starts as not verified in clear. loadSubset sets it to true or false.
    */
   private FDBSubsetMember m_objSubsetMember;
   boolean m_canBeDosed;
   boolean m_canBeDosedNeo;
   boolean m_singleDoseRoute;
   boolean m_singleDoseRouteNeo;

}
