package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * One drug of a site's subset, together with its custom values read from fdb_subset_drugvalues.
 */
public final class SubsetItem extends Loadable implements Cloneable
{
	/**
	* Returns the name of this item, which is its drug ID.
	*  
	* @return   Drug ID of the item
	*/
	protected String getName()
		{
			return m_strDrugID;
		}
 
	protected SubsetItem(FDBDataManager objCon)
		{
			super(objCon);
			// clear() needs getConnection(), so it can only run after super(objCon).
			clear();
		}

	/**
	 * Creates a shallow copy of this object.
	 * Implements the {@link java.lang.Cloneable Cloneable} interface.
	 * 
	 * @return  A copy of this object
	 */
	public final Object clone() throws CloneNotSupportedException
		{
			// A shallow copy, so the clone shares m_values with this item.
			return super.clone();
		}

 
	/**
	 * Class variables clear.  Also called in the constructor method.
	 */
   	 protected void clear()
  	     {
      	  m_strDrugID = "";
      	  m_enuDrugType = null;
      	  m_strSetID = "";
      	  m_strSiteID = "";
		  m_values = new SubsetItemValues(getConnection(), "");
       	}

   /**
    * Returns the ID of the Subset Item.
    * 
    * @return    Get the FDBSubSetItem's Drug ID
    */
   protected String getDrugID()
   {
      return m_strDrugID;
   }

	/**
	* Returns the Set Id. 
	*/
	public String getSetID()
	{
		return m_strSetID;
	}

	/**
	* Returns the Site Id. 
	*/
	public String getSiteID()
	{
		return m_strSiteID;
	}
	/**
	* Returns the collection of custom values of the current item.  
	*/
	public SubsetItemValues getValues()
		{
			return m_values;
		}
			
   /**
    * Sets the sub-set item ID.
    * 
    * @param ID  Sub-Set Item's Drug ID 
    */
   protected void setDrugID(String ID)
   {
      m_strDrugID = ID;
   }


	/**
	* Sets the Set ID
	*/
	protected void setSetID(String ID)
	{
		m_strSetID = ID;
	}


	/**
	* Sets the Site ID
	*/
	protected void setSiteID(String ID)
	{
		m_strSiteID = ID;
	}

   /**
    * Sets the FDBConceptDrugType of the FDBSubSetItem.
    * 
    * @param drugType   FDBConceptDrugType of the drug to set 
    */
   protected void setDrugType(FDBConceptDrugType drugType)
   {
      m_enuDrugType = drugType;
   }

	/**
	 * Loads a Subset Drug of a site.
	 * @param siteID Site ID
	 * @param setID  Subset ID
	 * @param drugType Drug Type
	 * @param drugID Drug ID
	 * @param raiseErrors not used
	 * @return true if the item was found
	 * @throws FDBSQLException database error
	 */
	protected boolean load(String siteID, String setID, FDBConceptDrugType drugType, String drugID, boolean raiseErrors) throws FDBSQLException
		{
			// clear() below resets both fields; only the drug type is set again afterwards.
			m_enuDrugType = drugType;
			
			m_strDrugID = drugID;

		  	// SiteID?
			if (siteID.equals(""))
			  {
				throw new IllegalArgumentException("Invalid Site ID.");
			  }
			// SetID?
			if (setID.equals(""))
			  {
				throw new IllegalArgumentException("Invalid Set ID.");
			  }

			clear();

			SQLQuery query = new SQLQuery();
			query.selectAppend("SELECT fdb_subset_drugvalues.*");
			query.fromAppend(" FROM fdb_subset_drugvalues");
			query.whereAppend("fdb_subset_drugvalues.siteid = " + StringUtil.sqlFilter(siteID));
			query.whereAppend("fdb_subset_drugvalues.concepttype = " + drugType.toInt());
			query.whereAppend("fdb_subset_drugvalues.conceptidstring = " + StringUtil.sqlFilter(drugID));
			// This is always true, because an empty set ID was rejected above.
			if (!setID.equals(""))
			{
				query.whereAppend("fdb_subset_drugvalues.subsetid = " + StringUtil.sqlFilter(setID));
			}
			// sequencenumber sorts last, so each drug's values arrive in sequence order after the
			// key columns.
			query.orderByAppend("order by " +
							"fdb_subset_drugvalues.siteid, " +
							"fdb_subset_drugvalues.subsetid, " +
							"fdb_subset_drugvalues.concepttype, " +
							"fdb_subset_drugvalues.conceptidstring, " +
							"fdb_subset_drugvalues.sequencenumber");
			
			m_enuDrugType = drugType;

			return loadFromQuery(query);
		}

	protected void loadFromRS(FDBRowSet rset) throws FDBSQLException
		{
			loadFromFields(rset.getFields());
			// The values collection is keyed by the drug ID just read by loadFromFields, so that
			// call must come first.
			SubsetItemValues siv = new SubsetItemValues(getConnection(), getDrugID());
			siv.loadFromRS(rset);
			m_values = siv;
		}

	protected void loadFromFields(FDBFields flds) 
		{
			try
			{
				// concepttype is read as a long and cast to int. An unrecognised number becomes a
				// RuntimeException carrying the raw value.
				m_enuDrugType = FDBConceptDrugType.getInstanceFromInt((int) flds.getLong("concepttype"));
			}
			catch (FDBUnknownTypeException ex)
			{
				// this should never happen.
				throw new RuntimeException("unknown id type" + flds.getLong("concepttype"));
			}
			m_strDrugID = flds.getString("conceptidstring");
			m_strSetID = flds.getString("subsetid");
			m_strSiteID = flds.getString("siteid");	
		}

	private String m_strDrugID;
	private FDBConceptDrugType m_enuDrugType;
	private String m_strSetID;
	private String m_strSiteID;
	private SubsetItemValues m_values;
}
