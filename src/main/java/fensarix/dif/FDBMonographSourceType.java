package fensarix.dif;

/**
 * Source a loaded monograph came from.
 */
public final class FDBMonographSourceType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMonographSourceType(String name, int number) {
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
    public static final FDBMonographSourceType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMonographSourceType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMonographSourceType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMonographSourceType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMonographSourceType[] m_list = new FDBMonographSourceType[2];

    /** All constants, in declaration order. */
    public static FDBMonographSourceType[] toArray() {
        return m_list;
    }

    public static final FDBMonographSourceType fdbMSTFDB = (m_list[0] = new FDBMonographSourceType("fdbMSTFDB", 1));
    public static final FDBMonographSourceType fdbMSTCustom = (m_list[1] =
        new FDBMonographSourceType("fdbMSTCustom", 2));
}
