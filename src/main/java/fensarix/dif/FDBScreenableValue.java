package fensarix.dif;

/**
 * Whether a drug can be screened by a module, as stored in the status columns: 0 can be,
 * 1 partially (a compound whose parts differ), 2 can not be.
 */
public final class FDBScreenableValue implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBScreenableValue(String name, int number) {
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
    public static final FDBScreenableValue getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBScreenableValue) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBScreenableValue getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBScreenableValue) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBScreenableValue[] m_list = new FDBScreenableValue[3];

    /** All constants, in declaration order. */
    public static FDBScreenableValue[] toArray() {
        return m_list;
    }

    public static final FDBScreenableValue fdbSVCanBe = (m_list[0] = new FDBScreenableValue("fdbSVCanBe", 0));
    public static final FDBScreenableValue fdbSVPartially = (m_list[1] = new FDBScreenableValue("fdbSVPartially", 1));
    public static final FDBScreenableValue fdbSVCanNotBe = (m_list[2] = new FDBScreenableValue("fdbSVCanNotBe", 2));
}
