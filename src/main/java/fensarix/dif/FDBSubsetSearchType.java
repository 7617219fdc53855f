package fensarix.dif;

/**
 * How a subset filter treats the items of a search: no subset work, flag the members,
 * keep only the members, or drop the members.
 */
public final class FDBSubsetSearchType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBSubsetSearchType(String name, int number) {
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
    public static final FDBSubsetSearchType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBSubsetSearchType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBSubsetSearchType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBSubsetSearchType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBSubsetSearchType[] m_list = new FDBSubsetSearchType[4];

    /** All constants, in declaration order. */
    public static FDBSubsetSearchType[] toArray() {
        return m_list;
    }

    public static final FDBSubsetSearchType fdbSSTNone = (m_list[0] = new FDBSubsetSearchType("fdbSSTNone", 0));
    public static final FDBSubsetSearchType fdbSSTFlagMembers = (m_list[1] =
        new FDBSubsetSearchType("fdbSSTFlagMembers", 1));
    public static final FDBSubsetSearchType fdbSSTMembersOnly = (m_list[2] =
        new FDBSubsetSearchType("fdbSSTMembersOnly", 2));
    public static final FDBSubsetSearchType fdbSSTMembersExclude = (m_list[3] =
        new FDBSubsetSearchType("fdbSSTMembersExclude", 3));
}
