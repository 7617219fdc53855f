package fensarix.dif;

/**
 * When a search uses the phonetic (alternate) search text: never, only after an empty plain
 * pass, or only.
 */
public final class FDBPhoneticSearch implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBPhoneticSearch(String name, int number) {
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
    public static final FDBPhoneticSearch getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBPhoneticSearch) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBPhoneticSearch getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBPhoneticSearch) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBPhoneticSearch[] m_list = new FDBPhoneticSearch[3];

    /** All constants, in declaration order. */
    public static FDBPhoneticSearch[] toArray() {
        return m_list;
    }

    public static final FDBPhoneticSearch fdbPSNoPhonetic = (m_list[0] = new FDBPhoneticSearch("fdbPSNoPhonetic", 1));
    public static final FDBPhoneticSearch fdbPSAfterEmpty = (m_list[1] = new FDBPhoneticSearch("fdbPSAfterEmpty", 2));
    public static final FDBPhoneticSearch fdbPSOnly = (m_list[2] = new FDBPhoneticSearch("fdbPSOnly", 3));
}
