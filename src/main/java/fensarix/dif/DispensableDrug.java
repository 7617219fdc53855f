/*
 * Represents one dispensable-level drug whose columns depend on the database type: a name-based
 * database gives the MedID row, otherwise the dispensable generic row with the GCNSeqNo as ID.
 * load checks the load type against the database type, then DrugName.loadKeyRow clears any loaded
 * drug, queries the key table and calls back loadFromFields. getMessages and deriveParentConcept
 * build a RoutedDoseFormDrug from this object's IDs, so those IDs must be filled by a load or by
 * the PackagedDrug constructor first.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A dispensable drug (MedID concept, fdb_dispensable keyed by medid). On a generic database the
 * same object holds a dispensable generic row (fdb_generic_dispensable, keyed by gcnseqno), as
 * RoutedDoseFormDrug does one level up. Its parent concept is the RoutedDoseFormDrug.
 */
public final class DispensableDrug extends LoadableSubset
{
    /**
     * The MedID on a name-based database; on a generic database loadFromFields sets it equal to
     * the GCNSeqNo.
     */
    private long m_lID;
    private long m_lRoutedDoseFormDrugID;
    private long m_lRoutedDrugID;
    private long m_lDrugNameID;
    private long m_lGCNSeqNo;
    private String m_strDescription;
    private String m_strNameTypeCode;
    private String m_strStatusCode;
    private String m_strRoute;
    private String m_strRouteAbbrev;
    private String m_strDoseForm;
    private String m_strGenericDrugName;

    public DispensableDrug(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }

    /** Parent of a packaged drug: only the IDs are copied. */
    DispensableDrug(PackagedDrug drug)
    {
        // Only the ID fields are copied and clear is not called, so the string fields of this
        // object stay null.
        super(drug.getConnection());
        m_lID = drug.getDispensableDrugID();
        m_lRoutedDoseFormDrugID = drug.getRoutedDoseFormDrugID();
        m_lRoutedDrugID = drug.getRoutedDrugID();
        m_lDrugNameID = drug.getDrugNameID();
        m_lGCNSeqNo = drug.getGCNSeqNo();
    }

    /** The MedID, or the GCNSeqNo on a generic database. */
    public long getID() { return m_lID; }

    /** The routed dose form drug ID (rdfmid, or rtdfgenid on a generic database). */
    public long getRoutedDoseFormDrugID() { return m_lRoutedDoseFormDrugID; }

    /** The routed drug ID (rmid, or rtgenid on a generic database). */
    public long getRoutedDrugID() { return m_lRoutedDrugID; }

    /** The drug name ID (mnid, or hicl on a generic database). */
    public long getDrugNameID() { return m_lDrugNameID; }

    public long getGCNSeqNo() { return m_lGCNSeqNo; }

    public String getDescription() { return m_strDescription; }

    public String getNameTypeCode() { return m_strNameTypeCode; }

    public String getStatusCode() { return m_strStatusCode; }

    public String getRoute() { return m_strRoute; }

    public String getRouteAbbrev() { return m_strRouteAbbrev; }

    public String getDoseForm() { return m_strDoseForm; }

    public String getGenericDrugName() { return m_strGenericDrugName; }

    /**
     * Loads the drug by MedID (name-based databases) or by GCNSeqNo (generic databases); a
     * non-empty description replaces the loaded one.
     */
    public void load(long ID, FDBDispensableDrugLoadType loadType, String description, String siteID, String setID)
        throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException
    {
        // Read once and used both for checking the load type and for handling a replaced
        // description.
        boolean nameBased = GlobalObjectManager.isNameBasedConcept(getConnection());
        if (loadType == FDBDispensableDrugLoadType.fdbDDLTMedID)
            verifyNameBasedConcept("load");
        // A GCNSeqNo load on a name-based database is rejected with IllegalArgumentException
        // before any query runs.
        if (loadType == FDBDispensableDrugLoadType.fdbDDLTGCNSeqNo && nameBased)
            throw new IllegalArgumentException(ErrorMessages.genericInNameBased);
        // Throws FDBUnknownIDException when the key table has no row with this ID; on success
        // loadFromFields has filled every field.
        DrugName.loadKeyRow(this, ID, siteID, setID);
        // An empty string keeps the loaded description; a null description throws
        // NullPointerException here, after the row is already loaded.
        if (description.length() > 0)
        {
            m_strDescription = description;
            if (!nameBased)
            {
                // On a generic database a replaced description also resets the language ID to 0
                // and the search description to "".
                setLanguageID(0);
                setSearchDescription("");
            }
        }
    }

