package fensarix.dif;

/**
 * Side effect severity filter on fdb_side.sevcode: severe only, or all. The single-code list also
 * serves after "sevcode =".
 */
public final class FDBSIDESeverityFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;

    private FDBSIDESeverityFilter(String name, int number, String SQL) {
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
    public static final FDBSIDESeverityFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBSIDESeverityFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBSIDESeverityFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBSIDESeverityFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBSIDESeverityFilter[] m_list = new FDBSIDESeverityFilter[2];

    /** All constants, in declaration order. */
    public static FDBSIDESeverityFilter[] toArray() {
        return m_list;
    }

    public static final FDBSIDESeverityFilter fdbSIDESFSevere = (m_list[0] =
        new FDBSIDESeverityFilter("fdbSIDESFSevere", 1, "('1')"));
    public static final FDBSIDESeverityFilter fdbSIDESFAll = (m_list[1] =
        new FDBSIDESeverityFilter("fdbSIDESFAll", 2, ""));
}
