/*
 * Builds a list of custom-indication results for one drug or one medical condition, each row
 * wrapped in a CustomINDMLookupResult. Callers pick a mode with a getInstanceFor* factory, which
 * records the drug or condition in fields. loadByRMID or loadByRtGenID then run SQL queries
 * through loadByID. loadFromQuery, from the base class, calls loadFromFields once per row, and the
 * fields chosen by the factory decide which result factory builds each item.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * This is a collection class which contains LoadableSubset derivations
 * of the CustomINDMLookupResult class.
 *
 */
public final class CustomINDMLookupResults  extends LoadableSubsets
{
    /**
     * Set by both condition factories; loadFromFields tests it first to choose between the
     * condition and drug result factories.
     */
    boolean m_bFromMedicalCondition = false;
    /**
     * Only consulted when m_bFromMedicalCondition is true, so the linked factory sets both flags.
     */
    boolean m_bFromLinkedMedicalCondition = false;
    /**
     * The drug ID and descriptions from getInstanceForDrug are copied into every drug-mode result
     * and into the helper collection loadByID builds for external rows.
     */
    long m_lDrugID;
    String m_strDrugDescription;
    IString m_objIstrDrugDescription;
    MedicalCondition m_condition;

    protected CustomINDMLookupResults(FDBDataManager objCon)
    {
        super(objCon);
    }

