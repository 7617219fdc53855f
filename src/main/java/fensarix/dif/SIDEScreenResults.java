package fensarix.dif;

/**
 * The results of a side effect screen.
 */
public final class SIDEScreenResults extends ScreenResults
{
	SIDEScreenResults()
	{
	}

	/** Returns the result at index. */
	public SIDEScreenResult item(int index)
	{
		return (SIDEScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "SIDEScreenResults";
	}
}
