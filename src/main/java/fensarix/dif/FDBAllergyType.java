package fensarix.dif;

/**
 * Kind of an allergen ID. Each kind has the prefix of its IDs in fdb_allergens_ii.allergenid, which
 * is also the prefix of its clinical allergen IDs (the DAM letters of the drug concepts; "H-" takes
 * the HICL), and tells which checks a load makes.
 * Arguments: description, prefix, drug concept, name based, validate status code, validate
 * GCNSeqNo, validate clinical link.
 */
public final class FDBAllergyType implements FDBEnumeration {

    private final String name;
    private final int number;
    final String description;
    private final String prefix;
    private final boolean drugConcept;
    final boolean isNameBased;
    final boolean validateStatusCode;
    final boolean validateGCNSeqNo;
    final boolean validateClinicalInd;

    private FDBAllergyType(String name, int number, String description, String prefix, boolean drugConcept,
        boolean isNameBased, boolean validateStatusCode, boolean validateGCNSeqNo, boolean validateClinicalInd) {
        this.name = name;
        this.number = number;
        this.description = description;
        this.prefix = prefix;
        this.drugConcept = drugConcept;
        this.isNameBased = isNameBased;
        this.validateStatusCode = validateStatusCode;
        this.validateGCNSeqNo = validateGCNSeqNo;
        this.validateClinicalInd = validateClinicalInd;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** Prefix of this kind's IDs in fdb_allergens_ii.allergenid. */
    public String getIDPrefix() {
        return prefix;
    }

    /** Prefix of this kind's clinical allergen IDs (a literal, so callers may compare with ==). */
    public String getClinicalPrefix() {
        return prefix;
    }

    /** True for drug concepts, whose status codes 0 and 3 are both valid. */
    public boolean isDrugConcept() {
        return drugConcept;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBAllergyType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBAllergyType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBAllergyType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBAllergyType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBAllergyType[] m_list = new FDBAllergyType[13];

    /** All constants, in declaration order. */
    public static FDBAllergyType[] toArray() {
        return m_list;
    }

    public static final FDBAllergyType fdbATAllergenGroup = (m_list[0] =
        new FDBAllergyType("fdbATAllergenGroup", 1, "Allergen Group", "A-", false, false, true, false, false));
    public static final FDBAllergyType fdbATIngredient = (m_list[1] =
        new FDBAllergyType("fdbATIngredient", 2, "Ingredient", "C-", false, false, true, false, false));
    public static final FDBAllergyType fdbATDrugName = (m_list[2] =
        new FDBAllergyType("fdbATDrugName", 3, "Drug Name", "F-", true, true, true, false, true));
    public static final FDBAllergyType fdbATDispensableDrug = (m_list[3] =
        new FDBAllergyType("fdbATDispensableDrug", 4, "Dispensable Drug", "L-", true, true, true, true, true));
    public static final FDBAllergyType fdbATRoutedDrug = (m_list[4] =
        new FDBAllergyType("fdbATRoutedDrug", 5, "Routed Drug", "B-", true, true, true, false, true));
    public static final FDBAllergyType fdbATRtDfDrug = (m_list[5] =
        new FDBAllergyType("fdbATRtDfDrug", 6, "Routed Dose Form Drug", "K-", true, true, true, false, true));
    public static final FDBAllergyType fdbATPackagedDrug = (m_list[6] =
        new FDBAllergyType("fdbATPackagedDrug", 7, "Packaged Drug", "N-", true, true, false, true, true));
    public static final FDBAllergyType fdbATManufacturedDrug = (m_list[7] =
        new FDBAllergyType("fdbATManufacturedDrug", 8, "Manufactured Drug", "M-", true, false, false, true, true));
    public static final FDBAllergyType fdbATRegionalPackagedDrug = (m_list[8] =
        new FDBAllergyType("fdbATRegionalPackagedDrug", 9, "Regional Packaged Drug", "O-", true, false, false, true,
        true));
    public static final FDBAllergyType fdbATRtGen = (m_list[9] =
        new FDBAllergyType("fdbATRtGen", 10, "Routed Generic", "G-", true, false, false, false, false));
    public static final FDBAllergyType fdbATCompound = (m_list[10] =
        new FDBAllergyType("fdbATCompound", 11, "Compound Drug", "H-", true, false, false, false, false));
    public static final FDBAllergyType fdbATHICLSeqNo = (m_list[11] =
        new FDBAllergyType("fdbATHICLSeqNo", 12, "HICL Sequence Number", "H-", false, false, false, false, false));
    public static final FDBAllergyType fdbATDAC = (m_list[12] =
        new FDBAllergyType("fdbATDAC", 13, "DAC", "I-", false, false, false, false, false));
}
