package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of FDBClassification objects, read from fdb_class_fdb.
 */
public final class FDBClassifications extends LoadableSingleRowCollection
{
	protected FDBClassifications(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public FDBClassification item(int index)
	{
		return (FDBClassification) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		FDBClassification aItem = new FDBClassification(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}

	/**
	 * Loads the direct children of one FDB classification, in fdbclassid order.
	 */
	protected void loadByParentID(long parentID) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("FDBClassifications.loadByParentID");
		query.selectAppend("*");
		query.fromAppend("fdb_class_fdb");
		query.whereBind("parentid", "=", parentID);
		query.orderByAppend("fdbclassid");
		loadFromQuery(query);
	}

	/**
	 * Loads the FDB classifications linked to one drug concept.
	 */
	protected void loadByDrug(String conceptID, FDBConceptDrugType conceptType) throws FDBSQLException
	{
		loadClassesByDrug(this, FDBClassificationsType.fdbCTFDB, conceptID, conceptType, "");
	}

	/**
	 * Loads into coll the classes of one classification system (AHFS, FDB or custom) linked to a
	 * drug concept. The class and link tables are the ones LoadableSubsets.loadByTypeFromOldClassification
	 * uses for the opposite direction, so both directions see the same links. A non-empty category
	 * narrows custom classes to that category.
	 */
	static void loadClassesByDrug(LoadableCollection coll, FDBClassificationsType idType, String conceptID,
		FDBConceptDrugType conceptType, String category) throws FDBSQLException
	{
		String main = "fdb_class_fdb";
		String link = "fdb_fdbclass_drugconcept";
		String key = "fdbclassid";
		if (idType == FDBClassificationsType.fdbCTAHFS)
		{
			main = "fdb_class_ahfs";
			link = "fdb_ahfsclass_drugconcept";
			key = "ahfsclassid";
		}
		if (idType == FDBClassificationsType.custom)
		{
			main = "fdb_custom_class";
			link = "fdb_custom_class_drugconcept";
			key = "classid";
		}
		SQLQuery query = new SQLQuery();
		query.setDescription("Classifications.loadByDrug(" + main + ")");
		query.setDistinct(true);
		query.selectAppend(main + ".*");
		query.fromAppend(main);
		query.fromAppend(link);
		query.whereBind(link + ".conceptid", "=", conceptID);
		query.whereBind(link + ".concepttype", "=", conceptType.toInt());
		query.whereAppend(link + "." + key + " = " + main + "." + key);
		query.orderByAppend(main + "." + key);
		// Custom classes are keyed by class ID and category together.
		if (idType == FDBClassificationsType.custom)
		{
			query.whereAppend(link + ".category = " + main + ".category");
			if (!StringUtil.isEmpty(category))
				query.whereBind(main + ".category", "=", category);
			query.orderByAppend(main + ".category");
		}
		coll.loadFromQuery(query);
	}
}
