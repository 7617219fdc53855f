package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One dose range check record: the dosing of a drug for a route, dose type, condition and age
 * range, read from fdb_dosing or fdb_custom_dosing by DRCLookupResults.
 */
public class DRCLookupResult extends LoadableSingleRow
{
    private final FDBSource m_objSource;
    private final FDBMedicalConditionType m_objConditionType;
    private final String m_strTreatedConditionDescription;
    private String m_strDescription;
    private IString m_istrIntlDescription = new IString();
    private String m_strConditionID = "";
    private String m_strDoseRouteID = "";
    private String m_strDoseRouteDescription = "";
    private String m_strDoseTypeID = "";
    private String m_strDoseTypeDescription = "";
    private long m_lngAgeInDaysLow;
    private long m_lngAgeInDaysHigh;
    private double m_dblDoseLow;
    private String m_strDoseLowUnits = "";
    private double m_dblDoseHigh;
    private String m_strDoseHighUnits = "";
    private double m_dblDoseFormLow;
    private String m_strDoseFormLowUnits = "";
    private double m_dblDoseFormHigh;
    private String m_strDoseFormHighUnits = "";
    private double m_dblMaxDailyDose;
    private String m_strMaxDailyDoseUnits = "";
    private double m_dblMaxDailyDoseForm;
    private String m_strMaxDailyDoseFormUnits = "";
    private double m_dblMaxSingleDose;
    private String m_strMaxSingleDoseUnits = "";
    private double m_dblMaxSingleDoseForm;
    private String m_strMaxSingleDoseFormUnits = "";
    private double m_dblFrequencyLow;
    private double m_dblFrequencyHigh;
    private int m_intDurationLow;
    private int m_intDurationHigh;
    private int m_intMaxDuration;
    private boolean m_blnHepaticImpairment;
    private boolean m_blnRenalImpairment;
    private int m_intCRCLThreshhold;
    private String m_strCRCLThreshholdUnits = "";
    private String m_strCategory = "";
    private int m_intHitType;

    /**
     * The source, condition type and treated condition description are those of the lookup;
     * loadFromFields fills the rest (the description becomes the row's condition description).
     */
    protected DRCLookupResult(FDBDataManager objCon, FDBSource source, String description,
        FDBMedicalConditionType conditionType, String treatedConditionDescription)
    {
        super(objCon);
        m_objSource = source;
        m_strDescription = description;
        m_objConditionType = conditionType;
        m_strTreatedConditionDescription = treatedConditionDescription;
    }

    /** Whether the record came from FDB or custom dosing. */
    public FDBSource getSource() { return m_objSource; }

    /** The description of the record's condition. */
    public String getDescription() { return m_strDescription; }

    /** The international description of the record's condition. */
    public IString getIntlDescription() { return m_istrIntlDescription; }

    /** The type of the condition ID. */
    public FDBMedicalConditionType getConditionType() { return m_objConditionType; }

    /** The record's condition ID (its fdbdx or dxid, by condition type). */
    public String getConditionID() { return m_strConditionID; }

    /** The treated condition (indication) description the lookup was made with. */
    public String getTreatedConditionDescription() { return m_strTreatedConditionDescription; }

    /** The dose route ID. */
    public String getDoseRouteID() { return m_strDoseRouteID; }

    /** The dose route description. */
    public String getDoseRouteDescription() { return m_strDoseRouteDescription; }

    /** The dose type ID. */
    public String getDoseTypeID() { return m_strDoseTypeID; }

    /** The dose type description. */
    public String getDoseTypeDescription() { return m_strDoseTypeDescription; }

    /** The lower bound of the age range, in days. */
    public long getAgeInDaysLow() { return m_lngAgeInDaysLow; }

    /** The upper bound of the age range, in days. */
    public long getAgeInDaysHigh() { return m_lngAgeInDaysHigh; }

    /** The low dose (the rate when the record gives no amount). */
    public double getDoseLow() { return m_dblDoseLow; }

    /** The units of the low dose. */
    public String getDoseLowUnits() { return m_strDoseLowUnits; }

    /** The high dose. */
    public double getDoseHigh() { return m_dblDoseHigh; }

    /** The units of the high dose. */
    public String getDoseHighUnits() { return m_strDoseHighUnits; }

    /** The low dose in dose form units. */
    public double getDoseFormLow() { return m_dblDoseFormLow; }

    /** The units of the low dose form amount. */
    public String getDoseFormLowUnits() { return m_strDoseFormLowUnits; }

    /** The high dose in dose form units. */
    public double getDoseFormHigh() { return m_dblDoseFormHigh; }

    /** The units of the high dose form amount. */
    public String getDoseFormHighUnits() { return m_strDoseFormHighUnits; }

    /** The maximum daily dose. */
    public double getMaxDailyDose() { return m_dblMaxDailyDose; }

    /** The units of the maximum daily dose. */
    public String getMaxDailyDoseUnits() { return m_strMaxDailyDoseUnits; }

    /** The maximum daily dose in dose form units. */
    public double getMaxDailyDoseForm() { return m_dblMaxDailyDoseForm; }

    /** The units of the maximum daily dose form amount. */
    public String getMaxDailyDoseFormUnits() { return m_strMaxDailyDoseFormUnits; }

    /** The maximum single dose. */
    public double getMaxSingleDose() { return m_dblMaxSingleDose; }

