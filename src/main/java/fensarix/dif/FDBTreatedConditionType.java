package fensarix.dif;

/**
 * Identifies the system that was used to define the condition associated with a particular
 * drug order.
 * <br>
 * <code>fdbTCTFDBDX</code> means that the conditionID used the First DataBank coding system.
 * <br>
 * <code>fdbTCTDXID</code> means that the conditionID used the DXID coding system.
 */
public class FDBTreatedConditionType implements FDBEnumeration {
	private final String name;
	private final int    number;
    final String defaultID;
    final String whereField;

	/**
	 * The numbers used are 1 and 3, the same numbers FDBScreenConditionType gives to the same two
	 * coding systems.
	 */
	private FDBTreatedConditionType(String name, int number, String defaultID, String whereField) {
		this.name = name;
		this.number = number;
        this.defaultID = defaultID;
        this.whereField = whereField;
	}

	public String toString() {
		return name;
	}

	/**
     * Returns the internal number representing this enumeration element.
     * This number is a non-zero unique number that is assigned to each enumeration
     * element in the <code>FDBTreatedConditionType</code>.
     */
	public int toInt() {
		return number;
	}


	/**
	 * This must be declared above the constants. Their initializers store into it, and a later
	 * declaration would leave it null at that point.
	 */
	private static FDBTreatedConditionType[] m_list = new FDBTreatedConditionType[2];

    /**
     * Returns an array containing of the FDBTreatedConditionType object from
     * which to choose an enumeration element.
     */
    public static FDBTreatedConditionType[] toArray() {
        // Returns the internal array itself. Callers must not write to it, because the lookups
        // below search this same array.
        return m_list;
    }


	/**
	 * Specifies that the conditionID used the First DataBank coding system.
	 */
	public static final FDBTreatedConditionType fdbTCTFDBDX =
        m_list[0] = new FDBTreatedConditionType("fdbTCTFDBDX", 1, "999", "fdbdx");

	/**
	 * Specifies that the conditionID used the DXID coding system.
	 */
	public static final FDBTreatedConditionType fdbTCTDXID =
        m_list[1] = new FDBTreatedConditionType("fdbTCTDXID", 3, "4892", "dxid");


	/**
	 * Constructs an FDBTreatedConditionType enumeration from an int.
	 *
	 * @param index The internal index of one of the treated condition
     *		types in this enumeration.
	 * @return An FDBTreatedConditionType corresponding to the int
	 *		<code>index</code>. Throws an exception if no corresponding object is found.
	 */
	public final static FDBTreatedConditionType getInstanceFromInt(int index) throws FDBUnknownTypeException {
		// Linear search over the fixed elements; a number not present throws
		// FDBUnknownTypeException.
		for (int i = 0; i < m_list.length; i++)
			if (index == m_list[i].toInt()) return m_list[i];
		throw new FDBUnknownTypeException();
	}

	/**
	 * Constructs an FDBTreatedConditionType enumeration from a String.
	 *
	 * @param index The name of one of the treated condition
     *		types in this enumeration.
	 * @return An FDBTreatedConditionType corresponding to the String
	 *		<code>index</code>. Throws an exception if no corresponding object is found.
	 */
	public final static FDBTreatedConditionType getInstanceFromString(String index) throws FDBUnknownTypeException {
		// Interning lets == match the names, which are string literals and so interned. A null
		// argument throws NullPointerException.
		index = index.intern();
		for (int i = 0; i < m_list.length; i++)
			if (index == m_list[i].toString()) return m_list[i];
		throw new FDBUnknownTypeException();
	}
}
