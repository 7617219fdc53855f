package fensarix.dif;

/**
 * Synonym type of a condition found by synonym (fdb_medcondsearchfml.syntypecode); fdbMCSTNone when
 * the condition was not loaded by synonym. The codes are this library's choice, as for
 * FDBExtVocabNameTypeCode.
 */
public final class FDBMedicalConditionSynonymType implements FDBEnumeration, EnumSupport.Coded {

    private final String name;
    private final int number;
    private final String code;

    private FDBMedicalConditionSynonymType(String name, int number, String code) {
        this.name = name;
        this.number = number;
        this.code = code;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The code as stored in fdb_medcondsearchfml.syntypecode. */
    public String toCode() {
        return code;
    }

    /** The constant with this code; fdbMCSTNone for an empty or unknown code. */
    public static final FDBMedicalConditionSynonymType getInstanceFromCode(String code) {
        FDBMedicalConditionSynonymType c = (FDBMedicalConditionSynonymType) EnumSupport.byCode(m_list, code);
        return c == null ? fdbMCSTNone : c;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBMedicalConditionSynonymType getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBMedicalConditionSynonymType) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBMedicalConditionSynonymType getInstanceFromString(String index)
        throws FDBUnknownTypeException {
        return (FDBMedicalConditionSynonymType) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBMedicalConditionSynonymType[] m_list = new FDBMedicalConditionSynonymType[3];

    /** All constants, in declaration order. */
    public static FDBMedicalConditionSynonymType[] toArray() {
        return m_list;
    }

    public static final FDBMedicalConditionSynonymType fdbMCSTNone = (m_list[0] =
        new FDBMedicalConditionSynonymType("fdbMCSTNone", 0, ""));
    public static final FDBMedicalConditionSynonymType fdbMCSTPreferred = (m_list[1] =
        new FDBMedicalConditionSynonymType("fdbMCSTPreferred", 1, "P"));
    public static final FDBMedicalConditionSynonymType fdbMCSTSynonym = (m_list[2] =
        new FDBMedicalConditionSynonymType("fdbMCSTSynonym", 2, "S"));
}
