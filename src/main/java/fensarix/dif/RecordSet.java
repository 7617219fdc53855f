package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Similar in concept to an ADO Recordset.  A list of Fields object.
 * RecordSet is NOT a public class.
 */
class RecordSet{
	/**
	 * This is a 1-based position. 0 means no record has been loaded, and size() + 1 means movenext
	 * ran past the last record.
	 */
	private int m_lcurRec;
	private FDBFields fields;
	/**
	 * Each element holds one row's FDBFields, in rowset order.
	 */
	private ArrayList m_listRows = new ArrayList();
	private FDBDataManager m_connection;

   /**
    * This constructor creates an empty RecordSet.
    * @param objCon The FDBDataManager connection object.
    */
	protected RecordSet(FDBDataManager objCon) {
		m_connection = objCon;
		m_lcurRec = 0;
	}

   /**
    * This constructor creates a RecordSet with the data loaded in the given rs.
    * @param objCon The FDBDataManager connection object.
    * @param rs The FDBRowSet.
    */
	protected RecordSet(FDBDataManager objCon, FDBRowSet rs) {
		m_connection = objCon;
		m_lcurRec = 0;
		loadRS(rs);
	}

   /**
    * This method clears all fields in the RecordSet.
    */
	private void clearAll() {
		m_listRows.clear();
		m_lcurRec = 0;
		fields = null;
	}

   /**
    * This method returns fields of the record within the RecordSet that is
    * currently being used.
    * @return The current RecordSet's Fields.
    */
	protected FDBFields getFields() {
		return fields;
	}

   /**
    * This method returns the size of the RecordSet or number of Fields.
    * @return The RecordSet size.
    */
	protected int size() {
		return m_listRows.size();
	}

   /**
    * This method returns whether you are at the end of the RecordSet.
    * @return Yes or no of whether the end of the RecordSet has been reached
    */
	protected boolean isEOF() {
		// For example, with size 3, EOF becomes true only once the position reaches 4. An empty
		// set always reports EOF.
		if (size() < m_lcurRec || size() == 0) {
         return true;
      }
		return false;
	}

   /**
    * This method loads a RecordSet as one or more Fields.
    * @param rs The FDBRowSet object.
    */
	protected void loadRS(FDBRowSet rs) {
		long intTime = System.currentTimeMillis();

		// This resets the rows, position and fields, so after loading an empty rowset
		// getFields returns null.
		clearAll();

		while (rs.next()) {
			m_listRows.add(rs.getFields());
		}

		if (m_listRows.size() > 0) {
			// After a load, the first row is current without needing a movefirst call.
			m_lcurRec = 1;
			fields = (FDBFields)m_listRows.get(0);
		}

		// Debug output: row count and load time in milliseconds
		if (m_connection.isDebugging()) {
			System.out.println(toString() + ".loadRS(r=" + m_listRows.size() + "): " + (System.currentTimeMillis() - intTime)) ;
		}
	}

	/**
	 * Advances to the next set of Fields.
	 * @return True if there is more data, false if we are at the end of data
	 */
	protected boolean movenext() {
		boolean retVal;

		// The position advances at most to one past the end. On false,
		// fields keeps the last record.
		if (m_lcurRec <= this.size()) {
			m_lcurRec += 1;
		}
		if (m_lcurRec <= this.size()) {
			retVal = true;
			fields = (FDBFields)m_listRows.get(m_lcurRec - 1);
		} else {
			retVal = false;
		}

		return retVal;
	}

