package fensarix.dif;

/**
 * The results of a drug-drug interaction screen.
 */
public final class DDIMScreenResults extends ScreenResults
{
	DDIMScreenResults()
	{
	}

	/** Returns the result at index. */
	public DDIMScreenResult item(int index)
	{
		return (DDIMScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "DDIMScreenResults";
	}
}
