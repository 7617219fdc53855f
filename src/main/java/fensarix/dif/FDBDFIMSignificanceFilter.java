package fensarix.dif;

/**
 * Drug-food interaction significance filter on significancelevelcode; each level also takes the more
 * significant ones.
 */
public final class FDBDFIMSignificanceFilter implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;

    private FDBDFIMSignificanceFilter(String name, int number, String SQL) {
        this.name = name;
        this.number = number;
        this.SQL = SQL;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** "col IN (...)", or "" when no filter applies. */
    public String toSQL(String col) {
        return EnumSupport.inClause(col, SQL);
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBDFIMSignificanceFilter getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBDFIMSignificanceFilter) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBDFIMSignificanceFilter getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBDFIMSignificanceFilter) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBDFIMSignificanceFilter[] m_list = new FDBDFIMSignificanceFilter[5];

    /** All constants, in declaration order. */
    public static FDBDFIMSignificanceFilter[] toArray() {
        return m_list;
    }

    public static final FDBDFIMSignificanceFilter fdbDFIMSFMost = (m_list[0] =
        new FDBDFIMSignificanceFilter("fdbDFIMSFMost", 1, "('1')"));
    public static final FDBDFIMSignificanceFilter fdbDFIMSFMore = (m_list[1] =
        new FDBDFIMSignificanceFilter("fdbDFIMSFMore", 2, "('1','2')"));
    public static final FDBDFIMSignificanceFilter fdbDFIMSFSignificant = (m_list[2] =
        new FDBDFIMSignificanceFilter("fdbDFIMSFSignificant", 3, "('1','2','3')"));
    public static final FDBDFIMSignificanceFilter fdbDFIMSFLess = (m_list[3] =
        new FDBDFIMSignificanceFilter("fdbDFIMSFLess", 4, "('1','2','3','4')"));
    public static final FDBDFIMSignificanceFilter fdbDFIMSFMinor = (m_list[4] =
        new FDBDFIMSignificanceFilter("fdbDFIMSFMinor", 5, "('1','2','3','4','5')"));
}
