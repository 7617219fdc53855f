package fensarix.dif;

import java.util.HashSet;
import java.util.Set;

/**
 * A collection of IV compatibility tests.
 */
public final class IVMTests extends FDBCollection
{
	/** Returns the test at the given index. */
	public IVMTest item(int index)
	{
		return (IVMTest) get(index);
	}

	/**
	 * Returns the test with the given ID, or null if the collection has none.
	 */
	public IVMTest item(long testID)
	{
		for (int i = 0; i < count(); i++)
			if (item(i).getID() == testID)
				return item(i);
		return null;
	}

	/** Adds a test. */
	void addItem(IVMTest test)
	{
		add(test);
	}

	/**
	 * The IDs (Long) of all tests.
	 */
	Set getIDs()
	{
		Set ids = new HashSet();
		for (int i = 0; i < count(); i++)
			ids.add(Long.valueOf(item(i).getID()));
		return ids;
	}
}
