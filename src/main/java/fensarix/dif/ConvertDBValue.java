package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
 * Converts a dosing-table limit (value and unit rate such as "MG/KG/DAY") into the order's dose
 * unit: drug unit first, then (if asked) time unit, then weight or body surface area.
 */
final class ConvertDBValue
{
	boolean success;
	/** The limit in the order's dose unit for this patient. */
	double newValue;
	/** The limit before weight/BSA was applied, and its weight/BSA unit ("" if none). */
	double newValuePreWeightConv;
	String newValuePreWeightConvUnit = "";
	/** Why the conversion failed. */
	String message = "";

	/**
	 * rateDosing is not used; the conversion does not depend on it.
	 */
	ConvertDBValue(String doseUnit, double dbValue, String dbUnitRate, double weightKG, double bsaM2,
				   String targetRate, boolean convertRate, boolean rateDosing, FDBDataManager conn)
		throws FDBSQLException
	{
		UnitRate ur = new UnitRate(dbUnitRate);
		doseUnit = StringUtil.safe(doseUnit).toUpperCase();
		double factor = factor(ur.drugUnit, doseUnit, conn);
		if (factor == 0)
		{
			message = "Unable to convert dosing unit \"" + ur.drugUnit + "\" to \"" + doseUnit + "\".";
			return;
		}
		double value = dbValue * factor;

		if (convertRate && !StringUtil.isEmpty(targetRate) && !ur.timeUnitEquals(targetRate))
		{
			// A limit per time unit T becomes per target unit R: times the length of one R in T.
			factor = factor(UnitRate.normalizedTime(targetRate), ur.normalizedTime(), conn);
			if (factor == 0)
			{
				message = "Unable to convert dosing rate \"" + ur.timeUnit + "\" to \"" + targetRate.toUpperCase() + "\".";
				return;
			}
			value *= factor;
		}
		newValuePreWeightConv = value;

		String per = StringUtil.safe(ur.weightOrBSAUnit);
		newValuePreWeightConvUnit = per;
		if (per.length() > 0)
		{
			double basis;
			if (per.equals("KG"))
				basis = weightKG;
			else if (per.equals("M2"))
				basis = bsaM2;
			else if (per.equals("1.73M2"))
				basis = bsaM2 / 1.73;
			else
			{
				message = "Unable to convert dosing unit \"" + per + "\".";
				return;
			}
			if (basis <= 0)
			{
				message = per.equals("KG") ? "Patient weight is required for weight based dosing."
					: "Patient body surface area is required for body surface area based dosing.";
				return;
			}
			value *= basis;
		}
		newValue = value;
		success = true;
	}

	/**
	 * Factor turning an amount in fromUnit into toUnit: 1 for equal units, else from the
	 * conversion table in either direction (the table may hold only one); 0 if none.
	 */
	private static double factor(String fromUnit, String toUnit, FDBDataManager conn) throws FDBSQLException
	{
		if (fromUnit.equalsIgnoreCase(toUnit))
			return 1;
		double f = UnitRate.getConversion(fromUnit, toUnit, conn);
		if (f != 0)
			return f;
		f = UnitRate.getConversion(toUnit, fromUnit, conn);
		return f == 0 ? 0 : 1 / f;
	}
}
