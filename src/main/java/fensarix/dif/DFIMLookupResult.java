package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One drug-food interaction (an fdb_dfiminteraction row) found by DFIMLookupResults.
 */
public final class DFIMLookupResult extends LoadableSingleRow
{
    private long m_lngInteractionID;
    private String m_strInteractor = "";
    private long m_lngMonographID;
    private String m_strClinicalResult = "";
    private IString m_istrIntlClinicalResult = new IString();
    private String m_strAdviceMessage = "";
    private IString m_istrIntlAdviceMessage = new IString();
    private String m_strSignificanceLevelCode = "";
    private String m_strUserCategory = "";
    private IString m_istrIntlUserCategory = new IString();

    protected DFIMLookupResult(FDBDataManager objCon)
    {
        super(objCon);
    }

    /** The interaction ID (fdb_dfiminteraction.interactionid). */
    public long getInteractionID() { return m_lngInteractionID; }

    /** The food or supplement interacting with the drug. */
    public String getInteractor() { return m_strInteractor; }

    /** The monograph ID. */
    public long getMonographID() { return m_lngMonographID; }

    /** What happens when the drug and the interactor are taken together. */
    public String getClinicalResult() { return m_strClinicalResult; }

    /** The international clinical result. */
    public IString getIntlClinicalResult() { return m_istrIntlClinicalResult; }

    /** What to do about the interaction. */
    public String getAdviceMessage() { return m_strAdviceMessage; }

    /** The international advice message. */
    public IString getIntlAdviceMessage() { return m_istrIntlAdviceMessage; }

    /** The significance level code. */
    public String getSignificanceLevelCode() { return m_strSignificanceLevelCode; }

    /** The user category, "" if none was loaded. */
    public String getUserCategory() { return m_strUserCategory; }

    /** The international user category. */
    public IString getIntlUserCategory() { return m_istrIntlUserCategory; }

    void setUserCategory(String category)
    {
        m_strUserCategory = category;
    }

    void setIntlUserCategory(IString category)
    {
        m_istrIntlUserCategory = category;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_lngInteractionID = flds.getLong("interactionid");
        m_strInteractor = flds.getString("interactor");
        m_lngMonographID = flds.getLong("monographid");
        m_strClinicalResult = flds.getString("interactionresult1");
        m_istrIntlClinicalResult = IString.getIStringFromFields(flds, "interactionresult");
        m_strAdviceMessage = flds.getString("interactionmessage1");
        m_istrIntlAdviceMessage = IString.getIStringFromFields(flds, "interactionmessage");
        m_strSignificanceLevelCode = flds.getString("significancelevelcode");
    }
}
