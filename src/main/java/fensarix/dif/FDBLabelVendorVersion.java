/*
 * Holds a single value, LABEL with code 1. Both lookups resolve it by direct comparison rather
 * than through a table.
 */
package fensarix.dif;

public final class FDBLabelVendorVersion implements FDBEnumeration {

	private final String name;
	private final int number;

	private FDBLabelVendorVersion(String name, int number) {
		this.name = name;
		this.number = number;
	}

	public String toString() {
		return name;
	}

	public int toInt() {
		return number;
	}

	public static final FDBLabelVendorVersion getInstanceFromInt(int index)
			throws FDBUnknownTypeException {
		if (index == 1)
			return LABEL;
		throw new FDBUnknownTypeException();
	}

	public static final FDBLabelVendorVersion getInstanceFromString(String index)
			throws FDBUnknownTypeException {
		// The match is exact and case-sensitive. A null argument throws NullPointerException, and
		// any other string throws FDBUnknownTypeException.
		if (index.equals("LABEL"))
			return LABEL;
		throw new FDBUnknownTypeException();
	}

	public static final FDBLabelVendorVersion LABEL = new FDBLabelVendorVersion(
			"LABEL", 1);
}
