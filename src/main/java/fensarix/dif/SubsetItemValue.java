package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
* Represents a Custom Value.
*/
public final class SubsetItemValue extends LoadableSingleRow
{
	
	/**
	 * Clears all the data variables of the object to their original values
	*/
	protected void clear()
		{
			// An unloaded value reads as four empty strings with sequence number 0.
			m_lngSequenceNumber = 0;
			m_strValue1 = "";
			m_strValue2 = "";
			m_strValue3 = "";
			m_strValue4 = "";
		}

	/**
	 * Initialize default values to the object.
	*/
	protected SubsetItemValue()
		{
			// Used without a connection; this value only ever loads from fields already fetched.
			clear();
		}

	/**
	 * Creates a SubsetItemValue and Initialize default values to the object.
	*/
	protected SubsetItemValue(FDBDataManager objCon)
		{
			super(objCon);
			clear();
		}

	/**
	 * Loads this value from the passed FDBFields containing a row of the fdb_subset_drugvalues table
	 *
	 * @param   flds             Fields that contain the fdb_subset_drugvalues information
	 */
	protected void loadFromFields(FDBFields flds)
		{
		m_strValue1 = flds.getString("customvalue1");
			m_strValue2 = flds.getString("customvalue2");
			m_strValue3 = flds.getString("customvalue3");
			m_strValue4 = flds.getString("customvalue4");
			// Orders the values within one subset item; SubsetItem's query sorts by this column.
			m_lngSequenceNumber = flds.getLong("sequencenumber");
		}

	/**
	* Returns the Sequence Number. 
	*/
		public long getSequenceNumber()
		{
			return m_lngSequenceNumber;
		}

	/**
	* Returns the First Custom Value. 
	*/
		public String getValue1()
		{
			return m_strValue1;
		}

	/**
	* Returns the Second Custom Value. 
	*/
		public String getValue2()
		{
			return m_strValue2;
		}
	
	/**
	* Returns the Third Custom Value. 
	*/
		public String getValue3()
		{
			return m_strValue3;
		}

	/**
	* Returns the Fourth Custom Value. 
	*/
		public String getValue4()
		{
			return m_strValue4;
		}

		private long m_lngSequenceNumber;
	/**
	* The first additional value assigned to a product in a Custom Subset. This is a text value.
	*/
		private String m_strValue1;
	/**
	* The second additional value assigned to a product in a Custom Subset. This is a text value
	*/
		private String m_strValue2;
	/**
	* The third additional value assigned to a product in a Custom Subset. This is a text value.
	*/
		private String m_strValue3;
	/**
	* The fourth additional value assigned to a product in a Custom Subset. This is a text value.
	*/
		private String m_strValue4;

}
