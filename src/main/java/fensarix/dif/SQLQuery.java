package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;
import fensarix.database.FDBSQLQuery;

import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * This class is used to build and manipulate SQL queries. It extends the FDBSQLQuery class to provide 
 * filtering functionality and conditions that are unique to FDB API functions.
 *
 */
public final class SQLQuery extends FDBSQLQuery implements Cloneable {

  /**
   * Instantiates a new SQLQuery
   */
  protected SQLQuery() {
      super();
      // The no-argument constructor sets oldStyle to false and the four-clause constructor sets it
      // to true. The query-string constructor leaves it as the parent sets it.
      oldStyle = false;
  }

  /**
   * Instantiates a new SQLQuery from an existing query string
   * @param query	The string representation of an SQL query
   */
  protected SQLQuery(String query) {
      super(query);
  }

  /**
   * Instantiates a new SQLQuery based on provided SQL clause components.
   * @param select	 The select statement for the query.
   * @param from	 	 The from statement for the query.
   * @param where	 	 The where statement for the query.
   * @param orderBy	 The order by statement for the query.
   */
  protected SQLQuery(String select, String from, String where,
                     String orderBy) {
      super(select, from, where, orderBy);
      oldStyle = true;
  }

  /**
   * Adds subset information to the query.
   * @param drugType	An FDBConceptDrugType representing the drug concept.
   * @param siteID	An existing siteID in the subset_drugvalues table.
   * @param setID		An existing setID in the subset_drugvalues table.
   * @throws FDBSQLException 
   */
  protected void addSubsetInfo(FDBConceptDrugType drugType, String siteID, String setID) throws FDBSQLException {
    // The join condition added below names the concept's key table, so that table must already be
    // in the FROM clause.
    fromAppend("fdb_subset_drugvalues");
    whereBind("fdb_subset_drugvalues.siteid", "=", siteID);
    whereBind("fdb_subset_drugvalues.subsetid", "=", setID);
    whereBind("fdb_subset_drugvalues.concepttype", "=", drugType.toInt());
    // The subset table keeps numeric and string concept IDs in separate columns, so the column is
    // chosen to match the key field's type.
    if (drugType.isNumericID()) { // get key Field i.e., c.MEDID
      whereAppend("fdb_subset_drugvalues.conceptidnumeric=" +  drugType.getKeyTable() + "." + drugType.getKeyField());
    } else {
      whereAppend("fdb_subset_drugvalues.conceptidstring=" +  drugType.getKeyTable() + "." + drugType.getKeyField());
    }
  }

  /**
   * Adds drug knowledge base filtering information to the query.
   * @param drugFilter	A DrugSearchFilter with filter information.
   * @param drugType		An FDBConceptDrugType representing the drug concept.
   */
  protected void  addStatusCodeFilter(DrugSearchFilter drugFilter, FDBConceptDrugType drugType) {
    // should we be filtering based on status code
    Set statusCodes = new TreeSet();
    // An empty status code field means the concept has no status column, so no status filter is
    // added.
    if ((drugType.getStatusCodeField()).length() > 0) {  // we are a drug in knowledgebase
      // With no requested codes, the four medication concepts keep only status '0', and packaged
      // drugs keep only rows with a null status. Other concepts get no status condition.
      if (drugFilter.getIncludeStatusCodes().size() == 0) {  // use default which is "0"
        if ((drugType == FDBConceptDrugType.fdbCDTMedID)
            || (drugType == FDBConceptDrugType.fdbCDTMedNameID)
            || (drugType == FDBConceptDrugType.fdbCDTRoutedDoseFormMedID)
            || (drugType == FDBConceptDrugType.fdbCDTRoutedMedID)
           ) {
          whereAppend(drugType.getStatusCodeField() + "= '0'");
        }
        if (drugType == FDBConceptDrugType.fdbCDTPackagedDrug) {
          whereAppend(drugType.getStatusCodeField() + " is null");  // packaged drugs have no status code
        }
      } else {
        if ((drugType == FDBConceptDrugType.fdbCDTMedID)
            || (drugType == FDBConceptDrugType.fdbCDTMedNameID)
            || (drugType == FDBConceptDrugType.fdbCDTRoutedDoseFormMedID)
            || (drugType == FDBConceptDrugType.fdbCDTRoutedMedID)
           ) {
          String codeValue = null;
          for (int i = 0; i < drugFilter.getIncludeStatusCodes().size(); i++) {
            codeValue = drugFilter.getIncludeStatusCodes().item(i);
            // don't apply code if 1, 2 or 9
            if ("1|2|9|".indexOf(codeValue + "|") == -1) {
              statusCodes.add(codeValue);
            }
          }
          // If every requested code was 1, 2 or 9, a '-' condition is bound so that the query
          // returns nothing instead of running unfiltered.
          if (statusCodes.size() > 0) {
            whereBind(drugType.getStatusCodeField(), statusCodes);
          } else { // don't get anything
            whereAppend(drugType.getStatusCodeField() + " = '-'");
          }
        }
        // manufactured and regional packaged drugs: include exactly the requested codes
        if ((drugType == FDBConceptDrugType.fdbCDTManufacturedDrug)
            || (drugType == FDBConceptDrugType.fdbCDTRegionalPackagedDrug)
           ) {
          // These concepts bind the requested codes as given, with no 1/2/9 exclusion. The set is
          // non-empty here because this branch needs at least one requested code.
          String codeValue = null;
          for (int i = 0; i < drugFilter.getIncludeStatusCodes().size(); i++) {
            codeValue = drugFilter.getIncludeStatusCodes().item(i);
            statusCodes.add(codeValue);
          }
          whereBind(drugType.getStatusCodeField(), statusCodes);
        }
      } // include status codes has something in it
    }
  }  // addStatusCodeFilter


