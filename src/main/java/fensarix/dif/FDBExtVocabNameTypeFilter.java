package fensarix.dif;

/**
 * Restricts an external-vocabulary condition search to one name type
 * (fdb_medcondextvocab.extvocabnametypecode); fdbEVNTFAll adds no condition. The data dictionary
 * does not give the codes of the name types; P and S are this library's choice.
 */
public final class FDBExtVocabNameTypeFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String code;

    private FDBExtVocabNameTypeFilter(String name, int number, String code) {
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

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBExtVocabNameTypeFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBExtVocabNameTypeFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBExtVocabNameTypeFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBExtVocabNameTypeFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBExtVocabNameTypeFilter[] m_list = new FDBExtVocabNameTypeFilter[3];

    /** All constants, in declaration order. */
    public static FDBExtVocabNameTypeFilter[] toArray() {
        return m_list;
    }

    public static final FDBExtVocabNameTypeFilter fdbEVNTFAll = (m_list[0] =
        new FDBExtVocabNameTypeFilter("fdbEVNTFAll", 0, ""));
    public static final FDBExtVocabNameTypeFilter fdbEVNTFPreferred = (m_list[1] =
        new FDBExtVocabNameTypeFilter("fdbEVNTFPreferred", 1, "P"));
    public static final FDBExtVocabNameTypeFilter fdbEVNTFSynonym = (m_list[2] =
        new FDBExtVocabNameTypeFilter("fdbEVNTFSynonym", 2, "S"));
}
