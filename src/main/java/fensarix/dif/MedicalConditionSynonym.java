package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * One synonym of a medical condition, loaded from a row of fdb_medcondsearchfml.
 */
public final class MedicalConditionSynonym extends LoadableSingleRow
{
	private String m_strSynonym = "";

	protected MedicalConditionSynonym(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** The synonym text; "" when the row has none. */
	public String getSynonym()
	{
		return m_strSynonym;
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		m_strSynonym = flds.getString("descdisplay");
	}
}
