package fensarix.dif;

/**
 * Severity of a screening message.
 */
public final class FDBMessageSeverity implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMessageSeverity(String name, int number) {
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
    public static final FDBMessageSeverity getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMessageSeverity) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMessageSeverity getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMessageSeverity) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMessageSeverity[] m_list = new FDBMessageSeverity[3];

    /** All constants, in declaration order. */
    public static FDBMessageSeverity[] toArray() {
        return m_list;
    }

    public static final FDBMessageSeverity fdbMSSInformation = (m_list[0] =
        new FDBMessageSeverity("fdbMSSInformation", 1));
    public static final FDBMessageSeverity fdbMSSWarning = (m_list[1] = new FDBMessageSeverity("fdbMSSWarning", 2));
    public static final FDBMessageSeverity fdbMSSNotScreened = (m_list[2] =
        new FDBMessageSeverity("fdbMSSNotScreened", 3));
}