    // LoadableSubset Overrides [Response Interface]
    /**
     * This collection returns the type of drug described
     * FDBConceptDrugType.fdbCDTRoutedGeneric.
     */
    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        return FDBConceptDrugType.fdbCDTRoutedGeneric;
    }

    /**
     * Not implemented for this collection.
     */
    protected FDBConceptDrugType getExpectedConceptDrugType()
    {
      throw new RuntimeException("Not Implemented");
    }

    // Custom Indication Specifics

    /**
     * Creates a new collection for a specific medical condition.
     */
    protected static CustomINDMLookupResults getInstanceForMedicalCondition(FDBDataManager objCon, MedicalCondition cond)
    {
        CustomINDMLookupResults retObj = new CustomINDMLookupResults(objCon);
        retObj.m_condition = cond;
        retObj.m_bFromMedicalCondition = true;
        retObj.m_bFromLinkedMedicalCondition = false;
        return retObj;

    }

    /**
     * Returns a collection on the same connection, but none of the mode fields are copied, so it
     * starts in drug mode with drug ID 0.
     */
    protected LoadableSubsets newInstance() {
        return new CustomINDMLookupResults(getConnection());
    }

    /**
     * Creates a new collection for a specific linked medical condition.
     */
    protected static CustomINDMLookupResults getInstanceForLinkedMedicalCondition(FDBDataManager objCon, MedicalCondition cond)
    {
        CustomINDMLookupResults retObj = new CustomINDMLookupResults(objCon);
        retObj.m_condition = cond;
        retObj.m_bFromMedicalCondition = true;
        retObj.m_bFromLinkedMedicalCondition = true;
        return retObj;

    }

    /**
     * Creates a new collection for a specific drug.
     */
    protected static CustomINDMLookupResults getInstanceForDrug(FDBDataManager objCon, long drugID, String drugDesc, IString intlDrugDesc)
    {
        CustomINDMLookupResults retObj = new CustomINDMLookupResults(objCon);
        retObj.m_lDrugID = drugID;
        retObj.m_strDrugDescription = drugDesc;
        retObj.m_bFromMedicalCondition = false;
        retObj.m_objIstrDrugDescription = intlDrugDesc;
        return retObj;
    }

    /**
     * rmid values are matched through the fdb_rmid_rtgenid mapping table, because
     * fdb_custom_indication is keyed by rtgenid.
     */
    protected void loadByRMID(String category, long rmid)  throws FDBSQLException
    {
        loadByID(category, rmid, "rmid");
    }

    protected void loadByRtGenID(String category, long rtGenID)  throws FDBSQLException
    {
        loadByID(category, rtGenID, "rtgenid");
    }

    /**
     * Runs three queries over one drug ID. Vocabulary 'A' rows join fdb_medcond on fdbdx and 'C'
     * rows join it on dxid; both share a base query that is cloned per run. Other vocabularies
     * come from fdb_medcondextvocab, which also has secondary and tertiary descriptions. IDName is
     * either "rmid" or a column name appended directly to the where clause.
     */
    protected void loadByID(String category, long ID, String IDName)  throws FDBSQLException
    {
        CustomINDMLookupResults objResultsExternal = CustomINDMLookupResults.getInstanceForDrug(getConnection(), m_lDrugID, m_strDrugDescription, m_objIstrDrugDescription);
        CustomINDMLookupResults objResultsDXID = CustomINDMLookupResults.getInstanceForDrug(getConnection(), m_lDrugID, m_strDrugDescription, m_objIstrDrugDescription);

        // Separate queries per vocabulary type
        SQLQuery baseQuery = new SQLQuery();
        baseQuery.setDescription("CustomINDMLookupResults.loadByID");
        // Distinct is needed because the joins can repeat a custom indication row.
        baseQuery.setDistinct(true);
        baseQuery.selectAppend("fdb_custom_indication.category");
        baseQuery.selectAppend("fdb_custom_indication.vocabtypecode");
        baseQuery.selectAppend("fdb_custom_indication.medcondid");
        baseQuery.buildIStringSelectClause("fdb_custom_indication.comment", "", getConnection());
        baseQuery.buildIStringSelectClause("fdb_medcond.description", "conddescription", getConnection());

        baseQuery.fromAppend("fdb_custom_indication");
        baseQuery.fromAppend("fdb_medcond");

        if (IDName.equals("rmid"))
        {
            baseQuery.fromAppend("fdb_rmid_rtgenid");
            baseQuery.whereBind("fdb_rmid_rtgenid.rmid", "=", ID);
            baseQuery.whereAppend("fdb_custom_indication.rtgenid = fdb_rmid_rtgenid.rtgenid");
        }
        else
            baseQuery.whereBind("fdb_custom_indication." + IDName, "=", ID);


        // An empty category means no category filter, so every category is returned.
        if (!StringUtil.isEmpty(category))
            baseQuery.whereBind("fdb_custom_indication.category", "=", category);

        baseQuery.orderByAppend("fdb_custom_indication.category, fdb_custom_indication.vocabtypecode, fdb_custom_indication.medcondid, fdb_custom_indication.comment1");

        // First query - vocabulary type 'A' (fdbdx)
        SQLQuery query = null;
        try {
            // Cloning leaves baseQuery without a vocabulary filter, so the second clone can add
            // its own type 'C' conditions.
            query = (SQLQuery)baseQuery.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        query.whereBind("fdb_custom_indication.vocabtypecode", "=", "A");
        query.whereAppend("fdb_custom_indication.medcondid = fdb_medcond.fdbdx");
        // Rows go straight into this collection. Each result maps the vocabtypecode letter to a
        // condition type as charAt(0) - 'A' + 1, so 'A' rows get type 1.
        this.loadFromQuery(query);

        // Second query - vocabulary type 'C' (dxid)
        try {
            query = (SQLQuery)baseQuery.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        query.whereBind("fdb_custom_indication.vocabtypecode", "=", "C");
        query.whereAppend("fdb_custom_indication.medcondid = fdb_medcond.dxid");
        // By the same mapping, 'C' rows get condition type 3.
        boolean foundDXID = loadFromQuery(query);

        // Query External Vocab
        query = new SQLQuery();
        query.setDistinct(true);
        query.selectAppend("fdb_custom_indication.category");
        query.selectAppend("fdb_custom_indication.vocabtypecode");
        query.selectAppend("fdb_custom_indication.medcondid");
        query.buildIStringSelectClause("fdb_custom_indication.comment", "", getConnection());
        query.buildIStringSelectClause("fdb_medcondextvocab.descprimary", "conddescription", getConnection());
        query.buildIStringSelectClause("fdb_medcondextvocab.descsecondary", "conddescsecondary", getConnection());
        query.buildIStringSelectClause("fdb_medcondextvocab.desctertiary", "conddesctertiary", getConnection());

        query.fromAppend("fdb_custom_indication");

        query.fromAppend("fdb_medcondextvocab");

        if (IDName.equals("rmid"))
        {
            query.fromAppend("fdb_rmid_rtgenid");
            query.whereBind("fdb_rmid_rtgenid.rmid", "=", ID);
            query.whereAppend("fdb_custom_indication.rtgenid = fdb_rmid_rtgenid.rtgenid");
        }
        else
            query.whereBind("fdb_custom_indication." + IDName, "=", ID);


        query.whereAppend("fdb_custom_indication.vocabtypecode = fdb_medcondextvocab.vocabtypecode");
        // Excluding 'A' and 'C' keeps rows already loaded by the first two queries from appearing
        // twice.
        query.whereAppend("fdb_custom_indication.vocabtypecode not in ('A','C')");
        query.whereAppend("fdb_custom_indication.medcondid = fdb_medcondextvocab.extvocabid");

        if (!StringUtil.isEmpty(category))
           query.whereBind("fdb_custom_indication.category", "=", category);
        query.orderByAppend("fdb_custom_indication.category, fdb_custom_indication.vocabtypecode, fdb_custom_indication.medcondid, fdb_custom_indication.comment1");

        // Loaded into a separate drug-mode collection that carries this collection's drug ID and
        // descriptions, so external rows are built as drug results whatever this collection's mode
        // is.
        boolean foundExternal = objResultsExternal.loadFromQuery(query);

        if (foundDXID)
            addAll(objResultsDXID.m_listItems);
        // Appended after the rows the earlier queries loaded, so external results come last in the
        // list.
        if (foundExternal)
            addAll(objResultsExternal.m_listItems);
    }

    /**
     * Called once per row. The result factory fills the drug or condition context, then the
     * result's own loadFromFields reads the row's columns. The non-linked condition factory also
     * prefills the hit condition fields; the linked one does not.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        CustomINDMLookupResult retObj;
        if (m_bFromMedicalCondition)
        {
            if (m_bFromLinkedMedicalCondition)
                retObj = CustomINDMLookupResult.getInstanceForLinkedMedicalCondition(getConnection(), m_condition);
            else
                retObj = CustomINDMLookupResult.getInstanceForMedicalCondition(getConnection(), m_condition);
        }
        else
            retObj = CustomINDMLookupResult.getInstanceForDrug(getConnection(), m_lDrugID, m_strDrugDescription, m_objIstrDrugDescription);

        retObj.loadFromFields(flds);
        this.addItem(retObj);
    }

    /**
     * Returns a member from the collection
     * @param index index in collection
     */
    public CustomINDMLookupResult item(int index)
    {
        // The cast holds as long as only CustomINDMLookupResult objects are added, through addItem
        // or through addAll from another collection of this type.
        return (CustomINDMLookupResult) super.get(index);
    }

    /**
     * Adds a member to protected collection
     * @param aResult The result to add to the collection
     */

    protected void addItem(CustomINDMLookupResult aResult)
    {
        super.add(aResult);
    }
}
