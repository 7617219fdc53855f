package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
* This class represents the shape of the 
* drug imprint. This shape identifies the general
* shape of the imprint such as a circle, square,
* triangle, etc.
*/
public final class ImprintShape 
	extends LoadableSingleRow
{
	
	/**
	 * The shape ID is an int here, read from the paletteid column in loadFromFields.
	 */
	private int m_iShapeID;
	private String m_strDescription;
	
	/**
	 * Sets all properties to their default values.
	 * The method does not set the database connection object to null. 
	 */
	protected void clear(){
        this.m_strDescription = "";
        this.m_iShapeID = 0;
    }
    
    /**
	 * Creates the ImprintShape object
	 */
	protected ImprintShape(FDBDataManager objCon){
	    super(objCon);
	}
    
    /**
     * Returns the text description for the drugs shape
     * @return The text description for the drugs shape
     */
    public String getDescription(){
        return this.m_strDescription;
    }
    
   	/**
     * Returns the numeric shape ID that represents
     * the shape of the drug.
     * @return The numeric shape ID
     */
    public int getShapeID(){
        return this.m_iShapeID;
    }
	
	/**
     * Sets the text description associated with the drugs shape
     * @param aValue
     */
    protected void setDescription(String aValue){
        this.m_strDescription = aValue;
    }
    
    /**
     * Sets the shape ID associated with the drug
     * @param aID
     */
    protected void setShapeID(int aID){
        this.m_iShapeID = aID;
    }
    protected void loadFromFields(FDBFields fields)
        throws FDBSQLException
    {
        // The ID comes from paletteid and the text from the description column of the same row.
        this.m_iShapeID = fields.getInteger("paletteid");
        this.m_strDescription = fields.getString("description");
    }
    
}
