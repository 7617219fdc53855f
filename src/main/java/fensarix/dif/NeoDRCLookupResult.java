package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One neonatal dose range check record (fdb_dosingneo or fdb_custom_dosingneo): a DRC record
 * with gestational age and weight ranges.
 */
public final class NeoDRCLookupResult extends DRCLookupResult
{
    private int m_intGABLowInWeeks;
    private int m_intGABHighInWeeks;
    private int m_intWeightLowInGrams;
    private int m_intWeightHighInGrams;

    protected NeoDRCLookupResult(FDBDataManager objCon, FDBSource source, String description,
        FDBMedicalConditionType conditionType, String treatedConditionDescription)
    {
        super(objCon, source, description, conditionType, treatedConditionDescription);
    }

    /** The lower bound of the gestational age at birth, in weeks. */
    public int getGABLowInWeeks() { return m_intGABLowInWeeks; }

    /** The upper bound of the gestational age at birth, in weeks; 0 = no upper bound. */
    public int getGABHighInWeeks() { return m_intGABHighInWeeks; }

    /** The lower bound of the weight, in grams. */
    public int getWeightLowInGrams() { return m_intWeightLowInGrams; }

    /** The upper bound of the weight, in grams; 0 = no upper bound. */
    public int getWeightHighInGrams() { return m_intWeightHighInGrams; }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        super.loadFromFields(flds);
        m_intGABLowInWeeks = flds.getInt("gablowinweeks");
        m_intGABHighInWeeks = flds.getInt("gabhighinweeks");
        m_intWeightLowInGrams = flds.getInt("weightlowingrams");
        m_intWeightHighInGrams = flds.getInt("weighthighingrams");
    }

    /**
     * True if the record's ranges hold the gestational age and weight; a value of 0 is not
     * filtered, as in the neonatal dose screen an upper bound of 0 is open.
     */
    boolean fits(long GABInWeeks, long weightInGrams)
    {
        return inRange(GABInWeeks, m_intGABLowInWeeks, m_intGABHighInWeeks)
            && inRange(weightInGrams, m_intWeightLowInGrams, m_intWeightHighInGrams);
    }

    private static boolean inRange(long value, int low, int high)
    {
        return value == 0 || (value >= low && (high == 0 || value <= high));
    }
}
