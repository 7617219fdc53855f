package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.Hashtable;

/**
 * This is a singleton class that contains the Hashtable lookups
 * for most of the code descriptions used by the database.  Used
 * by the other classes of the module to get descriptions based
 * on the codes stored in the database.
 */
public final class CodeDescriptions
{

    // Singleton logic.  There will be only one instance of this
    // class per database connection.

    private static CodeDescriptions m_objCodeDescriptions = null;


    /**
     * Lookup table for all Dosage Forms.
     */
    private Hashtable m_tblForms;

    /**
     * Lookup table for all Print Colors.
     */
    private Hashtable m_tblColors;

    /**
     * Lookup table for all Imprint Shapes.
     */
    private Hashtable m_tblShapes;

    /**
     * Lookup table for all Flavors.
     */
    private Hashtable m_tblFlavors;

    /**
     * Lookup table for all Coatings.
     */
    private Hashtable m_tblCoatings;

    /**
     * Lookup table for all Scoring Configurations.
     */
    private Hashtable m_tblScorings;

    /**
     * Lookup table for all Clarity Codes.
     */
    private Hashtable m_tblClarity;

    /**
     * Lookup table for all Package Size Units.
     */
    private Hashtable m_tblPackageSizeUnits;

    /**
     * Lookup table for all Age Units.
     */
    private Hashtable m_tblAgeUnits;

    /**
     * Lookup table for all Dose Units.
     */
    private Hashtable m_tblDoseUnits;
    
    /**
     * Lookup table for POEM Units.
     */
    private Hashtable m_tblPOEMUnits;    

    /**
     * Lookup table for POEM dose form singular Units.
     */
    private Hashtable m_tblPOEMDoseFormSingularUnits;  
    
    /**
     * Lookup table for POEM dose form plural Units.
     */
    private Hashtable m_tblPOEMDoseFormPluralUnits;          

    /**
     * Reference to data connection
     */
    private static FDBDataManager m_connection = null;

    /**
     * One CodeDescriptions instance per data connection.
     */
    private static Hashtable m_hshCodes = new Hashtable();
    /**
     * Copies every remaining row into the table, keyed by codevalue, with codedescription1 as a
     * plain String. A later row with the same codevalue replaces the earlier one. Hashtable
     * rejects null, so a null code or description throws NullPointerException. The caller owns the
     * row set and closes it.
     */
    private void loadStringFromRS(FDBRowSet rs, Hashtable table) 
	throws FDBSQLException
    {
	FDBFields flds = null;
	while (rs.next())
	{
	    flds = rs.getFields();
	    String codeValue = flds.getString("codevalue");
	    String codeDesc = flds.getString("codedescription1");
	    table.put(codeValue, codeDesc);
	}
    }

    /**
     * Same as loadStringFromRS, but builds each value as an IString from the "codedescription"
     * fields. The getters for these tables cast to IString, so a table must be filled by one
     * loader only.
     */
    private void loadIStringFromRS(FDBRowSet rs, Hashtable table) 
	throws FDBSQLException
    {
        FDBFields flds = null;
        while (rs.next())
        {
            flds = rs.getFields();
            String codeValue = flds.getString("codevalue");
            IString codeDesc = IString.getIStringFromFields(flds, "codedescription");
            table.put(codeValue, codeDesc);
        }
    }

    /**
     * Reads only the current row and never advances, so the caller must already have positioned
     * the row set on a row.
     */
    private void loadFromRS(FDBRowSet rs, Hashtable table) 
        throws FDBSQLException
    {
        FDBFields flds = rs.getFields();
	    String codeValue = flds.getString("codevalue");
	    IString codeDesc = IString.getIStringFromFields(flds, "codedescription");
	    table.put(codeValue, codeDesc);
    }

    /**
     * Returns the CodeDescriptions instance for the given connection,
     * creating and loading it on first use.
     */
    public synchronized static CodeDescriptions getInstance(FDBDataManager objConnection) throws FDBSQLException
    {

	    // The static field always holds the connection from the most recent call, whatever
	    // instance it belongs to.
	    m_connection = objConnection;
	    // Instances are keyed by the connection object, using its equals and hashCode. A null
	    // connection throws NullPointerException from Hashtable.get.
	    CodeDescriptions objCodes = (CodeDescriptions) m_hshCodes.get(m_connection);
	
	    // The whole lookup and the database load run under the class lock, so two callers with one
	    // connection never build two instances. Other callers wait while the tables load.
	    if (objCodes == null)
	    {
	        // If construction throws, nothing is cached and the next call tries the load again.
	        objCodes = new CodeDescriptions(m_connection);
	        m_hshCodes.put(m_connection, objCodes);
	    }
	    return objCodes;
    }// End of getInstance()


