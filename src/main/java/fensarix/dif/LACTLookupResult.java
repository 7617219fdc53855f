/*
 * Holds one lactation precaution row: the base class reads the shared precaution columns, then
 * this class adds three codes read from the same row.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One lactation precaution (an fdb_preclact row) of a LACTLookupResults.
 */
public final class LACTLookupResult extends PrecautionLookupResult
{
    /**
     * All three codes stay "" until loadFromFields runs.
     */
    private String m_strSeverityLevelCode = "";
    private String m_strExcretionEffectCode = "";
    private String m_strLactationEffectCode = "";

    protected LACTLookupResult(FDBDataManager objCon)
    {
        super(objCon, "lact");
    }

    /** The severity level code. */
    public String getSeverityLevelCode() { return m_strSeverityLevelCode; }

    /** The excretion effect code. */
    public String getExcretionEffectCode() { return m_strExcretionEffectCode; }

    /** The lactation effect code. */
    public String getLactationEffectCode() { return m_strLactationEffectCode; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        // The base columns are read first, from the same fields object.
        super.loadFromFields(flds);
        m_strSeverityLevelCode = flds.getString("severitylevelcode");
        // The excretion and lactation codes come from the columns excreffectcode and
        // lacteffectcode.
        m_strExcretionEffectCode = flds.getString("excreffectcode");
        m_strLactationEffectCode = flds.getString("lacteffectcode");
    }
}
