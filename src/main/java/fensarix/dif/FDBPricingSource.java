package fensarix.dif;

/**
 * Where prices are loaded from: FDB only, custom only, or custom with FDB as the fallback.
 */
public final class FDBPricingSource implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBPricingSource(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    /** The constant with this code; FDBUnknownTypeException if there is none. */
    public static final FDBPricingSource getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBPricingSource) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBPricingSource getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBPricingSource) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBPricingSource[] m_list = new FDBPricingSource[3];

    /** All constants, in declaration order. */
    public static FDBPricingSource[] toArray() {
        return m_list;
    }

    public static final FDBPricingSource fdbPSFDBOnly = (m_list[0] = new FDBPricingSource("fdbPSFDBOnly", 1));
    public static final FDBPricingSource fdbPSCustomOnly = (m_list[1] = new FDBPricingSource("fdbPSCustomOnly", 2));
    public static final FDBPricingSource fdbPSCustomWithFDBDefault = (m_list[2] =
        new FDBPricingSource("fdbPSCustomWithFDBDefault", 3));
}
