package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;


/**
 * This class represents a row of the fdb_language table.
 */
public final class Language extends LoadableSingleRow
{
	/**
	 * The language IDs of English and Spanish.
	 */
	public static final int ENGLISH_LANGUAGEID = 1;
	public static final int SPANISH_LANGUAGEID = 2;

	/**
	 * The version lists are searched by substring with indexOf, not split on commas.
	 */
	protected static final String ENGLISH_VERSIONS = "FDB-PE,FDB-CE,FDB-C,FDB-P";      // Language is english if the DIF type is one of these
	protected static final String SPANISH_VERSIONS = "FDB-PS,FDB-CS";                  // Language is spanish if the DIF type is one of these

	private String m_strAbbrev;
	private long m_lngBaseLanguageID;
	private long m_lngID;
	private boolean m_blnIncludedInBuild;
	private long m_lngLanguageArrayIndex;
	private String m_strDescription;
	private String m_strRegionalDescription;
	private int m_AlternateSearchAlgorithm;

	/**
	 * Maps a DIF version string to a language ID. An empty string gives 1, "FDB-CS" gives 2, and
	 * anything in neither list gives -1. English is checked first, so any substring of the English
	 * list, such as "FDB", gives 1. A null version throws NullPointerException.
	 */
	protected static int getLanguageIDFromPCVersion(String version)
	{
		if(version.length() == 0)
			return ENGLISH_LANGUAGEID;
		else if(ENGLISH_VERSIONS.indexOf(version) != -1)
			return ENGLISH_LANGUAGEID;
		else if(SPANISH_VERSIONS.indexOf(version) != -1)
			return SPANISH_LANGUAGEID;
		else
			return -1;
	}
		
	public Language(FDBDataManager objCon)
	{
		super(objCon);
		clear();
	}
	
	/**
	 * Builds a language with no connection, reset by clear().
	 */
	public Language()
	{
		clear();
	}

	/**
	 *  Returns the abbreviation for the Language.
	 *  @return   returns the abbreviation for the language.
	 */
	public String getAbbrev()
	{
		return m_strAbbrev;
	}

	/**
	 *  Returns the ID of the base language represented by this object.
	 *  @return   returns the base language ID.
	 */
	public long getBaseLanguageID()
	{
		return m_lngBaseLanguageID;
	}

	/**
	 *  Returns the description for the Language.
	 *  @return   returns the Language description.
	 */
	public String getDescription()
	{
		return m_strDescription;
	}
	
	/**
	 *  Returns the regional description for the Language.
	 *  @return   returns the language regional description.
	 */
	public String getRegionalDescription()
	{
		return m_strRegionalDescription;
	}
	
	/**
	 *  Returns the language's ID.
	 *  @return   returns the language's ID.
	 */
	public long getID()
	{
		return m_lngID;
	}

	/**
	 *  Returns true if this language subset is included in the DIF database build up
	 *  @return   true if included, false otherwise.
	 */
	public boolean getIncludedInBuild()
	{
		return m_blnIncludedInBuild;
	}

	/**
	 *  Returns the language index.  This number is different from the
	 *  language ID.  This is the order in which each language is stored
	 *  in the database.  This is used for finding a value from an IString object for a 
	 *  specific language.
	 *  @return   returns the language array index.
	 */
	public long getLanguageArrayIndex()
	{
		return m_lngLanguageArrayIndex;
	}
	
	protected int getAlternateSearchAlgorithm()
	{
		return m_AlternateSearchAlgorithm;
	}
	
	/**
	 *  Load the Language with the passed-in ID.
	 *  @param ID  the ID of the Language to be loaded.
	 *  @exception  FDBSQLException
	 *  @exception  FDBUnknownIDException  thrown when the Language was not in the database.
	 */
	public void load(long ID) throws FDBSQLException, FDBUnknownIDException
	{
		SQLQuery query = new SQLQuery();

		// Only an object that has already been loaded (nonzero ID) is cleared first.
		if (m_lngID != 0)
			clear();

		query.selectAppend("select *");
		query.fromAppend(" from fdb_language");
		query.whereAppend("  languageid = "+ ID);

		// If loadFromQuery returns false, the ID is reported as unknown.
		if(!loadFromQuery(query)) 
			throw new FDBUnknownIDException(ID + "");
	}
	
	protected void loadFromFields(FDBFields fields)
	{
		m_strAbbrev = fields.getString("abbrev");
		m_AlternateSearchAlgorithm = fields.getInteger("altsearchalgorithm");
		m_lngBaseLanguageID = fields.getLong("baselangid");
		m_strDescription = fields.getString("description");	
		m_strRegionalDescription = fields.getString("regionaldescription");
		m_lngID = fields.getLong("languageid");
		// A column index above 0 marks the language as included in the build. An index of 0 or
		// less leaves the flag unchanged, which is false after clear().
		m_lngLanguageArrayIndex = fields.getLong("columnindex");
		if (m_lngLanguageArrayIndex > 0)
			m_blnIncludedInBuild = true;
	}

	/**
	 *  Clear the Language.
	 */
	protected void clear()
	{
		m_strAbbrev = "";
		m_lngBaseLanguageID = 0;
		m_lngID = 0;
		m_blnIncludedInBuild = false;
		m_lngLanguageArrayIndex = 0;
		m_strDescription = "";
		m_strRegionalDescription = "";
		m_AlternateSearchAlgorithm = 0;
	}
}
