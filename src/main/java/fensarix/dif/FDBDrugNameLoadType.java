package fensarix.dif;

/**
 * Key a drug name is loaded by.
 */
public final class FDBDrugNameLoadType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBDrugNameLoadType(String name, int number) {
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
    public static final FDBDrugNameLoadType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDrugNameLoadType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDrugNameLoadType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDrugNameLoadType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDrugNameLoadType[] m_list = new FDBDrugNameLoadType[1];

    /** All constants, in declaration order. */
    public static FDBDrugNameLoadType[] toArray() {
        return m_list;
    }

    public static final FDBDrugNameLoadType fdbDNLTMNID = (m_list[0] = new FDBDrugNameLoadType("fdbDNLTMNID", 1));
}
