package fensarix.dif;

/**
 * The results of a duplicate therapy screen.
 */
public final class DTScreenResults extends ScreenResults
{
	DTScreenResults()
	{
	}

	/** Returns the result at index. */
	public DTScreenResult item(int index)
	{
		return (DTScreenResult) get(index);
	}

	/** Tells whether the drug is one of the duplicates of any result. */
	public boolean contains(ScreenDrug d)
	{
		for (int i = 0; i < count(); i++)
		{
			if (item(i).getDrugItems().contains(d))
				return true;
		}
		return false;
	}

	/** Moves the drug to the front of the drug list of every result holding it. */
	void favor(ScreenDrug d)
	{
		for (int i = 0; i < count(); i++)
		{
			item(i).favor(d);
		}
	}

	protected String XMLTagName()
	{
		return "DTScreenResults";
	}
}
