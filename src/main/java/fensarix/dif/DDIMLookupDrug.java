package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One drug of a DDIM lookup result: the routed drug (name-based) or routed generic that
 * interacts with the looked-up drug, with its drug pair category.
 */
public final class DDIMLookupDrug
{
    private FDBDataManager m_objCon;
    private long m_lngDrugID;
    private String m_strDescription = "";
    private String m_strTallManDescription = "";
    private IString m_istrIntlDescription = new IString();
    private IString m_istrIntlCategory = new IString();

    DDIMLookupDrug(long drugID, IString intlDescription, IString intlCategory, FDBDataManager objCon,
        String description, String tallManDescription)
    {
        m_objCon = objCon;
        m_lngDrugID = drugID;
        m_istrIntlDescription = intlDescription;
        m_istrIntlCategory = intlCategory;
        m_strDescription = description;
        m_strTallManDescription = tallManDescription;
    }

    DDIMLookupDrug(FDBDataManager objCon)
    {
        m_objCon = objCon;
    }

    /**
     * Reads the drug columns of a custom interaction row (drugid, drugdescription, tm_descdisplay,
     * paircategory), the way DDIMLookupResults reads them from FDB interaction rows.
     */
    void loadFromInteractionFields(FDBFields flds) throws FDBSQLException
    {
        m_lngDrugID = flds.getLong("drugid");
        m_strDescription = flds.getString("drugdescription1");
        m_istrIntlCategory = IString.getIStringFromFields(flds, "paircategory");
        if (!GlobalObjectManager.isNameBasedConcept(m_objCon))
        {
            m_istrIntlDescription = IString.getIStringFromFields(flds, "drugdescription");
            return;
        }
        m_istrIntlDescription = IString.getIStringFromFields(flds, "", 1, "drugdescription1");
        try
        {
            m_strTallManDescription = flds.getString("tm_descdisplay");
        }
        catch (Exception e)
        {
            // rows without the column are non-tall-man rows
        }
        if (GlobalObjectManager.useTallManForDescriptions(m_objCon) && m_strTallManDescription.length() > 0)
        {
            m_strDescription = m_strTallManDescription;
        }
    }

    /** The drug ID: RMID for name-based databases, else the routed generic ID. */
    public long getDrugID() { return m_lngDrugID; }

    /** The drug description (the tall-man one when the settings ask for it). */
    public String getDescription() { return m_strDescription; }

    /** The tall-man description, "" if none. */
    public String getTallManDescription() { return m_strTallManDescription; }

    /** The international drug description. */
    public IString getIntlDescription() { return m_istrIntlDescription; }

    /** The drug pair category (international). */
    public IString getIntlCategory() { return m_istrIntlCategory; }
}
