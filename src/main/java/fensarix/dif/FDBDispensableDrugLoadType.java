package fensarix.dif;

/**
 * Key a dispensable drug is loaded by: its MedID or its GCNSeqNo.
 */
public final class FDBDispensableDrugLoadType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBDispensableDrugLoadType(String name, int number) {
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
    public static final FDBDispensableDrugLoadType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDispensableDrugLoadType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDispensableDrugLoadType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDispensableDrugLoadType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDispensableDrugLoadType[] m_list = new FDBDispensableDrugLoadType[2];

    /** All constants, in declaration order. */
    public static FDBDispensableDrugLoadType[] toArray() {
        return m_list;
    }

    public static final FDBDispensableDrugLoadType fdbDDLTMedID = (m_list[0] =
        new FDBDispensableDrugLoadType("fdbDDLTMedID", 1));
    public static final FDBDispensableDrugLoadType fdbDDLTGCNSeqNo = (m_list[1] =
        new FDBDispensableDrugLoadType("fdbDDLTGCNSeqNo", 2));
}
