package fensarix.dif;

/**
 * Monograph type: the table of its text lines, its category code (custom monographs and
 * disclaimers) and its default version code ("" where a version must be given).
 */
public final class FDBMonographType implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String table;
    private final String category;
    private final String defaultVersion;

    private FDBMonographType(String name, int number, String table, String category, String defaultVersion) {
        this.name = name;
        this.number = number;
        this.table = table;
        this.category = category;
        this.defaultVersion = defaultVersion;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** Table of the monograph text lines of this type. */
    public String getTable() {
        return table;
    }

    /** Category code of this type in fdb_custom_monograph and fdb_disclaimer. */
    public String getCategory() {
        return category;
    }

    /** Version code used when none is given. */
    public String getDefaultVersion() {
        return defaultVersion;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBMonographType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMonographType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMonographType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBMonographType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMonographType[] m_list = new FDBMonographType[2];

    /** All constants, in declaration order. */
    public static FDBMonographType[] toArray() {
        return m_list;
    }

    public static final FDBMonographType fdbMTPEM = (m_list[0] =
        new FDBMonographType("fdbMTPEM", 1, "fdb_monograph_pem", "PEM", "FDB-C"));
    public static final FDBMonographType fdbMTExternal = (m_list[1] =
        new FDBMonographType("fdbMTExternal", 2, "fdb_monograph_ext", "EXT", ""));
}
