package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A routed dose form generic (fdb_generic_routeddfdrug, keyed by rtdfgenid). Its parent concept
 * is the RoutedGeneric, its children are DispensableGenerics.
 */
public final class RoutedDoseFormGeneric extends LoadableSubset
{
    private long m_lID;
    private long m_lRtGenID;
    private long m_lGenericDrugID;
    private String m_strDescription;
    private String m_strNameTypeCode;
    private String m_strRoute;
    private String m_strRouteAbbrev;
    private String m_strDoseForm;
    private String m_strGenericDrugName;

    public RoutedDoseFormGeneric(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }

    /** Parent of a dispensable generic: only the IDs are copied. */
    protected RoutedDoseFormGeneric(DispensableGeneric drug)
    {
        super(drug.getConnection());
        m_lID = drug.getRoutedDoseFormGenericID();
        m_lRtGenID = drug.getRoutedGenericID();
        m_lGenericDrugID = drug.getGenericDrugID();
    }

    /** The routed dose form generic ID (rtdfgenid). */
    public long getID() { return m_lID; }

    /** The routed generic ID (rtgenid). */
    public long getRtGenID() { return m_lRtGenID; }

    /** The generic drug ID (hicl). */
    public long getGenericDrugID() { return m_lGenericDrugID; }

    public String getDescription() { return m_strDescription; }

    public String getNameTypeCode() { return m_strNameTypeCode; }

    public String getRoute() { return m_strRoute; }

    public String getRouteAbbrev() { return m_strRouteAbbrev; }

    public String getDoseForm() { return m_strDoseForm; }

    public String getGenericDrugName() { return m_strGenericDrugName; }

    /**
     * Loads the routed dose form generic with the given ID. Only positive IDs are known: no
     * temporary-ID table exists at this level.
     */
    public void load(long ID, String siteID, String setID) throws FDBSQLException, FDBUnknownIDException
    {
        if (ID <= 0)
            throw new IllegalArgumentException(ErrorMessages.idZero);
        DrugName.loadKeyRow(this, ID, siteID, setID);
    }

    /** The messages of this drug; with inheritance, those of its routed generic when it has none. */
    public GeneralMessages getMessages(String category, boolean useInheritance, long languageID)
        throws FDBSQLException
    {
        GeneralMessages retObj = DrugName.loadMessages(this, category, languageID);
        if (retObj.count() == 0 && useInheritance)
            retObj = new RoutedGeneric(this).getMessages(category, true, languageID);
        return retObj;
    }

    /**
     * The query for the other names of a routed dose form generic in one language: one row per
     * search name except the given drug's own description. A null name type counts as both;
     * synonyms ("S") are left out unless a single name type is asked for.
     */
    static protected SQLQuery getRoutedDoseFormGenericsBySearchLookup(LoadableSubset drug, FDBDataManager objCon,
        FDBDrugNameTypeFilter nameType, long rtdfgenID, long languageID) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("RoutedDoseFormGeneric.getRoutedDoseFormGenericsBySearchLookup");
        query.selectAppend("fdb_generic_routeddfdrug.*");
        query.selectAppend("fdb_route.abbrev", "routeabbrev");
        query.selectAppend("fdb_generic_routeddfdrugsearch.descdisplay", "searchdesc");
        query.selectAppend("fdb_generic_routeddfdrugsearch.languageid");
        query.selectAppend("fdb_generic_routeddfdrugsearch.nametypecode");
        query.buildIStringSelectClause("fdb_route.description", "routedesc", objCon);
        query.buildIStringSelectClause("fdb_genericdoseform.description", "doseformdesc", objCon);
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", objCon);
        query.fromAppend("fdb_generic_routeddfdrug, fdb_generic_routeddfdrugsearch, fdb_route, fdb_genericdoseform, fdb_generic_drugname");
        query.whereBind("fdb_generic_routeddfdrugsearch.rtdfgenid", "=", rtdfgenID);
        query.whereBind("fdb_generic_routeddfdrugsearch.languageid", "=", languageID);
        query.whereAppend("fdb_generic_routeddfdrugsearch.rtdfgenid = fdb_generic_routeddfdrug.rtdfgenid");
        query.whereAppend("fdb_generic_routeddfdrug.rtid = fdb_route.rtid");
        query.whereAppend("fdb_generic_routeddfdrug.gendfid = fdb_genericdoseform.gendfid");
        query.whereAppend("fdb_generic_routeddfdrug.hicl = fdb_generic_drugname.hicl");
        query.whereBind("fdb_generic_routeddfdrugsearch.descdisplay", "<>", drug.getDescription());
        if (nameType == null || nameType == FDBDrugNameTypeFilter.fdbDNTFBoth)
            query.whereBind("fdb_generic_routeddfdrugsearch.nametypecode", "<>", "S");
        else
            query.whereBind("fdb_generic_routeddfdrugsearch.nametypecode", "=", nameType.toCode());
        return query;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        super.loadBaseFields(flds);
        super.loadDoseFlags(flds);
        setSearchDescription(flds.getString("searchdesc", ""));
        setLanguageID(flds.getInt("languageid", (int) getLanguageID()));
        m_lID = flds.getLong("rtdfgenid");
        m_lRtGenID = flds.getLong("rtgenid");
        m_lGenericDrugID = flds.getLong("hicl");
        m_strDescription = flds.getString("description1");
        m_strNameTypeCode = flds.getString("nametypecode", FDBDrugNameTypeFilter.fdbDNTFGeneric.toCode());
        m_strRoute = flds.getString("routedesc1", "");
        m_strRouteAbbrev = flds.getString("routeabbrev", "");
        m_strDoseForm = flds.getString("doseformdesc1", "");
        m_strGenericDrugName = flds.getString("genericdrugname1", "");
    }

    protected FDBConceptDrugType getFDBConceptDrugType() { return FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric; }

    protected LoadableSubsets getEmptyCollection() { return new RoutedDoseFormGenerics(getConnection()); }

    protected LoadableSubset deriveParentConcept() { return new RoutedGeneric(this); }

    SQLQuery getAllDrugsQuery() { return DrugName.keyTableQuery(getFDBConceptDrugType()); }

    protected String getStatusCode() { throw new RuntimeException("Not Implemented"); }

    protected boolean getInactiveIngredientReviewInd() { throw new UnsupportedOperationException(); }

    protected boolean isGeneric() { return true; }

    protected boolean isStringID() { return false; }

    protected String getStringID() { return m_lID == 0 ? "" : Long.toString(m_lID); }

    protected void clear()
    {
        m_lID = 0;
        m_lRtGenID = 0;
        m_lGenericDrugID = 0;
        m_strDescription = "";
        m_strNameTypeCode = "";
        m_strRoute = "";
        m_strRouteAbbrev = "";
        m_strDoseForm = "";
        m_strGenericDrugName = "";
        super.clear();
    }
}
