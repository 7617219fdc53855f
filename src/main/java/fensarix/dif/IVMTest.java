package fensarix.dif;

import java.util.ArrayList;
import java.util.Set;

/**
 * One IV compatibility test (a grouptestid of fdb_ivm) with its test components.
 */
public final class IVMTest
{
	private long m_lID;
	private IVMTestComponents m_objComponents = new IVMTestComponents();

	IVMTest(long testID)
	{
		m_lID = testID;
	}

	/** ID of the test (grouptestid). */
	public long getID() { return m_lID; }

	/** The components of the test. */
	public IVMTestComponents getIVMTestComponents() { return m_objComponents; }

	/**
	 * Returns the admixture codes of this test whose components all belong to the parental
	 * admixture, in the order the codes first occur, or null if there is none.
	 */
	public ArrayList getAdmixtures(IVMParentalAdmixture parentalAdmixture)
	{
		Set ids = parentalAdmixture.getComponentIDs();
		ArrayList codes = new ArrayList();
		ArrayList rejected = new ArrayList();
		for (int i = 0; i < m_objComponents.count(); i++)
		{
			IVMTestComponent tc = m_objComponents.item(i);
			String code = tc.getAdmix();
			if (!ids.contains(tc.getComponentID()))
			{
				rejected.add(code);
				codes.remove(code);
			}
			else if (!rejected.contains(code) && !codes.contains(code))
				codes.add(code);
		}
		return codes.isEmpty() ? null : codes;
	}
}