  /**
   * Adds prescription drug information to the query.
   * @param drugFilter	A DrugSearchFilter with drug filter information.
   * @param drugType		An FDBConceptDrugType representing the drug concept.
   * @param rxOTC			A boolean value, True if RXOTC drug indicator will be used for this search type.
   */
  protected void addRxOtcFilter(DrugSearchFilter drugFilter, FDBConceptDrugType drugType, boolean rxOTC) { 
    // should we be filtering based on RX/OTC flag
    // 1=Rx 2=OTC 3=Both
    if ((drugFilter.getRxOTC() != FDBRxOTCFilter.fdbROFAll) && (rxOTC) && (!drugType.getRXOTCField().equals(""))) {
      // No condition is added when the filter is fdbROFAll, when the caller passes rxOTC false, or
      // when the concept has no Rx/OTC field. Code 3 means both, so it is kept for Rx-only and for
      // OTC-only searches.
      Set s = new TreeSet();
      if (drugFilter.getRxOTC() == FDBRxOTCFilter.fdbROFRxOnly) {
        if (drugType != FDBConceptDrugType.fdbCDTPackagedDrug) {  // packaged drug data
          s.add("1");
          s.add("3");
          whereBind(drugType.getRXOTCField(), s);
        } else {
          // Packaged drugs use 'F' and 'O' here instead of the numeric codes.
          whereBind(drugType.getRXOTCField(), "=", "F");  // packaged data uses different codes
        }
      } else if (drugFilter.getRxOTC() == FDBRxOTCFilter.fdbROFOTCOnly) {
        if (drugType != FDBConceptDrugType.fdbCDTPackagedDrug) {  // packaged drug data
          s.add("2");
          s.add("3");
          whereBind(drugType.getRXOTCField(), s);
        } else {
          whereBind(drugType.getRXOTCField(), "=", "O");  // packaged data uses different codes
        }
      }
    }
  }  // addRxOtcFilter

