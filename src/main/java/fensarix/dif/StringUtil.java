package fensarix.dif;

import java.math.BigDecimal;
import java.nio.charset.Charset;

/**
 * Internal FDB String utility class.
 */
class StringUtil
{
	/**
	 * Verifies that a String object is not empty.<br>
	 * If it is, an IllegalArgumentException is thrown.
	 * @param methodName   method to include in the exception message
	 * @param value        the value to check
	 * @param msg	       the exception message to include should one be thrown
	 */
	protected static void verifyString(String methodName, String value, String msg)
	{
		// Only the exact empty string is rejected, so a string of spaces passes. A null value
		// fails with a NullPointerException rather than with msg.
		if (value.equals(""))
			{
				throw new IllegalArgumentException(msg);
			}
	}

	/**
	 * Prints a description of an exception.
	 * 
	 * @param e  Exception to be printed out
	 * @param methodName  method to include in the message
	 */
	public static void printException(Exception e, String methodName)
	{
		System.out.println("+--------------------------------------------------------+");
		System.out.println("An error occurred in " + methodName);
		System.out.println("Details: ");
		System.out.println(e);
		System.out.println("");
	}

	/**
	 * Returns whether or not a string can be parsed as a numerical value.
	 *
	 * @param strVar String to be checked
	 * @return               true if the value is numeric
	 */
	public static boolean isNumeric(String strVar)
	{
		char chrVar;               // current character in strVar
		boolean bolResult = true;  // result of the test
		long strLen;               // length of strVar

		// a null string is not numeric
		if (strVar == null)
			{
				bolResult = false;
			}
		else
			{
				// trim leading and trailing spaces
				strVar = strVar.trim();
				// an empty string or a lone minus sign (after trimming) is not numeric
				if (strVar.equals("") || strVar.equals("-"))
					{
						bolResult = false;
					}
				else
					{
						// get the length in a handy variable
						strLen = strVar.length();
						// Only a '-' at position 0 is skipped. There is no allowance for '+', a
						// decimal point or a length limit, so "12345678901" counts as numeric even
						// though convertToInteger cannot parse it. A lone "-" was rejected
						// above.
						for (int i = 0; i < strLen; i++)
							{
								// get a character
								chrVar = strVar.charAt(i);
								// allow for a negative sign at position 0
								if (i != 0 || chrVar != '-')
									{
										// see if it's a digit
										bolResult = Character.isDigit(chrVar);
										// if not, bail out
										if (bolResult == false)
											{
												break;
											}
									}
							}
					}
			}
		return bolResult;
	}

	/**
	 * Converts the String to an int value.
	 *
	 * @param val value to be converted
	 * @return    int equivalent of <code>val</code> (or -1 if it cannot be converted)
	 */
	public static int convertToInteger(String val)
	{
		// -1 is both the failure marker and a valid result for "-1". Integer.parseInt throws
		// NumberFormatException for null too, so null also yields -1.
		int retVal = -1;
		try
		{
			retVal = Integer.parseInt(val);
		}
		catch (NumberFormatException ex)
		{
			// is not an integer value return -1
		}
		return retVal;
	}

