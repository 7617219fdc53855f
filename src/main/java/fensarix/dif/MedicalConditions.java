package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of MedicalCondition objects of one condition ID type.
 */
public final class MedicalConditions extends LoadableSingleRowCollection
{
	/**
	 * Given to every condition built from a row; MedicalCondition.loadFromFields reads its columns by it.
	 */
	private FDBMedicalConditionType m_IDType;

	protected MedicalConditions(FDBDataManager objCon, FDBMedicalConditionType type)
	{
		super(objCon);
		m_IDType = type;
	}

	/** Returns the item at the given 0-based position. */
	public MedicalCondition item(int index)
	{
		return (MedicalCondition) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		MedicalCondition aItem = new MedicalCondition(getConnection(), m_IDType);
		aItem.loadFromFields(flds);
		super.add(aItem);
	}
}
