package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One pediatric precaution (an fdb_precpedi row) of a PEDILookupResults.
 */
public final class PEDILookupResult extends PrecautionLookupResult
{
    private String m_strSeverityLevelCode = "";
    private int m_intAgeInDaysLow;
    private int m_intAgeInDaysHigh;

    protected PEDILookupResult(FDBDataManager objCon)
    {
        super(objCon, "pedi");
    }

    /** The severity level code. */
    public String getSeverityLevelCode() { return m_strSeverityLevelCode; }

    /** The lower bound of the age range, in days. */
    public int getAgeInDaysLow() { return m_intAgeInDaysLow; }

    /** The upper bound of the age range, in days. */
    public int getAgeInDaysHigh() { return m_intAgeInDaysHigh; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        super.loadFromFields(flds);
        m_strSeverityLevelCode = flds.getString("severitylevelcode");
        m_intAgeInDaysLow = flds.getInt("ageindayslow");
        m_intAgeInDaysHigh = flds.getInt("ageindayshigh");
    }
}
