package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Set;

/**
 * The medical conditions a screen drug stands proxy for: the conditions its indications name.
 */
public final class ScreenProxies extends LoadableSingleRowCollection
{
	/** An empty list, for a drug without SIDE/DDCM IDs. */
	ScreenProxies()
	{
	}

	/** Loads the conditions indicated for the drug's SIDE/DDCM IDs (prefixed, e.g. "B-123"). */
	ScreenProxies(Set drugIDs, FDBDataManager objCon) throws FDBSQLException
	{
		super(objCon);
		SQLQuery query = new SQLQuery();
		query.setDescription("ScreenProxies");
		query.setDistinct(true);
		query.selectAppend("fdb_medcond.*");
		query.fromAppend("fdb_inddruglink");
		query.fromAppend("fdb_ind");
		query.fromAppend("fdb_medcond");
		query.whereBind("fdb_inddruglink.drugid", drugIDs);
		query.whereAppend("fdb_inddruglink.indid = fdb_ind.indid");
		query.whereAppend("fdb_ind.dxid = fdb_medcond.dxid");
		query.orderByAppend("fdb_medcond.dxid");
		loadFromQuery(query);
	}

	/** Returns the condition at index. */
	public MedicalCondition item(int index)
	{
		return (MedicalCondition) get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		MedicalCondition cond = new MedicalCondition(getConnection(), FDBMedicalConditionType.fdbMCTDXID);
		cond.loadFromFields(flds);
		add(cond);
	}
}
