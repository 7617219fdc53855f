package fensarix.dif;

import java.util.Comparator;

/**
 * The results of a pregnancy precaution screen.
 */
public final class PREGScreenResults extends ScreenResults
{
	/** Significance codes from most to least severe; codes in one entry rank alike. */
	private static final String[] SIG_LEVEL_RANKS = {"X1", "D", "C2", "B", "A"};

	PREGScreenResults()
	{
	}

	/** Returns the result at index. */
	public PREGScreenResult item(int index)
	{
		return (PREGScreenResult) get(index);
	}

	/**
	 * Orders the results from most to least severe significance level (the query orders the
	 * codes as text). The sort is stable, so each level keeps its description order.
	 */
	void orderBySigLevel()
	{
		sort(new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return rank((PREGScreenResult) o1) - rank((PREGScreenResult) o2);
			}
		});
	}

	private static int rank(PREGScreenResult result)
	{
		String code = result.getSignificanceLevelCode();
		for (int i = 0; code.length() == 1 && i < SIG_LEVEL_RANKS.length; i++)
		{
			if (SIG_LEVEL_RANKS[i].indexOf(code) >= 0)
				return i;
		}
		return SIG_LEVEL_RANKS.length;
	}

	protected String XMLTagName()
	{
		return "PREGScreenResults";
	}
}