	/**
	 * Moves to the first record in the RecordSet.
	 * @return if we successfully moved to the first record
	 */
	protected boolean movefirst() {
		boolean retVal;
		if (this.size() > 0) {
			retVal = true;
			m_lcurRec = 1;
			fields = (FDBFields)m_listRows.get(0);
		} else {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Moves to the last record in the RecordSet.
	 * @return if we successfully moved to the last record
	 */
	protected boolean movelast() {
		boolean retVal;
		if (size() > 0) {
			retVal = true;
			m_lcurRec = size();
			fields = (FDBFields)m_listRows.get(m_lcurRec - 1);
		} else {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Moves to the previous record in the RecordSet.
	 * @return if we successfully moved to the previous record
	 */
	protected boolean moveprev() {
		boolean retVal;
		// At the first record this returns false and the position stays at 1.
		if (m_lcurRec - 1 > 0 && size() > 0) {
			retVal = true;
			m_lcurRec --;
			fields = (FDBFields)m_listRows.get(m_lcurRec - 1);
		} else {
			retVal = false;
		}

		return retVal;
	}

	/**
	 * Moves the RecordSet to a specified record.
	 * @param index The RecordSet number to access.
	 * @return Whether the number specified was in the RecordSet range.
	 */
	protected boolean move(int index) {
		boolean retVal;

		// index is 1-based, matching m_lcurRec, so move(1) selects list element 0.
		if (index > 0 && index <= size()) {
			retVal = true;
			m_lcurRec = index;
			fields = (FDBFields)m_listRows.get(index - 1);
		} else {
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Return the string key field from the current record.
   * @param FieldName
   * @return String value
	 */
   protected String getString(String FieldName) {
      String retStr;

      // All getters read the current record. Before any record is current, fields is null and they
      // throw NullPointerException.
      retStr = fields.getString(FieldName);

      return retStr;
    }

	/**
	 * Return the IString key field from the current record.
   * @param FieldName
   * @return IString value
   * @throws FDBSQLException
	 */
    protected IString getIString(String FieldName) throws FDBSQLException {
      return IString.getIStringFromFields(this.fields, FieldName);
    }

	/**
	 * Return the long int key field from the current record.
   * @param FieldName
   * @return long value
	 */
   protected long getLong(String FieldName) {
      long intVal;

      intVal = fields.getLong(FieldName);

      return intVal;
    }

	/**
	 * Return the int key field from the current record.
   * @param FieldName
   * @return int value
	 */
   protected int getInteger(String FieldName) {
      int intVal;

      intVal = fields.getInteger(FieldName);

      return intVal;
    }

	// ** boolean ** //
	/**
	 * Return the boolean key field from the current record.
	 * @param FieldName the field key.
	 * @return the value for the field name.
	 */
	protected boolean getBoolean(String FieldName) {
		boolean blnVal;

		blnVal = this.fields.getBoolean(FieldName);

		return blnVal;
	}

	// ** short ** //
	/**
	 * Return the short key field from the current record.
	 * @param FieldName the field key.
	 * @return the value for the field name.
	 */
	protected short getShort(String FieldName) {
		short shtVal;
		shtVal = this.fields.getShort(FieldName);
		return shtVal;
	}

	public Iterator iterator() {
		return this.m_listRows.iterator();
	}

	// Left join: adds the first record of rs whose fldName2 matches fldName1, or an empty entry when none matches
	void simpleOuterJoin(RecordSet rs, String fldName1, String fldName2, String prefix) {
		FDBFields myFlds;
		FDBFields newFlds = null;
		Iterator i;
		Iterator j;
		boolean hit;

		i = this.iterator();
		while (i.hasNext()) {
			myFlds = (FDBFields)i.next();
			hit = false;

			j = rs.iterator();
			while (j.hasNext()) {
				newFlds = (FDBFields)j.next();
				// Only the first match in rs is joined. A null fldName1 value in this record
				// never matches. Rows without a match get a null entry added
				// instead.
				if (myFlds.getString(fldName1) != null && myFlds.getString(fldName1).equals(newFlds.getString(fldName2))) {
					myFlds.add(newFlds, prefix);
					hit = true;
					break;
				}
			}
			if (!hit) {
				myFlds.add(null, "");
			}
		}
	}

	// Filter - returns the records whose named field equals the given value
	RecordSet subset(String fldName, String value) {
		RecordSet retval;

		FDBFields flds;
		Iterator i;

		retval = new RecordSet(this.m_connection);

		i = this.iterator();
		while (i.hasNext()) {
			flds = (FDBFields)i.next();
			// Records with a null value never match. The subset shares the same FDBFields objects,
			// and its position stays 0 with fields null until a move call.
			if (flds.getString(fldName) != null) {
				if (flds.getString(fldName).equals(value)) {
					retval.m_listRows.add(flds);
				}
			}
		}
		return retval;
	}

}
