package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collection of POEM order strings, also indexed by order string ID.
 */
public final class POEMOrderStrings
{
	private ArrayList m_listItems;
	private HashMap m_byID;
	private FDBDataManager m_connection;

	protected POEMOrderStrings(FDBDataManager objCon)
	{
		m_connection = objCon;
		m_listItems = new ArrayList();
		m_byID = new HashMap();
	}

	/** Number of order strings in the collection. */
	public int count()
	{
		return m_listItems.size();
	}

	/** Returns the order string at the given index. */
	public POEMOrderString item(int index)
	{
		return (POEMOrderString) m_listItems.get(index);
	}

	/**
	 * Returns the order string with the given ID, or null if loadFromObjects read none.
	 */
	public POEMOrderString itemByOrderStringID(long orderStringID)
	{
		return (POEMOrderString) m_byID.get(Long.valueOf(orderStringID));
	}

	protected void addItem(POEMOrderString aItem)
	{
		m_listItems.add(aItem);
	}

	/**
	 * Builds one order string per row of a fresh row set (fdb_poem_orderstring rows with their
	 * route and type descriptions), each with its full text, instructions and admin rates, and
	 * indexes them by order string ID.
	 */
	protected void loadFromObjects(FDBRowSet orderStringRS, FullOrderTexts texts, POEMInstructions instructions, POEMAdminRates rates) throws FDBSQLException
	{
		while (orderStringRS.next())
		{
			POEMOrderString item = new POEMOrderString(m_connection);
			item.loadFromObjects(orderStringRS.getFields(), texts, instructions, rates);
			addItem(item);
			m_byID.put(Long.valueOf(item.getID()), item);
		}
	}
}
