package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Represents a Total Parenteral Nutrition
 *
 */
public final class TPN extends LoadableMultiRow
{

  /**
	* Identifier.
	*/
   private String m_strID;
   
  /**
	* Full description of the Product.
	*/
   private String m_strDescription;
   
  /**
	* Collection of FDBTPNIngredients that make up an Total Parenteral Nutrition.
	*/
   private TPNIngredients m_objIngredients;
  
 /**
	*  Returns the Product ID. 
	*/	
	public String getID()
	{
		return this.m_strID;
	}
   
 /**
	*  Returns the Product Description. 
	*/	
	public String getDescription()
	{
		return this.m_strDescription;
	}

   /**
	*  Gets a collection of TPNIngredient that represent products used in this TPN.
	*/	
	public TPNIngredients getFDBTPNIngredients()
	{
	  return m_objIngredients;
	}


   protected boolean isForThisObject(FDBFields flds)
	  {
		// Rows belong to this TPN while their compid equals its ID. With the ID cleared to "", no
		// compid matches.
		return this.getID().equals(flds.getString("compid"));
	  }


	

	/**
	 * Loads the FDBTPN from the IV Matrix.
	 * <p>Uses a query that looks like this:</p>
	 *
	 * <dl><dd>SELECT fdb_ivm_compdesc.description, fdb_ivm_tpn_ingred.*, fdb_ivm_mfgdesc.description 
	 * as mfgcodedescription<br>FROM fdb_custom_drugmapping, fdb_ivm_compdesc, fdb_ivm_tpn_ingred, fdb_ivm_mfgdesc<br>
	 * WHERE fdb_custom_drugmapping.customdrugid = aID<br>
	 * AND fdb_custom_drugmapping.category = aCategory<br>
	 * AND fdb_custom_drugmapping.concepttype = {@link fensarix.dif.FDBConceptDrugType#fdbDTTPN}<br>
	 * AND fdb_custom_drugmapping.conceptidstring = fdb_ivm_compdesc.compid<br>
	 * AND fdb_ivm_compdesc.compid = fdb_ivm_tpn_ingred.compid<br>
	 * AND fdb_ivm_mfgdesc.mfgid = fdb_ivm_tpn_ingred.mfgid<br>
	 * ORDER BY fdb_ivm_tpn_ingred.compid, fdb_ivm_tpn_ingred.seqno</dd></dl>
	 *
	 * @param aID              "custom drug ID" string used to identify this products in a 3rd party system
	 * @param aCategory        category for that values version of the product
	 * @param aDescription     product description (defaults to FDB description if it is blank)
	 * @throws IllegalArgumentException  if aID or aCategory is empty
	 */
	public void loadByCustomID(String aID, String aCategory, String aDescription)
		throws FDBSQLException, FDBUnknownIDException
	 {
		// A null aID, aCategory or aDescription throws NullPointerException rather than
		// IllegalArgumentException.
		if (aID.length() == 0)
			{
			  throw new IllegalArgumentException(ErrorMessages.idRequired);
			}
		if (aCategory.length() == 0)
		{
		  throw new IllegalArgumentException(ErrorMessages.categoryRequired);
		}
		SQLQuery query = new SQLQuery();

		query.selectAppend("select fdb_ivm_compdesc.description, "
							 + "fdb_ivm_tpn_ingred.*, "
							 + "fdb_ivm_mfgdesc.description as mfgcodedescription");
		query.fromAppend(" from fdb_custom_drugmapping, fdb_ivm_compdesc, fdb_ivm_tpn_ingred, fdb_ivm_mfgdesc");
		query.whereAppend("  fdb_custom_drugmapping.customdrugid = " + StringUtil.sqlFilter(aID));
		query.whereAppend(" fdb_custom_drugmapping.category = " + StringUtil.sqlFilter(aCategory));
		// Restricts the custom mapping to TPN concepts only, so the same custom ID mapped to
		// another drug type is ignored.
		query.whereAppend(" fdb_custom_drugmapping.concepttype = " + FDBConceptDrugType.fdbDTTPN.toInt());
		query.whereAppend(" fdb_custom_drugmapping.conceptidstring = fdb_ivm_compdesc.compid");
		query.whereAppend(" fdb_ivm_compdesc.compid = fdb_ivm_tpn_ingred.compid");
		query.whereAppend(" fdb_ivm_mfgdesc.mfgid = fdb_ivm_tpn_ingred.mfgid");
		// Sorting by compid keeps one TPN's rows together, and seqno keeps its ingredients in
		// sequence order.
		query.orderByAppend(" order by fdb_ivm_tpn_ingred.compid, fdb_ivm_tpn_ingred.seqno");

		if (!(loadFromQuery(query)))
			{
			  // An empty result is reported as an unknown ID instead of leaving an empty object.
			  throw new FDBUnknownIDException(aID);
			}
		// A blank description keeps the one read from fdb_ivm_compdesc.
		if (aDescription.length() > 0)
			{
			  m_strDescription = aDescription;
			}
	 }
  
