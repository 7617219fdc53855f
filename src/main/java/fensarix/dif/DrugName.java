package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A drug name, the top concept of the name-based family (fdb_drugname, keyed by mnid). On a
 * generic database the same object holds a generic drug name row (fdb_generic_drugname, hicl).
 * The static helpers at the end are shared by the other concept classes of this family.
 */
public final class DrugName extends LoadableSubset
{
    private long m_lID;
    private long m_lGenericDrugNameID;
    private String m_strDescription;
    private String m_strNameTypeCode;
    private String m_strStatusCode;
    private String m_strGenericDrugName;

    public DrugName(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }

    /** Parent of a routed drug: only the drug name ID is set. */
    DrugName(RoutedDrug drug)
    {
        super(drug.getConnection());
        m_lID = drug.getDrugNameID();
    }

    /** The drug name ID (mnid, or hicl on a generic database). */
    public long getID() { return m_lID; }

    /** The ID of the generic name of this drug name (genericmnid, or hicl on a generic database). */
    public long getGenericDrugNameID() { return m_lGenericDrugNameID; }

    public String getDescription() { return m_strDescription; }

    public String getNameTypeCode() { return m_strNameTypeCode; }

    public String getStatusCode() { return m_strStatusCode; }

    public String getGenericDrugName() { return m_strGenericDrugName; }

    /**
     * Loads the drug name with the given MNID (the only load type); a non-empty description
     * replaces the loaded one. Name-based databases only.
     */
    public void load(long ID, FDBDrugNameLoadType loadType, String description, String siteID, String setID)
        throws FDBSQLException, FDBUnknownIDException, FDBNotAvailableException
    {
        verifyNameBasedConcept("load");
        loadKeyRow(this, ID, siteID, setID);
        if (description.length() > 0)
            m_strDescription = description;
    }

    public DrugNames getReplacementDrugs() throws FDBSQLException, FDBNotAvailableException
    {
        return (DrugNames) getReplacementDrugsBase();
    }

    /** The messages of this drug name; there is no parent concept to inherit from. */
    public GeneralMessages getMessages(String category, long languageID) throws FDBSQLException
    {
        return loadMessages(this, category, languageID);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        super.loadBaseFields(flds);
        super.loadDoseFlags(flds);
        setSearchDescription(flds.getString("searchdesc", ""));
        m_strStatusCode = flds.getString("statuscode", "");
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
        {
            m_lID = flds.getLong("mnid");
            m_lGenericDrugNameID = flds.getLong("genericmnid");
            m_strDescription = flds.getString("descdisplay");
            m_strNameTypeCode = flds.getString("nametypecode");
            m_strGenericDrugName = flds.getString("genericdrugname", "");
        }
        else
        {
            m_lID = flds.getLong("hicl");
            m_lGenericDrugNameID = m_lID;
            m_strGenericDrugName = flds.getString("genericdrugname1", "");
            setLanguageID(flds.getInt("languageid", (int) getLanguageID()));
            m_strNameTypeCode = flds.getString("nametypecode", FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode());
            m_strDescription = searchDescriptionOverride(flds, m_strNameTypeCode, flds.getString("description1"));
        }
    }

    protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException
    {
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
            return FDBConceptDrugType.fdbCDTMedNameID;
        return FDBConceptDrugType.fdbCDTGenericDrug;
    }

    protected LoadableSubsets getEmptyCollection() { return new DrugNames(getConnection()); }

    protected LoadableSubset deriveParentConcept() { return null; }

    SQLQuery getAllDrugsQuery() throws FDBSQLException { return keyTableQuery(getFDBConceptDrugType()); }

    protected boolean getInactiveIngredientReviewInd() { throw new UnsupportedOperationException(); }

    protected boolean isGeneric() { return false; }

    protected boolean isStringID() { return false; }

    protected String getStringID() { return m_lID == 0 ? "" : Long.toString(m_lID); }

    protected void clear()
    {
        m_lID = 0;
        m_lGenericDrugNameID = 0;
        m_strDescription = "";
        m_strNameTypeCode = "";
        m_strStatusCode = "";
        m_strGenericDrugName = "";
        super.clear();
    }

    /** select keyTable.* from keyTable, the base query of a concept type. */
    static SQLQuery keyTableQuery(FDBConceptDrugType type)
    {
        SQLQuery query = new SQLQuery();
        query.selectAppend(type.getKeyTable() + ".*");
        query.fromAppend(type.getKeyTable());
        return query;
    }

    /**
     * Loads drug from its key-table row with the given numeric ID, first clearing a loaded drug;
     * members of siteID/setID are flagged. No row throws FDBUnknownIDException.
     */
    static void loadKeyRow(LoadableSubset drug, long ID, String siteID, String setID)
        throws FDBSQLException, FDBUnknownIDException
    {
        if (drug.getStringID().length() > 0)
            drug.clear();
        FDBConceptDrugType type = drug.getFDBConceptDrugType();
        SQLQuery query = keyTableQuery(type);
        query.whereBind(type.getKeyTable() + "." + type.getKeyField(), "=", ID);
        if (!drug.loadFromQuery(query, new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, siteID, setID)))
            throw new FDBUnknownIDException(Long.toString(ID));
    }

    /** The messages stored for drug itself in the given category and language (empty if none). */
    static GeneralMessages loadMessages(LoadableSubset drug, String category, long languageID)
        throws FDBSQLException
    {
        drug.verifyLoaded("getMessages");
        GeneralMessages messages = new GeneralMessages(drug.getConnection());
        messages.load(category, drug.getStringID(), drug.getFDBConceptDrugType(), languageID);
        return messages;
    }

    /**
     * On generic rows a non-empty searchdesc replaces the description for brand and generic name
     * types, as in RoutedDrug and RoutedDoseFormDrug.
     */
    static String searchDescriptionOverride(FDBFields flds, String nameTypeCode, String description)
    {
        String search = flds.getString("searchdesc", "");
        if (search.length() > 0 && (nameTypeCode.equals(FDBDrugNameTypeFilter.fdbDNTFBrandName.toCode())
                || nameTypeCode.equals(FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode())))
            return search;
        return description;
    }
}
