package fensarix.dif;

/**
 * Gender of a patient.
 */
public final class FDBGender implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBGender(String name, int number) {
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
    public static final FDBGender getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBGender) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBGender getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBGender) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBGender[] m_list = new FDBGender[2];

    /** All constants, in declaration order. */
    public static FDBGender[] toArray() {
        return m_list;
    }

    public static final FDBGender fdbGMale = (m_list[0] = new FDBGender("fdbGMale", 1));
    public static final FDBGender fdbGFemale = (m_list[1] = new FDBGender("fdbGFemale", 2));
}
