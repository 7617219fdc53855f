package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * One patient counseling message, assembled from its text rows (one line each).
 */
public final class PCMLookupResult extends LoadableMultiRow
{
    private String m_strMessageID = "";
    private long m_lngPriority;
    private long m_lngLanguageID;
    private String m_strMessageText = "";

    protected PCMLookupResult(FDBDataManager objCon)
    {
        super(objCon);
    }

    /** The counseling message ID. */
    public String getMessageID() { return m_strMessageID; }

    /** The priority order of the message. */
    public long getPriority() { return m_lngPriority; }

    /** The language ID of the text read. */
    public long getLanguageID() { return m_lngLanguageID; }

    /** The message text, its lines joined by a space. */
    public String getMessageText() { return m_strMessageText; }

    /**
     * Rows of the same message ID continue this message (rows come ordered by ID and line).
     */
    protected boolean isForThisObject(FDBFields flds)
    {
        return flds.getString("pcmid").equals(m_strMessageID);
    }

    protected void loadFromFields(FDBFields flds)
    {
        if (m_strMessageID.length() == 0)
        {
            m_strMessageID = flds.getString("pcmid");
            m_lngPriority = flds.getLong("priority");
            m_lngLanguageID = flds.getLong("languageid");
            m_strMessageText = flds.getString("messagetext");
            return;
        }
        m_strMessageText = m_strMessageText + " " + flds.getString("messagetext");
    }
}
