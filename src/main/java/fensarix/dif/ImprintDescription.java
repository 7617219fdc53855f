package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
* Contains the textual descriptions of the label
* of a drug.  
*/
public final class ImprintDescription 
	extends Loadable
{
	private long m_lID;
	private String m_strLineText;
	/**
	 *This method sets all class level variable to their
	 * default state. This method does not attempt to reset the 
	 * database connection. 
	 */
	protected void clear(){
        this.m_lID = 0l;
        this.m_strLineText = "";
    }
    
    /**
	 * Creates the ImprintDescription object
	 */		
    protected ImprintDescription(FDBDataManager objCon){
	    super(objCon);
	    clear();
    }
	
	/**
	 * Returns an internal unique ID associcated with the imprint 
	 * description text
	 * @return The imprint text identifier
	 */
	public long getTextID(){
	    return this.m_lID;
	}
	
	/**
	 * Returns the textual description of the label
	 * on the drug.
	 * @return The text description
	 */
	public String getDescription(){
		return this.m_strLineText;
	}
	
   /**
    * True while the row set's current row carries the same text ID as this description.
    */
   protected boolean continueOn(FDBRowSet rs){
		 	return (this.getTextID() == rs.getFields().getLong("imptextid"));
		 }
	
	protected void loadFromFields(FDBFields flds)
		throws FDBSQLException
	{
		m_lID = flds.getLong("imptextid");
	}
	
    /* Joins the line texts of the consecutive rows that share the
       text ID of the current row, leaving the row set positioned on
       the first row of the next text ID. */
   
	protected void loadFromRS(FDBRowSet rs)
    	throws FDBSQLException	
    {
	    StringBuffer lineText = new StringBuffer("");
	    loadFromFields(rs.getFields());
	    
	    // The do-while consumes at least one row, so the row set must be on a valid row when this
	    // is called. Each line gets a trailing space that trim removes at the end, so lines "ABC"
	    // and "123" give "ABC 123".
	    do
		{
		    lineText.append(rs.getFields().getString("linetext") + " ");
		    rs.next();
		}while( (! rs.isAfterLast()) && this.continueOn(rs) );
	    m_strLineText = lineText.toString().trim();
	}
}
