package fensarix.dif;

/**
 * The results of a duplicate ingredient screen.
 */
public final class DIScreenResults extends ScreenResults
{
	DIScreenResults()
	{
	}

	/** Returns the result at index. */
	public DIScreenResult item(int index)
	{
		return (DIScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "DIScreenResults";
	}
}
