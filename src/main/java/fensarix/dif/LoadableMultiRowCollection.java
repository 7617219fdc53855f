package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * Base for collections whose items each take a run of consecutive rows.
 */
abstract class LoadableMultiRowCollection extends LoadableCollection
{
	protected LoadableMultiRowCollection(FDBDataManager objCon)
	{
		super(objCon);
	}

	/**
	 * Returns a new empty item.
	 */
	protected abstract Loadable getNewLoadableObject();

	/**
	 * Each new item reads its rows and stops on the next item's first row; runs to the end.
	 */
	protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
	{
		while (!rs.isAfterLast())
		{
			Loadable item = getNewLoadableObject();
			item.loadFromRS(rs);
			add(item);
		}
	}
}
