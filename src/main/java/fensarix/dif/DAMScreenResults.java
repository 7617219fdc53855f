package fensarix.dif;

/**
 * The results of a drug allergy screen.
 */
public final class DAMScreenResults extends ScreenResults
{
	DAMScreenResults()
	{
	}

	/** Returns the result at index. */
	public DAMScreenResult item(int index)
	{
		return (DAMScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "DAMScreenResults";
	}
}
