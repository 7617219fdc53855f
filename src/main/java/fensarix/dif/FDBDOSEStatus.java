package fensarix.dif;

/**
 * Outcome of one dose check.
 */
public final class FDBDOSEStatus implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBDOSEStatus(String name, int number) {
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
    public static final FDBDOSEStatus getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDOSEStatus) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDOSEStatus getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDOSEStatus) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDOSEStatus[] m_list = new FDBDOSEStatus[5];

    /** All constants, in declaration order. */
    public static FDBDOSEStatus[] toArray() {
        return m_list;
    }

    public static final FDBDOSEStatus fdbDSTPassed = (m_list[0] = new FDBDOSEStatus("fdbDSTPassed", 1));
    public static final FDBDOSEStatus fdbDSTExceedsMax = (m_list[1] = new FDBDOSEStatus("fdbDSTExceedsMax", 2));
    public static final FDBDOSEStatus fdbDSTExceedsRecommended = (m_list[2] =
        new FDBDOSEStatus("fdbDSTExceedsRecommended", 3));
    public static final FDBDOSEStatus fdbDSTBelowRecommended = (m_list[3] =
        new FDBDOSEStatus("fdbDSTBelowRecommended", 4));
    public static final FDBDOSEStatus fdbDSTUnableToCheck = (m_list[4] = new FDBDOSEStatus("fdbDSTUnableToCheck", 5));
}
