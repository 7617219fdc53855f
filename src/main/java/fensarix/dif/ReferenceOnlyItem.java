/*
 * Holds one reference-only drug read from a row's refitemid and description1 columns; the
 * overrides tie it to the reference-only concept type, give ReferenceOnlyItems as its collection
 * and report that it has no parent concept and a numeric ID.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A reference-only item (fdb_refitem, keyed by refitemid): a drug kept for reference, with no
 * parent concept.
 */
public final class ReferenceOnlyItem extends LoadableSubset
{
    private long m_lID;
    private String m_strDescription;

    public ReferenceOnlyItem(FDBDataManager objCon)
    {
        super(objCon);
        // Starts from ID 0 and an empty description, so getStringID returns "" until a row is
        // loaded.
        clear();
    }

    /** The reference item ID (refitemid). */
    public long getID() { return m_lID; }

    public String getDescription() { return m_strDescription; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_lID = flds.getLong("refitemid");
        m_strDescription = flds.getString("description1");
    }

    protected FDBConceptDrugType getFDBConceptDrugType() { return FDBConceptDrugType.fdbCDTReferenceOnlyDrug; }

    protected LoadableSubsets getEmptyCollection() { return new ReferenceOnlyItems(getConnection()); }

    protected LoadableSubset deriveParentConcept() { return null; }

    /**
     * Uses the key-table query DrugName builds for the reference-only concept type.
     */
    SQLQuery getAllDrugsQuery() { return DrugName.keyTableQuery(getFDBConceptDrugType()); }

    protected String getStatusCode() { throw new RuntimeException("Not Implemented"); }

    protected String getNameTypeCode() { throw new UnsupportedOperationException(); }

    protected boolean getInactiveIngredientReviewInd() { throw new UnsupportedOperationException(); }

    protected boolean isGeneric() { return false; }

    protected boolean isStringID() { return false; }

    /**
     * The ID as text: 0, the unloaded value, gives "", and 4021 gives "4021".
     */
    protected String getStringID() { return m_lID == 0 ? "" : Long.toString(m_lID); }

    protected void clear()
    {
        m_lID = 0;
        m_strDescription = "";
        super.clear();
    }
}
