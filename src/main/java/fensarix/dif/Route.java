/*
 * Holds one route of administration read from a row: its rtid, abbreviation, description and
 * international description.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A route of administration, loaded from a row of fdb_route.
 */
public final class Route extends LoadableSingleRow
{
    private long m_lID;
    /**
     * These start empty rather than null, and the ID at 0, so the getters can be called before
     * loadFromFields runs.
     */
    private String m_strAbbreviation = "";
    private String m_strDescription = "";
    private IString m_istrIntlDescription = new IString();

    public Route(FDBDataManager objCon)
    {
        super(objCon);
    }

    /** The route ID (rtid). */
    public long getID() { return m_lID; }

    public String getAbbreviation() { return m_strAbbreviation; }

    public String getDescription() { return m_strDescription; }

    public IString getIntlDescription() { return m_istrIntlDescription; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_lID = flds.getLong("rtid");
        m_strAbbreviation = flds.getString("abbrev");
        m_strDescription = flds.getString("description1");
        // IString builds the international description from the row's fields under the
        // "description" name.
        m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
    }
}
