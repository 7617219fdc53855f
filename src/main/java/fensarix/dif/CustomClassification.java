package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One user-defined classification, loaded from a row of fdb_custom_class.
 */
public final class CustomClassification extends LoadableSingleRow
{
	private String m_strID = "";
	private String m_strCategory = "";
	private String m_strParentID = "";
	private String m_strDescription = "";
	private IString m_istrIntlDescription = new IString();

	protected CustomClassification(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The class ID, unique within its category. */
	public String getID()              { return m_strID; }

	/** The category. */
	public String getCategory()        { return m_strCategory; }

	/** The parent class ID; "" for a top-level class. */
	public String getParentID()        { return m_strParentID; }

	/** The description (language 1). */
	public String getDescription()     { return m_strDescription; }

	/** The description in every loaded language. */
	public IString getIntlDescription() { return m_istrIntlDescription; }

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_strID = flds.getString("classid");
		m_strCategory = flds.getString("category");
		m_strParentID = flds.getString("parentid");
		m_strDescription = flds.getString("description1");
		m_istrIntlDescription = IString.getIStringFromFields(flds, "description");
	}
}
