/*
 * Collects drug-disease contraindication rows as DDCMLookupResult items in one of two modes, fixed
 * by the factory that creates the collection: for one drug or for one medical condition. The
 * constructor is private, so every instance comes from one of the two factories. loadByDrugID
 * builds a distinct join of the drug link, contraindication and condition tables. The inherited
 * loadFromQuery then passes each row to loadFromFields, which builds an item from the drug or
 * condition data stored at creation.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The drug-disease contraindications of a drug, or the drugs to avoid for a medical condition.
 * @see fensarix.dif.DDCMLookupResult
 */
public final class DDCMLookupResults extends LoadableSingleRowCollection
{
    /**
     * Set only by the condition factory and never changed afterwards. It decides which kind of
     * item loadFromFields builds for every row.
     */
    private boolean m_blnFromMedicalCondition;
    /**
     * Read only in condition mode; the drug fields below are read only in drug mode.
     */
    private MedicalCondition m_objCondition;
    private FDBConceptDrugType m_objConceptType;
    private long m_lngDrugID;
    private String m_strDrugDescription = "";
    private IString m_istrIntlDrugDescription = new IString();
    private String m_strDrugTallManDescription = "";

    private DDCMLookupResults(FDBDataManager objCon)
    {
        super(objCon);
    }

    static DDCMLookupResults getInstanceForDrug(FDBDataManager objCon, long drugID, FDBConceptDrugType conceptType,
        String drugDescription, IString intlDrugDescription, String tallMan)
    {
        DDCMLookupResults retObj = new DDCMLookupResults(objCon);
        retObj.m_lngDrugID = drugID;
        retObj.m_objConceptType = conceptType;
        retObj.m_strDrugDescription = drugDescription;
        retObj.m_istrIntlDrugDescription = intlDrugDescription;
        retObj.m_strDrugTallManDescription = tallMan;
        return retObj;
    }

    static DDCMLookupResults getInstanceForMedicalCondition(FDBDataManager objCon, MedicalCondition cond,
        FDBConceptDrugType conceptType)
    {
        // The drug fields keep their defaults (0 and "") here, since condition-mode items never
        // read them.
        DDCMLookupResults retObj = new DDCMLookupResults(objCon);
        retObj.m_objCondition = cond;
        retObj.m_objConceptType = conceptType;
        retObj.m_blnFromMedicalCondition = true;
        return retObj;
    }

    /**
     * Returns the contraindication at the given position (0 = first).
     */
    public DDCMLookupResult item(int index)
    {
        return (DDCMLookupResult) super.get(index);
    }

    /**
     * Loads the contraindications linked to a prefixed drug ID (e.g. "B-" + GCNSeqNo), ordered by
     * condition.
     */
    void loadByDrugID(String drugID, FDBDDCMSeverityFilter severityFilter) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("DDCMLookupResults.loadByDrugID");
        // Distinct collapses identical joined rows, so each contraindication row yields one item.
        query.setDistinct(true);
        query.selectAppend("fdb_ddcm.*");
        query.buildIStringSelectClause("fdb_medcond.description", "", getConnection());
        query.fromAppend("fdb_ddcmdruglink");
        query.fromAppend("fdb_ddcm");
        query.fromAppend("fdb_medcond");
        query.whereAppend("fdb_ddcmdruglink.contraindid = fdb_ddcm.contraindid");
        query.whereAppend("fdb_ddcm.dxid = fdb_medcond.dxid");
        query.whereBind("fdb_ddcmdruglink.drugid", "=", drugID);
        // An empty severity string adds no severity condition, so contraindications of every
        // severity level are loaded.
        String strSeverity = severityFilter.toSql();
        if (strSeverity.length() > 0)
        {
            query.whereAppend("fdb_ddcm.sevlevelcode IN " + strSeverity);
        }
        // Rows come grouped by condition ID and then by disease and drug description, which is the
        // item order item(index) returns.
        query.orderByAppend("fdb_ddcm.dxid, fdb_ddcm.descdisease1, fdb_ddcm.descdrug1");
        loadFromQuery(query);
    }

    /**
     * Loads the rows of a condition query, whose conditions already hold the drug search filter.
     * The subset filter and aLoadSearchDescInfo are not applied: the items are no LoadableSubset.
     */
    boolean loadFromQuery(SQLQuery query, FilterDrugSubset aFilter, boolean aLoadSearchDescInfo) throws FDBSQLException
    {
        return loadFromQuery(query);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        // Each row gets a new item seeded with the collection's drug or condition data before the
        // row's own columns are read into it. Condition items receive an empty IString.
        DDCMLookupResult aResult = m_blnFromMedicalCondition
            ? DDCMLookupResult.getInstanceForCondition(getConnection(), m_objCondition, m_objConceptType, new IString())
            : DDCMLookupResult.getInstanceForDrug(getConnection(), m_lngDrugID, m_strDrugDescription, m_objConceptType,
                m_istrIntlDrugDescription, m_strDrugTallManDescription);
        aResult.loadFromFields(flds);
        add(aResult);
    }
}
