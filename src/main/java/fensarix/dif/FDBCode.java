package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One code value and its description, loaded from a row of fdb_codedefinition.
 */
public final class FDBCode extends LoadableSingleRow
{
	private String m_strCodeValue = "";
	private String m_strDescription = "";
	private IString m_istrIntlDescription = new IString();

	protected FDBCode(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The code value. */
	public String getCodeValue()       { return m_strCodeValue; }

	/** The description (language 1). */
	public String getDescription()     { return m_strDescription; }

	/** The description in every loaded language. */
	public IString getIntlDescription() { return m_istrIntlDescription; }

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_strCodeValue = flds.getString("codevalue");
		m_strDescription = flds.getString("codedescription1");
		m_istrIntlDescription = IString.getIStringFromFields(flds, "codedescription");
	}
}
