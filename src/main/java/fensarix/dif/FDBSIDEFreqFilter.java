package fensarix.dif;

/**
 * Side effect frequency filter on fdb_side.freqcode: more frequent ('0'), less frequent ('0', '1'),
 * or all.
 */
public final class FDBSIDEFreqFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;

    private FDBSIDEFreqFilter(String name, int number, String SQL) {
        this.name = name;
        this.number = number;
        this.SQL = SQL;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The parenthesised list of codes, such as ('1','2'); "" when no filter applies. */
    public String toSQL() {
        return SQL;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBSIDEFreqFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBSIDEFreqFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBSIDEFreqFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBSIDEFreqFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBSIDEFreqFilter[] m_list = new FDBSIDEFreqFilter[3];

    /** All constants, in declaration order. */
    public static FDBSIDEFreqFilter[] toArray() {
        return m_list;
    }

    public static final FDBSIDEFreqFilter fdbSIDEFFMoreFrequent = (m_list[0] =
        new FDBSIDEFreqFilter("fdbSIDEFFMoreFrequent", 1, "('0')"));
    public static final FDBSIDEFreqFilter fdbSIDEFFLessFrequent = (m_list[1] =
        new FDBSIDEFreqFilter("fdbSIDEFFLessFrequent", 2, "('0','1')"));
    public static final FDBSIDEFreqFilter fdbSIDEFFAll = (m_list[2] = new FDBSIDEFreqFilter("fdbSIDEFFAll", 3, ""));
}
