package fensarix.dif;

import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * One text in several languages, keyed by the language array index (fdb_language.columnindex,
 * the suffix N of the columns description1..N).
 */
public class IString
{
	private final TreeMap m_mapItems = new TreeMap();

	/**
	 * An empty text.
	 */
	public IString()
	{
	}

	/**
	 * A text with one value, in the given language.
	 */
	IString(prvLanguage lang, String value)
	{
		addLanguageItem(lang, value);
	}

	/**
	 * Reads base1, base2, ... up to the first column the row lacks.
	 */
	public static IString getIStringFromFields(FDBFields flds, String base) throws FDBSQLException
	{
		return getIStringFromFields(flds, base, Integer.MAX_VALUE, "");
	}

	/**
	 * Reads base1 .. base&lt;count&gt; (those the row has).
	 */
	public static IString getIStringFromFields(FDBFields flds, String base, int count) throws FDBSQLException
	{
		return getIStringFromFields(flds, base, count, "");
	}

	/**
	 * As getIStringFromFields(flds, base, count), but a non-blank column is read alone as item 1.
	 */
	public static IString getIStringFromFields(FDBFields flds, String base, int count, String column) throws FDBSQLException
	{
		IString retObj = new IString();
		if (column != null && column.trim().length() > 0)
		{
			retObj.setValue(1L, flds.getString(column));
			return retObj;
		}
		for (int i = 1; i <= count && flds.hasField(base + i); i++)
			retObj.setValue(i, flds.getString(base + i));
		return retObj;
	}

	/**
	 * Returns the text in the language with this array index, or "".
	 */
	public String getItem(long languageArrayIndex)
	{
		String strValue = (String) m_mapItems.get(Long.valueOf(languageArrayIndex));
		return strValue == null ? "" : strValue;
	}

	/**
	 * Returns the text at this position (0 = lowest language index), or "".
	 */
	public String getItemByIndex(int position)
	{
		ArrayList values = new ArrayList(m_mapItems.values());
		return position >= 0 && position < values.size() ? (String) values.get(position) : "";
	}

	/**
	 * Sets or replaces the text in the language with this array index.
	 */
	public void setValue(long languageArrayIndex, String value)
	{
		m_mapItems.put(Long.valueOf(languageArrayIndex), value);
	}

	/**
	 * Sets the text in the given language.
	 */
	void addLanguageItem(prvLanguage lang, String value)
	{
		setValue(lang.getLanguageArrayIndex(), value);
	}

	/**
	 * Appends text, with no separator, to the text in the language with this array index.
	 */
	void appendLanguageItem(long languageArrayIndex, String text)
	{
		setValue(languageArrayIndex, getItem(languageArrayIndex) + text);
	}
}
