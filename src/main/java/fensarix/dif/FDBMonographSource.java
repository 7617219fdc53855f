package fensarix.dif;

/**
 * Where monographs are loaded from: FDB only, custom only, or custom with FDB as the fallback.
 */
public final class FDBMonographSource implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMonographSource(String name, int number) {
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
    public static final FDBMonographSource getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMonographSource) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMonographSource getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMonographSource) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMonographSource[] m_list = new FDBMonographSource[3];

    /** All constants, in declaration order. */
    public static FDBMonographSource[] toArray() {
        return m_list;
    }

    public static final FDBMonographSource fdbMSFDBOnly = (m_list[0] = new FDBMonographSource("fdbMSFDBOnly", 1));
    public static final FDBMonographSource fdbMSCustomOnly = (m_list[1] = new FDBMonographSource("fdbMSCustomOnly", 2));
    public static final FDBMonographSource fdbMSCustomWithFDBDefault = (m_list[2] =
        new FDBMonographSource("fdbMSCustomWithFDBDefault", 3));
}
