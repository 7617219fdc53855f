package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

/**
 * The custom values of one subset item (rows of fdb_subset_drugvalues for one drug).
 */
public final class SubsetItemValues extends LoadableSingleRowCollection
{
	private String m_strDrugID;

	/**
	 * Creates an empty collection for the given drug ID.
	 */
	protected SubsetItemValues(FDBDataManager objCon, String drugID)
	{
		super(objCon);
		m_strDrugID = drugID;
	}

	/** Returns the value at the given index. */
	public SubsetItemValue item(int index)
	{
		return (SubsetItemValue) super.get(index);
	}

	/**
	 * Empty, because rows are consumed in loadFromRS instead.
	 */
	protected void loadFromFields(FDBFields flds)
	{}

	/**
	 * Entered on the drug's first row; reads rows while conceptidstring is this drug's ID and
	 * leaves the row set on the first row of the next drug, or after the last row.
	 */
	protected void loadFromRS(FDBRowSet rs) throws FDBSQLException
	{
		do
		{
			FDBFields flds = rs.getFields();
			if (!m_strDrugID.equals(flds.getString("conceptidstring")))
				break;
			SubsetItemValue value = new SubsetItemValue(getConnection());
			value.loadFromFields(flds);
			add(value);
		} while (rs.next());
	}
}
