package fensarix.dif;

/**
 * The results of a drug disease contraindication screen.
 */
public final class DDCMScreenResults extends ScreenResults
{
	DDCMScreenResults()
	{
	}

	/** Returns the result at index. */
	public DDCMScreenResult item(int index)
	{
		return (DDCMScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "DDCMScreenResults";
	}
}
