package fensarix.dif;

/**
 * Custom dosing module, by the table that holds its records.
 */
public final class FDBCustomDosingModuleType implements FDBEnumeration {

    private final String name;
    private final int number;
    final String tableName;

    private FDBCustomDosingModuleType(String name, int number, String tableName) {
        this.name = name;
        this.number = number;
        this.tableName = tableName;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBCustomDosingModuleType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBCustomDosingModuleType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBCustomDosingModuleType getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBCustomDosingModuleType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBCustomDosingModuleType[] m_list = new FDBCustomDosingModuleType[2];

    /** All constants, in declaration order. */
    public static FDBCustomDosingModuleType[] toArray() {
        return m_list;
    }

    public static final FDBCustomDosingModuleType fdbCDMTDRC = (m_list[0] =
        new FDBCustomDosingModuleType("fdbCDMTDRC", 1, "fdb_custom_dosing"));
    public static final FDBCustomDosingModuleType fdbCDMTNeoDRC = (m_list[1] =
        new FDBCustomDosingModuleType("fdbCDMTNeoDRC", 2, "fdb_custom_dosingneo"));
}
