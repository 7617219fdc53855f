package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The numeric strength and volume of a drug, read from the same row as the drug that owns it
 * (a packaged drug or a dispensable generic). A row without these columns leaves 0 and "".
 */
class GCNSeqNoDrug extends LoadableSingleRow implements Cloneable
{
    private double m_dStrengthNumeric;
    private String m_strStrengthNumericUnits = "";
    private String m_strStrengthNumericUnitsAbbrev = "";
    private double m_dVolumeNumeric;
    private String m_strVolumeNumericUnits = "";
    private String m_strVolumeNumericUnitsAbbrev = "";

    /** objCon may be null: the object never queries. */
    GCNSeqNoDrug(FDBDataManager objCon)
    {
        super(objCon);
    }

    /** All fields are immutable values, so the shallow copy is a full copy. */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    double getStrengthNumeric() { return m_dStrengthNumeric; }

    String getStrengthNumericUnits() { return m_strStrengthNumericUnits; }

    String getStrengthNumericUnitsAbbreviated() { return m_strStrengthNumericUnitsAbbrev; }

    double getVolumeNumeric() { return m_dVolumeNumeric; }

    String getVolumeNumericUnits() { return m_strVolumeNumericUnits; }

    String getVolumeNumericUnitsAbbreviated() { return m_strVolumeNumericUnitsAbbrev; }

    void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_dStrengthNumeric = flds.getDouble("strengthnumeric", 0);
        m_strStrengthNumericUnits = flds.getString("strengthnumericunits", "");
        m_strStrengthNumericUnitsAbbrev = flds.getString("strengthnumericunitsabbrev", "");
        m_dVolumeNumeric = flds.getDouble("volumenumeric", 0);
        m_strVolumeNumericUnits = flds.getString("volumenumericunits", "");
        m_strVolumeNumericUnitsAbbrev = flds.getString("volumenumericunitsabbrev", "");
    }
}
