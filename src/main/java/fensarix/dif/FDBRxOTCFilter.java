package fensarix.dif;

/**
 * Rx/OTC filter of a drug search (the codes are 1 = Rx, 2 = OTC, 3 = both).
 */
public final class FDBRxOTCFilter implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBRxOTCFilter(String name, int number) {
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
    public static final FDBRxOTCFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBRxOTCFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBRxOTCFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBRxOTCFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBRxOTCFilter[] m_list = new FDBRxOTCFilter[3];

    /** All constants, in declaration order. */
    public static FDBRxOTCFilter[] toArray() {
        return m_list;
    }

    public static final FDBRxOTCFilter fdbROFRxOnly = (m_list[0] = new FDBRxOTCFilter("fdbROFRxOnly", 1));
    public static final FDBRxOTCFilter fdbROFOTCOnly = (m_list[1] = new FDBRxOTCFilter("fdbROFOTCOnly", 2));
    public static final FDBRxOTCFilter fdbROFAll = (m_list[2] = new FDBRxOTCFilter("fdbROFAll", 3));
}
