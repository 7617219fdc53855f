package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;

/**
 * One drug-drug interaction of a drug, found by DDIMLookupResults, with the drugs it interacts
 * with. The fields are those of DDIMScreenResult.
 */
public final class DDIMLookupResult
{
    private FDBDataManager m_objCon;
    private ArrayList m_listDrugs = new ArrayList();
    private long m_lngInteractionID;
    private String m_strDescription = "";
    private IString m_istrIntlDescription = new IString();
    private String m_strSeverityLevelCode = "";
    private long m_lngMonographID;
    private String m_strClinicalEffectCode1 = "";
    private String m_strClinicalEffectCode2 = "";
    private boolean m_blnDocManufacturer;
    private boolean m_blnDocHumanTrial;
    private boolean m_blnDocCaseReport;
    private boolean m_blnDocMeetingAbstract;
    private boolean m_blnDocAnimalStudy;
    private boolean m_blnDocReviewArticle;
    private String m_strEDIPageReference = "";
    private String m_strUserCategory = "";
    private IString m_istrIntlUserCategory = new IString();
    private boolean m_blnUserInteraction;
    /** Filled by DDIMLookupResults when categorized severities are requested. */
    DDIMCategorizedSeverities m_CategorizedSeverities = new DDIMCategorizedSeverities();
    /** Filled by DDIMLookupResults when custom strings are requested. */
    DDIMCustomStrings m_CustomStrings = new DDIMCustomStrings();

    DDIMLookupResult(FDBDataManager objCon)
    {
        m_objCon = objCon;
    }

    /**
     * Reads an fdb_ddiminteraction row.
     */
    void loadFromFDBInteractionFields(FDBFields flds) throws FDBSQLException
    {
        m_lngInteractionID = flds.getLong("interactionid");
        m_strDescription = flds.getString("description1");
        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
        m_strSeverityLevelCode = flds.getString("severitylevelcode");
        m_lngMonographID = flds.getLong("monographid");
        m_strClinicalEffectCode1 = flds.getString("clinicaleffectcode1");
        m_strClinicalEffectCode2 = flds.getString("clinicaleffectcode2");
        m_blnDocManufacturer = flds.getBoolean("docmfgind");
        m_blnDocHumanTrial = flds.getBoolean("dochumantrialind");
        m_blnDocCaseReport = flds.getBoolean("doccaserptind");
        m_blnDocMeetingAbstract = flds.getBoolean("docmtgabstractind");
        m_blnDocAnimalStudy = flds.getBoolean("docanimalstudyind");
        m_blnDocReviewArticle = flds.getBoolean("docrvwarticleind");
        m_strEDIPageReference = flds.getString("edipageref");
        m_blnUserInteraction = false;
    }

    /**
     * Reads the first row of a custom (user) interaction: the interaction columns, its pair
     * category as user category, and the row's drug, which DDIMLookupResults adds only for the
     * later rows of the interaction.
     */
    void loadFromInteractionFields(FDBFields flds) throws FDBSQLException
    {
        loadFromFDBInteractionFields(flds);
        m_istrIntlUserCategory = IString.getIStringFromFields(flds, "paircategory");
        m_strUserCategory = m_istrIntlUserCategory.getItem(1);
        m_blnUserInteraction = true;
        DDIMLookupDrug aDrug = new DDIMLookupDrug(m_objCon);
        aDrug.loadFromInteractionFields(flds);
        addDrug(aDrug);
    }

    void addDrug(DDIMLookupDrug aDrug)
    {
        m_listDrugs.add(aDrug);
    }

    void setIntlUserCategory(IString category)
    {
        m_istrIntlUserCategory = category;
    }

    void setUserCategory(String category)
    {
        m_strUserCategory = category;
    }

    /** The number of drugs this interaction applies to. */
    public int getDrugCount() { return m_listDrugs.size(); }

    /** The interacting drug at the given position (0 = first). */
    public DDIMLookupDrug getDrug(int index) { return (DDIMLookupDrug) m_listDrugs.get(index); }

    /** The interaction ID (fdb_ddiminteraction.interactionid or the custom table's). */
    public long getInteractionID() { return m_lngInteractionID; }

    /** The interaction description. */
    public String getInteractionDescription() { return m_strDescription; }

    /** The international interaction description. */
    public IString getIntlInteractionDescription() { return m_istrIntlDescription; }

    /** The severity level code. */
    public String getSeverityLevelCode() { return m_strSeverityLevelCode; }

    /** The monograph ID. */
    public long getMonographID() { return m_lngMonographID; }

    /** The clinical effect code of the first drug. */
    public String getClinicalEffectCode1() { return m_strClinicalEffectCode1; }

    /** The clinical effect code of the second drug. */
    public String getClinicalEffectCode2() { return m_strClinicalEffectCode2; }

    /** True if manufacturer documentation is a basis of the interaction. */
    public boolean getDocManufacturer() { return m_blnDocManufacturer; }

    /** True if a human trial is a basis of the interaction. */
    public boolean getDocHumanTrial() { return m_blnDocHumanTrial; }

    /** True if a case report is a basis of the interaction. */
    public boolean getDocCaseReport() { return m_blnDocCaseReport; }

    /** True if a meeting abstract is a basis of the interaction. */
    public boolean getDocMeetingAbstract() { return m_blnDocMeetingAbstract; }

    /** True if an animal study is a basis of the interaction. */
    public boolean getDocAnimalStudy() { return m_blnDocAnimalStudy; }

    /** True if a review article is a basis of the interaction. */
    public boolean getDocReviewArticle() { return m_blnDocReviewArticle; }

    /** The EDI page reference. */
    public String getEDIPageReference() { return m_strEDIPageReference; }

    /** The user category, "" if none. */
    public String getUserCategory() { return m_strUserCategory; }

    /** The international user category. */
    public IString getIntlUserCategory() { return m_istrIntlUserCategory; }

    /** True for a custom (user) interaction. */
    public boolean getUserInteraction() { return m_blnUserInteraction; }

    /** The categorized severities loaded with the interaction (never null). */
    public DDIMCategorizedSeverities getCategorizedSeverities() { return m_CategorizedSeverities; }

    /** The custom strings loaded with the interaction (never null). */
    public DDIMCustomStrings getCustomStrings() { return m_CustomStrings; }
}
