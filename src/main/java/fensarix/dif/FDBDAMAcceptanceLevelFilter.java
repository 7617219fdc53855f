package fensarix.dif;

/**
 * Allergy matches a drug comparison accepts. A compared drug whose match type (an
 * FDBAllergyMatchType number) is in the match type string is removed.
 */
public final class FDBDAMAcceptanceLevelFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String removed;

    private FDBDAMAcceptanceLevelFilter(String name, int number, String removed) {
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

    /** The match types whose drugs are removed, as digits such as "123". */
    public String getAllergyMatchTypeString() {
        return removed;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDAMAcceptanceLevelFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDAMAcceptanceLevelFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDAMAcceptanceLevelFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDAMAcceptanceLevelFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDAMAcceptanceLevelFilter[] m_list = new FDBDAMAcceptanceLevelFilter[3];

    /** All constants, in declaration order. */
    public static FDBDAMAcceptanceLevelFilter[] toArray() {
        return m_list;
    }

    public static final FDBDAMAcceptanceLevelFilter fdbDAMALFNone = (m_list[0] =
        new FDBDAMAcceptanceLevelFilter("fdbDAMALFNone", 0, "1234"));
    /** Accepts cross-sensitivity matches only. */
    public static final FDBDAMAcceptanceLevelFilter fdbDAMALFCrossSensitivity = (m_list[1] =
        new FDBDAMAcceptanceLevelFilter("fdbDAMALFCrossSensitivity", 1, "123"));
    public static final FDBDAMAcceptanceLevelFilter fdbDAMALFAll = (m_list[2] =
        new FDBDAMAcceptanceLevelFilter("fdbDAMALFAll", 2, ""));
}
