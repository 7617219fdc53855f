package fensarix.dif;

/**
 * Records a dose check uses: DRC, min/max or both from FDB data; custom only; or custom then FDB.
 * ageGT0 tells whether the check needs an age above zero.
 */
public final class FDBDOSESource implements FDBEnumeration {

    private final String name;
    private final int number;
    private final boolean custom;
    final boolean ageGT0;

    private FDBDOSESource(String name, int number, boolean custom, boolean ageGT0) {
        this.name = name;
        this.number = number;
        this.custom = custom;
        this.ageGT0 = ageGT0;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** True if custom dosing records are tried (first). */
    public boolean isCustom() {
        return custom;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDOSESource getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDOSESource) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDOSESource getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDOSESource) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDOSESource[] m_list = new FDBDOSESource[5];

    /** All constants, in declaration order. */
    public static FDBDOSESource[] toArray() {
        return m_list;
    }

    public static final FDBDOSESource fdbDSDRC = (m_list[0] = new FDBDOSESource("fdbDSDRC", 1, false, true));
    public static final FDBDOSESource fdbDSMinMax = (m_list[1] = new FDBDOSESource("fdbDSMinMax", 2, false, true));
    public static final FDBDOSESource fdbDSDRCAndMinMax = (m_list[2] =
        new FDBDOSESource("fdbDSDRCAndMinMax", 3, false, true));
    public static final FDBDOSESource fdbDSCustom = (m_list[3] = new FDBDOSESource("fdbDSCustom", 4, true, false));
    public static final FDBDOSESource fdbDSCustomDRCAndMinMax = (m_list[4] =
        new FDBDOSESource("fdbDSCustomDRCAndMinMax", 5, true, true));
}
