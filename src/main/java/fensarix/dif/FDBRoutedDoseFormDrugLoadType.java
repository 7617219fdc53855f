package fensarix.dif;

/**
 * Key a routed dose form drug is loaded by: its routed dose form med ID or its routed dose form generic ID.
 */
public final class FDBRoutedDoseFormDrugLoadType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBRoutedDoseFormDrugLoadType(String name, int number) {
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
    public static final FDBRoutedDoseFormDrugLoadType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBRoutedDoseFormDrugLoadType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBRoutedDoseFormDrugLoadType getInstanceFromString(String index)
        throws FDBUnknownTypeException {
        return (FDBRoutedDoseFormDrugLoadType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBRoutedDoseFormDrugLoadType[] m_list = new FDBRoutedDoseFormDrugLoadType[2];

    /** All constants, in declaration order. */
    public static FDBRoutedDoseFormDrugLoadType[] toArray() {
        return m_list;
    }

    public static final FDBRoutedDoseFormDrugLoadType fdbRDFDLTRTDFMedID = (m_list[0] =
        new FDBRoutedDoseFormDrugLoadType("fdbRDFDLTRTDFMedID", 1));
    public static final FDBRoutedDoseFormDrugLoadType fdbRDFDLTRTDFGeneric = (m_list[1] =
        new FDBRoutedDoseFormDrugLoadType("fdbRDFDLTRTDFGeneric", 2));
}
