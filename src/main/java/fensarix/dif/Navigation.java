package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBException;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * <p>Title: Navigation</p>
 * <p>Description: Contains search and navigation methods.</p>
 */
public final class Navigation {
    /**
     * Every query this class runs and every collection it creates uses this one data manager.
     */
    private FDBDataManager m_connection;

    // CONSTRUCTORS
    public Navigation(){
        // Uses the data manager for the default profile.
        m_connection = FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE);
    }

    public Navigation(FDBDataManager objCon) {
        // Shares the caller's data manager, so searches run on the caller's connection and
        // settings.
        m_connection = objCon;
    }

// Begin Generic Dose Forms
    /**
     * @undocumented
     */
    public GenericDoseForms genericDoseFormsLoadAll()
        throws FDBSQLException {
        GenericDoseForms objResults = new GenericDoseForms(m_connection);
        String strQuery = "select * from fdb_genericdoseform order by gendfid";
        objResults.loadFromQuery(new SQLQuery(strQuery));
        return objResults;
    }
// End Generic Dose Form

// Begin Languages
    /**
     * Loads the Languages collection with all languages supported by the database.
     * @param buildLanguagesOnly Only load languages that can also be built in the search table.
     * @return A Languages collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     * @undocumented
     */
    public Languages languagesLoad(boolean buildLanguagesOnly)
        throws FDBSQLException {
        Languages langs = new Languages(m_connection);
        String strQuery = "select *";
        strQuery += " from fdb_language";
        if (buildLanguagesOnly) {
            // Per the parameter description, only languages with a nonzero columnindex can be
            // built into the search table.
            strQuery += " where columnindex <> 0";
        }
        strQuery += " order by languageid";
        langs.loadFromQuery(new SQLQuery(strQuery));
        return langs;
    }
// End Languages

// Begin AHFSClassification
    /**
     * Searches the database for AHFSClassifications.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @return A AHFSClassifications collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public AHFSClassifications AHFSClassificationSearch(String searchText, SearchFilter filter) throws FDBSQLException {
        AHFSClassifications retObj = new AHFSClassifications(m_connection);
        verifySearchFilter(searchText, filter);

        SQLQuery baseQuery = new SQLQuery();
        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            baseQuery.selectAppend("select fdb_class_ahfs.*");
            baseQuery.fromAppend(" from fdb_class_ahfs, fdb_class_ahfssearch");
            baseQuery.whereAppend("  fdb_class_ahfs.ahfsclassid = fdb_class_ahfssearch.ahfsclassid  ");
            baseQuery.orderByAppend("order by fdb_class_ahfs.ahfsclassid");

            doSearch(retObj, filter, baseQuery, "fdb_class_ahfssearch.descsearch", "fdb_class_ahfssearch.descaltsearch", "fdb_class_ahfssearch");
        }
        return retObj;
    }
// End AHFSClassification

// Begin Classification
    /**
     * Searches the database for Classifications using text and a classification type.
     * @param searchText The text to search for.
     * @param IDType The FDBClassificationsType classification type.
     * @param filter The SearchFilter object.
     * @return A Classifications collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public Classifications classificationSearch(String searchText, FDBClassificationsType IDType, SearchFilter filter) throws FDBException
    {
        Classifications retObj = new Classifications(m_connection, IDType);
        verifySearchFilter(searchText, filter);

        SQLQuery baseQuery = new SQLQuery();
        baseQuery.setDescription("Navigation.ClassificationSearch");
        String strSearchTable = IDType.searchTable;
        filter.setSearchText(searchText);
        // Text that normalizes to nothing returns an empty collection without querying.
        if ("".equals(filter.getSearchTextNormalized())) {
            return retObj;
        }
        baseQuery.selectAppend(IDType.mainTable + ".*");
        baseQuery.fromAppend(IDType.mainTable);
        baseQuery.fromAppend(strSearchTable);
        baseQuery.whereAppend(IDType.mainTable + ".classid = " + strSearchTable + ".classid  ");
        if (IDType == FDBClassificationsType.custom)
            baseQuery.whereAppend(IDType.mainTable + ".category = " + strSearchTable + ".category");
        baseQuery.orderByAppend("order by " + IDType.mainTable + ".classid");
        // The classtypecode conditions keep rows of other external classification types out of the
        // result; the classid join alone would match across types. The code is compared as a
        // quoted string of toInt().
        if (IDType.external) {
                baseQuery.whereAppend(IDType.mainTable + ".classtypecode = " + strSearchTable + ".classtypecode");
                baseQuery.whereAppend(strSearchTable + ".classtypecode = '" + IDType.toInt() + "'");
        }
        boolean found = false;
        String strSearchField = strSearchTable + ".descsearch";
        String strAltSearchField = strSearchTable + ".descaltsearch";
        //First pass with Non-Phonetic Text
        if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSOnly) {
            SQLQuery simpleQuery = null;
            try {
                simpleQuery = (SQLQuery) baseQuery.clone();
            } catch (CloneNotSupportedException ex) {}
            simpleQuery.buildNavigationSearch(strSearchField, strSearchTable, filter, false);
            found = retObj.loadFromQuery(simpleQuery);
        }
        //Second pass with Phonetic Text
        if (!found) {
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSNoPhonetic) {
                filter.generatePhoneticSearch();
                if (filter.getSearchTextPhonetic().length() > 0) {
                    SQLQuery phoneticQuery = null;
                    try {
                        phoneticQuery = (SQLQuery) baseQuery.clone();
                    } catch (CloneNotSupportedException ex) {}
                    phoneticQuery.buildNavigationSearch(strAltSearchField, strSearchTable, filter, true);
                    retObj.loadFromQuery(phoneticQuery);

                }
            }
        }
        return retObj;
    }

    /**
     * Loads the Classifications of a given hierarchy level and classification type.
     * @param level The hierarchy level to load.
     * @param IDType The FDBClassificationsType classification type.
     * @return A Classifications collection object.
     */
    public Classifications classificationsGetLevel(int level, FDBClassificationsType IDType) throws FDBSQLException {
        Classifications retval = new Classifications(m_connection, IDType);
        SQLQuery query = new SQLQuery();
        query.setDescription("Navigation.ClassificationsGetLevel");
        query.fromAppend(IDType.mainTable);
        query.selectAppend("*");

        // Values are bound rather than pasted into the SQL. classtypecode is bound as a string,
        // matching the quoted form used in classificationSearch.
        query.whereBind("hierarchylevel", "=", new Integer(level));
        if (IDType.external) {
            query.whereBind("classtypecode", "=", String.valueOf(IDType.toInt()));
        }
        query.orderByAppend("ORDER BY sortnumber");
        retval.loadFromQuery(query);
        return retval;
    }

    /**
     * Gets the top level classifications (level1).
     * @param IDType The FDBClassificationsType classification type.
     * @return A Classifications collection object.
     */
    public Classifications classificationsLoadTop(FDBClassificationsType IDType) throws FDBSQLException {
        // Level 1 is the top of the hierarchy.
        return classificationsGetLevel(1, IDType);
    }

// End Classification

    /**
     * Returns a list of status related to the loaded database.
     * @return A FWStatus object.
     */
    public FWStatus getStatus() throws FDBException {
        FWStatus retObj = new FWStatus(m_connection);
        retObj.loadFromQuery(new SQLQuery("select * from fdb_version"));
        return retObj;
    }

    /**
     * <p>Gets the classification depth.</p>
     * @param IDType The specific classification system being queried determined by the
     * FDBClassificationsType parameter.
     * @return Maximum classification depth.
     */
    public int getClassificationDepth(FDBClassificationsType IDType)
        throws FDBSQLException {
        SQLQuery query = new SQLQuery();
        query.setDescription("Navigation.getClassificationDepth");
        query.selectAppend("MAX(hierarchylevel)", "maxlevel");
        query.fromAppend(IDType.mainTable);
        // External types share a main table, so classtypecode limits the rows to this type.
        if (IDType.external) {
            query.whereBind("classtypecode", "=", String.valueOf(IDType.toInt()));
        }
        //Execute query.
        FDBFields f = m_connection.executeOneRowQuery(query);
        return f.getInteger("maxlevel");
    }


// Begin Ingredients
    /**
     * Searches the database for Ingredients.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @return A Ingredients collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public Ingredients ingredientSearch(String searchText, SearchFilter filter)
        throws FDBSQLException {
        Ingredients objResults = new Ingredients(m_connection);
        SQLQuery baseQuery = new SQLQuery();

        //Verify searchtext
        if (searchText.length() < 1) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        // Text that normalizes to nothing returns an empty collection without querying.
        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            baseQuery.selectAppend("select fdb_ingredient.*, fdb_hicseqno_baseingredient.baseingredientid");
            baseQuery.fromAppend(" from fdb_ingredient, fdb_hicseqno_baseingredient, fdb_ingredientsearch");
            baseQuery.whereAppend(" fdb_ingredient.hicseqno = fdb_ingredientsearch.hicseqno");
            // The base-ingredient join adds baseingredientid to each row, so an ingredient without
            // a base-ingredient row is not returned.
            baseQuery.whereAppend(" fdb_ingredient.hicseqno = fdb_hicseqno_baseingredient.hicseqno");
            baseQuery.orderByAppend(" order by fdb_ingredient.hicseqno");
            doSearch(objResults, filter, baseQuery, "fdb_ingredientsearch.descsearch", "fdb_ingredientsearch.descaltsearch", "fdb_ingredientsearch");
        }
        return objResults;
    }
// End Ingredients

// Begin AHFSClassifications
    /**
     * @undocumented
     */
    public AHFSClassifications AHFSClassificationsLoadTop()
        throws FDBSQLException {
        AHFSClassifications retObj = new AHFSClassifications(m_connection);
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT * ");
        query.fromAppend("FROM fdb_class_ahfs ");
        // Top-level classes are the ones with no parent.
        query.whereAppend(" parentid IS NULL ");
        query.orderByAppend("order by ahfsclassid ");
        retObj.loadFromQuery(query);
        return retObj;
    }
// End AHFSClassifications

// Begin CustomClassifications
    /**
     * @undocumented
     */
    public CustomClassifications customClassificationsLoadTop(String category)
        throws FDBSQLException {
        CustomClassifications objResults = new CustomClassifications(m_connection);
        SQLQuery query = new SQLQuery();

        query.selectAppend("select * ");
        query.fromAppend("from fdb_custom_class ");
        query.whereAppend(" parentid is null");
        // An empty category loads the top classes of every category. The value is quoted through
        // sqlFilter.
        if (!category.equals("")) {
            query.whereAppend(" category = " + StringUtil.sqlFilter(category));
        }
        query.orderByAppend(" order by classid,category");
        objResults.loadFromQuery(query);
        return objResults;
    }

    /**
     * Searches the database for items in CustomClassifications.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param category The category to narrow search.
     * @return A CustomClassifications collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public CustomClassifications customClassificationSearch(String searchText, SearchFilter filter, String category)
        throws FDBSQLException {
        SQLQuery query = new SQLQuery();

        CustomClassifications objResults = new CustomClassifications(m_connection);
        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            query.selectAppend("select fdb_custom_class.*");
            query.fromAppend(" from fdb_custom_class, fdb_custom_class_search");
            query.whereAppend(" fdb_custom_class.classid = fdb_custom_class_search.classid");
            // The join uses both classid and category, so a search row links only to the class in
            // its own category.
            query.whereAppend(" fdb_custom_class.category = fdb_custom_class_search.category");

            // An empty category searches all categories.
            if (!category.equals("")) {
                query.whereAppend(" fdb_custom_class.category = " + StringUtil.sqlFilter(category));
            }
            query.orderByAppend(" order by fdb_custom_class.classid");
            doSearch(objResults, filter, query, "fdb_custom_class_search.descsearch", "fdb_custom_class_search.descaltsearch", "fdb_custom_class_search");
        }
        return objResults;
    }
// End CustomClassifications

// Begin DTClasses
    /**
     * @undocumented
     */
    public DTClasses duplicateTherapyClassesLoadAll()
        throws FDBSQLException {
        DTClasses objResults = new DTClasses(m_connection);
        SQLQuery query = new SQLQuery("select * from fdb_duplicatetherapy order by dtcid");

        objResults.loadFromQuery(query);
        return objResults;
    }
// End DTClasses

