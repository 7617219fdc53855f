package fensarix.dif;

/**
 * Key a routed drug is loaded by: its RMID or its routed generic ID.
 */
public final class FDBRoutedDrugLoadType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBRoutedDrugLoadType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBRoutedDrugLoadType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBRoutedDrugLoadType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBRoutedDrugLoadType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBRoutedDrugLoadType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBRoutedDrugLoadType[] m_list = new FDBRoutedDrugLoadType[2];

    /** All constants, in declaration order. */
    public static FDBRoutedDrugLoadType[] toArray() {
        return m_list;
    }

    public static final FDBRoutedDrugLoadType fdbRDLTRMID = (m_list[0] = new FDBRoutedDrugLoadType("fdbRDLTRMID", 1));
    public static final FDBRoutedDrugLoadType fdbRDLTRtGenID = (m_list[1] =
        new FDBRoutedDrugLoadType("fdbRDLTRtGenID", 2));
}