  /**
   * Adds filtering by drug name types when retrieving drug names in the Dispensable Drug Knowledge Base.
   * @param drugType		An FDBConceptDrugType representing the drug concept.
   * @param drugFilter	A DrugSearchFilter with drug filter information.
   * @param bIsDrugSearch	A boolean description of the drug type. True if the drug type is a drug entity.
   * 						Note that medications are NOT drugs in FDB Knowledge Base nomenclature.
   * @param namedSearch	A boolean value that is true if the drug name information must be filtered. False is the
   * 						search is simply to get the fully Specified drug name.
   */ 
  protected void addNameTypeCodeFilter(FDBConceptDrugType drugType, DrugSearchFilter drugFilter,
                                       boolean bIsDrugSearch, boolean namedSearch) {
    if (drugType.getNameTypeCodeField().length() > 0) {  
      // name type code filtering only applies to dispensable drug knowledge base
      FilterCodes codes = drugFilter.getNameTypeCodes();
      // A named search with explicit codes binds those codes, plus "S" when synonyms are
      // requested. Without codes, it falls back on the name type and synonym flags.
      if (namedSearch) {
        if (codes.size() > 0) {  // the user requested something....
          TreeSet nameTypeCodes = new TreeSet(codes.getTreeSet());
          if ((drugFilter.getIncludeSynonyms())) {
            nameTypeCodes.add("S");  // S is synonyms
          }
          // Use whereBind to handle ' and single quotes
          whereBind(drugType.getNameTypeCodeField(), nameTypeCodes);
        } else {
          // a. Requesting particular drug. User didn't set codes, so user wants default
          // b. synonyms is set and we need generic and synonym
          if ((drugFilter.getIncludeSynonyms()) && (bIsDrugSearch)) {
            // both name types requested: no name type filter
            if (drugFilter.getNameType() != FDBDrugNameTypeFilter.fdbDNTFBoth) {
              // there is a single criterion here between the others, just put the synonyms on...
              TreeSet nameTypeCodes = new TreeSet();
              // Synonyms are added to the single chosen name type. fdbDNTFBoth adds no condition,
              // so every name type is returned.
              nameTypeCodes.add("S");
              // The name type number is turned into a String so that it binds like the other
              // codes, which are Strings.
              nameTypeCodes.add(drugFilter.getNameType().toInt() + "");
              // Use whereBind to handle ' and single quotes
              whereBind(drugType.getNameTypeCodeField(), nameTypeCodes);
            }
          } else {
            // c. Synonyms not set and we need generic only
            if (drugFilter.getNameType() != FDBDrugNameTypeFilter.fdbDNTFBoth) {
              // Use whereBind to handle ' and single quotes
              whereBind(drugType.getNameTypeCodeField(), "=", drugFilter.getNameType().toInt() + "");
            } else {
              // d. name type width is not used AND synonyms not used
              whereAppend(drugType.getNameTypeCodeField() + " <> 'S'");
            }
          }
        }
      } else { // we need generic name and any synonyms
        // A non-named search always takes the generic name. It adds synonyms only for drug
        // searches, and only when the flag is set or "S" is among the codes.
        TreeSet nameTypeCodes = new TreeSet();
        // add generic
        nameTypeCodes.add(FDBDrugNameTypeFilter.fdbDNTFGeneric.toInt() + "");
        if ((drugFilter.getIncludeSynonyms()) || (codes.getTreeSet().contains("S"))) {
          if (bIsDrugSearch) { 
            nameTypeCodes.add("S");
          }
        }
        // Use whereBind to handle ' and single quotes
        whereBind(drugType.getNameTypeCodeField(), nameTypeCodes);
      }
    }
  }