    /** The units of the maximum single dose. */
    public String getMaxSingleDoseUnits() { return m_strMaxSingleDoseUnits; }

    /** The maximum single dose in dose form units. */
    public double getMaxSingleDoseForm() { return m_dblMaxSingleDoseForm; }

    /** The units of the maximum single dose form amount. */
    public String getMaxSingleDoseFormUnits() { return m_strMaxSingleDoseFormUnits; }

    /** The lowest dosing frequency. */
    public double getFrequencyLow() { return m_dblFrequencyLow; }

    /** The highest dosing frequency. */
    public double getFrequencyHigh() { return m_dblFrequencyHigh; }

    /** The shortest duration. */
    public int getDurationLow() { return m_intDurationLow; }

    /** The longest duration. */
    public int getDurationHigh() { return m_intDurationHigh; }

    /** The maximum duration. */
    public int getMaxDuration() { return m_intMaxDuration; }

    /** True if hepatic impairment affects the dosing. */
    public boolean getHepaticImpairment() { return m_blnHepaticImpairment; }

    /** True if renal impairment affects the dosing. */
    public boolean getRenalImpairment() { return m_blnRenalImpairment; }

    /** The creatinine clearance threshold. */
    public int getCRCLThreshhold() { return m_intCRCLThreshhold; }

    /** The units of the creatinine clearance threshold. */
    public String getCRCLThreshholdUnits() { return m_strCRCLThreshholdUnits; }

    /** The custom dosing category, "" for FDB records. */
    public String getCategory() { return m_strCategory; }

    /** The hit type (1 = dose range, 2/3 = min/max); 0 where the table has none. */
    public int getHitType() { return m_intHitType; }

    /**
     * Reads a row of QueryFactory.createDRCQuery. As in the dose screen, an amount of 0 with no
     * units is replaced by the record's rate column.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        m_strDescription = flds.getString("medconddesc1");
        m_istrIntlDescription = IString.getIStringFromFields(flds, "medconddesc");
        m_strConditionID = flds.getString(m_objConditionType.whereField);
        m_strDoseRouteID = flds.getString("doserouteid");
        m_strDoseRouteDescription = flds.getString("doseroutedesc1");
        m_strDoseTypeID = flds.getString("dosetypeid");
        m_strDoseTypeDescription = flds.getString("dosetypedesc1");
        m_lngAgeInDaysLow = flds.getLong("agelowindays");
        m_lngAgeInDaysHigh = flds.getLong("agehighindays");
        String col = amountColumn(flds, "doselow", "doseratelow");
        m_dblDoseLow = flds.getDouble(col);
        m_strDoseLowUnits = flds.getString(col + "units");
        col = amountColumn(flds, "dosehigh", "doseratehigh");
        m_dblDoseHigh = flds.getDouble(col);
        m_strDoseHighUnits = flds.getString(col + "units");
        col = amountColumn(flds, "doseformlow", "doseformratelow");
        m_dblDoseFormLow = flds.getDouble(col);
        m_strDoseFormLowUnits = flds.getString(col + "units");
        col = amountColumn(flds, "doseformhigh", "doseformratehigh");
        m_dblDoseFormHigh = flds.getDouble(col);
        m_strDoseFormHighUnits = flds.getString(col + "units");
        col = amountColumn(flds, "maxdailydose", "maxdailydoserate");
        m_dblMaxDailyDose = flds.getDouble(col);
        m_strMaxDailyDoseUnits = flds.getString(col + "units");
        col = amountColumn(flds, "maxdailydoseform", "maxdailydoseformrate");
        m_dblMaxDailyDoseForm = flds.getDouble(col);
        m_strMaxDailyDoseFormUnits = flds.getString(col + "units");
        col = amountColumn(flds, "maxsingledose", "maxsingledoserate");
        m_dblMaxSingleDose = flds.getDouble(col);
        m_strMaxSingleDoseUnits = flds.getString(col + "units");
        col = amountColumn(flds, "maxsingledoseform", "maxsingledoseformrate");
        m_dblMaxSingleDoseForm = flds.getDouble(col);
        m_strMaxSingleDoseFormUnits = flds.getString(col + "units");
        m_dblFrequencyLow = flds.getDouble("frequencylow");
        m_dblFrequencyHigh = flds.getDouble("frequencyhigh");
        m_intDurationLow = flds.getInt("durationlow");
        m_intDurationHigh = flds.getInt("durationhigh");
        m_intMaxDuration = flds.getInt("maxduration");
        m_blnHepaticImpairment = flds.getBoolean("hepaticimpairmentind");
        m_blnRenalImpairment = flds.getBoolean("renalimpairmentind");
        m_intCRCLThreshhold = flds.getInt("crclthreshhold");
        m_strCRCLThreshholdUnits = flds.getString("crclthreshholdunits");
        // Only the custom tables have a category, only fdb_dosing a hit type.
        m_strCategory = flds.getString("category", "");
        m_intHitType = flds.getInt("hittype", 0);
    }

    /**
     * The amount column, or the rate column when the amount is 0 and has no units.
     */
    private static String amountColumn(FDBFields flds, String amount, String rate)
    {
        return flds.getDouble(amount) == 0 && StringUtil.isEmpty(flds.getString(amount + "units")) ? rate : amount;
    }
}
