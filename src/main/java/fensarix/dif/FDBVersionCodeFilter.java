package fensarix.dif;

/**
 * Picks the monograph version code and language to read. An empty version gives the default
 * version, and a language of 0 or below gives language 1. The old language-specific codes map to
 * their base code: FDB-CE and FDB-PE to FDB-C and FDB-P in language 1, FDB-CS and FDB-PS to FDB-C
 * and FDB-P in language 2, as Monograph.load does.
 */
public final class FDBVersionCodeFilter
{
	private String m_strVersion;
	private long m_lLanguageID;
	private final String m_strDefaultVersion;

	public FDBVersionCodeFilter(String version, long languageID, String defaultVersion)
	{
		m_strDefaultVersion = defaultVersion;
		m_strVersion = version.length() == 0 ? defaultVersion : version;
		m_lLanguageID = languageID <= 0 ? Language.ENGLISH_LANGUAGEID : languageID;
		if (m_strVersion.matches("FDB-[CP][ES]"))
		{
			m_lLanguageID = m_strVersion.endsWith("S") ? Language.SPANISH_LANGUAGEID : Language.ENGLISH_LANGUAGEID;
			m_strVersion = m_strVersion.substring(0, 5);
		}
	}

	/**
	 * Returns the version code to read.
	 */
	public String getVersionUsed()
	{
		return m_strVersion;
	}

	/**
	 * Returns the language ID to read.
	 */
	public long getLanguageIDUsed()
	{
		return m_lLanguageID;
	}

	/**
	 * Falls back to the default version in language 1.
	 */
	public void setToDefault()
	{
		m_strVersion = m_strDefaultVersion;
		m_lLanguageID = Language.ENGLISH_LANGUAGEID;
	}
}