// Begin AllergenPicklistItems
    /**
     * Searches the database for AllergenPicklists using text and SearchFilter.
     * @param searchText The text to search for.
     * @param searchFilter The SearchFilter object.
     * @param searchCustom If true, search is performed in customtable. Else the fdb_allergenpicklist is used.
     * @return A AllergenPicklistItems collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     * @see #allergenPicklistSearch(String, SearchFilter, boolean, String)
     */
    public AllergenPicklistItems allergenPicklistSearch(String searchText, SearchFilter searchFilter, boolean searchCustom)
        throws FDBSQLException
    {
        // An empty category means no category restriction.
        return allergenPicklistSearch(searchText, searchFilter, searchCustom, "");
    }

    /**
     * Searches the database for AllergenPicklists using text and SearchFilter.
     * @param searchText The text to search for.
     * @param searchFilter The SearchFilter object.
     * @param searchCustom If true, search is performed in customtable. Else the fdb_allergenpicklist is used.
     * @param customCategory The category subset to be used.
     * @return A AllergenPicklistItems collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public AllergenPicklistItems allergenPicklistSearch(String searchText, SearchFilter searchFilter, boolean searchCustom, String customCategory)
        throws FDBSQLException {
        //Verify searchtext
        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        AllergenPicklistItems items = new AllergenPicklistItems(m_connection);
        SQLQuery query = new SQLQuery();
        searchFilter.setSearchText(searchText);
        String table = "fdb_allergenpicklist";
        String searchTable = "fdb_allergenpicklistsearch";
        // The custom tables replace the standard ones entirely for this search.
        if (searchCustom) {
            table = "fdb_custom_allergenpicklist";
            searchTable = "fdb_custom_allergenpicklstsrch";
        }

        query.selectAppend(table + ".*");
        query.fromAppend(table);
        query.fromAppend(searchTable);
        query.whereAppend(table + ".concepttype" + "=" + searchTable + ".concepttype");
        query.whereAppend(table + ".conceptid" + "=" + searchTable + ".conceptid");

        if (searchCustom) {
            // Custom rows are keyed by category as well, so the join needs it.
            query.whereAppend(table + ".category" + "=" + searchTable + ".category");
            if (customCategory.length() > 0) {
                // An empty customCategory searches all categories.
                query.whereBind(searchTable + ".category", "=", customCategory);
            }
        }

        // The search conditions go against searchTable, where the descsearch columns live.
        doCollectionSearch(items, searchFilter, query, (searchTable + ".descsearch"), (searchTable + ".descaltsearch"), table, searchTable);
        return items;
    }
// End AllergenPicklistItems

// Begin AllergenGroups
    /**
     * Searches the database for Allergen Groups using text and SearchFilter.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @return A AllergenGroups collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public AllergenGroups allergenGroupSearch(String searchText, SearchFilter filter)
        throws FDBSQLException {

        AllergenGroups retObj = new AllergenGroups(m_connection);
        verifySearchFilter(searchText, filter);
        SQLQuery query = new SQLQuery();

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            query.selectAppend("select fdb_allergengroup_ii.*");
            query.fromAppend(" from fdb_allergengroup_ii, fdb_allergengroupsearch_ii");
            query.whereAppend(" fdb_allergengroup_ii.agid = fdb_allergengroupsearch_ii.agid ");
            query.orderByAppend(" order by fdb_allergengroup_ii.agid");
            doSearch(retObj, filter, query, "fdb_allergengroupsearch_ii.descsearch", "fdb_allergengroupsearch_ii.descaltsearch", "fdb_allergengroupsearch_ii");
        }
        return retObj;
    }
// End AllergenGroups

// Begin CompoundDrugs
    /**
     * Searches the database for Compounds using text and SearchFilter.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param subsetFilter The subset filter object.
     * @return A CompoundDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public CompoundDrugs compoundDrugSearch(String searchText, SearchFilter filter, FilterDrugSubset subsetFilter)
        throws FDBSQLException {

        CompoundDrugs retObj = new CompoundDrugs(m_connection);
        verifySearchFilter(searchText, filter);

        SQLQuery query = new SQLQuery();
        query.selectAppend("select fdb_compound.* ");
        query.fromAppend(" from fdb_compound, fdb_compoundsearch");
        query.whereAppend(" fdb_compound.compoundid = fdb_compoundsearch.compoundid");
        // Ordering by description1 comes before compoundid, so results are listed by name.
        query.orderByAppend(" order by description1, fdb_compound.compoundid");

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            doSearch(retObj, filter, query, "fdb_compoundsearch.descsearch", "fdb_compoundsearch.descaltsearch", "fdb_compoundsearch", subsetFilter);
        }
        return retObj;
    }
// End CompoundDrugs

// Begin Disclaimer
    /**
     * Gets disclaimer text for the default language.
     * @return Disclaimer text.
     * @see #disclaimerLoad(long)
     */
    public String disclaimerLoad()
        throws FDBSQLException {
        // Language ID 1 is used as the default language.
        return disclaimerLoad(Language.ENGLISH_LANGUAGEID);
    }

    /**
     * Gets disclaimer text for the specified language from the database.
     * @return Disclaimer text.
     */
    public String disclaimerLoad(long languageID)
        throws FDBSQLException {
        SQLQuery query = new SQLQuery();
        String retStr = "";

        // Language IDs start at 1, so 0 or a negative value is rejected before querying.
        if (languageID < 1) {
            throw new IllegalArgumentException("LanguageID is required.");
        }

        query.selectAppend("select linetext, sequencenumber");
        query.fromAppend(" from fdb_disclaimer");
        query.whereAppend(" versioncode = 'FDB-P'");
        query.whereAppend(" categorycode = 'General'");
        query.whereAppend(" languageid = " + languageID);
        query.orderByAppend(" order by sequencenumber");

        FDBRowSet rs = null;

        try {
            rs = m_connection.executeQuery(query);
            while (rs.next()) {
                String strTemp = "";
                FDBFields rsFields = rs.getFields();

                //Append the line text
                strTemp = rsFields.getString("linetext");
                // Lines are joined with no separator, so any spacing or line breaks must already
                // be part of linetext. With no rows the result is "".
                retStr += strTemp;
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
        return retStr;
    }
// End Disclaimer

// Begin ManufacturedDrugs
    /**
     * Searches the database for ManufacturedDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter values.
     * @return A ManufacturedDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public ManufacturedDrugs manufacturedDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        ManufacturedDrugs retObj = new ManufacturedDrugs(m_connection);

        SQLQuery query = new SQLQuery();

        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            query.selectAppend("select distinct fdb_manufdrug.*,");
            query.selectAppend(" fdb_route.abbrev as routeabbrev,");
            query.selectAppend(" fdb_labeler.mfgname as labelername,");
            query.selectAppend(" fdb_manufdrugsearch.descdisplay as searchdesc,");
            query.selectAppend(" fdb_manufdrugsearch.nametypecode");
            query.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);
            query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", m_connection);
            query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

            query.fromAppend(" from fdb_manufdrug, fdb_manufdrugsearch, fdb_route, fdb_genericdoseform, fdb_labeler, fdb_generic_drugname");
            query.whereAppend(" fdb_manufdrug.rtid = fdb_route.rtid");
            query.whereAppend(" fdb_manufdrug.imdid = fdb_manufdrugsearch.imdid");
            query.whereAppend(" fdb_manufdrug.gendfid = fdb_genericdoseform.gendfid");
            query.whereAppend(" fdb_manufdrug.labelerid = fdb_labeler.labelerid");
            query.whereAppend(" fdb_manufdrug.hicl = fdb_generic_drugname.hicl");

            //Build composite query
            query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTManufacturedDrug, drugFilter, true, true, m_connection, true);

            query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_manufdrug.rtid", drugFilter));
            query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_manufdrug.gendfid", drugFilter));

            query.orderByAppend(" order by fdb_manufdrug.imdid");

            // The external property is passed only by the manufactured and regional packaged
            // searches. The other drug searches pass none.
            doSearch(retObj, filter, query, "fdb_manufdrugsearch.descsearch", "fdb_manufdrugsearch.descaltsearch", "fdb_manufdrugsearch", drugFilter.getSubset(), drugFilter.getExternalProperty());
        }
        return retObj;
    }
// End ManufacturedDrugs

// Begin RegionalPackagedDrugs
    /**
     * Searches the database for RegionalPackagedDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A RegionalPackagedDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public RegionalPackagedDrugs regionalPackagedDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        RegionalPackagedDrugs retObj = new RegionalPackagedDrugs(m_connection);

        SQLQuery query = new SQLQuery();
        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            query.selectAppend("select distinct fdb_regpackaged.*,");
            query.selectAppend(" fdb_route.abbrev as routeabbrev,");
            query.selectAppend(" fdb_labeler.mfgname as labelername,");
            query.selectAppend(" fdb_regpackagedsearch.descdisplay as searchdesc,");
            query.selectAppend(" fdb_regpackagedsearch.nametypecode");
            query.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);
            query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", m_connection);
            query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

            query.fromAppend(" from fdb_regpackaged, fdb_regpackagedsearch, fdb_route, fdb_genericdoseform, fdb_labeler, fdb_generic_drugname");
            query.whereAppend(" fdb_regpackaged.rtid = fdb_route.rtid");
            query.whereAppend(" fdb_regpackaged.ipdid = fdb_regpackagedsearch.ipdid");
            query.whereAppend(" fdb_regpackaged.gendfid = fdb_genericdoseform.gendfid");
            query.whereAppend(" fdb_regpackaged.labelerid = fdb_labeler.labelerid");
            query.whereAppend(" fdb_regpackaged.hicl = fdb_generic_drugname.hicl");

            //Build composite query
            query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRegionalPackagedDrug, drugFilter, true, true, m_connection, true);

            query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_regpackaged.rtid", drugFilter));
            query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_regpackaged.gendfid", drugFilter));

            query.orderByAppend(" order by fdb_regpackaged.ipdid");

            // Same shape as manufacturedDrugSearch, keyed on ipdid instead of imdid.
            doSearch(retObj, filter, query, "fdb_regpackagedsearch.descsearch", "fdb_regpackagedsearch.descaltsearch", "fdb_regpackagedsearch", drugFilter.getSubset(), drugFilter.getExternalProperty());
        }
        return retObj;
    }
// End RegionalPackagedDrugs

// Begin DispensableDrugs
    /**
     * Searches the database for DispensableDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A DispensableDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public DispensableDrugs dispensableDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        DispensableDrugs retObj = new DispensableDrugs(m_connection);

        SQLQuery query = new SQLQuery();
        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            // A name-based database searches fdb_dispensable, whose search columns are on the
            // table itself, so doSearch gets an empty table name below. Otherwise the generic
            // tables are searched through fdb_generic_dispsearch. The two isNameBasedConcept
            // checks must agree so that the searched columns exist in the query built here.
            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                query.selectAppend("select distinct fdb_dispensable.*,");
                query.selectAppend(" fdb_dispensable.descdisplay as searchdesc,");
                query.selectAppend(" fdb_route.abbrev as routeabbrev,");
                query.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
                query.selectAppend(" fdb_doseform.description as doseformdesc,");
                query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
                query.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);
                // fdb_drugname is joined twice; the alias fdb_drugname_1 supplies the generic name
                // through genericmnid.
                query.fromAppend(" from fdb_dispensable, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
                query.whereAppend(" fdb_dispensable.rtid = fdb_route.rtid");
                query.whereAppend(" fdb_dispensable.dfid = fdb_doseform.dfid");
                query.whereAppend(" fdb_dispensable.mnid = fdb_drugname.mnid");
                query.whereAppend(" fdb_dispensable.genericmnid = fdb_drugname_1.mnid");

                //Build composite query
                query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTMedID, drugFilter, true, true, m_connection, true);

                query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_dispensable.rtid", drugFilter));
                query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_dispensable.dfid", drugFilter));

                query.orderByAppend(" order by fdb_dispensable.medid");
            } else {

                query.selectAppend("select distinct fdb_generic_dispensable.*,");
                query.selectAppend(" fdb_generic_dispsearch.descdisplay as searchdesc,");
                query.selectAppend(" fdb_generic_dispsearch.languageid,");
                query.selectAppend(" fdb_generic_dispsearch.nametypecode,");
                query.selectAppend(" fdb_route.abbrev as routeabbrev");
                query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", m_connection);
                query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

                query.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);

                query.buildIStringSelectClause("fdb_generic_drugname.description", "drugname", m_connection);

                query.fromAppend(" from fdb_generic_dispensable, fdb_route, fdb_genericdoseform, fdb_generic_drugname, fdb_generic_dispsearch");
                query.whereAppend(" fdb_generic_dispensable.rtid = fdb_route.rtid");
                query.whereAppend(" fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
                query.whereAppend(" fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");
                query.whereAppend(" fdb_generic_dispensable.gcnseqno = fdb_generic_dispsearch.gcnseqno");

                //Build composite query
                query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTDispensableGeneric, drugFilter, true, true, m_connection, true);

                query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_dispensable.rtid", drugFilter));
                query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_dispensable.gendfid", drugFilter));

                query.orderByAppend(" order by fdb_generic_dispensable.gcnseqno");
            }

            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                doSearch(retObj, filter, query, "fdb_dispensable.descsearch", "fdb_dispensable.descaltsearch", "", drugFilter.getSubset());
            } else {
                doSearch(retObj, filter, query, "fdb_generic_dispsearch.descsearch", "fdb_generic_dispsearch.descaltsearch", "fdb_generic_dispsearch", drugFilter.getSubset());
            }
        }
        return retObj;
    }
// End DispensableDrugs

// Begin DoseForms
    /**
     * Gets all doseforms from the database depending on the database.
     * @return A DoseForm collection object.
     */
    public DoseForms doseFormsLoadAll()
        throws FDBSQLException {
        DoseForms retObj = new DoseForms(m_connection);
        String strQuery = "";
        if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
            strQuery = "select * from fdb_doseform order by dfid";
        } else {
            strQuery = "select * from fdb_genericdoseform order by gendfid";
        }
        retObj.loadFromQuery(new SQLQuery(strQuery));
        return retObj;
    }
// End Doseforms

// Begin DoseRoutes
    /**
     * @undocumented
     */
    public DoseRoutes doseRoutesLoadAll()
        throws FDBSQLException {
        DoseRoutes retObj = new DoseRoutes(m_connection);
        SQLQuery query = new SQLQuery("SELECT * FROM fdb_doseroute WHERE doserouteid <> '999' order by doserouteid ");
        retObj.loadFromQuery(query);
        return retObj;
    }
// End DoseRoutes

// Begin DoseTypes
    /**
     * @undocumented
     */
    public DoseTypes doseTypesLoadAll()
        throws FDBSQLException {
        DoseTypes retObj = new DoseTypes(m_connection);
        SQLQuery query = new SQLQuery("SELECT * FROM fdb_dosetype WHERE dosetypeid <> '99' order by dosetypeid ");
        retObj.loadFromQuery(query);
        return retObj;
    }
// End DoseTypes

// Begin helper
    void verifySearchFilter(String searchText, SearchFilter filter)
        throws FDBSQLException {
        //Verify search text
        if (searchText.length() == 0) {
            // Only the text is checked here; the filter is not. A null searchText fails with
            // NullPointerException at length(). Text of only spaces passes, and callers then test
            // the normalized text.
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }
    }
// End helper

// Begin DrugNames
    /**
     * Searches the database for DrugNames using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter object.
     * @return A DrugNames collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public DrugNames drugNameSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        DrugNames retObj = new DrugNames(m_connection);
        SQLQuery query = new SQLQuery();

        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            // As in dispensableDrugSearch, name-based databases search fdb_drugname directly with
            // no search table, and the other databases go through fdb_generic_drugnamesearch.
            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                query.selectAppend("select distinct fdb_drugname.*");
                query.selectAppend(", fdb_drugname.descdisplay as searchdesc");
                query.selectAppend(", fdb_drugname_1.descdisplay as genericdrugname");
                query.fromAppend(" from fdb_drugname, fdb_drugname fdb_drugname_1 ");
                query.whereAppend(" fdb_drugname.genericmnid = fdb_drugname_1.mnid");

                //Build composite query
                query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTMedNameID, drugFilter, true, true, m_connection, true);

                query.orderByAppend(" order by fdb_drugname.mnid");
            } else {
                query.selectAppend("select fdb_generic_drugname.*, fdb_generic_drugnamesearch.descsearch,");
                query.selectAppend(" fdb_generic_drugnamesearch.descdisplay as searchdesc,");
                query.selectAppend(" fdb_generic_drugnamesearch.languageid,");
                query.selectAppend(" fdb_generic_drugnamesearch.nametypecode");
                query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

                query.fromAppend(" from fdb_generic_drugname, fdb_generic_drugnamesearch");
                query.whereAppend(" fdb_generic_drugname.hicl = fdb_generic_drugnamesearch.hicl");

                //Build composite query
                query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTGenericDrug, drugFilter, true, true, m_connection, true);

                query.orderByAppend(" order by fdb_generic_drugname.hicl");
            }

            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                doSearch(retObj, filter, query, "fdb_drugname.descsearch", "fdb_drugname.descaltsearch", "", drugFilter.getSubset());
            } else {
                doSearch(retObj, filter, query, "fdb_generic_drugnamesearch.descsearch", "fdb_generic_drugnamesearch.descaltsearch", "fdb_generic_drugnamesearch", drugFilter.getSubset());
            }
        }
        return retObj;
    }
// End DrugNames

//Begin GenericDrugs
    /**
     * Searches the database for GenericDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter object.
     * @return A GenericDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public GenericDrugs genericDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        GenericDrugs retObj = new GenericDrugs(m_connection);
        SQLQuery query = new SQLQuery();

        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            query.selectAppend("select distinct fdb_generic_drugname.*, fdb_generic_drugnamesearch.descdisplay as searchdesc,");
            query.selectAppend(" fdb_generic_drugnamesearch.nametypecode");
            query.fromAppend(" from fdb_generic_drugname, fdb_generic_drugnamesearch");
            query.whereAppend(" fdb_generic_drugname.hicl = fdb_generic_drugnamesearch.hicl");
            query.orderByAppend(" order by fdb_generic_drugname.hicl");

            //Build composite query
            query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTGenericDrug, drugFilter, false, true, m_connection, true);

            doSearch(retObj, filter, query, "fdb_generic_drugnamesearch.descsearch", "fdb_generic_drugnamesearch.descaltsearch", "fdb_generic_drugnamesearch", drugFilter.getSubset());
        }
        return retObj;
    }

//Begin FDBClassifications
    /**
     * Searches the database for a fdb classifications using text options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @return A FDBClassifications collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public FDBClassifications FDBClassificationSearch(String searchText, SearchFilter filter)
        throws FDBSQLException {
        FDBClassifications retObj = new FDBClassifications(m_connection);

        //Verify searchtext
        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        SQLQuery baseQuery = new SQLQuery();
        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            baseQuery.selectAppend("select fdb_class_fdb.*");
            baseQuery.fromAppend(" from fdb_class_fdb, fdb_class_fdbsearch");
            baseQuery.whereAppend(" fdb_class_fdb.fdbclassid = fdb_class_fdbsearch.fdbclassid  ");
            baseQuery.orderByAppend(" order by fdb_class_fdb.fdbclassid");

            doSearch(retObj, filter, baseQuery, "fdb_class_fdbsearch.descsearch", "fdb_class_fdbsearch.descaltsearch", "fdb_class_fdbsearch");
        }
        return retObj;
    }

    /**
     * Loads the FDBClassificationLoadTop used in building FDB classification tree.
     * @return A FDBClassifications collection object.
     */
    public FDBClassifications FDBClassificationsLoadTop()
        throws FDBSQLException {
        FDBClassifications retObj = new FDBClassifications(m_connection);
        // Top-level classes are the ones with no parent.
        SQLQuery query = new SQLQuery("select * from fdb_class_fdb where parentid is null order by fdbclassid");
        retObj.loadFromQuery(query);
        return retObj;
    }
//End FDBClassifications

//Begin FDBCodes
    /**
     * Loads information about FDB codes given the code type.
     * @param aType The code type specific to the FDB classification type.
     * @return A FDBCodes collection object.
     */

    public FDBCodes FDBCodesLoad(int aType)
        throws FDBSQLException {
        FDBCodes retObj = new FDBCodes(m_connection);
        SQLQuery query = new SQLQuery();

        query.selectAppend("SELECT fdb_codedefinition.* ");
        query.fromAppend("FROM fdb_codedefinition ");
        // aType is written into the SQL as an integer literal.
        query.whereAppend(" fdb_codedefinition.codetype = " + Integer.toString(aType));
        query.orderByAppend(" order by codevalue ");
        retObj.loadFromQuery(query);
        return retObj;
    }
//End FDBCodes

//Begin ImprintColors
    /**
     * Gets all colors available and returns information on the results.
     * @return A ImprintColors collection object.
     */
    public ImprintColors imprintColorsLoad()
        throws FDBSQLException {
        ImprintColors retObj = new ImprintColors(m_connection);
        ImprintColor aColor;
        StringBuffer sqlQuery = new StringBuffer("");
        sqlQuery.append("SELECT * from fdb_impcolorpalette order by paletteid ");

        FDBRowSet rs = null;

        try {
            rs = m_connection.executeQuery(new SQLQuery(sqlQuery.toString()));

            while (rs.next()) {
                FDBFields rsFields = rs.getFields();
                aColor = new ImprintColor(m_connection);
                // Built row by row rather than through loadFromQuery, reading only paletteid and
                // description.
                aColor.setColorID(rsFields.getInt("paletteid"));
                aColor.setColorDescription(rsFields.getString("description"));
                retObj.addItem(aColor);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
        return retObj;
    }
//End ImprintColors

//Begin ImprintSearchResults
    /**
     * Based upon searchdata, imprintSearch returns an ImprintSearchResults object.
     * @param searchData The ImprintSearch object.
     * @param maxResults Maximum number of results to return.
     * @return A ImprintSearchResults object.
     */
    public ImprintSearchResults imprintSearch(ImprintSearch searchData, long maxResults)
        throws FDBSQLException {

        // Imprint search. Every criterion that is supplied narrows the result, since all
        // conditions are ANDed. A shapeID of 0 or less, no colors, and empty codes or text each
        // add no condition.
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT fdb_packageddrug.ndc, ");

        // The alias keeps the result column named descdisplay whichever description is chosen, so
        // recordSetLoad reads one name.
        if (GlobalObjectManager.doNotUseUnitAbbreviations(m_connection)) {
            query.selectAppend("fdb_packageddrug.safedescdisplay as descdisplay, ");
        } else {
            query.selectAppend("fdb_packageddrug.descdisplay, ");
        }

        query.selectAppend("fdb_packageddrug.pmid, ");
        query.selectAppend("fdb_packageddrug.labelerid, fdb_packageddrug.medid, fdb_packageddrug.rmid, ");
        query.selectAppend("fdb_labeler.mfgname, fdb_dispensable.descdisplay as dispdrugdesc, fdb_imprint.* ");
        query.fromAppend("FROM fdb_imprint, fdb_packageddrug, fdb_labeler, fdb_dispensable");

        long lngShapeID = searchData.getShapeID();
        // The shape table is joined only when a shape is given. Joining it without the shape
        // conditions would multiply every row by every shape.
        if (lngShapeID > 0) {
            query.fromAppend(", fdb_imprintshape");
            query.whereAppend(" fdb_imprint.shapeid = fdb_imprintshape.shapeid ");
            query.whereAppend(" fdb_imprintshape.paletteid = " + lngShapeID + " ");
        }
        query.whereAppend(" fdb_imprint.pmid = fdb_packageddrug.pmid ");
        query.whereAppend(" fdb_packageddrug.labelerid = fdb_labeler.labelerid ");
        query.whereAppend(" fdb_packageddrug.medid = fdb_dispensable.medid ");

        ImprintSearchColors Colors = searchData.getImprintSearchColors();
        int ColorCnt = Colors.count();
        if (ColorCnt > 0) {

            for (int i = 0; i < ColorCnt; i++) {
                long colorNum = Colors.item(i);
                // The list is matched as ",id,", so id 1 does not also match 11 or 21. This
                // assumes the stored list has a comma before and after every id. Each color adds
                // its own condition, so an imprint must carry all the requested colors.
                query.whereAppend(" fdb_imprint.colorpaletteidlist like '%," + colorNum + ",%' ");
            }
        }
        String Flavor = searchData.getFlavorCode();
        if (Flavor.length() > 0) {
            query.whereAppend(" fdb_imprint.flavorcode = " + StringUtil.sqlFilter(Flavor));
        }
        String Form = searchData.getFormCode();
        if (Form.length() > 0) {
            query.whereAppend(" fdb_imprint.formcode = " + StringUtil.sqlFilter(Form));
        }
        String Scoring = searchData.getScoringCode();
        if (Scoring.length() > 0) {
            query.whereAppend(" fdb_imprint.scoringcode = " + StringUtil.sqlFilter(Scoring));
        }
        String Coating = searchData.getCoatingCode();
        if (Coating.length() > 0) {
            query.whereAppend(" fdb_imprint.coatingcode = " + StringUtil.sqlFilter(Coating));
        }

        // The text is trimmed and uppercased, then normalized. Each whitespace-separated word must
        // appear somewhere in searchdescription, in any order. Example: "AB 12" adds LIKE '%AB%'
        // and LIKE '%12%'.
        String Text = searchData.getImprintText().trim().toUpperCase();
        if (Text.length() > 0) {
            SearchFilter filter = new SearchFilter();
            filter.setSearchText(Text);
            StringTokenizer st = new StringTokenizer(filter.getSearchTextNormalized());
            int iTokens = 0;
            while (st.hasMoreTokens()) {
                iTokens++;
                query.whereAppend(" fdb_imprint.searchdescription LIKE " + StringUtil.sqlFilter("%" + st.nextToken() + "%") + " ");
            }
        }
        // Rows of one pmid are adjacent and ordered by startdate when recordSetLoad applies the
        // representative-only flag and the maxResults cap.
        query.orderByAppend(" order by fdb_imprint.pmid, fdb_imprint.startdate");
        ImprintSearchResults retObj = new ImprintSearchResults(m_connection);
        //Execute query.
        FDBRowSet rs = null;
        try {
            rs = m_connection.executeQuery(query);
            retObj.recordSetLoad(rs, searchData.getRepresentativeOnly(), maxResults);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
        return retObj;
    }
//End ImprintSearchResults

//Begin ImprintShapes
    /**
     * Gets imprint shapes searched and returns an object containing information about the results.
     * @return A ImprintShapes collection object.
     */
    public ImprintShapes imprintShapesLoad()
        throws FDBSQLException {
        ImprintShapes retObj = new ImprintShapes(m_connection);
        SQLQuery query = new SQLQuery("SELECT * from fdb_impshapepalette order by paletteid ");
        retObj.loadFromQuery(query);
        return retObj;
    }
//End ImprintShapes

//Begin MedicalConditions
    //Search
    /**
     * Given an external condition id, a MedicalConditions object is returned.
     * @param extCondID The external condition ID.
     * @param extIDType The external condition ID type.
     * @return A MedicalConditions collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */

    public MedicalConditions medicalConditionsExtCodeSearch(String extCondID, FDBExtConditionType extIDType)
        throws FDBSQLException {
        //Verify medical condition id
        if (extCondID.length() == 0) {
            throw new IllegalArgumentException("External condition id is required.");
        } else {
            // ICD9 codes are uppercased before matching, so lowercase letters in the input still
            // match. Other external types are matched exactly as given.
            if (extIDType == FDBExtConditionType.fdbECTICD9) {
                extCondID = extCondID.toUpperCase();
            }
            //Create SQL Query
            SQLQuery query = new SQLQuery();

            //Convert the id to hex
            String strIDHex = StringUtil.getHexadecimal(extCondID);

            query.selectAppend("select fdb_medcondextvocab.*");
            query.fromAppend(" from fdb_medcondextvocab");
            // Both the text id and its hex form are matched as prefixes. A partial code therefore
            // returns every code of that vocabulary starting with it, ordered by hexid.
            query.whereAppend(" fdb_medcondextvocab.extvocabid like " + StringUtil.sqlFilter(extCondID + "%"));
            query.whereAppend(" fdb_medcondextvocab.hexid like '" + strIDHex + "%'");
            query.whereAppend(" fdb_medcondextvocab.vocabtypecode = '" + extIDType.toDatabaseCode() + "'");
            query.orderByAppend(" order by fdb_medcondextvocab.hexid");

            // The collection is tagged with a medical condition type built from the external
            // type's int and name, so its items carry the same vocabulary.
            FDBMedicalConditionType type = FDBMedicalConditionType.getInstance(extIDType.toInt(), extIDType.toString());
            MedicalConditions retObj = new MedicalConditions(m_connection, type);
            retObj.loadFromQuery(query);
            return retObj;
        }
    }

    /**
     * Given a medical condition id, medical condition external xref IDs are obtained.
     * @param ID The medical condition ID.
     * @param IDType The FDBMedicalConditionType medical condition ID type.
     * @param returnType The FDBMedicalConditionType type of the returned medical conditions.
     * @return A MedicalConditions collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */

    public MedicalConditions medicalConditionsXRef(String ID, FDBMedicalConditionType IDType, FDBMedicalConditionType returnType)
        throws FDBSQLException {
        // Rejects an empty ID, and also a return type equal to the ID type, before building the
        // query. Either way no query runs.
        SQLQuery query = new SQLQuery();
        MedicalConditions retObj = new MedicalConditions(m_connection, returnType);
        //Verify id
        if (ID.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.idRequired);
        } else if (IDType == returnType) {
            throw new IllegalArgumentException("ID type and return type must be different.");
        } else {
            // The ID is matched through its hexadecimal form in hexid or hexid2, not as plain
            // text.
            String hexID = StringUtil.getHexadecimal(ID);
            // Internal result types are read from fdb_medcond. External result types are read from
            // fdb_medcondextvocab, joined on both the type code and the hex id.
            if (!returnType.isExternal()) {
                query.selectAppend("select fdb_medcond.*");
                query.fromAppend("fdb_medcond, fdb_medcondxref");
                //If the result type has a higher code than the lookup type
                if (IDType.toDatabaseCode() < returnType.toDatabaseCode()) {
                    query.whereAppend("fdb_medcondxref.vocabtypecode = '" + IDType.toDatabaseCode() + "'");
                    query.whereAppend("  fdb_medcondxref.hexid = '" + hexID + "'");
                    query.whereAppend("  fdb_medcondxref.vocabtypecode2 = '" + returnType.toDatabaseCode() + "'");
                    // An internal result joins on dxid for the DXID type and on fdbdx for any
                    // other internal type.
                    if (returnType == FDBMedicalConditionType.fdbMCTDXID) {
                        query.whereAppend("  fdb_medcondxref.vocabid2 = fdb_medcond.dxid");
                    } else {
                        query.whereAppend("  fdb_medcondxref.vocabid2 = fdb_medcond.fdbdx");
                    }
                } else {
                    query.whereAppend("  fdb_medcondxref.vocabtypecode2 = '" + IDType.toDatabaseCode() + "'");
                    query.whereAppend("  fdb_medcondxref.hexid2 = '" + hexID + "'");
                    query.whereAppend("  fdb_medcondxref.vocabtypecode = '" + returnType.toDatabaseCode() + "'");
                    if (returnType == FDBMedicalConditionType.fdbMCTDXID) {
                        query.whereAppend("  fdb_medcondxref.vocabid = fdb_medcond.dxid");
                    } else {
                        query.whereAppend("  fdb_medcondxref.vocabid = fdb_medcond.fdbdx");
                    }
                }
                query.orderByAppend(" order by fdb_medcond.dxid");
            } else {
                query.selectAppend("select fdb_medcondextvocab.*");
                query.fromAppend("fdb_medcondextvocab, fdb_medcondxref");
                //If the result type has a higher code than the lookup type
                if (IDType.toDatabaseCode() < returnType.toDatabaseCode()) {
                    query.whereAppend("  fdb_medcondxref.vocabtypecode = '" + IDType.toDatabaseCode() + "'");
                    query.whereAppend("  fdb_medcondxref.hexid = '" + hexID + "'");
                    query.whereAppend("  fdb_medcondxref.vocabtypecode2 = '" + returnType.toDatabaseCode() + "'");
                    query.whereAppend("  fdb_medcondxref.vocabtypecode2 = fdb_medcondextvocab.vocabtypecode");
                    query.whereAppend("  fdb_medcondxref.hexid2 = fdb_medcondextvocab.hexid");
                } else {
                    query.whereAppend("  fdb_medcondxref.vocabtypecode2 = '" + IDType.toDatabaseCode() + "'");
                    query.whereAppend("  fdb_medcondxref.hexid2 = '" + hexID + "'");
                    query.whereAppend("  fdb_medcondxref.vocabtypecode = '" + returnType.toDatabaseCode() + "'");
                    query.whereAppend("  fdb_medcondxref.vocabtypecode = fdb_medcondextvocab.vocabtypecode");
                    query.whereAppend("  fdb_medcondxref.hexid = fdb_medcondextvocab.hexid");
                }
                query.orderByAppend(" order by fdb_medcondextvocab.hexid");
            }
            retObj.loadFromQuery(query);
            return retObj;
        }
    }

    /**
     * Searches the database for MedicalConditions using text and filter options.
     * @param searchText The text to search for.
     * @param condType The FDBMedicalConditionType condition type.
     * @param searchFilter The SearchFilter object.
     * @param hasDrugsToTreatOnly If true, only medical conditions that have drugstotreat = 1 will be loaded.
     * @return A MedicalConditions collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */

    public MedicalConditions medicalConditionSearch(String searchText, FDBMedicalConditionType condType, SearchFilter searchFilter,
                                                    boolean hasDrugsToTreatOnly)
        throws FDBSQLException {
        // Defaults: no parent or clinical-link restriction, and every external name type.
        return medicalConditionSearch(searchText, condType, searchFilter, hasDrugsToTreatOnly, false, false, FDBExtVocabNameTypeFilter.fdbEVNTFAll);
    }

    /**
     * Searches the database for MedicalConditions using text and filter options.
     * @param searchText The text to search for.
     * @param condType The FDBMedicalConditionType condition type.
     * @param searchFilter The SearchFilter object.
     * @param hasDrugsToTreatOnly If true, only medical conditions that have drugstotreat = 1 will be loaded.
     * @param parentOnly If true, only medical conditions that have parentind = 1 will be loaded.
     * @param clinicallyLinkedOnly If true, only medical conditions that have clinicallinkind = 1 will be loaded.
     * @param extNameTypeCodeFilter See comment for FDBExtVocabNameTypeFilter.
     * @return A MedicalConditions collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public MedicalConditions medicalConditionSearch(String searchText, FDBMedicalConditionType condType, SearchFilter searchFilter,
                                                    boolean hasDrugsToTreatOnly, boolean parentOnly,
                                                    boolean clinicallyLinkedOnly, FDBExtVocabNameTypeFilter extNameTypeCodeFilter)
        throws FDBSQLException {
        // No synonym filter is applied through this overload.
        return medicalConditionSearch(searchText, searchFilter, condType, hasDrugsToTreatOnly, parentOnly, clinicallyLinkedOnly, extNameTypeCodeFilter, null);
    }

    /**
     * Searches the database for MedicalConditions using text, a search method and a phonetic search option.
     * @param searchText The text to search for.
     * @param condType The FDBMedicalConditionType condition type.
     * @param searchMethod The search method.
     * @param phoneticSearch The phonetic search option.
     * @param hasDrugsToTreatOnly If true, only medical conditions that have drugstotreat = 1 will be loaded.
     * @param parentOnly If true, only medical conditions that have parentind = 1 will be loaded.
     * @param clinicallyLinkedOnly If true, only medical conditions that have clinicallinkind = 1 will be loaded.
     * @param extNameTypeCodeFilter See comment for FDBExtVocabNameTypeFilter.
     * @return A MedicalConditions collection object.
     */
    public MedicalConditions medicalConditionSearch(String searchText, FDBMedicalConditionType condType,
                                                    FDBSearchMethod searchMethod, FDBPhoneticSearch phoneticSearch, boolean hasDrugsToTreatOnly,
                                                    boolean parentOnly, boolean clinicallyLinkedOnly, FDBExtVocabNameTypeFilter extNameTypeCodeFilter)
        throws FDBSQLException {
        // Wraps the separate method and phonetic options in a new filter and delegates.
        SearchFilter filter = new SearchFilter(Language.ENGLISH_LANGUAGEID, Language.ENGLISH_LANGUAGEID, phoneticSearch, searchMethod);
        return medicalConditionSearch(searchText, condType, filter, hasDrugsToTreatOnly, parentOnly, clinicallyLinkedOnly, extNameTypeCodeFilter);
    }

    /**
     * <p>Searches the database for MedicalConditions using text and filter options.</p>
     * <p>The actual search method is set via the filter options.</p>
     * @param searchText The text to search for.
     * @param searchFilter The SearchFilter object.
     * @param condType The FDBMedicalConditionType condition type.
     * @param hasDrugsToTreatOnly If true, only medical conditions that have drugstotreat ind = 1 will be loaded.
     * @param parentOnly If true, only external medical conditions that have parentind = 1 will be loaded.
     * @param clinicallyLinkedOnly If true, only external medical conditions that have clinicallinkind = 1 will be loaded.
     * @param extNameTypeCodeFilter See comment for FDBExtVocabNameTypeFilter.
     * @param synonymFilter Filters the results of a non-external search by synonym type code.
     * @return A MedicalConditions collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public MedicalConditions medicalConditionSearch(String searchText, SearchFilter searchFilter, FDBMedicalConditionType condType,
                                                    boolean hasDrugsToTreatOnly, boolean parentOnly,
                                                    boolean clinicallyLinkedOnly, FDBExtVocabNameTypeFilter extNameTypeCodeFilter,
                                                    FilterCodes synonymFilter)
        throws FDBSQLException {
        // The text is set on the filter before dispatching. Both the external and the normal
        // search read the normalized text from it.
        MedicalConditions retObj;

        //1. Set the search text in the filter
        searchFilter.setSearchText(searchText);
        if (condType.isExternal()) {
            //External medical condition type
            retObj = medicalConditionSearchExternal(condType, searchFilter, hasDrugsToTreatOnly, parentOnly, clinicallyLinkedOnly, extNameTypeCodeFilter);
        } else {
            //NORMAL MEDICAL CONDITION
            retObj = medicalConditionSearchNormal(searchFilter, condType, hasDrugsToTreatOnly, synonymFilter);
        }
        return retObj;
    }

    protected MedicalConditions medicalConditionSearchExternal(FDBMedicalConditionType condType, SearchFilter filter, boolean hasDrugsToTreat,
                                                               boolean parentOnly, boolean clinicallyLinked, FDBExtVocabNameTypeFilter extNameTypeCodeFilter)
        throws FDBSQLException {
        SQLQuery baseQuery = new SQLQuery();
        //Create query
        MedicalConditions retObj = new MedicalConditions(m_connection, condType);
        baseQuery.selectAppend("select fdb_medcondextvocab.*");
        baseQuery.fromAppend(" from fdb_medcondextvocab, fdb_medcondextvocabsearch");
        baseQuery.whereAppend(" fdb_medcondextvocab.extvocabid = fdb_medcondextvocabsearch.extvocabid");
        baseQuery.whereAppend(" fdb_medcondextvocab.vocabtypecode = fdb_medcondextvocabsearch.vocabtypecode");
        baseQuery.whereAppend(" fdb_medcondextvocab.hexid = fdb_medcondextvocabsearch.hexid");
        // Restricts the rows to the vocabulary of condType.
        baseQuery.whereAppend(" fdb_medcondextvocab.vocabtypecode = '" + condType.toDatabaseCode() + "'");

        if (hasDrugsToTreat) {
            baseQuery.whereAppend(" fdb_medcondextvocab.drugstotreatind = 1");
        }
        if (clinicallyLinked) {
            baseQuery.whereAppend(" fdb_medcondextvocab.clinicallinkind = 1");
        }
        // fdbEVNTFAll adds no name-type condition.
        if (extNameTypeCodeFilter != FDBExtVocabNameTypeFilter.fdbEVNTFAll) {
            baseQuery.whereAppend(" fdb_medcondextvocab.extvocabnametypecode = '" + extNameTypeCodeFilter.toCode() + "'");
        }
        if (parentOnly) {
            baseQuery.whereAppend(" fdb_medcondextvocab.parentind = 1");
        }
        baseQuery.orderByAppend(" order by fdb_medcondextvocab.hexid");

        doSearch(retObj, filter, baseQuery, "fdb_medcondextvocabsearch.descsearch", "fdb_medcondextvocabsearch.descaltsearch", "fdb_medcondextvocabsearch");
        return retObj;

    }

    /**
     * Shared two-pass text search for single-row collections. The plain pass runs unless the
     * filter asks for phonetic only. The phonetic pass runs only when the plain pass loaded
     * nothing or was skipped, and phonetic search is not switched off. With a mixed setting,
     * phonetic matches are a fallback and are never added to plain matches.
     */
    private void doSearch(LoadableSingleRowCollection retObj, SearchFilter filter, SQLQuery baseQuery, String searchField, String altSearchField, String table)
        throws FDBSQLException
    {
        boolean found = false;
        //First pass with Non-Phonetic Text
        if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSOnly) {
            SQLQuery simpleQuery = null;
            try {
                // Each pass works on its own clone of baseQuery. Whatever buildNavigationSearch
                // adds for one pass is then not carried into the other, and baseQuery stays as the
                // caller built it.
                simpleQuery = (SQLQuery) baseQuery.clone();
            } catch (CloneNotSupportedException ex) {}
            simpleQuery.buildNavigationSearch(searchField, table, filter, false);
            found = retObj.loadFromQuery(simpleQuery);
        }
        //Second pass with Phonetic Text
        if (!found) {
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSNoPhonetic) {
                // The phonetic form is generated only once the plain pass has failed. When it
                // comes out empty, no phonetic query runs and retObj keeps what the plain pass
                // left.
                filter.generatePhoneticSearch();
                if (filter.getSearchTextPhonetic().length() > 0) {
                    SQLQuery phoneticQuery = null;
                    try {
                        phoneticQuery = (SQLQuery) baseQuery.clone();
                    } catch (CloneNotSupportedException ex) {}
                    phoneticQuery.buildNavigationSearch(altSearchField, table, filter, true);
                    retObj.loadFromQuery(phoneticQuery);
                }
            }
        }
    }
    /**
     * The same two passes as the single-row doSearch, but loading goes through LoadableSubsets, so
     * the drug subset and the external property limit the rows as they load. externalProp may be
     * null, as passed by the seven-argument overload.
     */
    private void doSearch(LoadableSubsets retObj, SearchFilter filter, SQLQuery baseQuery, String searchField, String altSearchField, String table, FilterDrugSubset subset, FilterExternalProperty externalProp)
        throws FDBSQLException
    {
        boolean found = false;
        //First pass with Non-Phonetic Text
        if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSOnly) {
            SQLQuery simpleQuery = null;
            try {
                simpleQuery = (SQLQuery) baseQuery.clone();
            } catch (CloneNotSupportedException ex) {}
            simpleQuery.buildNavigationSearch(searchField, table, filter, false);
            found = retObj.loadFromQuery(simpleQuery, subset, true, externalProp);
        }
        //Second pass with Phonetic Text
        if (!found) {
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSNoPhonetic) {
                filter.generatePhoneticSearch();
                if (filter.getSearchTextPhonetic().length() > 0) {
                    SQLQuery phoneticQuery = null;
                    try {
                        phoneticQuery = (SQLQuery) baseQuery.clone();
                    } catch (CloneNotSupportedException ex) {}
                    phoneticQuery.buildNavigationSearch(altSearchField, table, filter, true);
                    retObj.loadFromQuery(phoneticQuery, subset, true, externalProp);
                }
            }
        }
    }
    /**
     * Overload for searches without an external-property filter. It forwards null for
     * externalProp.
     */
    private void doSearch(LoadableSubsets retObj, SearchFilter filter, SQLQuery baseQuery, String searchField, String altSearchField, String table, FilterDrugSubset sub)
        throws FDBSQLException
    {
        doSearch(retObj, filter, baseQuery, searchField, altSearchField, table, sub, null);
    }

    /**
     * Two-pass search for plain collections. The search conditions are built against searchTable
     * rather than table, because the search columns live in the separate search table the caller
     * has already joined.
     */
    private void doCollectionSearch(LoadableCollection retObj, SearchFilter filter, SQLQuery baseQuery,
                                           String searchField, String altSearchField, String table, String searchTable) throws FDBSQLException {
        boolean found = false;
        //First pass with Non-Phonetic Text
        if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSOnly) {
            SQLQuery simpleQuery = null;
            try {
                simpleQuery = (SQLQuery) baseQuery.clone();
            } catch (CloneNotSupportedException ex) {}
            simpleQuery.buildNavigationSearch(searchField, searchTable, filter, false);
            found = retObj.loadFromQuery(simpleQuery);
        }
        //Second pass with Phonetic Text
        if (!found) {
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSNoPhonetic) {
                filter.generatePhoneticSearch();
                if (filter.getSearchTextPhonetic().length() > 0) {
                    SQLQuery phoneticQuery = null;
                    try {
                        phoneticQuery = (SQLQuery) baseQuery.clone();
                    } catch (CloneNotSupportedException ex) {}
                    phoneticQuery.buildNavigationSearch(altSearchField, searchTable, filter, true);
                    retObj.loadFromQuery(phoneticQuery);
                }
            }
        }
    }

    protected MedicalConditions medicalConditionSearchNormal(SearchFilter filter, FDBMedicalConditionType condType, boolean hasDrugsToTreat, FilterCodes synonymFilter)
        throws FDBSQLException {
        SQLQuery baseQuery = new SQLQuery();

        //Create query
        MedicalConditions retObj = new MedicalConditions(m_connection, condType);
        // descdisplay and syntypecode are selected, so one condition can appear once per matching
        // synonym even with distinct.
        baseQuery.selectAppend("SELECT distinct fdb_medcond.*, fdb_medcondsearchfml.descdisplay AS searchdescription, fdb_medcondsearchfml.syntypecode");
        baseQuery.fromAppend("FROM fdb_medcond, fdb_medcondsearchfml");
        baseQuery.whereAppend("fdb_medcond.dxid = fdb_medcondsearchfml.dxid");

        //Default ordering.
        baseQuery.orderByAppend("ORDER BY  fdb_medcond.dxid, fdb_medcondsearchfml.descdisplay, fdb_medcondsearchfml.syntypecode");

        //Filter medical conditions
        if (hasDrugsToTreat) {
            baseQuery.whereAppend(" fdb_medcond.drugstotreatind = 1");
        }

        //Filter synonyms by syntypecode
        if ((synonymFilter != null) && (synonymFilter.size() > 0)) {
            baseQuery.whereAppend("fdb_medcondsearchfml.syntypecode in (" + synonymFilter.getSQLValues() + ")");
        }
        doSearch(retObj, filter, baseQuery, "fdb_medcondsearchfml.descsearch", "fdb_medcondsearchfml.descaltsearch", "fdb_medcondsearchfml");

        return retObj;
    }

