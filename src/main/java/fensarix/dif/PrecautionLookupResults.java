package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
 * Base for the precaution lookups (geriatric, lactation, pediatric, pregnancy). The code from
 * getPrecautionCode names the tables fdb_prec&lt;code&gt;, fdb_prec&lt;code&gt;_druglink and
 * the key column &lt;code&gt;code.
 */
abstract class PrecautionLookupResults extends LoadableSingleRowCollection
{
	protected PrecautionLookupResults(FDBDataManager objCon)
	{
		super(objCon);
	}

	/**
	 * Returns the precaution code, e.g. "geri".
	 */
	protected abstract String getPrecautionCode();

	/**
	 * Selects the precautions, narrowed by the optional filter, in severity then description order.
	 */
	protected SQLQuery getBaseQuery(SQLFilter filter)
	{
		String strTable = "fdb_prec" + getPrecautionCode();
		SQLQuery query = new SQLQuery();
		query.selectAppend("SELECT DISTINCT " + strTable + ".*");
		query.fromAppend(strTable);
		if (filter != null)
			filter.addSQL(query);
		query.orderByAppend("ORDER BY " + strTable + ".severitylevelcode, " + strTable + ".description1");
		return query;
	}

	/**
	 * Loads the precautions of a dispensable generic.
	 */
	protected void loadByGCNSeqNo(long id, SQLFilter filter) throws FDBSQLException
	{
		loadByDrugID("A-" + id, filter);
	}

	/**
	 * Loads the precautions of a routed generic.
	 */
	protected void loadByRtGenID(long id, SQLFilter filter) throws FDBSQLException
	{
		loadByDrugID("B-" + id, filter);
	}

	/**
	 * Loads the precautions of a routed dose form generic.
	 */
	protected void loadByRtDfGenID(long id, SQLFilter filter) throws FDBSQLException
	{
		loadByDrugID("C-" + id, filter);
	}

	/**
	 * Loads the precautions of a routed drug.
	 */
	protected void loadByRMID(long id, SQLFilter filter) throws FDBSQLException
	{
		loadByDrugID("D-" + id, filter);
	}

	/**
	 * Loads the precautions of a routed dose form drug.
	 */
	protected void loadByRtDfMedID(long id, SQLFilter filter) throws FDBSQLException
	{
		loadByDrugID("E-" + id, filter);
	}

	/**
	 * The prefixed drug IDs are those ScreenDrug builds for precaution screening.
	 */
	private void loadByDrugID(String drugID, SQLFilter filter) throws FDBSQLException
	{
		String strCode = getPrecautionCode();
		String strLink = "fdb_prec" + strCode + "_druglink";
		SQLQuery query = getBaseQuery(filter);
		query.setDescription(getClass().getName() + ".loadByDrugID");
		query.fromAppend(strLink);
		query.whereAppend(strLink + "." + strCode + "code = fdb_prec" + strCode + "." + strCode + "code");
		query.whereBind(strLink + ".drugid", "=", drugID);
		loadFromQuery(query);
	}
}
