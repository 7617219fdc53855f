package fensarix.dif;

/**
 * The results of a lactation precaution screen.
 */
public final class LACTScreenResults extends ScreenResults
{
	LACTScreenResults()
	{
	}

	/** Returns the result at index. */
	public LACTScreenResult item(int index)
	{
		return (LACTScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "LACTScreenResults";
	}
}
