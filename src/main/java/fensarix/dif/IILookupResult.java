package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One inactive ingredient (an fdb_ingredient row) of a drug concept.
 * @see fensarix.dif.IILookupResults
 */
public final class IILookupResult extends LoadableSingleRow
{
    private long m_lngHicSeqNo;
    private String m_strDescription = "";
    private IString m_istrIntlDescription = new IString();

    protected IILookupResult(FDBDataManager objCon)
    {
        super(objCon);
    }

    /** The ingredient ID (hicseqno). */
    public long getHicSeqNo() { return m_lngHicSeqNo; }

    /** The ingredient description. */
    public String getDescription() { return m_strDescription; }

    /** The international ingredient description. */
    public IString getIntlDescription() { return m_istrIntlDescription; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_lngHicSeqNo = flds.getLong("hicseqno");
        m_strDescription = flds.getString("description1");
        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
    }
}
