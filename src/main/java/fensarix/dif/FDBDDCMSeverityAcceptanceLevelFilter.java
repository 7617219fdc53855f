package fensarix.dif;

/**
 * Drug-disease contraindication severities a drug comparison accepts. A compared drug with a
 * contraindication whose level (an FDBDDCMSeverityFilter number) is in the filter string is removed.
 */
public final class FDBDDCMSeverityAcceptanceLevelFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String removed;

    private FDBDDCMSeverityAcceptanceLevelFilter(String name, int number, String removed) {
        this.name = name;
        this.number = number;
        this.removed = removed;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The severity levels whose drugs are removed, as digits such as "12". */
    public String getDDCMSeverityFilterString() {
        return removed;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDDCMSeverityAcceptanceLevelFilter getInstanceFromInt(int index)
        throws FDBUnknownTypeException {
        return (FDBDDCMSeverityAcceptanceLevelFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDDCMSeverityAcceptanceLevelFilter getInstanceFromString(String index)
        throws FDBUnknownTypeException {
        return (FDBDDCMSeverityAcceptanceLevelFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDDCMSeverityAcceptanceLevelFilter[] m_list = new FDBDDCMSeverityAcceptanceLevelFilter[4];

    /** All constants, in declaration order. */
    public static FDBDDCMSeverityAcceptanceLevelFilter[] toArray() {
        return m_list;
    }

    public static final FDBDDCMSeverityAcceptanceLevelFilter fdbDDCMSALFNone = (m_list[0] =
        new FDBDDCMSeverityAcceptanceLevelFilter("fdbDDCMSALFNone", 0, "123"));
    public static final FDBDDCMSeverityAcceptanceLevelFilter fdbDDCMSALFWarning = (m_list[1] =
        new FDBDDCMSeverityAcceptanceLevelFilter("fdbDDCMSALFWarning", 1, "12"));
    public static final FDBDDCMSeverityAcceptanceLevelFilter fdbDDCMSALFSevere = (m_list[2] =
        new FDBDDCMSeverityAcceptanceLevelFilter("fdbDDCMSALFSevere", 2, "1"));
    public static final FDBDDCMSeverityAcceptanceLevelFilter fdbDDCMSALFAll = (m_list[3] =
        new FDBDDCMSeverityAcceptanceLevelFilter("fdbDDCMSALFAll", 3, ""));
}
