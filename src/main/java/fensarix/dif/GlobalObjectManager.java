package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of database settings and language lists, keyed by the FDBDataManager
 * instance, so each distinct connection object loads its own copy once. The synchronized maps
 * guard single calls only, not the check-then-load sequences built on them.
 */
public final class GlobalObjectManager
{
    /**
     * Entries are added or replaced but never removed by this class.
     */
    private static final Map mLanguages = Collections.synchronizedMap(new HashMap());
    private static final Map mSettings = Collections.synchronizedMap(new HashMap());
    private static final Map mLoadStatus = Collections.synchronizedMap(new HashMap());
	private static final GlobalObjectManager instance = new GlobalObjectManager();
	
	private GlobalObjectManager() {
		super();
	}
	
	static class DatabaseSettings {
		boolean nameBasedEnabled;
		boolean rxOtcFilterEnabled;
		boolean use30CustomDDIMInteraction;
		boolean useDoseUnitTranslations;
		boolean inactiveIngredientsEnabled;
		boolean doNotUseUnitAbbreviations;
		boolean useTallManForDescriptions;
	}
	
	
    
    
    
    
    /**
     * Determines if the "Custom Message Category" exists within the database.
     * @param category The category to test. 
     * @param conn The connection to run the query on.
     * @return boolean True if the category is defined.
     * @throws FDBSQLException Thrown if a SQL error occurs.
     */
    protected static boolean generalMessageIsValid(String category, FDBDataManager conn) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        
        query.setDescription("GlobalObjectManager.generalMessageIsValid()");
        query.selectAppend("SELECT *");
        query.fromAppend("fdb_custom_msg_catdef");
        // The category is bound as a parameter, so its text is never spliced into the SQL.
        query.whereBind("categoryid", "=", category);

        FDBFields flds = null;
        
        flds = conn.executeOneRowQuery(query);
        