  /**
   * Builds the full set of filter conditions.
   * @param drugType			An FDBConceptDrugType representing the drug concept.
   * @param drugFilter		A DrugSearchFilter with drug filter information.
   * @param nameBasedComponentSearch	A boolean description of the search type. True if the drug name value
   * 									is based on a component search.
   * @param bIsDrugSearch			A boolean description of the drug type. True if the drug type is a drug entity.
   * 								Note that medications are NOT drugs in FDB Knowledge Base nomenclature.
   * @param conn					An instance of FDBDataManager
   * @param nameTypeCodeFilter	A boolean description of name filtering. True if the drug name is based on name filtering.
   * @throws FDBSQLException		
   */
  protected void buildQueryFilterConditions(FDBConceptDrugType drugType,
                                               DrugSearchFilter drugFilter,
                               boolean nameBasedComponentSearch,
                               boolean bIsDrugSearch,
                               FDBDataManager conn,
                               boolean nameTypeCodeFilter) throws FDBSQLException {

    // Any value of this system property prints the filter inputs to standard output.
    if (System.getProperty("debugFilterConditions") != null) {
      System.out.println ("***Filter Conditions***");
      System.out.println ("Drug Type : " + drugType.toString());
      System.out.println ("NameBased : " + nameBasedComponentSearch);
      System.out.println ("drugSearch : " + bIsDrugSearch);
      System.out.println ("nameTypeCodeFilter : " + nameTypeCodeFilter);
      System.out.println ("nameTypeCode : " + drugFilter.getNameType().toString());
      System.out.println ("^^^Filter Conditions^^^");
    }

    if ( drugFilter == null)
        throw new IllegalArgumentException("DrugSearchFilter cannot be null");
    // Each step only adds AND conditions, so the order changes the text of the WHERE clause but
    // not which rows match.
    addStatusCodeFilter(drugFilter, drugType);
    addRxOtcFilter(drugFilter, drugType, GlobalObjectManager.isRxOTCFilterEnabled(conn));
    // name type codes and repackager filtering
    if (nameTypeCodeFilter)  // filter on name type codes (choose certain names)
      addNameTypeCodeFilter(drugType, drugFilter, bIsDrugSearch, nameBasedComponentSearch);

    // if we don't include repackagers, then restrict the drugs returned
    if (!drugFilter.getIncludeRepackagers()) {
      if (drugType == FDBConceptDrugType.fdbCDTMedID) {
        // MedIDs keep repackager codes '0', '2' and '9'. Packaged drugs use the numeric
        // repackagerind column instead.
        whereAppend(drugType.getKeyTable()+".refrepackagercode IN ('0','2','9')");
      }
      if (drugType == FDBConceptDrugType.fdbCDTPackagedDrug) {
        whereAppend(drugType.getKeyTable()+".repackagerind = 0");
      }
    }

    // if we don't include private labelers, then restrict the drugs returned
    // We only filter private labelers when search is BY NAME.
    if (nameBasedComponentSearch) {
      // Private labelers are filtered only for name-based searches, and only for packaged drugs
      // and MedIDs.
      if (!drugFilter.getIncludePrivateLabelers()) {
        if (drugType == FDBConceptDrugType.fdbCDTPackagedDrug) {
          whereAppend(drugType.getKeyTable()+".privlabeledprodind =0");
        } else if (drugType == FDBConceptDrugType.fdbCDTMedID)  {
          whereAppend(drugType.getKeyTable()+".refprivlabeledprodcode IN ('0','2','9')");
        }
      }
    }

    // single ingredient drugs
    if (drugFilter.getSingleIngredientOnly()) {
      // This condition and the device condition are added for every concept type, so the concept
      // must supply those field names.
      whereAppend(drugType.getSingleIngredientField() + " = 1");
    }

    // include devices
    if (!drugFilter.getIncludeDevices()) {
      // we are trying to remove devices, so 0
      whereAppend(drugType.getMedicalDevIndField() + " = 0");
    }

    // remove obsoletes (if there is an obsolete field)
    if (drugType.getObsoleteDateField().length() > 0) {
      // Obsolete rows are removed only when the concept has an obsolete date column.
      if (!drugFilter.getIncludeObsoleteDrugs()) {
        whereAppend(drugType.getObsoleteDateField() + " IS NULL");
      }
    }

    // add packaged drug info
    if (drugType != FDBConceptDrugType.fdbCDTPackagedDrug)
      addPackagedDrugFilter(drugType, drugFilter);

  } // buildQueryFilterConditions

   /**
    * Adds packaged drug information to the query.
    * @param drugType	An FDBConceptDrugType representing the drug concept.
    * @param drugFilter	A DrugSearchFilter with drug filter information.
    */
  protected void addPackagedDrugFilter(FDBConceptDrugType drugType, DrugSearchFilter drugFilter) {
    if (drugType.getPackagedDrugField().length() > 0) { // field is not blank
      // The two filter values are checked separately. Any other value adds no condition.
      if (drugFilter.getPackagedDrugFilter() == FDBPackagedDrugFilter.fdbPDFHasPackagedDrugs) {
        whereAppend(drugType.getKeyTable()+".haspackageddrugsind = 1");
      }
      if (drugFilter.getPackagedDrugFilter() == FDBPackagedDrugFilter.fdbPDFHasEquivPackagedDrugs) {
        whereAppend(drugType.getKeyTable()+".hasequivpackageddrugsind = 1");
      }
    }
  }

