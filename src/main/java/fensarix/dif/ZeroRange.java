package fensarix.dif;

/**
 * A neonatal dosing range whose low and high limits are equal: the limit, and how far the
 * ordered amount is from it (amount and percent).
 */
class ZeroRange
{
	boolean exists;
	double value;
	double diffAmt;
	double diffPct;
}
