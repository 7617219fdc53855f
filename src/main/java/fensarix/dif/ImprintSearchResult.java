package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 *<p>
 * Represents a drug that was returned by an imprint search.
 * The class contains an imprint obj for each of the 
 * drugs returned by the imprint search.
 *</p>
 */
public final class ImprintSearchResult
{
	
	private String m_strPackagedDrugID;
	private String m_strNDC;
	private String m_strLabelerID;
	private String m_strLabelerName;
	private String m_strDescription;
	private String m_strImageFileName;
	private long   m_lDispensableDrugID;
	private String    m_strDispensableDrugDescription;
	private long   m_lRoutedDrugID;
	private Imprint m_objImprint;
	/**
	 * Kept so that loadImageFilename can run its query after construction.
	 */
	private FDBDataManager m_connection;
	
	/**
	 * Creates the ImprintSearchResult obj
	 */	
	protected ImprintSearchResult(FDBDataManager objCon){
        // Every field starts empty or zero. The Imprint built here uses the same connection and is
        // replaced if setImprint is called.
        this.m_strPackagedDrugID = "";
	    this.m_strNDC = "";
	    this.m_strLabelerID = "";
	    this.m_strLabelerName = "";
	    this.m_strDescription = "";
	    this.m_strImageFileName = "";
	    this.m_lDispensableDrugID = 0l;
	    this.m_strDispensableDrugDescription = "";
	    this.m_lRoutedDrugID = 0l;
        m_connection = objCon;
        m_objImprint = new Imprint(m_connection);
    }
	
	/*
	 * Public interface
	 */
	
	
	/**
	 * Returns the unique identifer for the drug
	 * @return The unique identifer for the drug
	 */		
	public String getPackagedDrugID(){
	    return this.m_strPackagedDrugID;
	}
	
	/**
	 * Returns the 11-digit NDC number of the drug
	 * @return The 11-digit NDC number of the drug
	 */
	public String getNDC(){
	    return this.m_strNDC;
	}
	
	/**
	 * Returns the unique ID of the drugs labeler.
	 * @return The unique ID of the drugs labeler.
	 */
	public String getLabelerID(){
	    return this.m_strLabelerID;
	}
	
	/**
	 * Returns the name of the company that labels the drug
	 * @return The name of the company that labels the drug
	 */
	public String getLabelerName(){
	    return this.m_strLabelerName;
	}
	
	/**
	 * Retuens the full name of the drug
	 * @return The full name of the drug
	 */
	public String getDescription(){
	    return this.m_strDescription;
	}
	
	/**
	 * Returns the image filename which contains visual information about the drug's look
	 * @return The image file name
	 */
	public String getImageFileName(){
	    return this.m_strImageFileName;
	}
	
	/**
	 * Returns the unique identifier for the drugs dispensable object
	 * @return The dispensable drug id
	 */
	public long getDispensableDrugID(){
	    return this.m_lDispensableDrugID;
    }
    
    /**
     * Returns the text desctiption of the drugs dispensable object
     * @return The dispensable drug description
     */
    public String getDispensableDrugDescription(){
        return this.m_strDispensableDrugDescription;
    }
	
	/**
	 * Returns the drugs routed drug id.
	 * @return The routed drug id
	 */
	public long getRoutedDrugID(){
	    return this.m_lRoutedDrugID;
	}
	
	/**
	 * Returns the Imprint object
	 * @return The Imprint object
	 */
	public Imprint getImprint(){
	    return this.m_objImprint;
	}
	
	/*
	 * Protected methods
	 */
	
	/**
	 * Not to be used outside of this package
	 * @param strVal
	 */
	protected void setPackagedDrugID(String strVal){
    	this.m_strPackagedDrugID = strVal;
    }
    
    /**
     * Not to be used outside fo this package
     * @param strVal
     */
    protected void setNDC(String strVal){
	    this.m_strNDC = strVal;
	}
	
	/**
     * Not to be used outside fo this package
     * @param strVal
     */
	protected void setLabelerID(String strVal){
	    this.m_strLabelerID = strVal;
	}
	
	/**
     * Not to be used outside fo this package
     * @param strVal
     */
	protected void setLabelerName(String strVal){
	    this.m_strLabelerName = strVal;
	}
	
	/**
     * Not to be used outside fo this package
     * @param strVal
     */
	protected void setDescription(String strVal){
	    this.m_strDescription = strVal;
	}
	
	/**
     * Not to be used outside fo this package
     * @param strVal
     */
	protected void setImageFileName(String strVal){
	    this.m_strImageFileName = strVal;
	}
	
	/**
     * Not to be used outside fo this package
     * @param lVal
     */
	protected void setDispensableDrugID(long lVal){
	    this.m_lDispensableDrugID = lVal;
    }
    
    /**
     * Not to be used outside fo this package
     * @param aDesc
     */
    protected void setDispensableDrugDescription(String aDesc){
        this.m_strDispensableDrugDescription = aDesc;
    }
	
    /**
     * Not to be used outside fo this package
     * @param lVal
     */
    protected void setRoutedDrugID(long lVal){
	    this.m_lRoutedDrugID = lVal;
	}
	
	/**
     * Not to be used outside fo this package
     * @param obj
     */
	protected void setImprint(Imprint obj){
	    // Replaces the Imprint created by the constructor with the object passed in.
	    m_objImprint = obj;
	}
	
	/**
	 * Loads the image filename associated with the drug and effective date provided
	 * @param pmid The packaged module id for the drug
	 * @param startDate The effective date of the imprint associated with the drug
	 * @throws FDBSQLException
	 */
    protected void loadImageFilename(String pmid, String startDate)
    	throws FDBSQLException
    {
        // Only the first matching row is read. When no row matches, m_strImageFileName keeps its
        // previous value, which is empty for a new object. Both values pass through
        // StringUtil.sqlFilter before being added to the statement text.
        StringBuffer sqlQuery = new StringBuffer("");
        sqlQuery.append("SELECT * FROM fdb_image ");
        sqlQuery.append("WHERE fdb_image.pmid = " + StringUtil.sqlFilter(pmid));
		sqlQuery.append(" AND fdb_image.startdate = " + StringUtil.sqlFilter(startDate));
		// rs stays null if executeQuery throws, so the finally block closes it only when a row set
		// was actually returned.
		FDBRowSet rs = null;
		try
        {
            rs = m_connection.executeQuery(new SQLQuery(sqlQuery.toString()));
            if (rs.next())
            {
                m_strImageFileName = rs.getFields().getString("imagefilename");
            }
        }
        finally
        {
            if(rs != null){
                rs.close();
            }
        }
    }
}
