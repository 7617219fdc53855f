package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * A collection of TPN compounds, each named by its compid.
 */
public final class TPNs extends LoadableMultiRowCollection
{
	protected TPNs(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the TPN at the given index. */
	public TPN item(int index)
	{
		return (TPN) super.get(index);
	}

	protected Loadable getNewLoadableObject()
	{
		return new TPN(getConnection());
	}

	/**
	 * Each row is one ingredient of the TPN named by its compid. The rows need not be grouped by
	 * compid (TPNSearch orders them by seqno only): a row goes to the TPN already named by its
	 * compid, such as a placeholder added before the load, or to a new one.
	 */
	protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
	{
		do
		{
			FDBFields flds = rs.getFields();
			String compID = flds.getString("compid");
			TPN tpn = (TPN) getNamed(compID);
			if (tpn == null)
			{
				tpn = (TPN) getNewLoadableObject();
				addNamed(compID, tpn);
			}
			tpn.loadFromFields(flds);
		} while (rs.next());
	}
}
