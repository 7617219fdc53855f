package fensarix.dif;

/**
 * Drug-drug interaction severities a drug comparison accepts: a compared drug is kept only if its
 * severity level is in toSql(); at fdbDDIMSALFNone every interacting drug is removed.
 */
public final class FDBDDIMSeverityAcceptanceLevelFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;

    private FDBDDIMSeverityAcceptanceLevelFilter(String name, int number, String SQL) {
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

    /** The accepted severity levels, such as ('2','3'). */
    public String toSql() {
        return SQL;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDDIMSeverityAcceptanceLevelFilter getInstanceFromInt(int index)
        throws FDBUnknownTypeException {
        return (FDBDDIMSeverityAcceptanceLevelFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDDIMSeverityAcceptanceLevelFilter getInstanceFromString(String index)
        throws FDBUnknownTypeException {
        return (FDBDDIMSeverityAcceptanceLevelFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDDIMSeverityAcceptanceLevelFilter[] m_list = new FDBDDIMSeverityAcceptanceLevelFilter[4];

    /** All constants, in declaration order. */
    public static FDBDDIMSeverityAcceptanceLevelFilter[] toArray() {
        return m_list;
    }

    public static final FDBDDIMSeverityAcceptanceLevelFilter fdbDDIMSALFNone = (m_list[0] =
        new FDBDDIMSeverityAcceptanceLevelFilter("fdbDDIMSALFNone", 0, ""));
    public static final FDBDDIMSeverityAcceptanceLevelFilter fdbDDIMSALFModerate = (m_list[1] =
        new FDBDDIMSeverityAcceptanceLevelFilter("fdbDDIMSALFModerate", 1, "('3')"));
    public static final FDBDDIMSeverityAcceptanceLevelFilter fdbDDIMSALFSevere = (m_list[2] =
        new FDBDDIMSeverityAcceptanceLevelFilter("fdbDDIMSALFSevere", 2, "('2','3')"));
    public static final FDBDDIMSeverityAcceptanceLevelFilter fdbDDIMSALFAll = (m_list[3] =
        new FDBDDIMSeverityAcceptanceLevelFilter("fdbDDIMSALFAll", 3, "('1','2','3')"));
}
