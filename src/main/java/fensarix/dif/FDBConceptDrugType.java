package fensarix.dif;

/**
 * Drug concept type. The number is the concepttype stored in the link tables; types of 100 and over
 * are the packaged (100), manufactured and regional packaged drugs. Each type knows its key table
 * and key field, its search table, and the columns the drug search filters apply to.
 */
public final class FDBConceptDrugType implements FDBEnumeration {

    private final String name;
    private final int number;
    /** Text used in "not found" messages. */
    final String description;
    /** Number of the FDBDrugType this type pairs with (FDBDrugType.fdbDTNotLoaded if none). */
    final int drugTypeValue;
    /** Prefix of this type's IDs in fdb_drugvalidation.drugid. */
    final String screeningPrefix;
    private final String keyTable;
    private final String keyField;
    private final String searchTable;
    private final String RXOTCField;
    private final String flags;
    private final boolean numericID;
    private final boolean nameBased;
    private final boolean hasRoute;
    final boolean hasDoseform;
    private final boolean hasLabeler;
    final boolean isIntl;
    final boolean isPMIDDrug;
    final boolean validateStatusCode;
    final boolean validateGCNSeqNo;
    private final boolean dosingTryGeneric;

    /**
     * flags, one letter each: N numeric ID, B name based, R route, D dose form, L labeler,
     * I international (IString texts, language column), P PMID drug (can carry inactive data),
     * S status code column, T name type code column, O obsolete date column, K packaged drug flags,
     * V validate status code, G validate GCNSeqNo, Y dosing tries the generic concept, d paired
     * with the FDBDrugType of the same number.
     */
    private FDBConceptDrugType(String name, int number, String description, String keyTable, String keyField,
        String searchTable, String screeningPrefix, String RXOTCField, String flags) {
        this.name = name;
        this.number = number;
        this.description = description;
        this.keyTable = keyTable;
        this.keyField = keyField;
        this.searchTable = searchTable;
        this.screeningPrefix = screeningPrefix;
        this.RXOTCField = RXOTCField;
        this.flags = flags;
        this.drugTypeValue = flags.indexOf('d') >= 0 ? number : 0;
        this.numericID = flags.indexOf('N') >= 0;
        this.nameBased = flags.indexOf('B') >= 0;
        this.hasRoute = flags.indexOf('R') >= 0;
        this.hasDoseform = flags.indexOf('D') >= 0;
        this.hasLabeler = flags.indexOf('L') >= 0;
        this.isIntl = flags.indexOf('I') >= 0;
        this.isPMIDDrug = flags.indexOf('P') >= 0;
        this.validateStatusCode = flags.indexOf('V') >= 0;
        this.validateGCNSeqNo = flags.indexOf('G') >= 0;
        this.dosingTryGeneric = flags.indexOf('Y') >= 0;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** True also for the FDBDrugType this type pairs with. */
    public boolean equals(Object o) {
        return o instanceof FDBDrugType ? drugTypeValue == ((FDBDrugType) o).toInt() : this == o;
    }

    public int hashCode() {
        return drugTypeValue;
    }

    /** True if IDs are numbers (conceptidnumeric), false if text (conceptidstring). */
    public boolean isNumericID() {
        return numericID;
    }

    public String getKeyTable() {
        return keyTable;
    }

    public String getKeyField() {
        return keyField;
    }

    /** Table with the search texts (descsearch, descdisplay, nametypecode) of this type. */
    public String getSearchTable() {
        return searchTable;
    }

    /** Status code column, or "" if the type has none. */
    public String getStatusCodeField() {
        return column('S', keyTable, "statuscode");
    }

    /** Rx/OTC column, or "" if the type has none. */
    public String getRXOTCField() {
        return RXOTCField;
    }

    /** Name type code column, or "" if the type has none. */
    public String getNameTypeCodeField() {
        return column('T', searchTable, "nametypecode");
    }

    public String getSingleIngredientField() {
        return keyTable + ".singleingredientind";
    }

    public String getMedicalDevIndField() {
        return keyTable + ".medicaldeviceind";
    }

    /** Obsolete date column, or "" if the type has none. */
    public String getObsoleteDateField() {
        return column('O', keyTable, "obsoletedate");
    }

    /** Packaged drug flag column, or "" if the type has none. */
    public String getPackagedDrugField() {
        return column('K', keyTable, "haspackageddrugsind");
    }

    private String column(char flag, String table, String col) {
        return flags.indexOf(flag) >= 0 ? table + "." + col : "";
    }

    public boolean isNameBased() {
        return nameBased;
    }

    public boolean hasRoute() {
        return hasRoute;
    }

    public boolean hasDoseForm() {
        return hasDoseform;
    }

    public boolean hasLabeler() {
        return hasLabeler;
    }

    public boolean isIntl() {
        return isIntl;
    }

    public boolean isPMIDDrug() {
        return isPMIDDrug;
    }

    /** True if dosing falls back to the generic concept of the drug. */
    public boolean dosingTryGeneric() {
        return dosingTryGeneric;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBConceptDrugType getInstanceFromInt(int index)
        throws FDBUnknownTypeException {
        return (FDBConceptDrugType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBConceptDrugType getInstanceFromString(String index)
        throws FDBUnknownTypeException {
        return (FDBConceptDrugType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBConceptDrugType[] m_list = new FDBConceptDrugType[17];

    /** All constants, in declaration order. */
    public static FDBConceptDrugType[] toArray() {
        return m_list;
    }

    public static final FDBConceptDrugType fdbDTNotLoaded = (m_list[0] =
        new FDBConceptDrugType("fdbDTNotLoaded", 0, "Not Loaded", "", "", "", "", "", "d"));
    public static final FDBConceptDrugType fdbCDTMedNameID = (m_list[1] =
        new FDBConceptDrugType("fdbCDTMedNameID", 1, "Drug Name", "fdb_drugname", "mnid", "fdb_drugname", "",
        "fdb_drugname.rxotccode", "NBSTOV"));
    public static final FDBConceptDrugType fdbCDTRoutedMedID = (m_list[2] =
        new FDBConceptDrugType("fdbCDTRoutedMedID", 2, "Routed Drug", "fdb_routeddrug", "rmid", "fdb_routeddrug", "B-",
        "fdb_routeddrug.rxotccode", "NBRSTOKVYdI"));
    public static final FDBConceptDrugType fdbDTCustom = (m_list[3] =
        new FDBConceptDrugType("fdbDTCustom", 3, "Custom Drug", "fdb_custom_drugmapping", "customdrugid", "", "", "",
        "d"));
    public static final FDBConceptDrugType fdbCDTGenericDrug = (m_list[4] =
        new FDBConceptDrugType("fdbCDTGenericDrug", 4, "Generic Drug", "fdb_generic_drugname", "hicl",
        "fdb_generic_drugnamesearch", "", "fdb_generic_drugname.rxotccode", "NTI"));
    public static final FDBConceptDrugType fdbCDTRoutedGeneric = (m_list[5] =
        new FDBConceptDrugType("fdbCDTRoutedGeneric", 5, "Routed Generic", "fdb_generic_routeddrug", "rtgenid",
        "fdb_generic_routeddrugsearch", "G-", "fdb_generic_routeddrug.rxotccode", "NRTId"));
    public static final FDBConceptDrugType fdbCDTRoutedDoseFormGeneric = (m_list[6] =
        new FDBConceptDrugType("fdbCDTRoutedDoseFormGeneric", 6, "Routed Dose Form Generic", "fdb_generic_routeddfdrug",
        "rtdfgenid", "fdb_generic_routeddfdrugsearch", "D-", "fdb_generic_routeddfdrug.rxotccode", "NRDTId"));
    public static final FDBConceptDrugType fdbCDTDispensableGeneric = (m_list[7] =
        new FDBConceptDrugType("fdbCDTDispensableGeneric", 7, "GCNSeqNo", "fdb_generic_dispensable", "gcnseqno",
        "fdb_generic_dispsearch", "E-", "fdb_generic_dispensable.rxotccode", "NRDTIGd"));
    public static final FDBConceptDrugType fdbCDTRoutedDoseFormMedID = (m_list[8] =
        new FDBConceptDrugType("fdbCDTRoutedDoseFormMedID", 8, "Routed Dose Form Drug", "fdb_routeddfdrug", "rdfmid",
        "fdb_routeddfdrug", "K-", "fdb_routeddfdrug.rxotccode", "NBRDSTOKVYdI"));
    public static final FDBConceptDrugType fdbCDTMedID = (m_list[9] =
        new FDBConceptDrugType("fdbCDTMedID", 9, "Dispensable Drug", "fdb_dispensable", "medid", "fdb_dispensable",
        "L-", "fdb_dispensable.rxotccode", "NBRDSTOKVGd"));
    public static final FDBConceptDrugType fdbCDTIngredient = (m_list[10] =
        new FDBConceptDrugType("fdbCDTIngredient", 10, "Ingredient", "fdb_ingredient", "hicseqno",
        "fdb_ingredientsearch", "", "", "N"));
    public static final FDBConceptDrugType fdbCDTCompoundDrug = (m_list[11] =
        new FDBConceptDrugType("fdbCDTCompoundDrug", 11, "Compound Drug", "fdb_compound", "compoundid",
        "fdb_compoundsearch", "", "", "Nd"));
    public static final FDBConceptDrugType fdbCDTReferenceOnlyDrug = (m_list[12] =
        new FDBConceptDrugType("fdbCDTReferenceOnlyDrug", 12, "Reference Only Item", "fdb_refitem", "refitemid",
        "fdb_refitem_search", "", "", "Nd"));
    /** Packaged drugs: the status filter asks for a null status code, and Rx/OTC codes are 'F'/'O'. */
    public static final FDBConceptDrugType fdbCDTPackagedDrug = (m_list[13] =
        new FDBConceptDrugType("fdbCDTPackagedDrug", 100, "Packaged Drug", "fdb_packageddrug", "pmid",
        "fdb_packageddrug", "N-", "fdb_packageddrug.federallegendcode", "BRDLPSTOGd"));
    public static final FDBConceptDrugType fdbCDTManufacturedDrug = (m_list[14] =
        new FDBConceptDrugType("fdbCDTManufacturedDrug", 101, "Manufactured Drug", "fdb_manufdrug", "imdid",
        "fdb_manufdrugsearch", "M-", "", "BRDLIPSTGd"));
    public static final FDBConceptDrugType fdbCDTRegionalPackagedDrug = (m_list[15] =
        new FDBConceptDrugType("fdbCDTRegionalPackagedDrug", 102, "Regional Packaged Drug", "fdb_regpackaged", "ipdid",
        "fdb_regpackagedsearch", "O-", "", "BRDLIPSTGd"));
    /** TPN: the concept type of TPN custom drug mappings, keyed by IV mix component. */
    public static final FDBConceptDrugType fdbDTTPN = (m_list[16] =
        new FDBConceptDrugType("fdbDTTPN", 105, "TPN", "fdb_ivm_compdesc", "compid", "", "", "", ""));
}
