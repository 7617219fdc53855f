package fensarix.dif;

/**
 * The results of a dose screen.
 */
public final class DOSEScreenResults extends ScreenResults
{
	DOSEScreenResults()
	{
	}

	/** Returns the result at index. */
	public DOSEScreenResult item(int index)
	{
		return (DOSEScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "DOSEScreenResults";
	}
}
