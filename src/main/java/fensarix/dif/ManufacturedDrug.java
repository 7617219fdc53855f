/*
 * Represents one manufactured drug loaded from a single row: loadFromFields fills the shared base
 * and dose-flag columns through LoadableSubset, then the drug's own IDs and descriptions. The
 * concept type returned by getFDBConceptDrugType picks the key column and the all-drugs query,
 * while getEmptyCollection and deriveParentConcept supply the matching collection and parent
 * concept. clear resets every field and is run by the constructor, so getters return "" or 0
 * before any load.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A manufactured drug (fdb_manufdrug, keyed by the string imdid). RegionalPackagedDrug has the
 * same row shape under another key and extends this class; the key column comes from the
 * concept type. The parent concept is the DispensableGeneric of the row's GCNSeqNo.
 */
public class ManufacturedDrug extends LoadableSubset
{
    private String m_strID;
    private long m_lGCNSeqNo;
    private long m_lRoutedDoseFormGenericID;
    private long m_lRoutedGenericID;
    private long m_lGenericDrugID;
    private String m_strDescription;
    private String m_strNameTypeCode;
    private String m_strStatusCode;
    private String m_strRoute;
    private String m_strRouteAbbrev;
    private String m_strDoseForm;
    private String m_strLabelerName;
    private String m_strGenericDrugName;

    public ManufacturedDrug(FDBDataManager objCon)
    {
        super(objCon);
        // Running clear here means every string field starts as "" rather than null, and the base
        // state is reset as well.
        clear();
    }

    /** The drug's ID (imdid; ipdid for a regional packaged drug). */
    public String getID() { return m_strID; }

    public long getGCNSeqNo() { return m_lGCNSeqNo; }

    public long getRoutedDoseFormGenericID() { return m_lRoutedDoseFormGenericID; }

    public long getRoutedGenericID() { return m_lRoutedGenericID; }

    /** The generic drug ID (hicl). */
    public long getGenericDrugID() { return m_lGenericDrugID; }

    public String getDescription() { return m_strDescription; }

    public String getNameTypeCode() { return m_strNameTypeCode; }

    public String getStatusCode() { return m_strStatusCode; }

    public String getRoute() { return m_strRoute; }

    public String getRouteAbbrev() { return m_strRouteAbbrev; }

    public String getDoseForm() { return m_strDoseForm; }

    public String getLabelerName() { return m_strLabelerName; }

    public String getGenericDrugName() { return m_strGenericDrugName; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        // Base columns and dose flags are read before this class's own columns, from the same
        // fields object.
        super.loadBaseFields(flds);
        super.loadDoseFlags(flds);
        setSearchDescription(flds.getString("searchdesc", ""));
        // The key column comes from the concept type, so a subclass that overrides
        // getFDBConceptDrugType reads its own key column here while keeping the rest of this row
        // mapping.
        m_strID = flds.getString(getFDBConceptDrugType().getKeyField());
        m_lGCNSeqNo = flds.getLong("gcnseqno");
        m_lRoutedDoseFormGenericID = flds.getLong("rtdfgenid");
        m_lRoutedGenericID = flds.getLong("rtgenid");
        m_lGenericDrugID = flds.getLong("hicl");
        m_strDescription = flds.getString("description1");
        // From here on the two-argument getString supplies "" as the fallback value, unlike the
        // columns read above.
        m_strNameTypeCode = flds.getString("nametypecode", "");
        m_strStatusCode = flds.getString("statuscode", "");
        m_strRoute = flds.getString("routedesc1", "");
        m_strRouteAbbrev = flds.getString("routeabbrev", "");
        m_strDoseForm = flds.getString("doseformdesc1", "");
        m_strLabelerName = flds.getString("labelername", "");
        m_strGenericDrugName = flds.getString("genericdrugname1", "");
    }

    protected FDBConceptDrugType getFDBConceptDrugType() { return FDBConceptDrugType.fdbCDTManufacturedDrug; }

    protected LoadableSubsets getEmptyCollection() { return new ManufacturedDrugs(getConnection()); }

    protected LoadableSubset deriveParentConcept() { return new DispensableGeneric(this); }

    /**
     * The query is built from the concept type, so a subclass gets the query for its own key
     * table.
     */
    SQLQuery getAllDrugsQuery() { return DrugName.keyTableQuery(getFDBConceptDrugType()); }

    protected boolean getInactiveIngredientReviewInd() { throw new UnsupportedOperationException(); }

    protected boolean isGeneric() { return true; }

    /**
     * Reports the key as a string; getStringID supplies it from the loaded ID.
     */
    protected boolean isStringID() { return true; }

    protected String getStringID() { return m_strID; }

    protected void clear()
    {
        m_strID = "";
        m_lGCNSeqNo = 0;
        m_lRoutedDoseFormGenericID = 0;
        m_lRoutedGenericID = 0;
        m_lGenericDrugID = 0;
        m_strDescription = "";
        m_strNameTypeCode = "";
        m_strStatusCode = "";
        m_strRoute = "";
        m_strRouteAbbrev = "";
        m_strDoseForm = "";
        m_strLabelerName = "";
        m_strGenericDrugName = "";
        super.clear();
    }
}
