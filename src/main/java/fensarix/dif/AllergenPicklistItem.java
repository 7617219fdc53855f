package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One allergen pick-list entry, loaded from a row of fdb_allergenpicklist or fdb_custom_allergenpicklist.
 */
public final class AllergenPicklistItem extends LoadableSingleRow
{
	private int m_iConceptType;
	private String m_strConceptID = "";
	private String m_strCategory = "";
	private String m_strDescription = "";
	private IString m_istrIntlDescription = new IString();

	protected AllergenPicklistItem(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The concept type code of the entry. */
	public int getConceptType()        { return m_iConceptType; }

	/** The concept ID of the entry. */
	public String getConceptID()       { return m_strConceptID; }

	/** The custom category; "" for standard entries. */
	public String getCategory()        { return m_strCategory; }

	/** The description (language 1). */
	public String getDescription()     { return m_strDescription; }

	/** The description in every loaded language. */
	public IString getIntlDescription() { return m_istrIntlDescription; }

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_iConceptType = flds.getInt("concepttype");
		m_strConceptID = flds.getString("conceptid");
		m_strDescription = flds.getString("description1");
		m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
		// Only the custom table has a category column.
		try { m_strCategory = flds.getString("category"); } catch (IllegalArgumentException ex) {}
	}
}