    public String getFormDescription(String aCode)
    {
	    // Returns null for a code with no row, and throws NullPointerException for a null code.
	    return (String) m_tblForms.get(aCode);
    }// End of getFormDescription()


    public String getColorDescription(String aCode)
    {
	    return (String) m_tblColors.get(aCode);
    }// End of getColorDescription()


    public String getShapeDescription(String aCode)
    {
	    return (String)m_tblShapes.get(aCode);
    }// End of getShapeDescription()


    public String getFlavorDescription(String aCode)
    {
	    return (String) m_tblFlavors.get(aCode);
    }// End of getFlavorDescription()


    public String getCoatingDescription(String aCode)
    {
	    return (String) m_tblCoatings.get(aCode);
    }// End of getCoatingDescription()


    public String getScoringDescription(String aCode)
    {
	    return (String) m_tblScorings.get(aCode);
    }// End of getScoringDescription()


    public String getClarityDescription(String aCode)
    {
	    return (String) m_tblClarity.get(aCode);
    }// End of getClarityDescription()

    /**
     * Returns the description for a given Package Size Units code.
     */
    public IString getPackageSizeUnitsDescription(String aCode)
    {
	    // The value is an IString because this table is filled by loadIStringFromRS.
	    return (IString)m_tblPackageSizeUnits.get(aCode);
    }// End of getPackageSizeUnitsDescription()

    /**
     * Returns the description for a given Age Units code.
     */
    public IString getAgeUnitsDescription(String aCode)
    {
        return (IString) m_tblAgeUnits.get(aCode);
    }// End of getAgeUnitsDescription()

    
    /**
     * Returns the description for a given Dose Units code.
     */
    protected String getDoseUnitsDescription(String aCode)
    {
	    // Returns a String because dose units are loaded with loadStringFromRS.
	    return (String) m_tblDoseUnits.get(aCode);
    }// End of getDoseUnitsDescription()

    /**
     * POEM handling - Gets the POEM unit description corresponding to the PoemUnitsID passed.
     * @param aUnitID - ID of POEM unit for which description is to be returned
     * @return POEM unit description
     */
    public IString getPOEMUnitsDescription(String aUnitID)
    {
        return (IString) m_tblPOEMUnits.get(aUnitID);
    }// End of getPOEMUnitsDescription()    
    
    /**
     * POEM handling - Gets the POEM dose form singular unit description corresponding 
     * to the PoemUnitsID passed.
     * @param aUnitID - ID of POEM unit for which description is to be returned
     * @return POEM unit description
     */
    public IString getPOEMDoseFormUnitsDescriptionSingular(String aUnitID)
    {
        return (IString) m_tblPOEMDoseFormSingularUnits.get(aUnitID);        
    }// End of getPOEMDoseFormUnitsDescriptionSingular()
    
    /**
     * POEM handling - Gets the POEM dose form plural unit description corresponding 
     * to the PoemUnitsID passed.
     * @param aUnitID - ID of POEM unit for which description is to be returned
     * @return POEM unit description
     */    
    public IString getPOEMDoseFormUnitsDescriptionPlural(String aUnitID)
    {
        return (IString) m_tblPOEMDoseFormPluralUnits.get(aUnitID);        
    }// End of getPOEMDoseFormUnitsDescriptionPlural()    
    
    /**
     * Constructor creates all lookup tables and fills them
     * from the database.
     */
    private CodeDescriptions(FDBDataManager objConnection)  throws FDBSQLException
    {
	// Constructing an instance also resets the shared static connection.
	m_connection = objConnection;
	// Every table is created before any load runs, so each loader has a target and none is left
	// null.
	m_tblForms = new Hashtable();
	m_tblColors = new Hashtable();
	m_tblShapes = new Hashtable();
	m_tblFlavors = new Hashtable();
	m_tblCoatings = new Hashtable();
	m_tblScorings = new Hashtable();
	m_tblClarity = new Hashtable();
	m_tblPackageSizeUnits = new Hashtable();
	m_tblAgeUnits = new Hashtable();
	m_tblDoseUnits = new Hashtable();
	m_tblPOEMUnits = new Hashtable();    
	m_tblPOEMDoseFormSingularUnits = new Hashtable();  
	m_tblPOEMDoseFormPluralUnits = new Hashtable(); 

	// Loads run one after another. An exception from any of them leaves the constructor and the
	// instance is dropped, along with the tables already filled. No load reads another load's
	// table.
	loadForms(m_connection);
	loadColors(m_connection);
	loadShapes(m_connection);
	loadFlavors(m_connection);
	loadCoatings(m_connection);
	loadScorings(m_connection);
	loadClarity(m_connection);
	loadDoseUnits(m_connection);
    //PackageSizeUnits = 66
    loadPackageSizeUnits(m_connection);
    loadAgeUnits(m_connection);
	loadPOEMUnits(m_connection);    
	loadPOEMDoseFormUnits(m_connection);    
    }// End of CodeDescriptions() constructor

