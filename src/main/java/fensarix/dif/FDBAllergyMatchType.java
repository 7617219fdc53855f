package fensarix.dif;

/**
 * How a drug matched an allergy; the number is one digit, as the DAM acceptance string lists
 * the match types to remove by number.
 */
public final class FDBAllergyMatchType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBAllergyMatchType(String name, int number) {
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
    public static final FDBAllergyMatchType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBAllergyMatchType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBAllergyMatchType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBAllergyMatchType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBAllergyMatchType[] m_list = new FDBAllergyMatchType[4];

    /** All constants, in declaration order. */
    public static FDBAllergyMatchType[] toArray() {
        return m_list;
    }

    public static final FDBAllergyMatchType fdbAMTAllergenClass = (m_list[0] =
        new FDBAllergyMatchType("fdbAMTAllergenClass", 1));
    public static final FDBAllergyMatchType fdbAMTBaseIngredient = (m_list[1] =
        new FDBAllergyMatchType("fdbAMTBaseIngredient", 2));
    public static final FDBAllergyMatchType fdbAMTIngredient = (m_list[2] =
        new FDBAllergyMatchType("fdbAMTIngredient", 3));
    public static final FDBAllergyMatchType fdbAMTCrossSensitivity = (m_list[3] =
        new FDBAllergyMatchType("fdbAMTCrossSensitivity", 4));
}
