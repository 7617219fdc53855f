package fensarix.dif;

/**
 * The results of a neonatal dose screen.
 */
public final class NeoDoseScreenResults extends ScreenResults
{
	NeoDoseScreenResults()
	{
	}

	/** Returns the result at index. */
	public NeoDoseScreenResult item(int index)
	{
		return (NeoDoseScreenResult) get(index);
	}

	protected String XMLTagName()
	{
		return "NeoDoseScreenResults";
	}
}
