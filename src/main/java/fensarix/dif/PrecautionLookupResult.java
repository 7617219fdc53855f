package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Shared part of the lactation, pregnancy and pediatric precautions: the fdb_prec&lt;code&gt; row's
 * ID (&lt;code&gt;code), description and additional comment.
 */
abstract class PrecautionLookupResult extends LoadableSingleRow
{
    private final String m_strCode;
    private long m_lngID;
    private String m_strDescription = "";
    private String m_strAddComment = "";
    private IString m_istrIntlDescription = new IString();
    private IString m_istrIntlAddComment = new IString();

    /**
     * code is the precaution code ("lact", "preg", "pedi") naming the ID column.
     */
    PrecautionLookupResult(FDBDataManager objCon, String code)
    {
        super(objCon);
        m_strCode = code;
    }

    /** The ID of the precaution (the &lt;code&gt;code column). */
    public long getID() { return m_lngID; }

    /** The description of the precaution. */
    public String getDescription() { return m_strDescription; }

    /** Additional comments on the precaution. */
    public String getAddComment() { return m_strAddComment; }

    /** The international description. */
    public IString getIntlDescription() { return m_istrIntlDescription; }

    /** The international additional comment. */
    public IString getIntlAddComment() { return m_istrIntlAddComment; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_lngID = flds.getLong(m_strCode + "code");
        m_strDescription = flds.getString("description1");
        m_strAddComment = flds.getString("addcomment1");
        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
        m_istrIntlAddComment = IString.getIStringFromFields(flds, "addcomment");
    }
}
