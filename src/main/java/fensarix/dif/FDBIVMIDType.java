/*
 * Defines four IV mix ID types, each a name with a numeric code. The constants write themselves
 * into m_list as they are initialized. getInstanceFromInt and getInstanceFromString scan that
 * array and throw FDBUnknownTypeException when nothing matches.
 */
package fensarix.dif;

/**
 * IV Mix ID type
 */
public final class FDBIVMIDType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBIVMIDType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /**
     * Codes are 0, 4, 105 and 3, not contiguous and not equal to their array positions, so the
     * lookup scans instead of indexing.
     */
    public static final FDBIVMIDType getInstanceFromInt(int index) throws
        FDBUnknownTypeException {
        for (int i = 0; i < m_list.length; i++) {
            if (m_list[i].toInt() == index) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    public static final FDBIVMIDType getInstanceFromString(String index) throws
        FDBUnknownTypeException {
        // The names are string literals and therefore interned, so interning the argument lets ==
        // compare them; e.g. "fdbITTPN" returns the entry with code 105. A null argument throws
        // NullPointerException.
        index = index.intern();
        for (int i = 0; i < m_list.length; i++) {
            if (m_list[i].toString() == index) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * Must precede the constants, whose initializers store into it; its length of four has to
     * match the number of constants.
     */
    private static final FDBIVMIDType[] m_list = new FDBIVMIDType[4];

    /**
     * Returns the backing array itself, so a caller's writes into it would change later lookups.
     */
    public static FDBIVMIDType[]
        getArray() {
        return m_list;
    }

    public static final FDBIVMIDType fdbITNotLoaded = (m_list[0] = new
        FDBIVMIDType("fdbITNotLoaded", 0));

    public static final FDBIVMIDType fdbITHICL = (m_list[1] = new
        FDBIVMIDType(
        "fdbITHICL", 4));

    public static final FDBIVMIDType fdbITTPN = (m_list[2] = new FDBIVMIDType(
        "fdbITTPN",
        105));

    public static final FDBIVMIDType fdbITCustom = (m_list[3] = new FDBIVMIDType(
        "fdbITCustom",
        3));

}
