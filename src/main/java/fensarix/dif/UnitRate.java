package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Represents a UnitRate
 */
final class UnitRate
{
	static boolean isDay(String s)
		{
			s = StringUtil.safe(s).toUpperCase().intern();
			for (int i = 0; i < dayStrings.length; i++)
			{
				// The == test works only because s was interned above and array literals are
				// interned. Dropping intern() makes every lookup fail.
				if(dayStrings[i] == s)
					return true;				
			}
			return false;
		}

	boolean isDay()
		{
			return isDay(timeUnit);
		}

	static boolean isHour(String s)
		{
			s = StringUtil.safe(s).toUpperCase().intern();
			for (int i = 0; i < hourStrings.length; i++)
				{
				if(hourStrings[i] == s)
					return true;				
				}
			return false;
		}

	boolean isHour()
		{
			return isHour(timeUnit);
		}

	static boolean isMinute(String s)
		{
			s = StringUtil.safe(s).toUpperCase().intern();
			for (int i = 0; i < minuteStrings.length; i++)
			{
				if(minuteStrings[i] == s)
					return true;				
			}
			return false;
		}

	boolean isMinute()
		{
			return isMinute(timeUnit);
		}

	static boolean isTime(String s)
		{
			return (isDay(s) || isHour(s) || isMinute(s));
		}

	/**
	 * Create an immutable UnitRate object
	 */
    UnitRate(String s)
    {	
		// Uppercasing first lets tokens match the uppercase tables.
		s = StringUtil.safe(s).toUpperCase();
		
		if (StringUtil.isEmpty(s))
			{
				// Empty input gives weightOrBSAUnit "", whereas parsed input without a weight
				// gives null.
				timeUnit = DEFAULT_TIME_UNIT;
				drugUnit = "";
				weightOrBSAUnit = "";
				return;
			}

		// The first token is the drug unit, the first time token is the time unit, and one other
		// token is the weight or BSA unit. "MG/KG/HR" gives MG, KG, HR, while "MG/KG/M2" throws. A
		// repeated time token counts as weight.
		StringTokenizer st = new StringTokenizer(s, "/");
		String drug = null;
		String weight = null;
		String time = null;
		
		while (st.hasMoreTokens())
		{
			if(drug == null)
				{
					drug = st.nextToken();
					continue;
				}
			
			String tok = st.nextToken();
			if(isTime(tok) && time == null)
			{
				time = tok;
				continue;
			}
			// only one weight or BSA unit is allowed
			if (weight != null) 
			{
				throw new IllegalArgumentException("Cannot parse Unit Rate String: \"" + s + "\".");
			}
			weight = tok;
		}
			
		if(time == null)
			time = DEFAULT_TIME_UNIT;
			
		if(drug == null)
			throw new IllegalArgumentException("Cannot find drug unit in: \"" + s + "\".");
		
		drugUnit = drug.intern();
		weightOrBSAUnit = weight;
		timeUnit = time.intern();
		}
	
	public String toString()
	{
			return drugUnit + "/" + ((weightOrBSAUnit == null) ? "" : weightOrBSAUnit + "/") + timeUnit;		
	}
	
	static String normalizedTime(String rate)
		{
			// Each alias maps to the first entry of its table: "HRS" gives "HOUR", and "M" gives
			// "MIN".
			if(isDay(rate))return dayStrings[0];
			else if(isHour(rate))return hourStrings[0];
			else if(isMinute(rate))return minuteStrings[0];
			return rate;
		}
	
	String normalizedTime()
		{
			return normalizedTime(timeUnit);			
		}
	
	static boolean timeUnitEquals(String unit1, String unit2)
		{			
			return normalizedTime(unit1).equals(normalizedTime(unit2));
		}
	
	boolean timeUnitEquals(String unit)
		{
			return timeUnitEquals(timeUnit, unit);
		}

	private static HashMap convMap = new HashMap();
	/**
	 * Results are cached under the database's URL and user plus "FROM|TO" for the life of the class. A
	 * missing pair is cached as 0 and never queried again. Only the units1-to-units2 direction is
	 * looked up.
	 */
	static double getConversion(String fromUnit, String toUnit, FDBDataManager conn)
		throws FDBSQLException
	{
		fromUnit = (fromUnit == null) ? "" : fromUnit;
		fromUnit = fromUnit.toUpperCase();
		toUnit = (toUnit == null) ? "" : toUnit;
		toUnit = toUnit.toUpperCase();

		// The lock is held across the database query, so concurrent lookups run one at a time.
		synchronized(convMap)
		{
			// hash key is URL user:fromUnit|toUnit
			StringBuffer sb = new StringBuffer(64);
			sb.append(conn.getDBURL()).append(conn.getUsername()).append(':');
			sb.append(fromUnit);
			sb.append('|');
			sb.append(toUnit);

			Double retval = (Double)convMap.get(sb.toString());

			if (retval != null)
			   {
				return retval.doubleValue();
				}

			// not cached - go get it from the dbase.
			SQLQuery query = new SQLQuery();

			query.setDescription("UnitRate.getConversion");
			query.selectAppend("conversionfactor");
			query.fromAppend("fdb_doseunitsconversion");
			query.whereBind("units1", "=", fromUnit);
			query.whereBind("units2", "=", toUnit);

			FDBRowSet rs = null;

			try
			{
				rs = conn.executeQuery(query);
				if (rs.next())
				{
					FDBFields flds = rs.getFields();

					convMap.put(sb.toString(), new Double(flds.getDouble("conversionfactor")));
					return flds.getDouble("conversionfactor");
				}
				else
				   {
					convMap.put(sb.toString(), new Double(0.0));
					return 0;
				}
			}
			finally
			{
				if (rs != null)
				{
					rs.close();
				}
			}
		}
	}
	
    /** The unit of measure for the drug in a dose or threshold. */
  	final String drugUnit;
    
    /**
     * The unit of measure for the weight used in a dose or threshold, or <code>null</code>
     * if the dose or threshold is not weight based.
     */
  	final String weightOrBSAUnit;

    /** The time unit for the drug in a dose or threshold. */
 	final String timeUnit;
	
	private static final String[] weightOrBSAStrings = {"KG", "1.73M2", "M2"};
	private static final String[] dayStrings    = {"DAY",  "DAYS",  "D"};
	private static final String[] hourStrings   = {"HOUR", "HOURS", "HRS", "HR", "H"};
	private static final String[] minuteStrings = {"MIN",  "MINUTE", "MINUTES",  "MINS", "M"};
	/**
	 * A rate without a time token is read as per day.
	 */
	private static final String DEFAULT_TIME_UNIT = dayStrings[0];
}
