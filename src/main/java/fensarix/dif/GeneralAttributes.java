package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * All custom attribute values of one drug concept.
 */
public final class GeneralAttributes extends LoadableSingleRowCollection
{
	protected GeneralAttributes(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the attribute at the given index. */
	public GeneralAttribute item(int index)
	{
		return (GeneralAttribute) super.get(index);
	}

	/**
	 * Loads every attribute value of the concept, with its name, in attribute ID order.
	 *
	 * @return whether any attribute was found
	 */
	boolean load(String conceptID, FDBConceptDrugType conceptType) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("GeneralAttributes.load");
		query.selectAppend("fdb_custom_attributevalues.*");
		query.selectAppend("fdb_custom_attributenames.description");
		query.fromAppend("fdb_custom_attributevalues");
		query.fromAppend("fdb_custom_attributenames");
		query.whereBind("fdb_custom_attributevalues.conceptidstring", "=", conceptID);
		query.whereBind("fdb_custom_attributevalues.concepttype", "=", conceptType.toInt());
		query.whereAppend("fdb_custom_attributevalues.attributeid = fdb_custom_attributenames.attributeid");
		query.orderByAppend("fdb_custom_attributevalues.attributeid");
		return loadFromQuery(query);
	}

	/**
	 * One attribute per row, on this collection's connection.
	 */
	protected void loadFromFields(FDBFields flds)
	{
		GeneralAttribute item = new GeneralAttribute(getConnection());
		item.loadFromFields(flds);
		add(item);
	}
}
