/*
 * Holds a fixed set of three duplicate-allowance values, each pairing a display name with a
 * numeric code. Each constant is built and stored into the shared m_list array in the same
 * initializer, so getList and both lookup methods see exactly these three values. The lookups scan
 * that array linearly and throw FDBUnknownTypeException when nothing matches.
 */
package fensarix.dif;

/**
 * Specifies whether duplicates are allowed.
 * 
 */
public final class FDBDuplicateAllowance implements FDBEnumeration {

	private final String name;
	private final int number;

	private FDBDuplicateAllowance(String name, int number) {
		this.name = name;
		this.number = number;
	}

	public String toString() {
		return name;
	}

	public int toInt() {
		return number;
	}

	public static final FDBDuplicateAllowance getInstanceFromInt(int index)
			throws FDBUnknownTypeException {
		FDBDuplicateAllowance[] list = getList();
		for (int i = 0; i < list.length; i++) {
			if (index == list[i].toInt()) {
				return list[i];
			}
		}
		throw new FDBUnknownTypeException();
	}

	public static final FDBDuplicateAllowance getInstanceFromString(String index)
			throws FDBUnknownTypeException {
		if (index == null)
			throw new IllegalArgumentException(
					"FDBDuplicateAllowance.getInstanceFromString(null)");
		// Interning lets the == comparison below match the constant names, which are string
		// literals and so already interned; e.g. a runtime-built "fdbDAFDBOnly" still returns
		// fdbDAFDBOnly.
		String s = index.intern();
		FDBDuplicateAllowance[] list = getList();
		for (int i = 0; i < list.length; i++) {
			if (s == list[i].toString()) {
				return list[i];
			}
		}
		throw new FDBUnknownTypeException();
	}

	/**
	 * Must be declared before the constants because their initializers write into it; declared
	 * after them, it would still be null when they run.
	 */
	private static final FDBDuplicateAllowance[] m_list = new FDBDuplicateAllowance[3];

	/**
	 * Returns the backing array itself, so writes into it by a caller change what later lookups
	 * see.
	 */
	public static final FDBDuplicateAllowance[] getList() {
		return m_list;
	}

	public static final FDBDuplicateAllowance fdbDADoNotUse = (m_list[0] = new FDBDuplicateAllowance(
			"fdbDADoNotUse", 1));

	public static final FDBDuplicateAllowance fdbDAFDBOnly = (m_list[1] = new FDBDuplicateAllowance(
			"fdbDAFDBOnly", 2));

	public static final FDBDuplicateAllowance fdbDACustomWithFDBDefault = (m_list[2] = new FDBDuplicateAllowance(
			"fdbDACustomWithFDBDefault", 3));

}
