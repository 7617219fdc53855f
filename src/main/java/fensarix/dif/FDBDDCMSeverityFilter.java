package fensarix.dif;

/**
 * Drug-disease contraindication severity. The number is the stored severity level
 * (fdb_ddcm.sevlevelcode); as a filter each level also takes the more severe ones.
 */
public final class FDBDDCMSeverityFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;
    private final String message;

    private FDBDDCMSeverityFilter(String name, int number, String SQL, String message) {
        this.name = name;
        this.number = number;
        this.SQL = SQL;
        this.message = message;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The parenthesised list of codes, such as ('1','2'); "" when no filter applies. */
    public String toSql() {
        return SQL;
    }

    /** "col IN (...)", or "" when no filter applies. */
    public String toSQL(String col) {
        return EnumSupport.inClause(col, SQL);
    }

    /** Severity text appended straight after a drug description, so it starts with a space. */
    public String getMessage() {
        return message;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDDCMSeverityFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDDCMSeverityFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDDCMSeverityFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDDCMSeverityFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDDCMSeverityFilter[] m_list = new FDBDDCMSeverityFilter[3];

    /** All constants, in declaration order. */
    public static FDBDDCMSeverityFilter[] toArray() {
        return m_list;
    }

    public static final FDBDDCMSeverityFilter fdbDDCMSFContraindicated = (m_list[0] =
        new FDBDDCMSeverityFilter("fdbDDCMSFContraindicated", 1, "('1')", " is contraindicated"));
    public static final FDBDDCMSeverityFilter fdbDDCMSFSevere = (m_list[1] =
        new FDBDDCMSeverityFilter("fdbDDCMSFSevere", 2, "('1','2')", " should be used with extreme caution"));
    public static final FDBDDCMSeverityFilter fdbDDCMSFWarning = (m_list[2] =
        new FDBDDCMSeverityFilter("fdbDDCMSFWarning", 3, "('1','2','3')", " should be used with caution"));
}
