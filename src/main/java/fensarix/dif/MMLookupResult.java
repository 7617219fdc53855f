/*
 * Holds one min/max dosing result: an age range in days, doses and dose-form amounts with units,
 * maximum daily amounts and weight/BSA requirement flags. loadFromFields fills these from a row
 * and optionally rewrites the six unit strings through DoseUnitTranslator. It then marks the row
 * as a result or a warning; a warning also gets a fixed message chosen by the warning code. The
 * protected setters let code in the package fill a result without a row.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class MMLookupResult extends LoadableSingleRow {
   private long m_lAgeInDaysLow;
   private long m_lAgeInDaysHigh;

   private double m_dDoseLow;
   private String m_strDoseLowUnit;

   private double m_dDoseHigh;
   private String m_strDoseHighUnit;

   private double m_dDoseFormLow;
   private String m_strDoseFormLowUnit;

   private double m_dDoseFormHigh;
   private String m_strDoseFormHighUnit;

   private double m_dMaxDailyDose;
   private String m_strMaxDailyDoseUnit;
   private double m_dMaxDailyDoseForm;
   private String m_strMaxDailyDoseFormUnit;
   private boolean m_bWeightRequired;
   private boolean m_bBSARequired;

   // only set by loadFromFields
   FDBMinMaxType m_minMaxType;

   /**
    * Read from the row for both result types; only warnings use it to choose a message.
    */
   int m_warningCode;
   String m_warningMessage;

   /**
    * Resets the dosing values and units only; result type, warning code and warning message keep
    * whatever loadFromFields last set.
    */
   protected void clear() {
      m_lAgeInDaysLow = 0;
      m_lAgeInDaysHigh = 0;

      m_dDoseLow = 0.0;
      m_strDoseLowUnit = "";

      m_dDoseHigh = 0.0;
      m_strDoseHighUnit = "";

      m_dDoseFormLow = 0.0;
      m_strDoseFormLowUnit = "";

      m_dDoseFormHigh = 0.0;
      m_strDoseFormHighUnit = "";

      m_dMaxDailyDose = 0.0;
      m_strMaxDailyDoseUnit = "";
      m_dMaxDailyDoseForm = 0.0;
      m_strMaxDailyDoseFormUnit = "";
      m_bWeightRequired = false;
      m_bBSARequired = false;
   }

   protected MMLookupResult(FDBDataManager objCon) {
      super(objCon);
      clear();
   }

   public long getAgeInDaysLow() {
      return m_lAgeInDaysLow;
   }

   public long getAgeInDaysHigh() {
      return m_lAgeInDaysHigh;
   }

   public double getDoseLow() {
      return m_dDoseLow;
   }

   public String getDoseLowUnit() {
      return m_strDoseLowUnit;
   }

   public double getDoseHigh() {
      return m_dDoseHigh;
   }

   public String getDoseHighUnit() {
      return m_strDoseHighUnit;
   }

   public double getDoseFormLow() {
      return m_dDoseFormLow;
   }

   public String getDoseFormLowUnit() {
      return m_strDoseFormLowUnit;
   }

   public double getDoseFormHigh() {
      return m_dDoseFormHigh;
   }

   public String getDoseFormHighUnit() {
      return m_strDoseFormHighUnit;
   }

   public double getMaxDailyDose() {
      return m_dMaxDailyDose;
   }

   public String getMaxDailyDoseUnit() {
      return m_strMaxDailyDoseUnit;
   }

   public FDBMinMaxType getResultType() {
      return m_minMaxType;
   }

   public int getWarningCode() {
      return m_warningCode;
   }

   public String getWarningMessage() {
      return m_warningMessage;
   }

   public double getMaxDailyDoseForm() {
      return m_dMaxDailyDoseForm;
   }

   public String getMaxDailyDoseFormUnit() {
      return m_strMaxDailyDoseFormUnit;
   }

   public boolean getWeightRequired() {
      return m_bWeightRequired;
   }

   public boolean getBSARequired() {
      return m_bBSARequired;
   }

   protected void setAgeInDaysLow(long aAge) {
      m_lAgeInDaysLow = aAge;
   }

   protected void setAgeInDaysHigh(long aAge) {
      m_lAgeInDaysHigh = aAge;
   }

   protected void setDoseLow(double aDose) {
      m_dDoseLow = aDose;
   }

   protected void setDoseLowUnit(String aUnit) {
      m_strDoseLowUnit = aUnit;
   }

   protected void setDoseHigh(double aDose) {
      m_dDoseHigh = aDose;
   }

   protected void setDoseHighUnit(String aUnit) {
      m_strDoseHighUnit = aUnit;
   }

   protected void setDoseFormLow(double aDoseForm) {
      m_dDoseFormLow = aDoseForm;
   }

   protected void setDoseFormLowUnit(String aUnit) {
      m_strDoseFormLowUnit = aUnit;
   }

   protected void setDoseFormHigh(double aDoseForm) {
      m_dDoseFormHigh = aDoseForm;
   }

   protected void setDoseFormHighUnit(String aUnit) {
      m_strDoseFormHighUnit = aUnit;
   }

   protected void setMaxDailyDose(double aDose) {
      m_dMaxDailyDose = aDose;
   }

   protected void setMaxDailyDoseUnit(String aUnit) {
      m_strMaxDailyDoseUnit = aUnit;
   }

   protected void setMaxDailyDoseForm(double aDose) {
      m_dMaxDailyDoseForm = aDose;
   }

   protected void setMaxDailyDoseFormUnit(String aUnit) {
      m_strMaxDailyDoseFormUnit = aUnit;
   }

   protected void setWeightRequired(boolean aFlag) {
      m_bWeightRequired = aFlag;
   }

   protected void setBSARequired(boolean aFlag) {
      m_bBSARequired = aFlag;
   }

   /**
    * Every value and unit is read before swapUnitDescriptions runs, so the translation sees the
    * raw unit strings from the row.
    */
   protected void loadFromFields(FDBFields fields) throws FDBSQLException {
      m_lAgeInDaysLow = fields.getLong("agelowindays");
      m_lAgeInDaysHigh = fields.getLong("agehighindays");
      m_dDoseLow = fields.getDouble("doselow");
      m_strDoseLowUnit = fields.getString("doselowunits");
      m_dDoseHigh = fields.getDouble("dosehigh");
      m_strDoseHighUnit = fields.getString("dosehighunits");

      m_dMaxDailyDose = fields.getDouble("maxdailydose");
      m_strMaxDailyDoseUnit = fields.getString("maxdailydoseunits");

      m_dDoseFormLow = fields.getDouble("doseformlow");
      m_strDoseFormLowUnit = fields.getString("doseformlowunits");
      m_dDoseFormHigh = fields.getDouble("doseformhigh");
      m_strDoseFormHighUnit = fields.getString("doseformhighunits");

      m_dMaxDailyDoseForm = fields.getDouble("maxdailydoseform");
      m_strMaxDailyDoseFormUnit = fields.getString("maxdailydoseformunits");

      m_bWeightRequired = fields.getBoolean("weightrequiredind");
      m_bBSARequired = fields.getBoolean("bsarequiredind");

      // if there has to be a swap of unit description based on flag set in
      // globalobjectmanager do it
      swapUnitDescriptions();

      // any hit type other than 2 is treated as a result
      int hittype = fields.getInteger("hittype");
      // Defaults to a result; only a hit type equal to the warning's int value makes it a warning.
      m_minMaxType = FDBMinMaxType.fdbMMTResult;
      if (hittype == FDBMinMaxType.fdbMMTWarning.toInt()) {
         m_minMaxType = FDBMinMaxType.fdbMMTWarning;
      }
      m_warningCode = fields.getInteger("warningcode");

      // hardcoded description for the fdbMMTWarning min max type
      if (m_minMaxType == FDBMinMaxType.fdbMMTWarning) {
         // A warning code of 0 gets the not-recommended message; any other code, for example 3,
         // gets the not-established message. Results leave the message unchanged.
         if (m_warningCode == 0) {
            // the drug is not recommended for the patient's age
            m_warningMessage = "This drug is not recommended for a patient of this age.";
         } else {
            // no min max dosing is established
            m_warningMessage =
                    "MinMax dosing is not established for a patient of this "
                    + "age.";
         }
      }
   }


   /**
    * Translation runs only when the connection's settings call for it; otherwise the units stay as
    * read.
    */
   private void swapUnitDescriptions() throws FDBSQLException {
      if (GlobalObjectManager.useDoseUnitTranslations(getConnection())) {
         DoseUnitTranslator trans = new DoseUnitTranslator(getConnection());
         m_strDoseFormHighUnit = trans.swapUnitDescription(
                 m_strDoseFormHighUnit);
         m_strDoseFormLowUnit = trans.swapUnitDescription(m_strDoseFormLowUnit);
         m_strDoseHighUnit = trans.swapUnitDescription(m_strDoseHighUnit);
         m_strDoseLowUnit = trans.swapUnitDescription(m_strDoseLowUnit);
         m_strMaxDailyDoseFormUnit = trans.swapUnitDescription(
                 m_strMaxDailyDoseFormUnit);
         m_strMaxDailyDoseUnit = trans.swapUnitDescription(m_strMaxDailyDoseUnit);
      }
   }

}
