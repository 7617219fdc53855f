/*
 * Defines two medical condition filters, each pairing a name and number with a default ID and the
 * field the filter applies to. The constants are written into m_list when created. Lookups by
 * number or by name scan that array and throw FDBUnknownTypeException when nothing matches.
 */
package fensarix.dif;

/**
 * Filter for medical condition.<BR>
 * Based on the query/report, the SQL takes a WHERE on a particular condition
 * or range of conditions.
 * 
 */
public class FDBMedicalConditionFilter implements FDBEnumeration {

	private final String name;
	private final int number;
	/**
	 * Package-private and read directly by other classes in fensarix.dif, since no accessors
	 * exist.
	 */
	final String defaultID, whereField;

	private FDBMedicalConditionFilter(String name, int number,
			String defaultID, String whereField) {
		this.name = name;
		this.number = number;
		this.defaultID = defaultID;
		this.whereField = whereField;
	}

	public String toString() {
		return name;
	}

	public int toInt() {
		return number;
	}

	/**
	 * Declared before the constants, whose initializers store into it. Only codes 1 and 3 exist,
	 * so getInstanceFromInt(2) throws.
	 */
	private static FDBMedicalConditionFilter[] m_list = new FDBMedicalConditionFilter[2];

	public static FDBMedicalConditionFilter[] toArray() {
		return m_list;
	}

	public static final FDBMedicalConditionFilter fdbMCTFDBDX = (m_list[0] = new FDBMedicalConditionFilter(
			"fdbMCTFDBDX", 1,
			"999", "fdbdx"));

	public static final FDBMedicalConditionFilter fdbMCTDXID = (m_list[1] = new FDBMedicalConditionFilter(
			"fdbMCTDXID", 3, "4892", "dxid"));

	public static final FDBMedicalConditionFilter getInstanceFromInt(int index)
			throws FDBUnknownTypeException {
		for (int i = 0; i < m_list.length; i++) {
			if (index == m_list[i].toInt()) {
				return m_list[i];
			}
		}
		throw new FDBUnknownTypeException();
	}

	public static final FDBMedicalConditionFilter getInstanceFromString(
			String index) throws FDBUnknownTypeException {
		// Interned so == can match the literal names; a null argument throws NullPointerException.
		index = index.intern();
		for (int i = 0; i < m_list.length; i++) {
			if (index == m_list[i].toString()) {
				return m_list[i];
			}
		}
		throw new FDBUnknownTypeException();
	}
}
