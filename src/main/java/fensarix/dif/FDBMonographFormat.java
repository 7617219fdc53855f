package fensarix.dif;

/**
 * Text format of a monograph's formatted text.
 */
public final class FDBMonographFormat implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMonographFormat(String name, int number) {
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
    public static final FDBMonographFormat getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMonographFormat) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMonographFormat getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMonographFormat) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMonographFormat[] m_list = new FDBMonographFormat[2];

    /** All constants, in declaration order. */
    public static FDBMonographFormat[] toArray() {
        return m_list;
    }

    public static final FDBMonographFormat fdbMFPlainText = (m_list[0] = new FDBMonographFormat("fdbMFPlainText", 1));
    public static final FDBMonographFormat fdbMFHTML = (m_list[1] = new FDBMonographFormat("fdbMFHTML", 2));
}
