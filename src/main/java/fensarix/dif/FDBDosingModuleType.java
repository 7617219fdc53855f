package fensarix.dif;

/**
 * Dosing module: the table that holds its dosing records, and whether those are custom records
 * (custom tables are divided by category).
 */
public final class FDBDosingModuleType implements FDBEnumeration {

    private final String name;
    private final int number;
    final String tableName;
    final boolean isCustom;

    private FDBDosingModuleType(String name, int number, String tableName, boolean isCustom) {
        this.name = name;
        this.number = number;
        this.tableName = tableName;
        this.isCustom = isCustom;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /**
     * Clinical code of dosing in fdb_extvocab_relateddxid (after 01 IND, 02 SIDE, 03 DDCM; 05 is
     * POEM).
     */
    public String getModuleCode() {
        return "04";
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDosingModuleType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDosingModuleType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDosingModuleType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDosingModuleType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDosingModuleType[] m_list = new FDBDosingModuleType[4];

    /** All constants, in declaration order. */
    public static FDBDosingModuleType[] toArray() {
        return m_list;
    }

    public static final FDBDosingModuleType fdbDMTDRC = (m_list[0] =
        new FDBDosingModuleType("fdbDMTDRC", 1, "fdb_dosing", false));
    public static final FDBDosingModuleType fdbDMTNeoDRC = (m_list[1] =
        new FDBDosingModuleType("fdbDMTNeoDRC", 2, "fdb_dosingneo", false));
    public static final FDBDosingModuleType fdbDMTCustomDRC = (m_list[2] =
        new FDBDosingModuleType("fdbDMTCustomDRC", 3, "fdb_custom_dosing", true));
    public static final FDBDosingModuleType fdbDMTCustomNeoDRC = (m_list[3] =
        new FDBDosingModuleType("fdbDMTCustomNeoDRC", 4, "fdb_custom_dosingneo", true));
}
