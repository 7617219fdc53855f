package fensarix.dif;

/**
 * Drug type of a screen drug. Each number equals the number of the FDBConceptDrugType it pairs
 * with, which maps back through drugTypeValue.
 */
public final class FDBDrugType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBDrugType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** Equal FDBConceptDrugTypes (same drug type) have this hash code too. */
    public int hashCode() {
        return number;
    }

    /** The concept type this drug type pairs with. */
    public FDBConceptDrugType toConceptDrugType() {
        return FDBConceptDrugType.getInstanceFromInt(number);
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDrugType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDrugType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDrugType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDrugType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDrugType[] m_list = new FDBDrugType[13];

    /** All constants, in declaration order. */
    public static FDBDrugType[] toArray() {
        return m_list;
    }

    public static final FDBDrugType fdbDTNotLoaded = (m_list[0] = new FDBDrugType("fdbDTNotLoaded", 0));
    public static final FDBDrugType fdbDTRoutedDrug = (m_list[1] = new FDBDrugType("fdbDTRoutedDrug", 2));
    public static final FDBDrugType fdbDTCustom = (m_list[2] = new FDBDrugType("fdbDTCustom", 3));
    public static final FDBDrugType fdbDTRtGen = (m_list[3] = new FDBDrugType("fdbDTRtGen", 5));
    public static final FDBDrugType fdbDTRoutedDoseFormGeneric = (m_list[4] =
        new FDBDrugType("fdbDTRoutedDoseFormGeneric", 6));
    public static final FDBDrugType fdbDTGCNSeqNo = (m_list[5] = new FDBDrugType("fdbDTGCNSeqNo", 7));
    public static final FDBDrugType fdbDTRoutedDoseFormMedID = (m_list[6] =
        new FDBDrugType("fdbDTRoutedDoseFormMedID", 8));
    public static final FDBDrugType fdbDTDispensableDrug = (m_list[7] = new FDBDrugType("fdbDTDispensableDrug", 9));
    public static final FDBDrugType fdbDTCompound = (m_list[8] = new FDBDrugType("fdbDTCompound", 11));
    public static final FDBDrugType fdbDTReferenceOnly = (m_list[9] = new FDBDrugType("fdbDTReferenceOnly", 12));
    public static final FDBDrugType fdbDTPackagedDrug = (m_list[10] = new FDBDrugType("fdbDTPackagedDrug", 100));
    public static final FDBDrugType fdbDTManufacturedDrug = (m_list[11] =
        new FDBDrugType("fdbDTManufacturedDrug", 101));
    public static final FDBDrugType fdbDTRegionalPackagedDrug = (m_list[12] =
        new FDBDrugType("fdbDTRegionalPackagedDrug", 102));
}
