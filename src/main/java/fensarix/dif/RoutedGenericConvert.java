package fensarix.dif;

/**
 * Utility Class, Converts RoutedGenericID to a number and back again. RoutedGenericID contains Route Code and HICL (Generic ID)
 */
final class RoutedGenericConvert
{

	private RoutedGenericConvert()
	{
	}

	/**
	 * Digits 1 to 9 map to themselves and A to Z map to 10 to 35. '0' and any other character map
	 * to 0, so callers pass upper case.
	 */
	private static int mapCode(char val)
	{
		int rtval;
		if (val >= '1' && val <= '9')
			rtval = Character.getNumericValue(val);
		else if (val >= 'A' && val <= 'Z')
			rtval = val-65+10;
		else
			rtval = 0;
		return rtval;
	}

	/**
	 * Values 1 to 9 give '1' to '9', and 10 to 36 give 'A' onward. Anything else gives '0'.
	 */
	private static char codeToChar(int val)
	{
		int rtval;
		if (val >= 1 && val <= 9)
			rtval = val-1+ 49;
		else if (val >= 10 && val <= 36)
			rtval = val-10+65;
		else
			rtval = 48;
		return (char) rtval;
	}


	/**
	 * Convert a Route Code (a String from 0 to 2 characters in length) to a number.
	 *
	 * @param routeCode the codeName to be converted to a number
	 * @return the number corresponding to the route code parameter
	 */

	public static long convertRouteToNumeric(String routeCode)
	{
		int valCode1;
		int valCode2;
		valCode1 = 0;
		valCode2 = 0;

		// An empty code gives 0, and a null code throws on length().
		if (routeCode.length() == 0)
			return 0;

		routeCode = routeCode.toUpperCase();
		valCode1 = 0;

		if (routeCode.length() == 1)
			valCode2 = mapCode(routeCode.charAt(0));

		if (routeCode.length() == 2)
		{
			valCode1 = mapCode(routeCode.charAt(0));
			valCode2 = mapCode(routeCode.charAt(1));
		}
		// Codes of three or more characters match neither branch and give 0. Example: "PO" gives
		// 25 * 36 + 24 = 924, and "P" alone gives 25.
		return valCode1 * 36 + valCode2;
	}

	/**
	 * Convert a Route Code and a Generic DRUG ID  to a long ID.
     * @param strRouteCode the route code, up to two alphanumeric characters
     * @param  lngHICL the GenericID, usually the HICL from the Generic Drug
	 * @return the ID as a long
	 */
	public static long convertRtGenIDToLong(String strRouteCode, long lngHICL)
	{
		// The route number sits above bit 20 and the HICL fills the low 20 bits, so a HICL of
		// 1,048,576 or more overlaps the route bits. Example: route 899 with HICL 1234 gives 899 *
		// 1,048,576 + 1234 = 942,671,058.
		long NewRtGenID = 0;

		NewRtGenID = convertRouteToNumeric(strRouteCode);
		NewRtGenID <<=20;
		NewRtGenID |= lngHICL;
		return NewRtGenID;
	}

	/**
	 * Convert a Routed Generic ID string to a long.
     *
	 * @param RtGenID the value to convert, either numeric or in the form routecode-HICL
	 * @return the routed Generic ID as a long
	 */
	public static long convertRtGenIDStringToLong(String RtGenID)
	{
        if (RtGenID == null || "".equals(RtGenID))
            throw new IllegalArgumentException(ErrorMessages.idRequired);
        else
        {
            // A purely numeric string is taken as the finished ID, with no route decoding.
            try { return Long.parseLong(RtGenID); }
            catch (NumberFormatException ex)
            {
                //the provided ID is not purely numeric - split it into route code and HICL
                if (RtGenID.indexOf("-") == -1)
                    throw new IllegalArgumentException(ErrorMessages.IDMessage(ErrorMessages.invalidID,RtGenID));
                // Only the first dash splits the string. A HICL part that is not a number throws
                // NumberFormatException from parseLong.
                String rtCode = RtGenID.substring(0, RtGenID.indexOf("-"));
                long lngHICL = Long.parseLong(RtGenID.substring(RtGenID.indexOf("-")+1,RtGenID.length()));
                return convertRtGenIDToLong(rtCode, lngHICL);
            }   
        }	
    }

	/**
	 * Convert a long to a Routed Generic ID.
     *
	 * @param lngRtGenID the value to convert
	 * @return the route Generic ID as a string
	 */
	public static String convertLongToStringRtGenID(long lngRtGenID)
	{
		// 0xFFF00000 is a negative int, so it widens to a long with every bit from 20 upward set,
		// and the route part keeps all high bits.
		long lngRoute = lngRtGenID & 0xFFF00000;
		long lngHICL = lngRtGenID & 0x000FFFFF;
		int valCode1;
		int valCode2;
		String NewRtGenID;

		lngRoute >>= 20;

		// The route is split in base 36 here. Example: route 25 gives "P", so HICL 1234 reads
		// "P-1234", and route 0 reads "0-1234".
		if (lngRoute > 35)
			valCode1 = (int) (lngRoute / 36);
		else
			valCode1 = 0;

		valCode2 = (int) (lngRoute % 36);

		if (valCode1 > 0)
		{
			NewRtGenID = "" + codeToChar(valCode1);
			NewRtGenID = NewRtGenID + codeToChar(valCode2);
		}
		else
			NewRtGenID = "" + codeToChar(valCode2);

		NewRtGenID = NewRtGenID + "-";
		NewRtGenID = NewRtGenID + lngHICL;
		return NewRtGenID;

	}

}
