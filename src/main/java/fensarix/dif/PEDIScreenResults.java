package fensarix.dif;

/**
 * The results of a pediatric precaution screen.
 */
public final class PEDIScreenResults extends ScreenResults
{
	PEDIScreenResults()
	{
	}

	/** Returns the result at index. */
	public PEDIScreenResult item(int index)
	{
		return (PEDIScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "PEDIScreenResults";
	}
}
