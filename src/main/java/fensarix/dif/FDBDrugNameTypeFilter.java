package fensarix.dif;

/**
 * Drug name type of a search or a drug: brand, generic, or both. The code stored in nametypecode is
 * the number as text; synonyms use the code "S", which has no constant.
 */
public final class FDBDrugNameTypeFilter implements FDBEnumeration, EnumSupport.Coded {

    private final String name;
    private final int number;

    private FDBDrugNameTypeFilter(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The code as stored in nametypecode: the number as text. */
    public String toCode() {
        return String.valueOf(number);
    }

    /** The filter with this code, or null for any other code (such as "S"). */
    public static final FDBDrugNameTypeFilter getInstanceFromCode(String code) {
        return (FDBDrugNameTypeFilter) EnumSupport.byCode(m_list, code);
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDrugNameTypeFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDrugNameTypeFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDrugNameTypeFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDrugNameTypeFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDrugNameTypeFilter[] m_list = new FDBDrugNameTypeFilter[3];

    /** All constants, in declaration order. */
    public static FDBDrugNameTypeFilter[] toArray() {
        return m_list;
    }

    public static final FDBDrugNameTypeFilter fdbDNTFBoth = (m_list[0] = new FDBDrugNameTypeFilter("fdbDNTFBoth", 0));
    public static final FDBDrugNameTypeFilter fdbDNTFBrandName = (m_list[1] =
        new FDBDrugNameTypeFilter("fdbDNTFBrandName", 1));
    public static final FDBDrugNameTypeFilter fdbDNTFGeneric = (m_list[2] =
        new FDBDrugNameTypeFilter("fdbDNTFGeneric", 2));
}
