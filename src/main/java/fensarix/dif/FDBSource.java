package fensarix.dif;

/**
 * Where a record came from: FDB data or custom data.
 */
public final class FDBSource implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBSource(String name, int number) {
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
    public static final FDBSource getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBSource) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBSource getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBSource) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBSource[] m_list = new FDBSource[2];

    /** All constants, in declaration order. */
    public static FDBSource[] toArray() {
        return m_list;
    }

    public static final FDBSource fdbSFDB = (m_list[0] = new FDBSource("fdbSFDB", 1));
    public static final FDBSource fdbSCustom = (m_list[1] = new FDBSource("fdbSCustom", 2));
}