	/**
	 * Loads the TPN by id from the iv matrix.
	 *
	 * @param aID          the ID of the TPN
	 * @throws FDBSQLException   database error
	 * @throws FDBUnknownIDException  no TPN found by the specified ID
	 */	
	public void load(String aID) throws FDBSQLException, FDBUnknownIDException
		{
			  SQLQuery query = new SQLQuery();

			  query.selectAppend("select fdb_ivm_compdesc.description, "
								+ "fdb_ivm_tpn_ingred.*, "
								+ "fdb_ivm_mfgdesc.description as mfgcodedescription");
			  query.fromAppend(" from fdb_ivm_compdesc, fdb_ivm_tpn_ingred, fdb_ivm_mfgdesc");
			  query.whereAppend("  fdb_ivm_compdesc.compid = " + StringUtil.sqlFilter(aID));
			  query.whereAppend("  fdb_ivm_tpn_ingred.compid = fdb_ivm_compdesc.compid");
			  query.whereAppend("  fdb_ivm_mfgdesc.mfgid = fdb_ivm_tpn_ingred.mfgid");
			  query.orderByAppend(" order by fdb_ivm_tpn_ingred.compid, fdb_ivm_tpn_ingred.seqno");

			  if (!(loadFromQuery(query)))
				  {
					throw new FDBUnknownIDException(aID);
				  }
			  // The ID is set only after a successful load, so it stays unchanged if the load
			  // throws.
			  m_strID = aID;
		}



	/**
	 * Sets the identifier for the product.
	 *
	 * @param id      product ID
	 */
	protected void setID(String id)
		{
			m_strID = id;
		}

	/**
	 * Sets the description for the product.
	 *
	 * @param desc      product description
	 */
	protected void setDescription(String desc)
		{
			m_strDescription = desc;
		}

	/**
	 * Populates the object with the contents of the passed FDBFields instance.
	 *
	 * @param   flds              fields to load the object from
	 */
	protected void loadFromFields(FDBFields flds)
	  {
		// Every row rewrites the ID and description and adds one ingredient. Three rows give three
		// ingredients, with the header taken from the last row.
		m_strID = flds.getString("compid");
		m_strDescription = flds.getString("description");
		TPNIngredient objTPNIngredient = new TPNIngredient(getConnection());
		objTPNIngredient.loadFromFields(flds);
		m_objIngredients.addItem(objTPNIngredient);
	  }

	/**
	 * Sets the collection object for the TPN Ingredients.
	 *
	 * @param aIngredients      collection of TPNIngredients
	 */
	protected void setIngredients(TPNIngredients aIngredients)
	{
		m_objIngredients  = aIngredients;
	}

	/**
	 * Clears internal variables.
	 */
	protected void clear()
		{
			 m_strDescription = "";
			 m_strID = "";
			 // A fresh collection, so ingredients from an earlier load are not shared or appended
			 // to.
			 m_objIngredients  = new TPNIngredients(getConnection());
		}

	 /**
	 * Initialize member variables.
	 * @param objCon  Connection
	 */
	public TPN(FDBDataManager objCon)
		{
			super(objCon);
			clear();
		}

	 /**
	 * Initialize member variables.
	 * 
	 */
	public TPN()
	{
		// Uses the connection of the default profile.
		super(FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE));
		clear();
	}
}
