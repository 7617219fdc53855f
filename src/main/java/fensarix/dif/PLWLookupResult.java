package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * One label warning assembled from one or more text rows. Each row adds one line of warning text.
 */
public final class PLWLookupResult extends LoadableMultiRow {
   private String m_strLabelWarningID;
   private long m_lPriority;
   private long m_lLanguageID; //this is the actual language id of the data retrieved
   private String m_strWarningText;
   private String m_strGenderCode;
   private String m_strAgeCode;
   private boolean m_bPregnancy;
   private String m_strInformationalCode;

   protected void clear() {
      m_strLabelWarningID = "";
      m_lPriority = 0;
      m_strWarningText = "";
      m_strGenderCode = "";
      m_strAgeCode = "";
      m_bPregnancy = false;
      m_strInformationalCode = "";
      m_lLanguageID = 0;
   }

   protected PLWLookupResult(FDBDataManager objCon) {
      super(objCon);
      this.clear();
   }
   
   /**
    * get the languageID associated with the retrieved data (not necessarily what the user requested)
    * 
    * @return long - the retrieved language of the data
    */
   public long getLanguageID() {
     return m_lLanguageID; 
   }

   /**
    * A code identifying a specific label warning. Each warning may have multiple lines of text, which correspond to multiple records in the db.
    * @return String label warning ID
    */
   public String getLabelWarningID() {
      return m_strLabelWarningID;
   }

   /**
    * The priority order of the warning.
    * @return long priority
    */
   public long getPriority() {
      return m_lPriority;
   }

   /**
    * The warning text.
    * @return String warning text
    */
   public String getWarningText() {
      return m_strWarningText;
   }

   /**
    * Allows for warnings to be targeted to specific genders.
    * @return String gender code
    */
   public String getGenderCode() {
      return m_strGenderCode;
   }

   /**
    * Allows for warnings to be targeted to specific ages.
    * @return String age code
    */
   public String getAgeCode() {
      return m_strAgeCode;
   }

   /**
    * Allows target warning based on pregnant state (yes/no).
    * @return boolean pregnancy indicator
    */
   public boolean getPregnancy() {
      return m_bPregnancy;
   }

   /**
    * The informational code of the warning.
    * @return String informational code
    */
   public String getInformationalCode() {
      return m_strInformationalCode;
   }



   /**
    * A row with sequencenumber above 1 continues this warning. A row numbered 1 or lower is not
    * for this object. This depends on rows arriving ordered by lwid and then sequencenumber.
    */
   protected boolean isForThisObject(FDBFields flds) {
      return flds.getInteger("sequencenumber") > 1;
   }

   protected void loadFromFields(FDBFields flds) {
      // Header fields are taken from the first row only, which is detected by the warning ID still
      // being empty. Later rows only add text.
      if (m_strLabelWarningID.length() == 0) {
         this.m_lLanguageID = flds.getLong("languageid");
         this.m_strLabelWarningID = flds.getString("lwid");
         this.m_strGenderCode = flds.getString("gendercode");
         this.m_strAgeCode = flds.getString("agecode");
         this.m_bPregnancy = flds.getBoolean("pregnancyind");
         this.m_strInformationalCode = flds.getString("informationalcode");
         // Priority is read as a short and widened to long.
         this.m_lPriority = flds.getShort("priority");
      }

      // Every line gets a leading space, including the first: lines "A" and "B" give " A B".
      this.m_strWarningText = (new StringBuffer().append(this.m_strWarningText).append(" ").append(flds.getString("warningtext"))).toString();
   }
}
