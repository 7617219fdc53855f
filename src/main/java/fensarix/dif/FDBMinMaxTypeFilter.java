package fensarix.dif;

/**
 * Which min/max dosing records a lookup returns: results only, or all records (results and
 * warnings).
 */
public final class FDBMinMaxTypeFilter implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMinMaxTypeFilter(String name, int number) {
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
    public static final FDBMinMaxTypeFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMinMaxTypeFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMinMaxTypeFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMinMaxTypeFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMinMaxTypeFilter[] m_list = new FDBMinMaxTypeFilter[2];

    /** All constants, in declaration order. */
    public static FDBMinMaxTypeFilter[] toArray() {
        return m_list;
    }

    public static final FDBMinMaxTypeFilter fdbMMTFResultsOnly = (m_list[0] =
        new FDBMinMaxTypeFilter("fdbMMTFResultsOnly", 1));
    public static final FDBMinMaxTypeFilter fdbMMTFAllRecords = (m_list[1] =
        new FDBMinMaxTypeFilter("fdbMMTFAllRecords", 2));
}
