/*
 * Defines the fixed set of message-source constants, each pairing a name and number with the
 * FDBScreeningType whose clinical IDs it uses. Each constant's initializer stores the new constant
 * in m_list, so once the class is initialized the array holds them in declaration order. The
 * lookups by number or name pass m_list to EnumSupport, and toArray returns that same array.
 */
package fensarix.dif;

/**
 * Screen that produced a message, with the screening module whose clinical IDs it uses.
 */
public final class FDBMessageSource implements FDBEnumeration {

    private final String name;
    private final int number;
    /**
     * Set once in the constructor and read directly within the package, since there is no
     * accessor. Sources can share a module: fdbMSRDDIM and fdbMSRDDIMInactive both hold DDIM, and
     * fdbMSRDDCM and fdbMSRSIDE both hold SIDEDDCM, so only the number tells such sources apart.
     */
    final FDBScreeningType screeningType;

    private FDBMessageSource(String name, int number, FDBScreeningType screeningType) {
        this.name = name;
        this.number = number;
        this.screeningType = screeningType;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBMessageSource getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMessageSource) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMessageSource getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMessageSource) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMessageSource[] m_list = new FDBMessageSource[13];

    /** All constants, in declaration order. */
    public static FDBMessageSource[] toArray() {
        return m_list;
    }

    /**
     * Numbers run from 1 to 13 with no gaps, in declaration order, so each constant sits at index
     * number - 1; for example fdbMSRDDIMInactive, number 4, is m_list[3].
     */
    public static final FDBMessageSource fdbMSRDAM = (m_list[0] =
        new FDBMessageSource("fdbMSRDAM", 1, FDBScreeningType.DAM));
    public static final FDBMessageSource fdbMSRDDCM = (m_list[1] =
        new FDBMessageSource("fdbMSRDDCM", 2, FDBScreeningType.SIDEDDCM));
    public static final FDBMessageSource fdbMSRDDIM = (m_list[2] =
        new FDBMessageSource("fdbMSRDDIM", 3, FDBScreeningType.DDIM));
    public static final FDBMessageSource fdbMSRDDIMInactive = (m_list[3] =
        new FDBMessageSource("fdbMSRDDIMInactive", 4, FDBScreeningType.DDIM));
    public static final FDBMessageSource fdbMSRDFIM = (m_list[4] =
        new FDBMessageSource("fdbMSRDFIM", 5, FDBScreeningType.DFIM));
    public static final FDBMessageSource fdbMSRDI = (m_list[5] =
        new FDBMessageSource("fdbMSRDI", 6, FDBScreeningType.DI));
    public static final FDBMessageSource fdbMSRDOSE = (m_list[6] =
        new FDBMessageSource("fdbMSRDOSE", 7, FDBScreeningType.DOSE));
    public static final FDBMessageSource fdbMSRDT = (m_list[7] =
        new FDBMessageSource("fdbMSRDT", 8, FDBScreeningType.DT));
    /**
     * fdbMSRGERI through fdbMSRPREG all map to PREC, four sources on one screening module.
     */
    public static final FDBMessageSource fdbMSRGERI = (m_list[8] =
        new FDBMessageSource("fdbMSRGERI", 9, FDBScreeningType.PREC));
    public static final FDBMessageSource fdbMSRLACT = (m_list[9] =
        new FDBMessageSource("fdbMSRLACT", 10, FDBScreeningType.PREC));
    public static final FDBMessageSource fdbMSRPEDI = (m_list[10] =
        new FDBMessageSource("fdbMSRPEDI", 11, FDBScreeningType.PREC));
    public static final FDBMessageSource fdbMSRPREG = (m_list[11] =
        new FDBMessageSource("fdbMSRPREG", 12, FDBScreeningType.PREC));
    /**
     * The thirteenth constant fills the last slot; adding a constant needs the array length
     * raised, or its store throws ArrayIndexOutOfBoundsException during class initialization.
     */
    public static final FDBMessageSource fdbMSRSIDE = (m_list[12] =
        new FDBMessageSource("fdbMSRSIDE", 13, FDBScreeningType.SIDEDDCM));
}
