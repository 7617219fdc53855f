package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * Represents a Total Parenteral Nutrition Ingredient. 
 */
public final class TPNIngredient  extends LoadableSingleRow
{

   /**
	* Full description of the Ingredient.
	*/
private String m_strIngredientDescription;

   /**
	* Manufacturer code.
	*/
	private String m_strManufactureCode;   // mfgid

  /**
	* Strength of the ingredient.
	*/
	private double m_dblStrength;

  /**
	* Strength unit of measure.
	*/
	private String m_strStrengthUOM;

  /**
	* Volume of the ingredient.
	*/
	private double m_dblVolume;

  /**
	* Volume unit of measure.
	*/
	private String m_strVolumeUOM;

  /**
	* Manufacturer description.
	*/
	private String m_manufactureCodeDescription;
	
  /**
	* Descdisplay value.
	*/
	private String m_description;
	
 /**
	* Creates a new TPN Ingredient instance with database connection.
	*
	* @param objCon   the database connection for initializing objCon
	*/
	public TPNIngredient(FDBDataManager objCon)
	{
		// clear() runs after super(objCon), so every field starts as "" or 0 before any load.
		super(objCon);
		clear ();
	}
  
 /**
	* Creates a new TPN Ingredient instance.
	*/
	public TPNIngredient()
	{
		// Without a connection, this ingredient can only be filled by the setters or from fields
		// already fetched.
		clear ();
	}
	
	
 /**
	* Ingredient description. 
	*/
	public String getDescription()
	{
		return m_description;
	}
  
 /**
	* Manufacturer code.
	*/
	public String getManufactureCode()
	{
		return m_strManufactureCode;
	}
  
 /**
	* Strength of the ingredient.
	*/
	public double getStrength()
	{
		return m_dblStrength;
	}
  
 /**
	* Unit of Measure for the strength.
	*/
	public String getStrengthUOM()
	{
		return m_strStrengthUOM;
	}
  
 /**
	* Volume of the ingredient.
	*/
	public double getVolume()
	{
		return m_dblVolume;
	}
  
 /**
	* Unit of Measure for the volume.
	*/
	public String getVolumeUOM()
	{
		return m_strVolumeUOM;
	}
  
 /**
	* Manufacturer description.
	*/
	public String getManufactureCodeDescription()
	{
		return m_manufactureCodeDescription;
	}
	

  

   /**
	 * Set the manufacturer description.
	 *
	 * @param desc      manufacturer description
	 */
	protected void setManufactureCodeDescription(String desc)
		{
			m_manufactureCodeDescription = desc;
		}


  /**
	 * Set the description.
	 *
	 * @param description     description
	 */
	protected void setDescription(String description)
		{
			m_description = description;
		}

  /**
	 * Set the MFG code.
	 *
	 * @param aManufactureCode     MFG code
	 */
	protected void setManufactureCode(String aManufactureCode)
		{
			m_strManufactureCode = aManufactureCode;
		}

  /**
	 * Set the strength.
	 *
	 * @param aStrength     strength
	 */
	protected void setStrength(double aStrength)
		{
			m_dblStrength = aStrength;
		}

  /**
	 * Set the strength UOM.
	 *
	 * @param aStrengthUOM  strength UOM
	 */
	protected void setStrengthUOM(String aStrengthUOM)
		{
			m_strStrengthUOM = aStrengthUOM;
		}


  /**
	 * Set the volume.
	 *
	 * @param aVolume  volume
	 */
	protected void setVolume(double aVolume)
		{
			m_dblVolume = aVolume;
		}
		
  /**
	 * Set the volume UOM.
	 *
	 * @param aVolumeUOM  volume UOM
	 */
	protected void setVolumeUOM(String aVolumeUOM)
		{
			m_strVolumeUOM = aVolumeUOM;
		}
		
		
  /**
	 * Populates the object with the contents of the passed FDBFields instance.
	 *
	 * @param   fields              fields to load the object from
	 */
	protected void loadFromFields(FDBFields fields)
	{
		// One row of the TPN query. mfgcodedescription is the alias that query gives to
		// fdb_ivm_mfgdesc.description.
		m_description = fields.getString("descdisplay");
		m_strManufactureCode = fields.getString("mfgid");
		// Strength and volume are read as doubles. Their units come only from struom and voluom.
		m_dblStrength = fields.getDouble("strength");
		m_strStrengthUOM = fields.getString("struom");
		m_dblVolume = fields.getDouble("volume");
		m_strVolumeUOM = fields.getString("voluom");
        m_manufactureCodeDescription = fields.getString("mfgcodedescription");
	}

  /**
	 * Clears internal variables.
	 */	
	protected void clear()
	{
		// Strings reset to "" and numbers to 0, so getters never return stale values from an
		// earlier row.
		m_manufactureCodeDescription = "";
		m_strIngredientDescription = "";
		m_strManufactureCode = "";
		m_strStrengthUOM = "";
		m_strVolumeUOM = "";
		m_dblStrength = 0;
		m_dblVolume = 0;
		m_description = "";
	}
}
