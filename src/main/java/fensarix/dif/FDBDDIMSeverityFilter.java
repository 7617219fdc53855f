package fensarix.dif;

/**
 * Drug-drug interaction severity filter on severitylevelcode; each level also takes the more severe
 * ones.
 */
public final class FDBDDIMSeverityFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;

    private FDBDDIMSeverityFilter(String name, int number, String SQL) {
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

    /** "col IN (...)", or "" when no filter applies. */
    public String toSQL(String col) {
        return EnumSupport.inClause(col, SQL);
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDDIMSeverityFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDDIMSeverityFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDDIMSeverityFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDDIMSeverityFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDDIMSeverityFilter[] m_list = new FDBDDIMSeverityFilter[3];

    /** All constants, in declaration order. */
    public static FDBDDIMSeverityFilter[] toArray() {
        return m_list;
    }

    public static final FDBDDIMSeverityFilter fdbDDIMSFContraindicated = (m_list[0] =
        new FDBDDIMSeverityFilter("fdbDDIMSFContraindicated", 1, "('1')"));
    public static final FDBDDIMSeverityFilter fdbDDIMSFSevere = (m_list[1] =
        new FDBDDIMSeverityFilter("fdbDDIMSFSevere", 2, "('1','2')"));
    public static final FDBDDIMSeverityFilter fdbDDIMSFModerate = (m_list[2] =
        new FDBDDIMSeverityFilter("fdbDDIMSFModerate", 3, "('1','2','3')"));
}
