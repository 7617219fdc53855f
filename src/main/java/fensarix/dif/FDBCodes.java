package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of FDBCode objects: the values of one code type of fdb_codedefinition.
 */
public final class FDBCodes extends LoadableSingleRowCollection
{
	protected FDBCodes(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public FDBCode item(int index)
	{
		return (FDBCode) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		FDBCode aItem = new FDBCode(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}
}
