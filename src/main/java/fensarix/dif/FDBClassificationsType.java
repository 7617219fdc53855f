package fensarix.dif;

/**
 * Classification system, with the tables that hold it. Its classes are in mainTable (classid,
 * parentid, hierarchylevel, sortnumber ...), their search texts in searchTable, the links from a
 * class to the classes below it in linkTable (classid, linkedchild), the drug concepts of a class in
 * drugTable (classid, concepttype, conceptid) and its packaged drugs in NDCTable (classid, pmid).
 * The number is the classification type code; 0 (custom), 1 (AHFS), 2 (FDB) and 3 (ETC) are handled by
 * Classification.load.
 */
public final class FDBClassificationsType implements FDBEnumeration {

    private final String category;
    private final int number;
    final String mainTable;
    final String searchTable;
    final String drugTable;
    final String linkTable;
    final String NDCTable;
    /** True for external types (see getInstanceFromInt): they share fdb_classification_ext, told apart by classtypecode. */
    final boolean external;
    /** True if class IDs are numbers. */
    final boolean numericID;

    /**
     * The other tables are named from the main table: main_search, main_link and main_ndc.
     */
    private FDBClassificationsType(String category, int number, String main, String drugTable, boolean numericID) {
        this.category = category;
        this.number = number;
        this.mainTable = main;
        this.searchTable = main + "_search";
        this.drugTable = drugTable;
        this.linkTable = main + "_link";
        this.NDCTable = main + "_ndc";
        this.external = main.equals("fdb_classification_ext");
        this.numericID = numericID;
    }

    /**
     * The category code of the type, as stored in a main table's category column.
     */
    public String toString() {
        return category;
    }

    public int toInt() {
        return number;
    }

    /**
     * The constant with this code; any other code is an external system, whose rows in the shared
     * fdb_classification_ext tables carry the code as classtypecode and as category.
     */
    public static final FDBClassificationsType getInstanceFromInt(int index) {
        try {
            return (FDBClassificationsType) EnumSupport.byInt(m_list, index);
        } catch (FDBUnknownTypeException ex) {
            return new FDBClassificationsType(String.valueOf(index), index, "fdb_classification_ext",
                "fdb_extclassification_drugs", false);
        }
    }

    /** The constant with this category code; FDBUnknownTypeException if there is none. */
    public static final FDBClassificationsType getInstanceFromString(String index)
        throws FDBUnknownTypeException {
        return (FDBClassificationsType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBClassificationsType[] m_list = new FDBClassificationsType[4];

    /** All constants, in declaration order. */
    public static FDBClassificationsType[] toArray() {
        return m_list;
    }

    public static final FDBClassificationsType fdbCTAHFS = (m_list[0] =
        new FDBClassificationsType("AHFS", 1, "fdb_classification_ahfs", "fdb_classification_ahfs_drugs", false));
    public static final FDBClassificationsType fdbCTFDB = (m_list[1] =
        new FDBClassificationsType("FDB", 2, "fdb_classification_fdb", "fdb_classification_fdb_drugs", true));
    public static final FDBClassificationsType fdbCTETC = (m_list[2] =
        new FDBClassificationsType("ETC", 3, "fdb_classification_etc", "fdb_classification_etc_drugs", true));
    /** Custom classes; their drug concepts carry a category as well. */
    public static final FDBClassificationsType custom = (m_list[3] =
        new FDBClassificationsType("CUSTOM", 0, "fdb_custom_class", "fdb_custom_class_drugconcept", false));
}
