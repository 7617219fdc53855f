package fensarix.dif;

/**
 * How search text is matched: from the start of a word (simple), every word (exhaustive), or
 * anywhere in the text (contains).
 */
public final class FDBSearchMethod implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBSearchMethod(String name, int number) {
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
    public static final FDBSearchMethod getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBSearchMethod) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBSearchMethod getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBSearchMethod) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBSearchMethod[] m_list = new FDBSearchMethod[4];

    /** All constants, in declaration order. */
    public static FDBSearchMethod[] toArray() {
        return m_list;
    }

    public static final FDBSearchMethod fdbSMSimple = (m_list[0] = new FDBSearchMethod("fdbSMSimple", 1));
    public static final FDBSearchMethod fdbSMExhaustive = (m_list[1] = new FDBSearchMethod("fdbSMExhaustive", 2));
    public static final FDBSearchMethod fdbSMContainsSimple = (m_list[2] =
        new FDBSearchMethod("fdbSMContainsSimple", 3));
    public static final FDBSearchMethod fdbSMContainsExhaustive = (m_list[3] =
        new FDBSearchMethod("fdbSMContainsExhaustive", 4));
}