        // A null from executeOneRowQuery is read as "no matching row"; any returned row counts as
        // a match.
        if ( flds != null )
            return true;
        else
            return false;
    }


    

    /**
     * Tests to see if the specified attribute exists in the database.
     * @param name The attribute name to test.
     * @param conn The connection to run the query on.
     * @return boolean True if the attribute exists.
     * @throws FDBSQLException Thrown if a SQL error occurs.
     */
    protected static boolean generalAttributeIsValid(String name, FDBDataManager conn) throws FDBSQLException
    {
        boolean result = false;
        
        SQLQuery query = new SQLQuery();
        
        query.setDescription("GlobalObjectManager.generalAttributeIsValid()");
        query.selectAppend("SELECT *");
        query.fromAppend("fdb_custom_attributenames");
        query.whereBind("description", "=", name);
        
        // Same existence test as generalMessageIsValid, matching on the description column.
        FDBFields flds = conn.executeOneRowQuery(query);
        
        if ( flds != null )
            result = true;
        else
            result = false;
        
        return result;
    }    
    
    
    
    
    
    
    /**
     * Loads the basic settings used by the library into cache.
     * @param conn The connection to load the settings for.
     * @throws FDBSQLException Thrown if a SQL error occurs.
     */
    private static void loadSettings(FDBDataManager conn) throws FDBSQLException
    {
        // The rowset is closed in the finally block even when reading a row throws.
        FDBRowSet rs = null;
        FDBFields flds = null;
        
        try
        {
	        SQLQuery littleQuery = new SQLQuery("select * from fdb_settings");
	        littleQuery.setDescription("GlobalObjectManager.loadSettings");
	        
	        rs = conn.executeQuery(littleQuery);

	        // Any setting with no row in fdb_settings stays at the Java default of false.
	        DatabaseSettings settings = new DatabaseSettings();
	        
	        while(rs.next())
	        {
	            flds = rs.getFields();
	            // Each row is one name/value pair. Unknown names are ignored, and if a name
	            // repeats, the last row read wins.
	            String propName = flds.getString("settingname");
	            
	            // These names are matched case-sensitively; only the tall-man setting below
	            // ignores case.
	            if ( propName.equals("DoNotUseUnitAbbreviations") )
	                settings.doNotUseUnitAbbreviations = flds.getBoolean("settingvalue");
	          
	            if ( propName.equals("InactiveIngredientsEnabled") )
	                settings.inactiveIngredientsEnabled = flds.getBoolean("settingvalue");
	            
	            if ( propName.equals("NameBasedEnabled") )
	                settings.nameBasedEnabled = flds.getBoolean("settingvalue");
	            
	            if ( propName.equals("RxOTCFilterEnabled") )
	                settings.rxOtcFilterEnabled = flds.getBoolean("settingvalue");
	            
	            if ( propName.equals("USE30USERTABLES") )
	                settings.use30CustomDDIMInteraction = flds.getBoolean("settingvalue");

	            if ( propName.equals("UseDoseUnitTranslations") )
	            	settings.useDoseUnitTranslations = flds.getBoolean("settingvalue");

	            if ( propName.toLowerCase().equals(("USETALLMANFORDESCRIPTIONS").toLowerCase()) )
	            	settings.useTallManForDescriptions = flds.getBoolean("settingvalue");
	        }
	        
	        // Stored only after every row has been read, so a failure partway leaves any earlier
	        // cached settings in place.
	        mSettings.put(conn, settings);		
        }
        finally
        {
            if ( rs != null )
                rs.close();
        }
    }

    
    
    

    /**
     * The load-status flag is set only after both loads succeed. If either throws, isLoaded stays
     * false and the next caller retries the whole load.
     */
    protected static void loadBasic(FDBDataManager conn) throws FDBSQLException
    {
        loadSettings( conn );
        getLanguagesFromDatabase( conn );
        
        mLoadStatus.put( conn, new Boolean( true) );
    }

    
    
    /**
     * Only the presence of an entry matters; its Boolean value is never read.
     */
    protected static boolean isLoaded(FDBDataManager conn)
    {
        if ( mLoadStatus.get(conn) != null )
            return true;
        else
            return false;
    }
    
    
    
    
    /**
     * Loads lazily on first use. The second lookup reloads the settings if the status flag is set
     * but no settings entry exists for this connection.
     */
    private static DatabaseSettings getSettings(FDBDataManager conn) throws FDBSQLException
    {
        if (! isLoaded(conn) )
           loadBasic(conn);

        DatabaseSettings settings = (DatabaseSettings) mSettings.get(conn);
        
        if ( settings == null )
        {
            loadSettings(conn);
            settings = (DatabaseSettings) mSettings.get( conn );
        }
        
        return settings;
    }

    
    

    /**
     * Returns "true" if the database uses RxOTC filtering.
     * 
     * @return true if RxOTC filtering is enabled.
     * @throws FDBSQLException Thrown if a SQL error occurs.
     */
    public static boolean isRxOTCFilterEnabled(FDBDataManager conn) throws FDBSQLException
    {
        return getSettings(conn).rxOtcFilterEnabled;
    }
    

    


    /**
     * Determines if the database will NOT store abbreviations to unit names
     * as values in various data elements. The value is read from the cached
     * settings.
     * 
     * @return true if unit abbreviations are not used.
     * @throws FDBSQLException Thrown if a SQL error occurs.
     */
    public static boolean doNotUseUnitAbbreviations(FDBDataManager conn) throws FDBSQLException
    {
        return getSettings(conn).doNotUseUnitAbbreviations;
    }

    
    
    public static boolean isNameBasedConcept(FDBDataManager conn) throws FDBSQLException
    {
        return getSettings(conn).nameBasedEnabled;
    }

    
    public static boolean inactiveIngredientsEnabled(FDBDataManager conn) throws FDBSQLException
    {
        return getSettings(conn).inactiveIngredientsEnabled;
    }
    

    
    public static boolean use30CustomDDIMInteraction(FDBDataManager conn) throws FDBSQLException
    {
        return getSettings(conn).use30CustomDDIMInteraction;
    }

    
    
    public static boolean useDoseUnitTranslations(FDBDataManager conn) throws FDBSQLException
    {
    	return getSettings(conn).useDoseUnitTranslations;
    }


    
    
    public static boolean useTallManForDescriptions(FDBDataManager conn) throws FDBSQLException
    {
    	return getSettings(conn).useTallManForDescriptions;
    }
    
    
    
    
    /**
     * Language rows with columnindex 0 are skipped. The rest come in columnindex order, and the
     * cached list keeps that order. Each call replaces the cached list for the connection.
     */
    protected static prvLanguages getLanguagesFromDatabase( FDBDataManager conn )
            throws FDBSQLException
    {
        FDBRowSet adrstResults = null;
        prvLanguages langs = new prvLanguages();
        FDBFields flds = null;

        SQLQuery query = new SQLQuery();
        query.setDescription( "GlobalObjectManager.getLanguagesFromDatabase()" );
        query.selectAppend( "SELECT *" );
        query.fromAppend( "fdb_language" );
        query.whereAppend( "columnindex <> 0" );
        query.orderByAppend( "ORDER BY columnindex" );
        try
        {
            adrstResults = conn.executeQuery( query );

            while ( adrstResults.next() )
            {
                prvLanguage objLanguage = new prvLanguage();
                objLanguage.loadFromFields( adrstResults.getFields() );
                langs.addItem( objLanguage );
            }
            mLanguages.put( conn, langs );
        }
        finally
        {
            if ( adrstResults != null )
                adrstResults.close();
        }

        return langs;
    }
    
  
    
  /**
   * Does subset data exist in the database.
   *
   * Determines whether a subset exists based upon the settings of the filter.
   * 
   * @param vobjSubsetFilter The filter that specifies the characteristics of the subset.
   * @throws FDBSQLException
   */
  public static boolean subsetDrugDataExist( FilterDrugSubset vobjSubsetFilter, FDBDataManager conn) throws FDBSQLException
  {
    boolean retObj = false;
    FDBRowSet rs = null;
    SQLQuery query = null;
    // The set ID must be non-null. An empty set ID means the query checks the site alone.
    String strSetID = vobjSubsetFilter.getSetID();
    String strSiteID = vobjSubsetFilter.getSiteID();

    query = new SQLQuery();
    query.setDescription("GlobalObjectManager.subsetDrugDataExist()");
    query.selectAppend("SELECT conceptidstring");
    query.fromAppend("fdb_subset_drugvalues");
    query.whereBind("siteid", "=", strSiteID);
 
    if ( !  (strSetID.equals("")) )
        query.whereBind("subsetid", "=", strSetID);

    rs = conn.executeQuery(query);

    try
    {
        // Only one row is fetched; any match is enough to return true.
        if ( rs.next() )
            retObj = true;
    }
    finally
    {
        if ( rs != null )
            rs.close();
    }

    return retObj;
  }
  
  
	
	/**
	 * Returns the list cached by loadBasic for this connection, loading it first if needed.
	 */
	protected static prvLanguages getCacheLanguages(FDBDataManager conn) throws FDBSQLException
	{
		if ( ! isLoaded(conn) )
			loadBasic(conn);
		
		return (prvLanguages) mLanguages.get(conn);
	}	
}
