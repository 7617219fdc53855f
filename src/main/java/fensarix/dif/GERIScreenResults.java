package fensarix.dif;

/**
 * The results of a geriatric precaution screen.
 */
public final class GERIScreenResults extends ScreenResults
{
	GERIScreenResults()
	{
	}

	/** Returns the result at index. */
	public GERIScreenResult item(int index)
	{
		return (GERIScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "GERIScreenResults";
	}
}