    /**
     * Loads the lookup table of Forms, from the database.
     */
    private void loadForms(FDBDataManager currentConnection)
        throws FDBSQLException
    {
	// Forms are the fdb_codedefinition rows with code type 35. The ordering has no effect on the
	// Hashtable beyond which duplicate is stored last.
	StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
	sqlQuery.append("FROM fdb_codedefinition ");
	sqlQuery.append("WHERE fdb_codedefinition.codetype = 35 ");
    sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	try
	{
		// SQLQuery and the row set come from the data layer. Any FDBSQLException passes straight
		// up to the constructor.
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		loadStringFromRS(rs, m_tblForms);
	} 
	finally
	{
	    // rs is still null if executeQuery threw. Otherwise it is closed even when reading fails
	    // partway.
	    if (rs != null)
            rs.close();
	}
    }// End of loadForms()


    /**
     * Loads the lookup table of Colors, from the database.
     */
    private void loadColors(FDBDataManager currentConnection) 
        throws FDBSQLException
    {
	// Colors come from their own table, with colorid and description columns instead of codevalue
	// and codedescription1.
	StringBuffer sqlQuery = new StringBuffer("SELECT fdb_imprintcolors.* ");
	sqlQuery.append("FROM fdb_imprintcolors ");
	sqlQuery.append("order by colorid ");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
	    FDBFields flds = null;
	    while (rs.next())
	    {	
		flds = rs.getFields();
		String codeValue = flds.getString("colorid");
		String codeDesc = flds.getString("description");
		m_tblColors.put(codeValue, codeDesc);
	    }
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadColors()


    /**
     * Loads the lookup table of Shapes, from the database.
     */
    private void loadShapes(FDBDataManager currentConnection)
        throws FDBSQLException
    {	
    // Shapes likewise read shapeid and description from their own table.
    StringBuffer sqlQuery = new StringBuffer("SELECT * ");
    sqlQuery.append("FROM fdb_imprintshape ");
    sqlQuery.append("order by shapeid");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
        
	    FDBFields flds = null;
	    while (rs.next())
	    {	
		flds = rs.getFields();
		String codeValue = flds.getString("shapeid");
		String codeDesc = flds.getString("description");
		
		m_tblShapes.put(codeValue, codeDesc);
	    }
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadShapes()


    /**
     * Loads the lookup table of Flavors, from the database.
     */
    private void loadFlavors(FDBDataManager currentConnection)   throws FDBSQLException
    {
	StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
	sqlQuery.append("FROM fdb_codedefinition ");
	// Flavors use code type 34, coatings 36, scorings 37 and clarity 38, all as plain Strings.
	sqlQuery.append("WHERE fdb_codedefinition.codetype = 34 ");
	sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		loadStringFromRS(rs, m_tblFlavors);
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadFlavors()


    /**
     * Loads the lookup table of Coatings, from the database.
     */
    private void loadCoatings(FDBDataManager currentConnection)    throws FDBSQLException
    {
    StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
	sqlQuery.append("FROM fdb_codedefinition ");
	sqlQuery.append("WHERE fdb_codedefinition.codetype = 36 ");
	sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		loadStringFromRS(rs, m_tblCoatings);
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadCoatings()


    /**
     * Loads the lookup table of Scorings, from the database.
     */
    private void loadScorings(FDBDataManager currentConnection)    throws FDBSQLException
    {
        StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
	    sqlQuery.append("FROM fdb_codedefinition ");
	    sqlQuery.append("WHERE fdb_codedefinition.codetype = 37 ");
	    sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		loadStringFromRS(rs, m_tblScorings);
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadScorings()
    

    /**
     * Loads the lookup table of Clarity, from the database.
     */
    private void loadClarity(FDBDataManager currentConnection)    throws FDBSQLException
    {
        StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
    	sqlQuery.append("FROM fdb_codedefinition ");
    	sqlQuery.append("WHERE fdb_codedefinition.codetype = 38 ");
    	sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		loadStringFromRS(rs, m_tblClarity);
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadClarity()



    /**
     * Loads the lookup table of package size units, from the database.
     */
    private void loadPackageSizeUnits(FDBDataManager currentConnection) throws FDBSQLException
    {
    StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
    sqlQuery.append("FROM fdb_codedefinition ");
    // Package size units use code type 66 and are stored as IString.
    sqlQuery.append("WHERE fdb_codedefinition.codetype = 66 ");
    sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		 loadIStringFromRS(rs, m_tblPackageSizeUnits);
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadPackageSizeUnits()


	/**
  * Loads the lookup table of dose units, from the database.
  */
	private void loadDoseUnits(FDBDataManager currentConnection)     throws FDBSQLException
    {
        StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
		sqlQuery.append("FROM fdb_codedefinition ");
		// Dose units use code type 20000 and are stored as plain Strings.
		sqlQuery.append("WHERE fdb_codedefinition.codetype = 20000 ");
		sqlQuery.append("order by codevalue ");
		
		FDBRowSet rs = null;
		try
		{
			rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
			loadStringFromRS(rs, m_tblDoseUnits);
		}
		finally
		{
			if (rs != null)
				rs.close();
		}
	}


	/**
     * Loads the lookup table of age units, from the database.
     */
    private void loadAgeUnits(FDBDataManager currentConnection)     throws FDBSQLException
    {
    StringBuffer sqlQuery = new StringBuffer("SELECT fdb_codedefinition.* ");
    sqlQuery.append("FROM fdb_codedefinition ");
    // Age units use code type 83 and are stored as IString.
    sqlQuery.append("WHERE fdb_codedefinition.codetype = 83 ");
    sqlQuery.append("order by codevalue ");
	
	FDBRowSet rs = null;
	try
	{
		rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
		// getAgeUnitsDescription returns IString values
		loadIStringFromRS(rs, m_tblAgeUnits);
	} 
	finally
	{
	    if (rs != null)
		rs.close();
	}
    }// End of loadAgeUnits()    
        
    
    /**
	 * Loads the lookup table of POEM Units from the database.
	 */
	private void loadPOEMUnits(FDBDataManager currentConnection)     throws FDBSQLException
	{
		// POEM units are keyed by unitsid, with their IString built from the "description" fields.
		StringBuffer sqlQuery = new StringBuffer("SELECT fdb_poem_units.* ");
		sqlQuery.append("FROM fdb_poem_units ");
		sqlQuery.append("order by unitsid ");

		FDBRowSet rs = null;

		try
		{
			rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
			FDBFields flds = null;

			while (rs.next())
			{
				flds = rs.getFields();
				String unitsID = flds.getString("unitsid");
				IString unitsDesc = IString.getIStringFromFields(flds,"description");

				// Put in the lookup table
				m_tblPOEMUnits.put(unitsID, unitsDesc);
			}
		} finally
		{
			if (rs != null)
			{
				rs.close();
			}
		}
	}// End of loadPOEMUnits()

	
    /**
	 * Loads the lookup table of POEM Dose Form Units from the database.
	 */
	private void loadPOEMDoseFormUnits(FDBDataManager currentConnection)     throws FDBSQLException
	{
		StringBuffer sqlQuery = new StringBuffer("SELECT fdb_poem_doseformunits.* ");
		sqlQuery.append("FROM fdb_poem_doseformunits ");
		sqlQuery.append("order by unitsid ");

		FDBRowSet rs = null;

		try
		{
			rs = currentConnection.executeQuery(new SQLQuery(sqlQuery.toString()));
			FDBFields flds = null;

			while (rs.next())
			{
				flds = rs.getFields();
				String unitsID = flds.getString("unitsid");
				// descriptiona feeds the singular table and descriptionb the plural one, so both
				// tables hold the same unitsid keys.
				IString unitsDescSingular = IString.getIStringFromFields(flds,"descriptiona");
				IString unitsDescPlural = IString.getIStringFromFields(flds,"descriptionb");				

				// Put in the lookup tables
				m_tblPOEMDoseFormSingularUnits.put(unitsID,unitsDescSingular);
				// If this put throws, the singular entry for the row has already been stored.
				m_tblPOEMDoseFormPluralUnits.put(unitsID,unitsDescPlural);				
			}
		} finally
		{
			if (rs != null)
			{
				rs.close();
			}
		}
	}// End of loadPOEMDoseFormUnits()    
    
    
}// End of class
