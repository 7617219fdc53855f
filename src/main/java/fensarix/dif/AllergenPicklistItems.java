/*
 * Holds AllergenPicklistItem items. loadFromFields builds one item per row on this collection's
 * connection, lets it read the row and appends it, so items keep the order the rows arrive in.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of AllergenPicklistItem objects.
 */
public final class AllergenPicklistItems extends LoadableSingleRowCollection
{
	protected AllergenPicklistItems(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public AllergenPicklistItem item(int index)
	{
		return (AllergenPicklistItem) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		// The item reads category only when the row has that column, so rows of either pick-list
		// table load here.
		AllergenPicklistItem aItem = new AllergenPicklistItem(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}
}
