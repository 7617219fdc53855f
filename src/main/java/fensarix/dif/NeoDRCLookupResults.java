package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The neonatal dose range check records of a drug (fdb_dosingneo / fdb_custom_dosingneo),
 * limited to the gestational age and weight set by setLoadParameters.
 * @see fensarix.dif.NeoDRCLookupResult
 */
public final class NeoDRCLookupResults extends DRCLookupResults
{
    private long m_lngGABInWeeks;
    private long m_lngWeightInGrams;

    protected NeoDRCLookupResults(FDBDataManager objCon, FDBMedicalConditionType conditionType,
        String indicationID, String indicationDescription)
    {
        super(objCon, conditionType, indicationDescription, indicationID);
        m_blnNeo = true;
    }

    /**
     * Sets the gestational age at birth and the weight records must fit; 0 = no filter.
     */
    void setLoadParameters(long GABInWeeks, long weightInGrams)
    {
        m_lngGABInWeeks = GABInWeeks;
        m_lngWeightInGrams = weightInGrams;
    }

    /**
     * Returns the record at the given position (0 = first).
     */
    public NeoDRCLookupResult item(int index)
    {
        return (NeoDRCLookupResult) super.get(index);
    }

    /**
     * Rows outside the gestational age or weight are skipped.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        NeoDRCLookupResult aResult = new NeoDRCLookupResult(getConnection(), m_objSource, "", m_objConditionType,
            m_strIndicationDescription);
        aResult.loadFromFields(flds);
        if (aResult.fits(m_lngGABInWeeks, m_lngWeightInGrams))
        {
            add(aResult);
        }
    }
}