//End MedicalConditions

//Begin PackagedDrugs
    /**
     * Searches the database for PackagedDrugs using ndc code.
     * @param partialNDC The partial ndc number to search for.
     * @param drugFilter The drug and subset filter.
     * @return A PackagedDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public PackagedDrugs NDCSearch(String partialNDC, DrugSearchFilter drugFilter) throws FDBSQLException,
        FDBNotAvailableException {
        SQLQuery query = null;
        boolean found = false;
        PackagedDrugs objResults = null;

        // NDC search is only available on a name-based database.
        verifyNameBasedConcept();

        query = QueryFactory.getPackagedDrugs(m_connection, drugFilter);
        // Distinct is switched off for this query, whatever the factory set.
        query.setDistinct(false);

        //Add NDC filter specific criteria
        if (partialNDC != null) {
            NDC ndc = new NDC(partialNDC);
            query.whereAppend(ndc.getPMIDClause());
            query.whereAppend(ndc.getFormattedCodeClause());
        }
        objResults = new PackagedDrugs(m_connection);
        found = objResults.loadFromQuery(query, drugFilter.getSubset(), true);
        return objResults;
    }

    /**
     * Throws FDBNotAvailableException unless the database is name-based. Callers run it before
     * building any query.
     */
    protected void verifyNameBasedConcept() throws FDBNotAvailableException, FDBSQLException {
        //Verify NameBasedConcept
        if (!GlobalObjectManager.isNameBasedConcept(m_connection)) {
            throw new FDBNotAvailableException(ErrorMessages.nonNameBased);
        }
    }

    /**
     * Searches the database for PackagedDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter. Route, Labeler, and DoseForm filter values are not applicable.
     * @param bQuickLoad Not used.
     * @return A PackagedDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public PackagedDrugs packagedDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter, boolean bQuickLoad)
        throws FDBSQLException,
        FDBNotAvailableException {
        return packagedDrugSearch(searchText, filter, drugFilter);
    }

    /**
     * Searches the database for PackagedDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter. Route, Labeler, and DoseForm filter values are not applicable.
     * @return A PackagedDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public PackagedDrugs packagedDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException,
        FDBNotAvailableException {
        PackagedDrugs retObj = new PackagedDrugs(m_connection);

        SQLQuery baseQuery = new SQLQuery();
        // The name-based check runs before the text check, so a database that is not name-based
        // raises FDBNotAvailableException even for empty search text.
        verifyNameBasedConcept();
        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            // baseQuery is replaced by the factory's query for drugFilter. Its search columns are
            // on fdb_packageddrug itself, so no search table is passed.
            baseQuery = QueryFactory.getPackagedDrugs(m_connection, drugFilter);
            // The safe columns are used when unit abbreviations are turned off. imprintSearch
            // makes the same choice for safedescdisplay.
            if (GlobalObjectManager.doNotUseUnitAbbreviations(m_connection)) {
                //Use the safe description search fields
                doSearch(retObj, filter, baseQuery, "fdb_packageddrug.safedescsearch", "fdb_packageddrug.safedescaltsearch", "", drugFilter.getSubset());
            } else {
                //Use the default search fields
                doSearch(retObj, filter, baseQuery, "fdb_packageddrug.descsearch", "fdb_packageddrug.descaltsearch", "", drugFilter.getSubset());
            }
        }
        return retObj;
    }

// End PackagedDrugs

// Begin PediatricWeight
    /**
     * Using the patient's age and gender, pediatric weight is obtained for the appropriate weight percentile.
     * @param ageInDays The age of the patient in <b>days</b>.
     * @param gender The gender of the patient.
     * @param weightPercentile The weight percentile the weight is needed for.
     * @return Pediatric weight.
     */

    public double pediatricWeightLookup(long ageInDays, FDBGender gender, FDBWeightPercentile weightPercentile)
        throws FDBSQLException {
        // An age of 0 days or less is rejected before any query.
        if (ageInDays <= 0) {
            throw new IllegalArgumentException("Age must be greater than 0.");
        }

        // 0 is returned when no age range covers the age, or when the percentile is none of the
        // five handled below.
        double retVal = 0;
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT * ");
        query.fromAppend("FROM fdb_pediatricweight ");
        // Both age bounds are inclusive, so an age equal to agelowindays or agehighindays matches.
        // If more than one row matches, only the first returned is read, and with no ORDER BY
        // which row that is depends on the database.
        query.whereAppend(" agelowindays <= " + ageInDays);
        query.whereAppend(" agehighindays >= " + ageInDays);

        FDBRowSet rs = null;
        try {
            rs = m_connection.executeQuery(query);

            if (rs.next()) {
                FDBFields flds = rs.getFields();
                // Any gender other than fdbGMale reads the female columns.
                if (gender == FDBGender.fdbGMale) {
                    if (weightPercentile == FDBWeightPercentile.fdbWP5th) {
                        retVal = flds.getDouble("male5thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP25th) {
                        retVal = flds.getDouble("male25thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP50th) {
                        retVal = flds.getDouble("male50thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP75th) {
                        retVal = flds.getDouble("male75thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP95th) {
                        retVal = flds.getDouble("male95thpctweight");
                    }
                } else {
                    if (weightPercentile == FDBWeightPercentile.fdbWP5th) {
                        retVal = flds.getDouble("female5thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP25th) {
                        retVal = flds.getDouble("female25thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP50th) {
                        retVal = flds.getDouble("female50thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP75th) {
                        retVal = flds.getDouble("female75thpctweight");
                    } else if (weightPercentile == FDBWeightPercentile.fdbWP95th) {
                        retVal = flds.getDouble("female95thpctweight");
                    }
                }
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            rs = null;
        }
        return retVal;
    }

//End PediatricWeight

//Begin Reference Only Items
    /**
     * Finds reference only items based on text search.
     *
     * @param searchText - text to search for
     * @param filter - a search filter object to apply with search text
     * @param subsetFilter - a subset filter object to apply to search
     * @return A ReferenceOnlyItems object matching provided search criteria.
     */
    public ReferenceOnlyItems referenceOnlyItemSearch(String searchText, SearchFilter filter, FilterDrugSubset subsetFilter)
        throws FDBSQLException {
        ReferenceOnlyItems objResults = new ReferenceOnlyItems(m_connection);

        SQLQuery baseQuery = new SQLQuery();

        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            baseQuery.selectAppend("select distinct fdb_refitem.*");
            baseQuery.fromAppend(" from fdb_refitem, fdb_refitem_search");
            baseQuery.whereAppend(" fdb_refitem.refitemid = fdb_refitem_search.refitemid");
            baseQuery.orderByAppend(" order by fdb_refitem.refitemid");

            doSearch(objResults, filter, baseQuery, "fdb_refitem_search.descsearch", "fdb_refitem_search.descaltsearch", "fdb_refitem_search", subsetFilter);
        }

        return objResults;
    }
//End Reference Only Items

//Begin RoutedDrugs
    /**
     * Searches the database for RoutedDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A RoutedDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public RoutedDrugs routedDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        RoutedDrugs retObj = new RoutedDrugs(m_connection);

        SQLQuery baseQuery = new SQLQuery();
        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            // Name-based databases search fdb_routeddrug directly. The other databases use
            // fdb_generic_routeddrugsearch, which is joined on rtgenid.
            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                baseQuery.selectAppend("select distinct fdb_routeddrug.*,");
                baseQuery.selectAppend(" fdb_routeddrug.descdisplay as searchdesc,");
                baseQuery.selectAppend(" fdb_route.abbrev as routeabbrev,");
                baseQuery.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
                baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);

                baseQuery.fromAppend(" from fdb_routeddrug, fdb_route, fdb_drugname, fdb_drugname fdb_drugname_1");
                baseQuery.whereAppend(" fdb_routeddrug.rtid = fdb_route.rtid");
                baseQuery.whereAppend(" fdb_routeddrug.mnid = fdb_drugname.mnid");
                baseQuery.whereAppend(" fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");

                //Build composite query
                baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedMedID, drugFilter, true, true, m_connection, true);

                baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_routeddrug.rtid", drugFilter));
                baseQuery.orderByAppend(" order by fdb_routeddrug.rmid");

            } else {

                baseQuery.selectAppend("select distinct fdb_generic_routeddrug.*,");
                baseQuery.selectAppend(" fdb_generic_routeddrugsearch.descdisplay as searchdesc,");
                baseQuery.selectAppend(" fdb_generic_routeddrugsearch.languageid,");
                baseQuery.selectAppend(" fdb_generic_routeddrugsearch.nametypecode,");
                baseQuery.selectAppend(" fdb_route.abbrev as routeabbrev");

                baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);

                baseQuery.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

                //now get the drug name
                baseQuery.buildIStringSelectClause("fdb_generic_drugname.description", "drugname", m_connection);

                baseQuery.fromAppend(" from fdb_generic_routeddrug, fdb_generic_routeddrugsearch, fdb_route, fdb_generic_drugname");
                baseQuery.whereAppend(" fdb_generic_routeddrug.rtid = fdb_route.rtid");
                baseQuery.whereAppend(" fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
                baseQuery.whereAppend(" fdb_generic_routeddrug.rtgenid = fdb_generic_routeddrugsearch.rtgenid");

                //Build composite query
                baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedGeneric, drugFilter, true, true, m_connection, true);

                baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_routeddrug.rtid", drugFilter));
                baseQuery.orderByAppend(" order by fdb_generic_routeddrug.rtgenid");
            }

            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                doSearch(retObj, filter, baseQuery, "fdb_routeddrug.descsearch", "fdb_routeddrug.descaltsearch", "", drugFilter.getSubset());
            } else {
                doSearch(retObj, filter, baseQuery, "fdb_generic_routeddrugsearch.descsearch", "fdb_generic_routeddrugsearch.descaltsearch", "fdb_generic_routeddrugsearch", drugFilter.getSubset());
            }
        }
        return retObj;
    }
//End RoutedDrugs

//Begin RoutedGenerics
    /**
     * Searches the database for RoutedGenerics using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A RoutedGenerics collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */

    public RoutedGenerics routedGenericDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        RoutedGenerics retObj = new RoutedGenerics(m_connection);
        SQLQuery baseQuery = new SQLQuery();

        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            baseQuery.selectAppend("select distinct fdb_generic_routeddrug.*,");
            baseQuery.selectAppend(" fdb_generic_routeddrugsearch.descdisplay as searchdesc,");
            baseQuery.selectAppend(" fdb_route.abbrev as routeabbrev");
            baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);
            baseQuery.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);
            baseQuery.fromAppend(" from fdb_generic_routeddrug, fdb_route, fdb_generic_drugname, fdb_generic_routeddrugsearch");
            baseQuery.whereAppend(" fdb_generic_routeddrug.rtid = fdb_route.rtid");
            baseQuery.whereAppend(" fdb_generic_routeddrug.rtgenid =  fdb_generic_routeddrugsearch.rtgenid");
            baseQuery.whereAppend(" fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");

            //Build composite query
            baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedGeneric, drugFilter, false, true, m_connection, true);

            baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_routeddrug.rtid", drugFilter));
            baseQuery.orderByAppend(" order by fdb_generic_routeddrug.rtgenid");

            doSearch(retObj, filter, baseQuery, "fdb_generic_routeddrugsearch.descsearch", "fdb_generic_routeddrugsearch.descaltsearch", "fdb_generic_routeddrugsearch", drugFilter.getSubset());

        }
        return retObj;
    }
//End RoutedGenerics

//Begin RoutedDoseFormDrugs
    /**
     * Searches the database for RoutedDoseFormDrugs using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A RoutedDoseFormDrugs collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public RoutedDoseFormDrugs routedDoseFormDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        RoutedDoseFormDrugs retObj = new RoutedDoseFormDrugs(m_connection);
        SQLQuery baseQuery = new SQLQuery();

        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            // Name-based databases search fdb_routeddfdrug directly. The other databases use
            // fdb_generic_routeddfdrugsearch, which is joined on rtdfgenid.
            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                baseQuery.selectAppend("select fdb_routeddfdrug.*, fdb_route.abbrev as routeabbrev,");
                baseQuery.selectAppend(" fdb_routeddfdrug.descdisplay as searchdesc,");
                baseQuery.selectAppend(" fdb_doseform.abbrev as doseformabbrev,");
                baseQuery.selectAppend(" fdb_doseform.description as doseformdesc,");
                baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);
                baseQuery.selectAppend(" fdb_drugname.descdisplay as drugname,");
                baseQuery.selectAppend(" fdb_drugname_1.descdisplay as genericdrugname");
                baseQuery.fromAppend(" from fdb_routeddfdrug, fdb_route, fdb_drugname, fdb_doseform, fdb_drugname fdb_drugname_1");
                baseQuery.whereAppend(" fdb_routeddfdrug.rtid = fdb_route.rtid");
                baseQuery.whereAppend(" fdb_routeddfdrug.mnid = fdb_drugname.mnid");
                baseQuery.whereAppend(" fdb_routeddfdrug.dfid = fdb_doseform.dfid");
                baseQuery.whereAppend(" fdb_routeddfdrug.genericmnid = fdb_drugname_1.mnid");

                //Build composite query
                baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedDoseFormMedID, drugFilter, true, true, m_connection, true);

                baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_routeddfdrug.rtid", drugFilter));
                baseQuery.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_routeddfdrug.dfid", drugFilter));
                baseQuery.orderByAppend(" order by fdb_routeddfdrug.rdfmid");
            } else {

                baseQuery.selectAppend("select fdb_generic_routeddfdrug.*,");
                baseQuery.selectAppend(" fdb_route.abbrev as routeabbrev,");
                baseQuery.selectAppend(" fdb_generic_routeddfdrugsearch.descdisplay as searchdesc,");
                baseQuery.selectAppend(" fdb_generic_routeddfdrugsearch.languageid,");
                baseQuery.selectAppend(" fdb_generic_routeddfdrugsearch.nametypecode");

                baseQuery.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", m_connection);

                baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);

                baseQuery.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

                baseQuery.fromAppend(" from fdb_generic_routeddfdrug, fdb_generic_routeddfdrugsearch, fdb_route, fdb_genericdoseform, fdb_generic_drugname");
                baseQuery.whereAppend(" fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
                baseQuery.whereAppend(" fdb_generic_routeddfdrug.rtdfgenid = fdb_generic_routeddfdrugsearch.rtdfgenid");
                baseQuery.whereAppend(" fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
                baseQuery.whereAppend(" fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");

                //Build composite query
                baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric, drugFilter, true, true, m_connection, true);

                baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_routeddfdrug.rtid", drugFilter));
                baseQuery.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_routeddfdrug.gendfid", drugFilter));
                baseQuery.orderByAppend(" order by fdb_generic_routeddfdrug.rtdfgenid");

            }

            if (GlobalObjectManager.isNameBasedConcept(m_connection)) {
                doSearch(retObj, filter, baseQuery, "fdb_routeddfdrug.descsearch", "fdb_routeddfdrug.descaltsearch", "", drugFilter.getSubset());
            } else {
                doSearch(retObj, filter, baseQuery, "fdb_generic_routeddfdrugsearch.descsearch", "fdb_generic_routeddfdrugsearch.descaltsearch", "fdb_generic_routeddfdrugsearch", drugFilter.getSubset());
            }
        }
        return retObj;
    }
//End RoutedDoseFormDrugs

//Begin RoutedDoseFormGenerics
    /**
     * Searches the database for RoutedDoseFormGenerics using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A RoutedDoseFormGenerics collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public RoutedDoseFormGenerics routedDoseFormGenericSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        RoutedDoseFormGenerics retObj = new RoutedDoseFormGenerics(m_connection);

        SQLQuery baseQuery = new SQLQuery();
        verifySearchFilter(searchText, filter);

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            baseQuery.selectAppend("select fdb_generic_routeddfdrug.*, fdb_route.abbrev as routeabbrev,");
            baseQuery.selectAppend(" fdb_generic_routeddfdrugsearch.descdisplay as searchdesc");

            baseQuery.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", m_connection);

            baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);

            baseQuery.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);

            baseQuery.fromAppend(" from fdb_generic_routeddfdrug, fdb_generic_routeddfdrugsearch, fdb_route, fdb_genericdoseform, fdb_generic_drugname");
            baseQuery.whereAppend(" fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
            baseQuery.whereAppend(" fdb_generic_routeddfdrug.rtdfgenid = fdb_generic_routeddfdrugsearch.rtdfgenid");
            baseQuery.whereAppend(" fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
            baseQuery.whereAppend(" fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");

            //Build composite query
            baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric, drugFilter, false, true, m_connection, true);

            baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_routeddfdrug.rtid", drugFilter));
            baseQuery.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_routeddfdrug.gendfid", drugFilter));
            baseQuery.orderByAppend(" order by fdb_generic_routeddfdrug.rtdfgenid");

            doSearch(retObj, filter, baseQuery, "fdb_generic_routeddfdrugsearch.descsearch", "fdb_generic_routeddfdrugsearch.descaltsearch", "fdb_generic_routeddfdrugsearch", drugFilter.getSubset());
        }
        return retObj;
    }
//End RoutedDoseFormGenerics

    /**
     * <p>Returns the maximum depth level of classifications for the specified classification type.</p>
     * <p>This method may be called for both external and internal classifications.</p>
     * @param idType The specific classification system being queried determined by the
     * FDBClassificationsType parameter.
     * @return Maximum depth.
     */
    public int classificationsGetMaximumDepth(FDBClassificationsType idType) throws FDBSQLException {
        // Returns 0 when executeOneRowQuery gives no fields.
        int level = 0;
        String query = "select max(hierarchylevel) as depth from " + idType.mainTable;
        if (idType.external) {
            // This condition names fdb_classification_ext directly, so it is valid only when an
            // external idType's mainTable is that table.
            query += " WHERE fdb_classification_ext.classtypecode = '" + idType.toInt() + "'";
        }
        FDBFields flds = m_connection.executeOneRowQuery(new SQLQuery(query));
        if (flds != null) {
            level = flds.getInteger("depth");
        }
        return level;
    }

    /**
     * Searches the database for DispensableGenerics using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @param drugFilter The drug and subset filter.
     * @return A DispensableGenerics collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public DispensableGenerics dispensableGenericDrugSearch(String searchText, SearchFilter filter, DrugSearchFilter drugFilter)
        throws FDBSQLException {
        DispensableGenerics retObj = new DispensableGenerics(m_connection);
        SQLQuery baseQuery = new SQLQuery();

        verifySearchFilter(searchText, filter);
        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {
            baseQuery.selectAppend("select distinct fdb_generic_dispensable.*,");
            baseQuery.selectAppend(" fdb_generic_dispsearch.descdisplay as searchdesc,");
            baseQuery.selectAppend(" fdb_route.abbrev as routeabbrev");
            baseQuery.buildIStringSelectClause("fdb_route.description", "routedesc", m_connection);
            baseQuery.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", m_connection);
            baseQuery.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", m_connection);
            baseQuery.fromAppend(" from fdb_generic_dispensable, fdb_route, fdb_genericdoseform, fdb_generic_drugname, fdb_generic_dispsearch");
            baseQuery.whereAppend("  fdb_generic_dispensable.rtid = fdb_route.rtid");
            baseQuery.whereAppend(" fdb_generic_dispensable.gendfid = fdb_genericdoseform.gendfid");
            baseQuery.whereAppend(" fdb_generic_dispensable.hicl = fdb_generic_drugname.hicl");
            baseQuery.whereAppend(" fdb_generic_dispensable.gcnseqno = fdb_generic_dispsearch.gcnseqno");

            //Build composite query
            baseQuery.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTDispensableGeneric, drugFilter, false, true, m_connection, true);

            baseQuery.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_generic_dispensable.rtid", drugFilter));
            baseQuery.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_generic_dispensable.gendfid", drugFilter));
            baseQuery.orderByAppend(" order by fdb_generic_dispensable.gcnseqno");

            doSearch(retObj, filter, baseQuery, "fdb_generic_dispsearch.descsearch", "fdb_generic_dispsearch.descaltsearch", "fdb_generic_dispsearch", drugFilter.getSubset());

        }
        return retObj;
    }

//End DispensableGenerics

//Begin Routes
    /**
     * Gets all routes from the database.
     * @return A Routes collection object.
     */
    public Routes routesLoadAll()
        throws FDBSQLException {
        Routes retObj = new Routes(m_connection);
        String sqlQuery = "SELECT * FROM fdb_route order by rtid ";
        retObj.loadFromQuery(new SQLQuery(sqlQuery));
        return retObj;
    }
//End Routes

//Begin ImprintSearch helpers

    //Begin m_BuildImprintSearchWhere
    private String m_BuildImprintSearchWhere(ImprintSearch searchData) {
        // Builds the same kind of imprint conditions as one string. It returns "" when searchData
        // sets no criterion. The shape condition names fdb_imprintshape, so that table must be in
        // the FROM clause wherever the string is used.
        String strQuery = "";
        long lngShapeID;
        int intIndex;
        long lngColorID;
        String strFlavor;
        String strForm;
        String strScoring;
        String strCoating;
        String strImprintSearch;

        lngShapeID = searchData.getShapeID();
        if (lngShapeID > 0) {
            strQuery += " fdb_imprint.shapeid = fdb_imprintshape.shapeid and ";
            strQuery += "fdb_imprintshape.paletteid = " + lngShapeID;
        }

        ImprintSearchColors objColors = searchData.getColors();
        for (intIndex = 0; intIndex < objColors.count(); intIndex++) {
            lngColorID = objColors.item(intIndex);
            strQuery += "and fdb_imprint.colorpaletteidlist like '%," + lngColorID + ",%'";
        }

        strFlavor = searchData.getFlavorCode();
        if (strFlavor.length() > 0) {
            strQuery += "and fdb_imprint.flavorcode = " + StringUtil.sqlFilter(strFlavor);
        }

        strForm = searchData.getFormCode();
        if (strForm.length() > 0) {
            strQuery += "and fdb_imprint.formcode = " + StringUtil.sqlFilter(strForm);
        }

        strScoring = searchData.getScoringCode();
        if (strScoring.length() > 0) {
            strQuery += "and fdb_imprint.scoringcode = " + StringUtil.sqlFilter(strScoring);
        }

        strCoating = searchData.getCoatingCode();
        if (strCoating.length() > 0) {
            strQuery += "and fdb_imprint.coatingcode = " + StringUtil.sqlFilter(strCoating);
        }

        strImprintSearch = searchData.getImprintText();
        strImprintSearch = SearchFilter.normalizeSearch(strImprintSearch);
        if (strImprintSearch.length() > 0) {
            StringTokenizer st = new StringTokenizer(strImprintSearch, " ");
            String strWord;

            while (st.hasMoreTokens()) {
                strWord = st.nextToken();
                strQuery += "and fdb_imprint.searchdescription like " + StringUtil.sqlFilter("%" + strWord + "%");
            }
        }
        return strQuery;

    }
    //End m_BuildImprintSearchWhere
//End ImprintSearch

//Begin SubsetSiteSearch
    /**
     * Searches the database for SubsetSite using text and filter options.
     * @param searchText The text to search for.
     * @param filter The SearchFilter object.
     * @return A Sites collection object.
     * @throws IllegalArgumentException If invalid parameter is passed.
     */
    public Sites SubsetSiteSearch(String searchText, SearchFilter filter)
        throws FDBSQLException {
        Sites retObj = new Sites(m_connection);
        SQLQuery query = new SQLQuery();

        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        filter.setSearchText(searchText);
        if (filter.getSearchTextNormalized().length() > 0) {

            // There is no join: the search columns are on fdb_subset_site itself, so no search
            // table is passed. There is no ORDER BY either, so row order depends on the database.
            query.selectAppend("select *");
            query.fromAppend(" from fdb_subset_site");

            doSearch(retObj, filter, query, "fdb_subset_site.descsearch", "fdb_subset_site.descaltsearch", "");
        }

        return retObj;
    }
//End SubsetSiteSearch

//Begin TPNs
    public TPNs TPNLoadAll() throws FDBSQLException {
        // Loads every TPN compound with its ingredients and manufacturer description. The rows are
        // ordered by compid and then seqno, so each compound's ingredients are adjacent and in
        // sequence.
        TPNs objTPNs = new TPNs(m_connection);
        TPN objTPN = null;

        SQLQuery query = new SQLQuery();
        query.selectAppend("select fdb_ivm_compdesc.description, fdb_ivm_tpn_ingred.*, fdb_ivm_mfgdesc.description as mfgcodedescription");

        query.fromAppend("  fdb_ivm_compdesc, fdb_ivm_tpn_ingred,fdb_ivm_mfgdesc");

        query.whereAppend(" fdb_ivm_compdesc.compid = fdb_ivm_tpn_ingred.compid");
        query.whereAppend(" fdb_ivm_tpn_ingred.mfgid = fdb_ivm_mfgdesc.mfgid");

        query.orderByAppend(" order by fdb_ivm_tpn_ingred.compid, fdb_ivm_tpn_ingred.seqno");
        objTPNs.loadFromQuery(query);

        return objTPNs;
    }

    /**
     * Splits on '|' and normalizes each piece. StringTokenizer skips empty pieces between
     * consecutive separators, and pieces that normalize to empty are dropped. Example:
     * "sodium||water|" gives two entries.
     */
    private ArrayList tpn_getIngredients(String searchText) {
        //Get the ingredients
        StringTokenizer ingredientList = new StringTokenizer(searchText, "|");
        String ingredientText = "";
        ArrayList ingredients = new ArrayList();
        while (ingredientList.hasMoreTokens()) {
            ingredientText = ingredientList.nextToken();
            ingredientText = SearchFilter.normalizeSearch(ingredientText);
            if (ingredientText.length() > 0)
                ingredients.add(ingredientText);
        }
        return ingredients;
    }

    /**
     * Searches the database for Total Parenteral Nutrition objects.
     * @param searchText The text to search for.
     * @param filter Filter options. If null, default search options are used.
     * @return Collection of TPN's. May be empty.
     * @throws FDBException
     */
    public TPNs TPNSearch(String searchText, SearchFilter filter) throws FDBException {
        // searchText lists ingredients separated by '|', and a compound matches only if it
        // contains all of them. The plain pass runs unless phonetic-only is requested. The
        // phonetic pass runs only when the plain pass found nothing and phonetics are not switched
        // off.
        TPNs retObj = new TPNs(m_connection);

        //Verify search text
        if (searchText.length() == 0) {
            throw new IllegalArgumentException(ErrorMessages.searchText);
        }

        //Split out the ingredients: example- potassium chlor|sodium|water.
        ArrayList ingredients = tpn_getIngredients(searchText);
        // Text made only of separators, or of characters that normalize away, yields no
        // ingredients. In that case an empty collection is returned without querying.
        if (ingredients.size() == 0) {
            return retObj;
        }

        //Create a default filter if one wasn't passed in.
        if (filter == null) {
            filter = new SearchFilter();
        }

        //Build queries.
        SQLQuery baseQuery = new SQLQuery();
        baseQuery.selectAppend("select descdisplay, descsearch, descaltsearch, compid, seqno ");
        baseQuery.fromAppend("fdb_ivm_tpn_ingred ");
        baseQuery.orderByAppend(" order by compid, seqno");

        // Both first-stage queries are built up front from the same ingredient list, though the
        // phonetic one is run only as a fallback.
        TPNQueries qs = tpn_buildTPNQueries(baseQuery, ingredients, filter);
        boolean found = false;

        //Execute the query for all available ingredient query results.
        if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSOnly) {

            //Run query to find no phonetic matches.
            SQLQuery realQuery = tpn_filteredCompIDQuery(qs.normal, ingredients, filter, false, retObj);
            // Null means no compound held every ingredient, so found stays false and the phonetic
            // pass may still run.
            if (realQuery != null) {
                found = retObj.loadFromQuery(realQuery);
            }
        }

        if (!found) {
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSNoPhonetic) {

                //Run query to find matches using phonetics.
                SQLQuery realQuery = tpn_filteredCompIDQuery(qs.phonetic, ingredients, filter, true, retObj);
                if (realQuery != null) {
                    retObj.loadFromQuery(realQuery);
                }
            }
        }
        return retObj;
    }

    //Groups the ingredient search texts of the query results by compid.
    protected HashMap tpn_getCompIDs(FDBRowSet rs) {
        // Groups the rows by compid into one string per compound, "plain texts|phonetic texts",
        // where each half joins that compound's descsearch or descaltsearch values with no
        // separator. Rows must arrive ordered by compid, as TPNSearch orders them by compid and
        // seqno. A compid that came back after another one would start a new group, and its put
        // would replace the earlier entry. Example: rows ("7", "SODIUM ", "a"), ("7", "WATER",
        // "b"), ("9", "X", "c") give "7" -> "SODIUM WATER|ab" and "9" -> "X|c".
        HashMap compID = new HashMap();
        String currentID = ""; //Currently processing row result.
        StringBuffer ingredList = new StringBuffer();
        StringBuffer phonList = new StringBuffer();
        String lastID = "";
        boolean first = true;
        while (rs.next()) {
            //Collect row result.
            FDBFields flds = rs.getFields();
            currentID = flds.getString("compid");
            // The first row only seeds lastID, so the compid-change test does not close an empty
            // group before anything has been collected.
            if (first) {
                lastID = currentID;
                first = false;
            }
            String currentIngred = flds.getString("descsearch");
            String currentPhon = flds.getString("descaltsearch");

            //Check if the compid changed.
            if (!(lastID.equals(currentID))) {
                compID.put(lastID, ingredList.toString() + "|" + phonList.toString());
                ingredList = new StringBuffer();
                phonList = new StringBuffer();
                lastID = currentID;
            }
            ingredList.append(currentIngred);
            phonList.append(currentPhon);
        }

        //Finish up. No more rows to process.
        if (currentID.length() > 0) {
            compID.put(currentID, ingredList.toString() + "|" + phonList.toString());
        }
        return compID;
    }

    /**
     * Word-start or anywhere match. For contains searches, text may appear anywhere in desc.
     * Otherwise a space is put in front, so text must follow a space in desc, that is, begin a
     * word there. Example: with desc " SODIUM CHLORIDE", "CHLOR" matches in both modes, while
     * "LORIDE" matches only in contains mode. In phonetic mode text is encoded first, so it
     * compares against the descaltsearch half.
     */
    private boolean descriptionContainsText(String desc, String text, boolean phonetic, boolean contains) {
        String compareString = text;
        if (phonetic) {
            compareString = SearchFilter.phoneticEncode(text);
        }

        if (!contains) {
            compareString = " " + compareString;
        }
        int retVal = desc.indexOf(compareString);
        return retVal > -1;
    }

    /**
     * Returns true only if every search ingredient is found in ingredList, which is an AND across
     * ingredients. The exhaustive methods need each word of an ingredient separately and in any
     * order. The other methods need the whole ingredient text as one piece. An empty ingredients
     * list returns true.
     */
    protected boolean tpn_hasIngredients(ArrayList ingredients, String ingredList, FDBSearchMethod searchMethod, boolean phonetic) {
        boolean contains = (searchMethod == FDBSearchMethod.fdbSMContainsExhaustive) ||
            (searchMethod == FDBSearchMethod.fdbSMContainsSimple);

        for (int i = 0; i < ingredients.size(); i++) {
            String ingredSearchName = (String) ingredients.get(i);
            if ((searchMethod == FDBSearchMethod.fdbSMContainsExhaustive) || (searchMethod == FDBSearchMethod.fdbSMExhaustive)) {
                //Every word of the ingredient must be found.
                StringTokenizer st = new StringTokenizer(ingredSearchName, " ");
                while (st.hasMoreTokens()) {
                    if (!(descriptionContainsText(ingredList, st.nextToken(), phonetic, contains))) {
                        return false;
                    }
                }
            } else {
                if (!(descriptionContainsText(ingredList, ingredSearchName, phonetic, contains))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * In the case an ingredient was not complete, this method removes the compid from the list.
     */
    protected void tpn_filterCompleteIngredients(HashMap compIDs, ArrayList ingredients, SearchFilter filter,
                                                 boolean phonetic, TPNs retObj) {
        // Keys are copied to an array first so that entries can be removed from compIDs inside the
        // loop. Removing while iterating the live key set would throw
        // ConcurrentModificationException.
        Object[] keys = compIDs.keySet().toArray();
        String ingredList = "";
        for (int i = 0; i < keys.length; i++) {
            String key = (String) keys[i];

            ingredList = (String) compIDs.get(key);

            //If phonetic the key info will be on the back half
            if (phonetic) {
                // The stored value is "plain|phonetic", and the phonetic half starts after the
                // first '|'. This relies on the descsearch texts holding no '|'.
                ingredList = ingredList.substring(ingredList.indexOf("|") + 1);
            }

            if (!(tpn_hasIngredients(ingredients, ingredList, filter.getSearchMethod(), phonetic))) {
                //Not a match remove the compid.
                compIDs.remove(key);
            } else {
                //Create some placeholders for these tpn items so that the ID get preservered when we actually load the IDs.
                TPN tpn = new TPN(m_connection);
                retObj.addNamed(key, tpn);
            }
        }
    }

    /**
     * Executes first query to find ingredients.  Then builds a second query pulling all data
     * from the tables based on the compid.
     * @param firstQuery query that will be run to find all compounds.
     * @param ingredients ingredient list
     * @param phonetic whether or not this query was a phonetic search.
     * @param retObj
     * @return Built query if ingredients matched.  Otherwise null.
     * @throws FDBSQLException
     */
    protected SQLQuery tpn_filteredCompIDQuery(SQLQuery firstQuery, ArrayList ingredients, SearchFilter filter,
                                               boolean phonetic, TPNs retObj) throws FDBSQLException {

        //Run first query and get list of compids.
        FDBRowSet rs = m_connection.executeQuery(firstQuery);
        // Stage one finds every ingredient row that matches any search ingredient and groups those
        // rows by compound. With no rows, null is returned so the caller loads nothing for this
        // pass.
        HashMap compIDs = tpn_getCompIDs(rs);

        //Close rowset it's no longer needed.
        rs.close();

        if (compIDs.size() == 0) {
            return null;
        }

        //We need to remove all of the compids that do not match all of the ingredient list exactly.
        tpn_filterCompleteIngredients(compIDs, ingredients, filter, phonetic, retObj);
        // Null again when no compound holds every ingredient. TPNSearch then treats the pass as
        // not found.
        if (compIDs.size() == 0) {
            return null;
        }

        //Now we need to build the last query to select all the information.
        SQLQuery sqlQuery = new SQLQuery();
        // Stage two loads each kept compound's full ingredient list, not only the rows that
        // matched. It is restricted by binding the kept compids. retObj already holds a named
        // placeholder per compid, so ordering by seqno alone is enough here.
        sqlQuery.selectAppend(
            "select tpn.compid, tpn.description, ingred.seqno, ingred.descdisplay, ingred.strength, ingred.struom, ingred.volume, ingred.voluom, ingred.mfgid,fdb_ivm_mfgdesc.description as mfgcodedescription ");
        sqlQuery.fromAppend("from fdb_ivm_compdesc tpn, fdb_ivm_tpn_ingred ingred,fdb_ivm_mfgdesc ");
        sqlQuery.whereAppend(" tpn.compid = ingred.compid ");
        sqlQuery.whereAppend("ingred.mfgid = fdb_ivm_mfgdesc.mfgid");
        sqlQuery.whereBind("tpn.compid", compIDs.keySet());
        sqlQuery.orderByAppend(" order by ingred.seqno");
        return sqlQuery;
    }

    //Represents a pair of queries
    private class TPNQueries {
        /**
         * Plain and phonetic first-stage queries, both cloned from the same base query. Each gets
         * conditions only when the filter's phonetic setting allows that kind of pass.
         */
        SQLQuery normal;
        SQLQuery phonetic;
    }

    /**
     * Builds the first-stage queries for TPNSearch. The conditions for the separate ingredients
     * are joined with OR, so the query returns every ingredient row that matches any one search
     * ingredient. The rule that a compound must hold all of them is applied afterwards in Java by
     * tpn_filterCompleteIngredients.
     */
    private TPNQueries tpn_buildTPNQueries(SQLQuery baseQuery, ArrayList ingredients, SearchFilter filter) {
        TPNQueries qs = new TPNQueries();
        try {
            qs.normal = (SQLQuery) baseQuery.clone();
            qs.phonetic = (SQLQuery) baseQuery.clone();
        } catch (CloneNotSupportedException ex) {
        }

        for (int i = 0; i < ingredients.size(); i++) {
            String strSearchItem = (String) ingredients.get(i);

            // The caller's filter is reused, and its search text is overwritten for each
            // ingredient. After the loop it holds only the last ingredient.
            filter.setSearchText(strSearchItem);

            //Normal Search
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSOnly) {
                // OR is placed between conditions and never before the first one, so a single
                // ingredient gives a plain condition.
                if (i > 0) {
                    qs.normal.insertOR();
                }
                qs.normal.buildNavigationSearch("descsearch", "", filter, false);
            }

            //Phonetic Search
            if (filter.getPhoneticSearch() != FDBPhoneticSearch.fdbPSNoPhonetic) {
                // The phonetic form is generated per ingredient because it depends on the search
                // text just set. An ingredient with an empty phonetic form adds no phonetic
                // condition.
                filter.generatePhoneticSearch();
                String strPhoneticText = filter.getSearchTextPhonetic();
                if (strPhoneticText.length() > 0) {
                    if (i > 0) {
                        qs.phonetic.insertOR();
                    }
                    qs.phonetic.buildNavigationSearch("descaltsearch", "", filter, true);
                }
            }
        }
        return qs;
    }
//End TPNs

}
