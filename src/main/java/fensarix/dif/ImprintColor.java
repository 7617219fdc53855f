package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One color of a drug imprint: a color ID and its description.
 */
public final class ImprintColor extends LoadableSingleRow
{
	private long m_lColorID;
	private String m_strColorDescription = "";

	protected ImprintColor(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The color ID. */
	public long getColorID()
	{
		return m_lColorID;
	}

	/** The color description. */
	public String getColorDescription()
	{
		return m_strColorDescription;
	}

	protected void setColorID(long aID)
	{
		m_lColorID = aID;
	}

	protected void setColorDescription(String aValue)
	{
		m_strColorDescription = aValue;
	}

	/**
	 * Reads a row of fdb_imprintcolors.
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_lColorID = flds.getLong("colorid");
		m_strColorDescription = flds.getString("description");
	}
}
