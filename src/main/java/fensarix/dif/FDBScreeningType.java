package fensarix.dif;

/**
 * Screening module; each screen drug keeps one clinical ID set per module.
 */
public final class FDBScreeningType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBScreeningType(String name, int number) {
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
    public static final FDBScreeningType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBScreeningType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBScreeningType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBScreeningType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBScreeningType[] m_list = new FDBScreeningType[9];

    /** All constants, in declaration order. */
    public static FDBScreeningType[] toArray() {
        return m_list;
    }

    public static final FDBScreeningType DAM = (m_list[0] = new FDBScreeningType("DAM", 1));
    public static final FDBScreeningType DDIM = (m_list[1] = new FDBScreeningType("DDIM", 2));
    public static final FDBScreeningType DDIMInteractive = (m_list[2] = new FDBScreeningType("DDIMInteractive", 3));
    public static final FDBScreeningType DFIM = (m_list[3] = new FDBScreeningType("DFIM", 4));
    public static final FDBScreeningType DI = (m_list[4] = new FDBScreeningType("DI", 5));
    public static final FDBScreeningType DOSE = (m_list[5] = new FDBScreeningType("DOSE", 6));
    public static final FDBScreeningType DT = (m_list[6] = new FDBScreeningType("DT", 7));
    public static final FDBScreeningType PREC = (m_list[7] = new FDBScreeningType("PREC", 8));
    public static final FDBScreeningType SIDEDDCM = (m_list[8] = new FDBScreeningType("SIDEDDCM", 9));
}
