package fensarix.dif;

/**
 * Indication filter on fdb_ind.labeledcode: labeled or unlabeled uses only; fdbINDMLFAll takes every
 * code but 'P' (callers test for it), so its code is empty.
 */
public final class FDBINDMLabeledFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String code;

    private FDBINDMLabeledFilter(String name, int number, String code) {
        this.name = name;
        this.number = number;
        this.code = code;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The code as stored in fdb_ind.labeledcode. */
    public String toCode() {
        return code;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBINDMLabeledFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBINDMLabeledFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBINDMLabeledFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBINDMLabeledFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBINDMLabeledFilter[] m_list = new FDBINDMLabeledFilter[3];

    /** All constants, in declaration order. */
    public static FDBINDMLabeledFilter[] toArray() {
        return m_list;
    }

    public static final FDBINDMLabeledFilter fdbINDMLFAll = (m_list[0] =
        new FDBINDMLabeledFilter("fdbINDMLFAll", 0, ""));
    public static final FDBINDMLabeledFilter fdbINDMLFLabeled = (m_list[1] =
        new FDBINDMLabeledFilter("fdbINDMLFLabeled", 1, "L"));
    public static final FDBINDMLabeledFilter fdbINDMLFUnlabeled = (m_list[2] =
        new FDBINDMLabeledFilter("fdbINDMLFUnlabeled", 2, "U"));
}
