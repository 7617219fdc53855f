/*
 * Holds the medical condition synonyms built from query rows, skipping any row whose synonym is
 * empty.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

public final class MedicalConditionSynonyms extends LoadableSingleRowCollection {
   protected MedicalConditionSynonyms(FDBDataManager objCon) {
      super(objCon);
   }

   public MedicalConditionSynonym item(int index) {
      return (MedicalConditionSynonym) m_listItems.get(index);
   }

   protected void addItem(MedicalConditionSynonym aItem) {
      super.add(aItem);
   }

   protected void loadFromFields(FDBFields flds) throws FDBSQLException {
      MedicalConditionSynonym aCond = new MedicalConditionSynonym(this.
              getConnection());
      aCond.loadFromFields(flds);
      // A row with an empty synonym string is dropped, so the collection size can be smaller than
      // the row count.
      if (aCond.getSynonym().length() > 0) {
         addItem(aCond);
      }
   }

}
