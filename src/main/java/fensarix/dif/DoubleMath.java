package fensarix.dif;

/**
 * Comparisons of doubles that ignore rounding differences up to EPS.
 */
final class DoubleMath
{
	private static final double EPS = 1e-6;

	/**
	 * a &gt; b by more than EPS.
	 */
	static boolean GT(double a, double b)
	{
		return a - b > EPS;
	}

	/**
	 * a &lt; b by more than EPS.
	 */
	static boolean LT(double a, double b)
	{
		return b - a > EPS;
	}

	/**
	 * a &gt;= b, within EPS.
	 */
	static boolean GE(double a, double b)
	{
		return !LT(a, b);
	}
}
