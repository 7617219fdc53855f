/*
 * Holds AllergenGroup items built from query rows. loadFromFields turns one row into an item on
 * this collection's connection and appends it. loadByHICSeqNo builds the query that joins an
 * ingredient's link rows in fdb_hicseqno_agid to fdb_allergengroup_ii.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of AllergenGroup objects.
 */
public final class AllergenGroups extends LoadableSingleRowCollection
{
	protected AllergenGroups(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public AllergenGroup item(int index)
	{
		return (AllergenGroup) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		AllergenGroup aItem = new AllergenGroup(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}

	/**
	 * Loads the allergen groups an ingredient belongs to, in agid order.
	 */
	protected void loadByHICSeqNo(long hicSeqNo) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("AllergenGroups.loadByHICSeqNo");
		// Distinct, so a group linked to the ingredient by more than one link row still appears
		// once.
		query.setDistinct(true);
		query.selectAppend("fdb_allergengroup_ii.*");
		query.fromAppend("fdb_allergengroup_ii");
		query.fromAppend("fdb_hicseqno_agid");
		query.whereBind("fdb_hicseqno_agid.hicseqno", "=", hicSeqNo);
		// Join condition: keeps only the groups whose agid the ingredient's link rows name.
		query.whereAppend("fdb_hicseqno_agid.agid = fdb_allergengroup_ii.agid");
		query.orderByAppend("fdb_allergengroup_ii.agid");
		loadFromQuery(query);
	}
}
