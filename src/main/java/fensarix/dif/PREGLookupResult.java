/*
 * Holds one pregnancy precaution row: the base class reads the shared ID, description and comment
 * columns, and this class adds only the significance level code.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One pregnancy precaution (an fdb_precpreg row) of a PREGLookupResults.
 */
public final class PREGLookupResult extends PrecautionLookupResult
{
    private String m_strSignificanceLevelCode = "";

    protected PREGLookupResult(FDBDataManager objCon)
    {
        // The code "preg" makes the base class read the ID from the pregcode column.
        super(objCon, "preg");
    }

    /** The significance level code. */
    public String getSignificanceLevelCode() { return m_strSignificanceLevelCode; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        super.loadFromFields(flds);
        m_strSignificanceLevelCode = flds.getString("significancelevelcode");
    }
}
