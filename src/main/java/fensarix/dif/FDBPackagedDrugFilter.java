package fensarix.dif;

/**
 * Restricts a drug search to concepts that have packaged drugs, or equivalent packaged drugs.
 */
public final class FDBPackagedDrugFilter implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBPackagedDrugFilter(String name, int number) {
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
    public static final FDBPackagedDrugFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBPackagedDrugFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBPackagedDrugFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBPackagedDrugFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBPackagedDrugFilter[] m_list = new FDBPackagedDrugFilter[3];

    /** All constants, in declaration order. */
    public static FDBPackagedDrugFilter[] toArray() {
        return m_list;
    }

    public static final FDBPackagedDrugFilter fdbPDFAll = (m_list[0] = new FDBPackagedDrugFilter("fdbPDFAll", 0));
    public static final FDBPackagedDrugFilter fdbPDFHasPackagedDrugs = (m_list[1] =
        new FDBPackagedDrugFilter("fdbPDFHasPackagedDrugs", 1));
    public static final FDBPackagedDrugFilter fdbPDFHasEquivPackagedDrugs = (m_list[2] =
        new FDBPackagedDrugFilter("fdbPDFHasEquivPackagedDrugs", 2));
}
