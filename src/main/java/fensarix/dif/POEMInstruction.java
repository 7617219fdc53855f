package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Class implementing an POEM instruction element, which makes up the overall instruction.
 */
public final class POEMInstruction {
   private double m_dTextID;
   private String m_strTextLocation;
   private String m_strInstructionText;
   private long m_lngLanguageID; //the language ID for the text - controls the use of proper data
   private FDBDataManager m_connection;
   private IString intlInstructionText;
	
   /**
    *  The constructor is FOR INTERNAL USE ONLY.
   * @param objCon FDBDataManager
   */
   protected POEMInstruction(FDBDataManager objCon) {
      // The language ID is not set here and stays 0 until loadFromFields runs.
      m_connection = objCon;
      m_dTextID = 0;
      m_strTextLocation = "";
      intlInstructionText = new IString();
      m_strInstructionText = "";
   }
	
   /**
    * The poem text id is the unique identifier for the instruction.
   */
   public double getTextID() {
      return m_dTextID;
   }

   /**
    * The IString holding all of the translated items of this instruction text
   */
   public IString getIntlInstructionText(){
      
      return intlInstructionText;
   }

   /**
    * This method loads in the POEM instruction data. This method will load the core
    * instruction data and does not require additional modifiers.
   */
   protected void loadFromFields(FDBFields flds) throws FDBSQLException{
      m_dTextID = flds.getDouble("poemtextid");
      m_strTextLocation = flds.getString("textlocationcode");
      // The language ID of the first row decides whether it gives the plain text.
      m_lngLanguageID = flds.getLong("languageid");

      //The base instruction should be the english version
      if( m_lngLanguageID == Language.ENGLISH_LANGUAGEID ){
         // For any other language, the plain text stays "".
         m_strInstructionText = flds.getString("linetext");
      }

      //Add the text for the foreign table item.
      intlInstructionText.addLanguageItem( GlobalObjectManager.getCacheLanguages(m_connection).getItemByID(m_lngLanguageID), flds.getString("linetext") );

   }

   /**
    * This method appends an additional line of text to the POEM instruction.
   */
   protected void addFromFields(FDBFields flds) throws FDBSQLException{
      //The base instruction should be the english version
      if( flds.getLong("languageid") == Language.ENGLISH_LANGUAGEID ){
         // Lines are joined with no separator: "Take one" and " daily" give "Take one daily". The
         // lines of all languages arrive interleaved, so each goes to the language of its row.
         m_strInstructionText = m_strInstructionText + flds.getString("linetext");
      }

      GlobalObjectManager.getCacheLanguages(m_connection).getItemByID(1L);
      //Add the text for the foreign table item.
      intlInstructionText.appendLanguageItem( flds.getLong("languageid"), flds.getString("linetext"));
   }

   /**
    * This method returns the text designator for the instruction.
    * A code representing whether the instruction is special or generic.
    * @return String - the text location code
   */
   public String getTextLocationCode(){
      return m_strTextLocation;
   }

   public String getInstructionText(){
      return m_strInstructionText;
   }

   /**
    * Sets the text id.  For the internal use of this object.
    * @param aValue double
   */
   protected void setTextID(double aValue){
      m_dTextID = aValue;
   }
	
   /**
    * Sets the text location.  For the internal use of this object.
   */
   protected void setTextLocation(String aLocation){
      m_strTextLocation = aLocation;	
   }
	
   /**
    * Sets the instruction text.  For the internal use of this object.
   */
   protected void setInstructionText(String aInstruction){
      m_strInstructionText = aInstruction;
   }

}
