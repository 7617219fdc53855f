package fensarix.dif;

/**
 * The results of a drug-food interaction screen.
 */
public final class DFIMScreenResults extends ScreenResults
{
	DFIMScreenResults()
	{
	}

	/** Returns the result at index. */
	public DFIMScreenResult item(int index)
	{
		return (DFIMScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "DFIMScreenResults";
	}
}
