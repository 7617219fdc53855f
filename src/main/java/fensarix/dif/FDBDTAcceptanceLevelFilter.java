package fensarix.dif;

/**
 * Duplicate therapies a drug comparison accepts: at fdbDTALFNone any duplicate removes the
 * compared drug; at fdbDTALFAll the drug is kept and favored.
 */
public final class FDBDTAcceptanceLevelFilter implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBDTAcceptanceLevelFilter(String name, int number) {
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
    public static final FDBDTAcceptanceLevelFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDTAcceptanceLevelFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDTAcceptanceLevelFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDTAcceptanceLevelFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDTAcceptanceLevelFilter[] m_list = new FDBDTAcceptanceLevelFilter[2];

    /** All constants, in declaration order. */
    public static FDBDTAcceptanceLevelFilter[] toArray() {
        return m_list;
    }

    public static final FDBDTAcceptanceLevelFilter fdbDTALFNone = (m_list[0] =
        new FDBDTAcceptanceLevelFilter("fdbDTALFNone", 0));
    public static final FDBDTAcceptanceLevelFilter fdbDTALFAll = (m_list[1] =
        new FDBDTAcceptanceLevelFilter("fdbDTALFAll", 1));
}
