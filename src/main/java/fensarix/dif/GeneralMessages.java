package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
 * The custom messages of one category attached to a drug concept.
 */
public final class GeneralMessages extends LoadableMultiRowCollection
{
	protected GeneralMessages(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the message at the given index. */
	public GeneralMessage item(int index)
	{
		return (GeneralMessage) super.get(index);
	}

	protected Loadable getNewLoadableObject()
	{
		return new GeneralMessage(getConnection());
	}

	/**
	 * Loads the concept's messages of the category in the given language from fdb_custom_msg (one
	 * row per message line), with the category description from fdb_custom_msg_catdef, ordered
	 * by message and line number.
	 *
	 * @return whether any message was found
	 */
	boolean load(String category, String conceptID, FDBConceptDrugType conceptType, long languageID) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("GeneralMessages.load");
		query.selectAppend("fdb_custom_msg.*");
		query.selectAppend("fdb_custom_msg_catdef.description");
		query.fromAppend("fdb_custom_msg, fdb_custom_msg_catdef");
		query.whereBind("fdb_custom_msg.categoryid", "=", category);
		query.whereBind("fdb_custom_msg.conceptidstring", "=", conceptID);
		query.whereBind("fdb_custom_msg.concepttype", "=", conceptType.toInt());
		query.whereBind("fdb_custom_msg.languageid", "=", languageID);
		query.whereAppend("fdb_custom_msg_catdef.categoryid = fdb_custom_msg.categoryid");
		query.orderByAppend("fdb_custom_msg.messageid, fdb_custom_msg.linenumber");
		return loadFromQuery(query);
	}
}