	/**
	 * Formats a double according to FDB specs not allowing more than <code>precision</code> places after the decimal point.
	 *
	 * @param   aValue      double value to be formatted
	 * @param   aPrecision  required precision
	 * @return              formatted double as String
	 */
	public static String formatDoubleTrim(double aValue, int aPrecision)
	{
		int precision;
		int i;
		String retVal = "";
		int decIndex;
		BigDecimal BD;
		int lastZeroIndex = 0;

		// Counts the characters after '.', so "3.14159" gives 5. Rounding happens only when that
		// exceeds aPrecision.
		retVal = Double.toString(aValue);
		decIndex = retVal.indexOf('.');
		precision = retVal.length() - (decIndex + 1);
		if (precision > aPrecision)
			{
				// new BigDecimal(double) uses the exact binary value, so rounding follows it
				// rather than the decimal text. For example, 2.675 at precision 2 becomes 2.67,
				// because the stored value lies just below 2.675.
				BD = new BigDecimal(aValue);
				BD = BD.setScale(aPrecision, BigDecimal.ROUND_HALF_UP);
				retVal = BD.toString();
			}

		// search backwards for the last non-zero character and cut the trailing zeros
		// (only when there is a decimal point)
		lastZeroIndex = retVal.length();
		for (i = retVal.length() - 1; i >= 0 && retVal.indexOf('.') >= 0; i--)
			{
				if (retVal.charAt(i) == '0')
					{
						continue;
					}
				else if (retVal.charAt(i) == '.')
					{
						lastZeroIndex = i;
						break;
					}
				else
					{
						lastZeroIndex = i + 1;
						break;
					}
			}
		retVal = retVal.substring(0, lastZeroIndex);

		return retVal;
	}

	 /**
	  * Rounds a double value to a specified number of digits after the decimal point.
	  *
	  * @param aValue  value to be rounded
	  * @param aPrecision  number of decimal places to preserve
	  * @return            the rounded double
	  */
	 public static double round(double aValue, int aPrecision)
	 {
		 // Math.round rounds halves toward positive infinity, so -2.5 at precision 0 gives -2.
		 // 1.005 at precision 2 gives 1.0, because 1.005 * 100 is 100.49999999999999 as a double.
		 double x = aValue * Math.pow(10.0, aPrecision);
		 double y = Math.round(x);
		 return y / Math.pow(10.0, aPrecision);
	 }

	/**
	 * Formats a double according to FDB specs truncating to required precision.
	 *
	 * @param   aValue      double value to be formatted
	 * @param   aPrecision  required precision
	 * @return              formatted double as String
	 */
	public static String formatDouble(double aValue, int aPrecision)
	{
		int precision;
		int i, extraDigits;
		String retVal = "";
		String valString = Double.toString(aValue);
		int endIndex = 0;
		int lastZeroIndex = 0;

		// As in formatDoubleTrim, this counts the characters after the '.', so "2.5" gives 1.
		// With aPrecision 2 one zero is padded, giving "2.50".
		precision = valString.length() - valString.indexOf('.') - 1;
		if (precision == aPrecision)
			{
				retVal = valString;
			}
		else if (precision > aPrecision)
			{
				// Truncates without rounding. 2.999 at aPrecision 2 is cut to "2.99", then
				// trailing zeros go, so "2.10" becomes "2.1" and "2.00" becomes "2".
				endIndex = valString.indexOf('.') + aPrecision;
				valString = valString.substring(0, endIndex + 1);
				retVal = valString;

				for (i = retVal.length() - 1; i >= 0; i--)
					{
						if (retVal.charAt(i) == '0')
							{
								continue;
							}
						else if (retVal.charAt(i) == '.')
							{
								lastZeroIndex = i - 1;
								break;
							}
						else
							{
								lastZeroIndex = i;
								break;
							}
					}
				retVal = retVal.substring(0, lastZeroIndex + 1);
			}
		else
			{     // Pad with zeros
				retVal = valString;
				extraDigits = aPrecision - precision;
				for (i = 0; i < extraDigits; i++)
					{
						retVal += "0";
					}
			}

		return retVal;
	}

