package fensarix.dif;

/**
 * Where dosing records are looked up: FDB only, custom only, or custom with FDB as the fallback.
 * DRCDosingSource codes are these numbers.
 */
public final class FDBDosingSource implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBDosingSource(String name, int number) {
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
    public static final FDBDosingSource getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDosingSource) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDosingSource getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDosingSource) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDosingSource[] m_list = new FDBDosingSource[3];

    /** All constants, in declaration order. */
    public static FDBDosingSource[] toArray() {
        return m_list;
    }

    public static final FDBDosingSource fdbDSFDBOnly = (m_list[0] = new FDBDosingSource("fdbDSFDBOnly", 1));
    public static final FDBDosingSource fdbDSCustomOnly = (m_list[1] = new FDBDosingSource("fdbDSCustomOnly", 2));
    public static final FDBDosingSource fdbDSCustomWithFDBDefault = (m_list[2] =
        new FDBDosingSource("fdbDSCustomWithFDBDefault", 3));
}