  /**
   * Builds the Select clause of the query from an existing column name and dynamic number of languages. 
   * @param strBaseColumnName		The existing column name.
   * @param strBaseAliasName		An alias name to use if needed.
   * @param conSet				An instance of FDBDataManager
   * @throws FDBSQLException
   */
  protected void buildIStringSelectClause(String strBaseColumnName, String strBaseAliasName, 
                                          FDBDataManager conSet) throws FDBSQLException {
    buildIStringSelectClause(strBaseColumnName, strBaseAliasName, conSet, 0);
  }

  /**
   * Builds the Select clause of the query from an existing column name, alias name and dynamic number of languages. 
   * @param strBaseColumnName			The existing column name.
   * @param strBaseAliasName			An alias name to use if needed.
   * @param conSet					An instance of FDBDataManager
   * @param intCountOverRide			Over ride for count of languages.
   * @throws FDBSQLException
   */
  protected void buildIStringSelectClause(String strBaseColumnName, String strBaseAliasName,
                                          FDBDataManager conSet, int intCountOverRide) throws FDBSQLException
  {
    prvLanguages langs = GlobalObjectManager.getCacheLanguages(conSet);
    if (langs == null) langs = GlobalObjectManager.getLanguagesFromDatabase(conSet);

    // A positive override replaces the language count. Zero or a negative value uses the cached
    // languages, or reads them from the database when the cache returns null.
    int intCounter = (intCountOverRide > 0) ? intCountOverRide : (int)langs.count();

    // Columns are numbered from 1. For example, base "name", alias "n" and 3 languages select
    // name1, name2 and name3 with aliases n1, n2 and n3.
    for (int index = 1; index <= intCounter; index++)
    {
      if ((strBaseAliasName != null) && (!(strBaseAliasName.equals(""))))
        selectAppend(strBaseColumnName + index, strBaseAliasName + index);
      else
        selectAppend(strBaseColumnName + index);
    }
  }

  /**
   * Builds the search object for a navigation search.
   * 
   * @param vstrField				String
   * @param vstrLanguageTableName	String
   * @param vobjSearchObject		SearchFilter
   * @param vblnPhonetic			boolean
   */
  protected void buildNavigationSearch(String vstrField,
                                       String vstrLanguageTableName,
                                       SearchFilter vobjSearchObject,
                                       boolean vblnPhonetic)
  {
    String strText;
    
    // The phonetic flag chooses which form of the search text is matched.
    if (vblnPhonetic)
    {
      strText = vobjSearchObject.getSearchTextPhonetic();
    }
    else
    {
      strText = vobjSearchObject.getSearchTextNormalized();
    }
    
    // add ending % for simple search
    if (vobjSearchObject.getSearchMethod() == FDBSearchMethod.fdbSMSimple)
      whereBind(vstrField, "like", " " + strText + "%");
      
    // Simple mode above binds " " + text + "%", so the value must start with a space followed by
    // the text. Exhaustive mode binds one condition per word. For example, "aspirin tab" needs
    // both "% aspirin%" and "% tab%", so each word must follow a space somewhere in the value.
    if (vobjSearchObject.getSearchMethod() == FDBSearchMethod.fdbSMExhaustive)
    {
      StringTokenizer st = new StringTokenizer(strText, " ");
      while ( st.hasMoreTokens())
      {
        String strWord = st.nextToken();
        whereBind (vstrField, "like", "% " + strWord + "%");
      }
    }
    
    // Contains modes drop the leading space, so the text or each word may appear anywhere, even in
    // the middle of a word.
    if ((vobjSearchObject.getSearchMethod() == FDBSearchMethod.fdbSMContainsSimple))
      whereBind(vstrField, "like", "%" + strText + "%");
    if ((vobjSearchObject.getSearchMethod() == FDBSearchMethod.fdbSMContainsExhaustive))
    {
      // for each word in name, put a '%' before and after
      StringTokenizer st = new StringTokenizer(strText, " ");
      while ( st.hasMoreTokens())
      {
        String strWord = st.nextToken();
        whereBind (vstrField, "like", "%" + strWord + "%");
      }
    }
    
    // Language conditions are added only when a table name is given, and each only for an ID above
    // zero.
    if (vstrLanguageTableName.length() > 0)
    {
      if (vobjSearchObject.getBaseLanguageID() > 0)
        whereBind( vstrLanguageTableName + ".baselangid", "=", vobjSearchObject.getBaseLanguageID());
      if (vobjSearchObject.getLanguageID() > 0)
        whereBind( vstrLanguageTableName + ".languageid", "=", vobjSearchObject.getLanguageID());
    }
  }  