    public DispensableDrugs getReplacementDrugs() throws FDBSQLException, FDBNotAvailableException
    {
        return (DispensableDrugs) getReplacementDrugsBase();
    }

    /** The messages of this drug; with inheritance, those of its routed dose form drug when it has none. */
    public GeneralMessages getMessages(String category, boolean useInheritance, long languageID)
        throws FDBSQLException
    {
        GeneralMessages retObj = DrugName.loadMessages(this, category, languageID);
        // Falls back only when this drug has no messages of its own; the parent call also passes
        // true, so the search can continue further up the concept chain.
        if (retObj.count() == 0 && useInheritance)
            retObj = new RoutedDoseFormDrug(this).getMessages(category, true, languageID);
        return retObj;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        // Base fields and dose flags are read the same way on both database types.
        super.loadBaseFields(flds);
        super.loadDoseFlags(flds);
        setSearchDescription(flds.getString("searchdesc", ""));
        m_strStatusCode = flds.getString("statuscode", "");
        // Read before the branch because the generic branch copies it into the ID.
        m_lGCNSeqNo = flds.getLong("gcnseqno");
        m_strRoute = flds.getString("routedesc1", "");
        m_strRouteAbbrev = flds.getString("routeabbrev", "");
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
        {
            super.loadTallManFromFields(flds);
            m_lID = flds.getLong("medid");
            m_lRoutedDoseFormDrugID = flds.getLong("rdfmid");
            m_lRoutedDrugID = flds.getLong("rmid");
            m_lDrugNameID = flds.getLong("mnid");
            m_strNameTypeCode = flds.getString("nametypecode");
            m_strDescription = flds.getString("descdisplay");
            m_strDoseForm = flds.getString("doseformdesc", "");
            m_strGenericDrugName = flds.getString("genericdrugname", "");
            // The tall-man text replaces descdisplay only when the connection enables it and this
            // row's tall-man indicator is set.
            if (GlobalObjectManager.useTallManForDescriptions(getConnection()) && getTallManInd())
                m_strDescription = getTallManDescription();
        }
        else
        {
            // Here getID and getGCNSeqNo return the same value, e.g. 4321 for both.
            m_lID = m_lGCNSeqNo;
            m_lRoutedDoseFormDrugID = flds.getLong("rtdfgenid");
            m_lRoutedDrugID = flds.getLong("rtgenid");
            m_lDrugNameID = flds.getLong("hicl");
            m_strDoseForm = flds.getString("doseformdesc1", "");
            m_strGenericDrugName = flds.getString("genericdrugname1", "");
            // A row without a languageid column keeps the current language ID.
            setLanguageID(flds.getInt("languageid", (int) getLanguageID()));
            m_strNameTypeCode = flds.getString("nametypecode", FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode());
            // Brand or generic rows with a non-empty searchdesc show that text instead of
            // description1.
            m_strDescription = DrugName.searchDescriptionOverride(flds, m_strNameTypeCode, flds.getString("description1"));
        }
    }

    protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException
    {
        // Must agree with DispensableDrugs.getFDBConceptDrugType so single drugs and collections
        // query the same key table.
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
            return FDBConceptDrugType.fdbCDTMedID;
        return FDBConceptDrugType.fdbCDTDispensableGeneric;
    }

    protected LoadableSubsets getEmptyCollection() { return new DispensableDrugs(getConnection()); }

    protected LoadableSubset deriveParentConcept() { return new RoutedDoseFormDrug(this); }

    SQLQuery getAllDrugsQuery() throws FDBSQLException { return DrugName.keyTableQuery(getFDBConceptDrugType()); }

    protected boolean getInactiveIngredientReviewInd() { throw new UnsupportedOperationException(); }

    protected boolean isGeneric() { return false; }

    protected boolean isStringID() { return false; }

    /**
     * An ID of 0 gives "", which loadKeyRow treats as not loaded; ID 12345 gives "12345".
     */
    protected String getStringID() { return m_lID == 0 ? "" : Long.toString(m_lID); }

    protected void clear()
    {
        m_lID = 0;
        m_lRoutedDoseFormDrugID = 0;
        m_lRoutedDrugID = 0;
        m_lDrugNameID = 0;
        m_lGCNSeqNo = 0;
        m_strDescription = "";
        m_strNameTypeCode = "";
        m_strStatusCode = "";
        m_strRoute = "";
        m_strRouteAbbrev = "";
        m_strDoseForm = "";
        m_strGenericDrugName = "";
        // The superclass is cleared after this class's fields.
        super.clear();
    }
}
