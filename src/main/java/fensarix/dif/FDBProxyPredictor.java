package fensarix.dif;

/**
 * Whether drug-disease screening uses the indications of other drugs as proxies for conditions,
 * and which predictor codes (fdb_ind.predictorcode) qualify. The predictor code of strong
 * predictors, '1', is this library's choice.
 */
public final class FDBProxyPredictor implements FDBEnumeration {

    private final String name;
    private final int number;
    private final String SQL;

    private FDBProxyPredictor(String name, int number, String SQL) {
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

    /** "col IN (...)" limiting the predictor codes, or "" when every code qualifies. */
    public String SQL(String col) {
        return EnumSupport.inClause(col, SQL);
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBProxyPredictor getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBProxyPredictor) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBProxyPredictor getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBProxyPredictor) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBProxyPredictor[] m_list = new FDBProxyPredictor[3];

    /** All constants, in declaration order. */
    public static FDBProxyPredictor[] toArray() {
        return m_list;
    }

    public static final FDBProxyPredictor fdbPPDoNotUse = (m_list[0] = new FDBProxyPredictor("fdbPPDoNotUse", 0, ""));
    public static final FDBProxyPredictor fdbPPStrongOnly = (m_list[1] =
        new FDBProxyPredictor("fdbPPStrongOnly", 1, "('1')"));
    public static final FDBProxyPredictor fdbPPAll = (m_list[2] = new FDBProxyPredictor("fdbPPAll", 2, ""));
}
