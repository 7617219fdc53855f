/*
 * Builds a collection of subset items from a row set, keyed by each item's concept ID string, with
 * each item reading its own rows through SubsetItem.loadFromRS.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * Represents a Subset Items collection
 */
public final class SubsetItems extends LoadableSingleRowCollection
{

	protected SubsetItems(FDBDataManager objCon)
		{
			super(objCon);
		}

	protected Loadable getNewLoadable()
		{
			return new SubsetItem(getConnection());
		}

	protected void loadFromFields(FDBFields flds)
		{}

	protected void loadFromRS(FDBRowSet rset) throws FDBSQLException
		{
			FDBFields flds = null;
			String keyField = "";

			// Runs at least once, so the row set must already be on a row; this loop never
			// advances it and ends only after the item's load moves past the last row.
			do
			{
				flds = rset.getFields();
				// The key is read before the item's load moves the cursor on.
				keyField = flds.getString("conceptidstring");
				SubsetItem obj = new SubsetItem(getConnection());
				obj.loadFromRS(rset);
				this.addNamed(keyField, obj);
			} while (!rset.isAfterLast());
		}
}
