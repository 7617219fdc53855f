package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collection of POEM instructions. As in POEMAdminRates, loadMultiFromRS fills per-order-string
 * buckets, read with itemsByOrderID; count and item see only the flat list filled by addItem.
 */
public final class POEMInstructions
{
	private ArrayList m_listItems;
	private HashMap m_buckets;
	private FDBDataManager m_connection;

	protected POEMInstructions(FDBDataManager objCon)
	{
		m_connection = objCon;
		m_listItems = new ArrayList();
		m_buckets = new HashMap();
	}

	/** Number of instructions in the collection. */
	public int count()
	{
		return m_listItems.size();
	}

	/** Returns the instruction at the given index. */
	public POEMInstruction item(int index)
	{
		return (POEMInstruction) m_listItems.get(index);
	}

	protected void addItem(POEMInstruction aItem)
	{
		m_listItems.add(aItem);
	}

	/**
	 * Reads all rows of a fresh row set ordered by orderstringid, textlocationcode, poemtextid,
	 * linenumber. A new instruction starts whenever the order string, text location or text ID
	 * changes; other rows append their line to the current instruction.
	 */
	protected void loadMultiFromRS(FDBRowSet rs) throws FDBSQLException
	{
		POEMInstruction current = null;
		String lastKey = null;
		while (rs.next())
		{
			FDBFields flds = rs.getFields();
			long orderStringID = flds.getLong("orderstringid");
			String key = orderStringID + "|" + flds.getString("textlocationcode") + "|" + flds.getString("poemtextid");
			if (key.equals(lastKey))
			{
				current.addFromFields(flds);
				continue;
			}
			current = new POEMInstruction(m_connection);
			current.loadFromFields(flds);
			itemsByOrderID(orderStringID, true).addItem(current);
			lastKey = key;
		}
	}

	/**
	 * Returns the instructions of the given order string; an empty collection, never null, when
	 * it has none.
	 */
	public POEMInstructions itemsByOrderID(long orderStringID)
	{
		return itemsByOrderID(orderStringID, false);
	}

	/**
	 * Returns the bucket of the given order string, storing a new empty one first if create is set.
	 */
	private POEMInstructions itemsByOrderID(long orderStringID, boolean create)
	{
		Long key = Long.valueOf(orderStringID);
		POEMInstructions bucket = (POEMInstructions) m_buckets.get(key);
		if (bucket == null)
		{
			bucket = new POEMInstructions(m_connection);
			if (create)
				m_buckets.put(key, bucket);
		}
		return bucket;
	}
}