	/**
	 * URL-encodes a string.
	 *
	 * <p>Encodes the specified string such that it can be transmitted across
	 * <em>Hypertext</em> Transfer Protocol. ASCII letters and digits are kept,
	 * spaces become <code>+</code> and each UTF-8 byte of any other character becomes
	 * <code>%</code> followed by two hexadecimal digits.</p>
	 *
	 * @param aSource the string to be encoded
	 * @return the encoded string, or <code>null</code> if the string was <code>null</code>
	 */
	public static String urlEncode(String aSource)
	{
		if (aSource == null)
			{
				return null;
			}
		char[] cArray = aSource.toCharArray();

		StringBuffer objBuf = new StringBuffer();

		for (int iIndex = 0; iIndex < cArray.length; iIndex++)
			{
				// Only ASCII letters and digits are copied unencoded. isSpaceChar covers
				// Unicode space separators but not tab.
				if (cArray[iIndex] < 128 && Character.isLetterOrDigit(cArray[iIndex]))
					{
						objBuf.append(cArray[iIndex]);
					}
				else if (Character.isSpaceChar(cArray[iIndex]))
					{
						objBuf.append("+");
					}
				else
					{
						// Each UTF-8 byte becomes "%" and two hex digits; a surrogate pair is
						// taken whole.
						int iLen = 1;
						if (Character.isHighSurrogate(cArray[iIndex]) && iIndex + 1 < cArray.length
							&& Character.isLowSurrogate(cArray[iIndex + 1]))
							{
								iLen = 2;
							}
						appendEscaped(objBuf, new String(cArray, iIndex, iLen));
						iIndex += iLen - 1;
					}
			}
		return (objBuf.toString());
	}

	/**
	 * Appends each UTF-8 byte of the text as "%" followed by two uppercase hex digits.
	 */
	private static void appendEscaped(StringBuffer objBuf, String aText)
	{
		byte[] bytes = aText.getBytes(Charset.forName("UTF-8"));
		for (int i = 0; i < bytes.length; i++)
			{
				objBuf.append('%');
				objBuf.append(Integer.toHexString((bytes[i] >> 4) & 0xF).toUpperCase());
				objBuf.append(Integer.toHexString(bytes[i] & 0xF).toUpperCase());
			}
	}

	/**
	 * Removes all of the vertical bar (pipe) characters ('|') from a string,
	 * doubles all of the single quotes and puts it in quotes.
	 *
	 * @param aSource the string to be filtered
	 * @return the filtered string, or <code>null</code> if aSource is <code>null</code>
	 */
	public static String sqlFilter(String aSource)
	{
		if (aSource == null)
			{
				return (null);
			}
		StringBuffer objBuf = new StringBuffer(aSource);
		int iIndex = 0;

		// After a delete, the index stays put because the next character shifts into place. After
		// an insert, it skips both quotes so the doubled quote is not seen again. "a|b'c" gives
		// "'ab''c'".
		while (iIndex < objBuf.length())
			{
				if (objBuf.charAt(iIndex) == '|')
					{
						objBuf.deleteCharAt(iIndex);
					}
				else if (objBuf.charAt(iIndex) == '\'')
					{
						objBuf.insert(iIndex, "'");
						iIndex += 2;
					}
				else
					{
						iIndex++;
					}
			}

		return ("'" + objBuf.toString() + "'");
	}

	/**
	 * Returns true if the string is null or empty.
	 *
	 * @param s  string to test
	 * @return   true if s is null or zero-length
	 */
	static public final boolean isEmpty(String s)
	{
		return s == null || "".equals(s);
	}

	/**
	 * Returns the supplied string if it is not null, or an empty string if it is.
	 *
	 * @param s  any string
	 * @return   s if not null, "" otherwise
	 */
	static public final String safe(String s)
	{
		return s == null ? "" : s;
	}

	/**
	 * Returns the supplied string if it is not null or an empty string if it is,
	 * in uppercase with trimmed leading and trailing whitespace.
	 *
	 * @param s  any string
	 * @return   canonical version of s
	 * @see #safe
	 */
	static public final String canonical(String s)
	{
		// intern() lets callers compare results with ==, as UnitRate does against its string
		// literals.
		return safe(s).trim().toUpperCase().intern();
	}

   /**
    * Returns the uppercase hexadecimal codes of all characters of the string, concatenated.
    */
   protected static String getHexadecimal(String ID)
   {
	  String retVal = "";

	  // Codes are not padded or separated, so "AB" gives "4142" while a newline gives just "A".
	  for (int i = 0; i < ID.length(); i++)
		 {
		 retVal += Integer.toString(ID.charAt(i),16).toUpperCase();
		 }
	  return retVal;
   }


}
