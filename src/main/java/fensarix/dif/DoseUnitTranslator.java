package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.HashMap;
import java.util.Map;

/**
 * Swaps dose unit descriptions for the translations in fdb_doseunittranslation
 * (unitdescription, translateddescription). The table is read once per connection.
 */
final class DoseUnitTranslator
{
	/**
	 * Translation maps keyed by the connection object.
	 */
	private static final Map m_hshTranslations = new HashMap();

	private Map m_translations;

	/**
	 * Uses the translations of the given connection, reading them on first use.
	 */
	DoseUnitTranslator(FDBDataManager objCon) throws FDBSQLException
	{
		synchronized (m_hshTranslations)
		{
			m_translations = (Map) m_hshTranslations.get(objCon);
			if (m_translations == null)
			{
				m_translations = load(objCon);
				m_hshTranslations.put(objCon, m_translations);
			}
		}
	}

	private static Map load(FDBDataManager objCon) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("DoseUnitTranslator.load");
		query.selectAppend("unitdescription, translateddescription");
		query.fromAppend("fdb_doseunittranslation");
		Map map = new HashMap();
		FDBRowSet rs = objCon.executeQuery(query);
		try
		{
			while (rs.next())
			{
				FDBFields flds = rs.getFields();
				map.put(flds.getString("unitdescription"), flds.getString("translateddescription"));
			}
		}
		finally
		{
			rs.close();
		}
		return map;
	}

	/**
	 * Returns the translation of the unit description, or the description itself (also null) if
	 * it has none.
	 */
	String swapUnitDescription(String unit)
	{
		String translated = (String) m_translations.get(unit);
		return translated == null ? unit : translated;
	}
}
