package fensarix.dif;

/**
 * Kind of a min/max dosing record; the number is its hit type.
 */
public final class FDBMinMaxType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMinMaxType(String name, int number) {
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
    public static final FDBMinMaxType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMinMaxType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMinMaxType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMinMaxType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMinMaxType[] m_list = new FDBMinMaxType[2];

    /** All constants, in declaration order. */
    public static FDBMinMaxType[] toArray() {
        return m_list;
    }

    public static final FDBMinMaxType fdbMMTWarning = (m_list[0] = new FDBMinMaxType("fdbMMTWarning", 2));
    public static final FDBMinMaxType fdbMMTResult = (m_list[1] = new FDBMinMaxType("fdbMMTResult", 3));
}
