package fensarix.dif;

/**
 * Whether an item belongs to the subset it was checked against.
 */
public final class FDBSubsetMember implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBSubsetMember(String name, int number) {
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
    public static final FDBSubsetMember getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBSubsetMember) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBSubsetMember getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBSubsetMember) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBSubsetMember[] m_list = new FDBSubsetMember[3];

    /** All constants, in declaration order. */
    public static FDBSubsetMember[] toArray() {
        return m_list;
    }

    public static final FDBSubsetMember fdbSSMNotVerified = (m_list[0] = new FDBSubsetMember("fdbSSMNotVerified", 0));
    public static final FDBSubsetMember fdbSSMTrue = (m_list[1] = new FDBSubsetMember("fdbSSMTrue", 1));
    public static final FDBSubsetMember fdbSSMFalse = (m_list[2] = new FDBSubsetMember("fdbSSMFalse", 2));
}
