/*
 * Base for objects that are built from a run of consecutive rows in a row set. Each subclass
 * decides which rows belong to it and how a row's fields are applied.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * Base for objects loaded from consecutive rows of a row set.
 */
abstract class LoadableMultiRow extends Loadable
{
	protected LoadableMultiRow(FDBDataManager data)
	{
		super(data);
	}

	protected LoadableMultiRow()
	{
		super();
	}

	protected abstract boolean isForThisObject(FDBFields flds);
	protected abstract void loadFromFields(FDBFields flds) throws FDBSQLException;

	/**
	 * The current row is loaded without any check. After that, loading stops at the end of the set
	 * or at the first row that isForThisObject rejects.
	 */
	protected void loadFromRS(FDBRowSet rst)  throws FDBSQLException
	{
		loadFromFields(rst.getFields());
		for (;;)
		{
			if (!rst.next())
				break;
			if (!isForThisObject(rst.getFields()))
				break;
			loadFromFields(rst.getFields());
		}
	}
}