  /**
   * Adds a new WHERE clause string
   * Handles strings containing a '?' as a bind character
   * @param newWhere where clause string
   */
  public synchronized void whereAppend(String newWhere)
  {
    // Null or blank input adds nothing.
    if (newWhere == null || "".equals(newWhere.trim())) return;

    // Text that already holds a '?' marker goes to the parent unchanged.
    if (newWhere.indexOf('?') >= 0)
    {
        super.whereAppend(newWhere);
        return;
    }

    newWhere = newWhere.trim();
    // The lowercased copy is used only for matching, so "WHERE" and "And" are caught while the
    // kept text keeps its case. Both copies are trimmed the same way so that their indexes line
    // up.
    String newWhereLower = newWhere.trim().toLowerCase();


    if (newWhereLower.startsWith("where "))
    {
        newWhere = newWhere.substring(6).trim();
        newWhereLower = newWhereLower.substring(6).trim();
        if ("".equals(newWhere)) return;
    }

    if (newWhereLower.startsWith("and "))
    {
        newWhere = newWhere.substring(4).trim();
        newWhereLower = newWhereLower.substring(4).trim();
        if ("".equals(newWhere)) return;
    }

    if (newWhereLower.endsWith(" and"))
    {
        newWhere = newWhere.substring(0, newWhere.length() - 4).trim();
        newWhereLower = newWhereLower.substring(0, newWhereLower.length() - 4).trim();
        if ("".equals(newWhere)) return;
    }

    // The text is split at the first " and " and each half is handled again. For example, "a=1 and
    // b='x'" becomes "a=1" and then "b='x'".
    int andIdx = newWhereLower.indexOf(" and ");

    // split conjunctions and append each part separately
    if (andIdx >= 0)
    {
        whereAppend(newWhere.substring(0, andIdx));
        whereAppend(newWhere.substring(andIdx + 5));
        return;
    }

    // split the condition into left side, operator and right side
    final StringBuffer[] bufs = new StringBuffer[3];
    bufs[0] = new StringBuffer();
    bufs[1] = new StringBuffer();
    bufs[2] = new StringBuffer();
    // Any run of these characters is taken as the operator. For example, "x >= 5" gives "x", ">="
    // and "5". Characters after the operator all go to the right side.
    String strOps = "><=!";
    int bufIdx = 0;
    final int len = newWhere.length();

    for (int i=0; i < len; i++)
    {
        char c = newWhere.charAt(i);

        if (bufIdx == 0 && (strOps.indexOf(c) >= 0)) {
            bufIdx++;
        }
        else if (bufIdx == 1 && (strOps.indexOf(c) < 0)) {
            bufIdx++;

        }

        bufs[bufIdx].append(c);
    }

    String first = bufs[0].toString().trim(),
           op = bufs[1].toString().trim(),
           second = bufs[2].toString().trim();

    // Conditions with no operator, such as "IS NULL" or "IN (...)", conditions with an empty right
    // side, and values containing '' are appended as literal text.
    if (("".equals(op)) || ("".equals(second)) || (second.indexOf("''") >= 0))
    {
        super.whereAppend(newWhere);
        return;
    }

    if (second.startsWith("'"))
    {
        // remove quotes
        second = second.substring(1, second.length() - 1);
        // A quoted value is bound without its quotes. For example, "code <> 'S'" binds the String
        // "S" with operator "<>".
        whereBind(first, op, second);
    }
    else if (Character.isDigit(second.charAt(0)))
    {
        // A value starting with a digit is bound as a Double if it contains '.', otherwise as an
        // Integer. For example, "repackagerind = 0" binds 0. A digit-led value that parseInt
        // cannot read, such as one beyond int range, throws NumberFormatException.
        if (second.indexOf('.') >= 0)
            whereBind(first, op, Double.parseDouble(second));
        else
            whereBind(first, op, Integer.parseInt(second));
    }
    else
    {
        // A right side that starts with a letter stays literal, which keeps column-to-column joins
        // such as "x.id=c.MEDID" as text.
        super.whereAppend(newWhere);
    }
  }

}
