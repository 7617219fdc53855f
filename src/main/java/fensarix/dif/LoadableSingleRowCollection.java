package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * Base for collections that take one item from each row.
 */
abstract class LoadableSingleRowCollection extends LoadableCollection
{
	protected LoadableSingleRowCollection()
	{
		super();
	}

	protected LoadableSingleRowCollection(FDBDataManager objCon)
	{
		super(objCon);
	}

	/**
	 * Loads the current row and every row after it, leaving the row set after the last.
	 */
	protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
	{
		do
		{
			loadFromFields(rs.getFields());
		}
		while (rs.next());
	}
}
