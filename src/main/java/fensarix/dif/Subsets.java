package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Represents a Subsets collection.
 */
public final class Subsets extends LoadableSingleRowCollection
{
	/**
	 * Initialize default values for the object.
	 *
	 */
 	public Subsets()
		{}

	/**
	 * Initialize default values for the object.
	 * @param objCon  Connection
	 */
 	public Subsets(FDBDataManager objCon)
		{
			super(objCon);
		}
 
	/**
	 * Adds a new FDBSubset to the collection. Used internally to populate an object.
	 *
	 * @param aItem  FDBSubset to add.
	 */
	protected void addItem(Subset aItem)
		{
			// Appends, so items keep the order in which rows were read.
			super.add(aItem);
		}
		
	 /**
	 * Return a specific FDBSubset at a particular index.
	 *
	 * @param index  Index of the FDBSubset in collection
	 * @return       FDBSubset object at the specified index
	 */
	public Subset item(int index)
		{
			// The cast assumes only Subset objects were added, which addItem and loadFromFields
			// guarantee.
			return (Subset)super.get(index);
		}

	/**
	 * Populates the object with the contents of the passed FDBFields instance.
	 * Used internally to initialize nested objects.
	 *
	 * @param   flds               fields to load the object from
	 * @throws FDBSQLException     database error
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
		{
			// One Subset per row, built on this collection's connection.
			Subset aItem = new Subset(getConnection());
			aItem.loadFromFields(flds);
			addItem(aItem);
		}
}
