package fensarix.dif;

/**
 * Name type of an external-vocabulary condition name (fdb_medcondextvocab.extvocabnametypecode);
 * fdbEVNTCNone for conditions that are not external. The codes mirror FDBExtVocabNameTypeFilter.
 */
public final class FDBExtVocabNameTypeCode implements FDBEnumeration, EnumSupport.Coded {

    private final String name;
    private final int number;
    private final String code;

    private FDBExtVocabNameTypeCode(String name, int number, String code) {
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

    /** The code as stored in fdb_medcondextvocab.extvocabnametypecode. */
    public String toCode() {
        return code;
    }

    /** The constant with this code; fdbEVNTCNone for an empty or unknown code. */
    public static final FDBExtVocabNameTypeCode getInstanceFromCode(String code) {
        FDBExtVocabNameTypeCode c = (FDBExtVocabNameTypeCode) EnumSupport.byCode(m_list, code);
        return c == null ? fdbEVNTCNone : c;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBExtVocabNameTypeCode getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBExtVocabNameTypeCode) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBExtVocabNameTypeCode getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBExtVocabNameTypeCode) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBExtVocabNameTypeCode[] m_list = new FDBExtVocabNameTypeCode[3];

    /** All constants, in declaration order. */
    public static FDBExtVocabNameTypeCode[] toArray() {
        return m_list;
    }

    public static final FDBExtVocabNameTypeCode fdbEVNTCNone = (m_list[0] =
        new FDBExtVocabNameTypeCode("fdbEVNTCNone", 0, ""));
    public static final FDBExtVocabNameTypeCode fdbEVNTCPreferred = (m_list[1] =
        new FDBExtVocabNameTypeCode("fdbEVNTCPreferred", 1, "P"));
    public static final FDBExtVocabNameTypeCode fdbEVNTCSynonym = (m_list[2] =
        new FDBExtVocabNameTypeCode("fdbEVNTCSynonym", 2, "S"));
}
