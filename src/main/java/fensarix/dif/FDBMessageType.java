/*
 * Defines eleven message-type constants, each a name with a number from 1 to 11. Each constant's
 * initializer stores the new constant in m_list, so once the class is initialized the array lists
 * them in declaration order. The two lookups pass that array to EnumSupport to find a constant by
 * number or by name.
 */
package fensarix.dif;

/**
 * Kind of a screening message.
 */
public final class FDBMessageType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBMessageType(String name, int number) {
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
    public static final FDBMessageType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        // A number outside 1 to 11, such as 0 or 12, matches no constant and ends in
        // FDBUnknownTypeException.
        return (FDBMessageType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMessageType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMessageType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMessageType[] m_list = new FDBMessageType[11];

    /** All constants, in declaration order. */
    public static FDBMessageType[] toArray() {
        return m_list;
    }

    /**
     * Numbers rise by one from 1 with no gaps, so each constant's number is its index plus one;
     * for example fdbMSTMissingInput, number 7, is stored in m_list[6].
     */
    public static final FDBMessageType fdbMSTDataNotAvailable = (m_list[0] =
        new FDBMessageType("fdbMSTDataNotAvailable", 1));
    public static final FDBMessageType fdbMSTDataNotUnique = (m_list[1] = new FDBMessageType("fdbMSTDataNotUnique", 2));
    public static final FDBMessageType fdbMSTDataPartiallyAvailable = (m_list[2] =
        new FDBMessageType("fdbMSTDataPartiallyAvailable", 3));
    public static final FDBMessageType fdbMSTDoseNotEstablished = (m_list[3] =
        new FDBMessageType("fdbMSTDoseNotEstablished", 4));
    public static final FDBMessageType fdbMSTHepaticImpairment = (m_list[4] =
        new FDBMessageType("fdbMSTHepaticImpairment", 5));
    public static final FDBMessageType fdbMSTInvalidDrugType = (m_list[5] =
        new FDBMessageType("fdbMSTInvalidDrugType", 6));
    public static final FDBMessageType fdbMSTMissingInput = (m_list[6] = new FDBMessageType("fdbMSTMissingInput", 7));
    public static final FDBMessageType fdbMSTNonIndicationDosing = (m_list[7] =
        new FDBMessageType("fdbMSTNonIndicationDosing", 8));
    public static final FDBMessageType fdbMSTNotRecommendedForAge = (m_list[8] =
        new FDBMessageType("fdbMSTNotRecommendedForAge", 9));
    public static final FDBMessageType fdbMSTRenalImpairment = (m_list[9] =
        new FDBMessageType("fdbMSTRenalImpairment", 10));
    /**
     * Fills m_list[10], the last slot of the length-11 array; a twelfth constant needs that length
     * raised, or its store throws ArrayIndexOutOfBoundsException while the class initializes.
     */
    public static final FDBMessageType fdbMSTUsedReplacedDrug = (m_list[10] =
        new FDBMessageType("fdbMSTUsedReplacedDrug", 11));
}
