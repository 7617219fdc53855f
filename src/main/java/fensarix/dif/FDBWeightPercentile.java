package fensarix.dif;

/**
 * Weight percentile of the pediatric weight table; the number is the percentile.
 */
public final class FDBWeightPercentile implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBWeightPercentile(String name, int number) {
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
    public static final FDBWeightPercentile getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBWeightPercentile) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBWeightPercentile getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBWeightPercentile) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBWeightPercentile[] m_list = new FDBWeightPercentile[5];

    /** All constants, in declaration order. */
    public static FDBWeightPercentile[] toArray() {
        return m_list;
    }

    public static final FDBWeightPercentile fdbWP5th = (m_list[0] = new FDBWeightPercentile("fdbWP5th", 5));
    public static final FDBWeightPercentile fdbWP25th = (m_list[1] = new FDBWeightPercentile("fdbWP25th", 25));
    public static final FDBWeightPercentile fdbWP50th = (m_list[2] = new FDBWeightPercentile("fdbWP50th", 50));
    public static final FDBWeightPercentile fdbWP75th = (m_list[3] = new FDBWeightPercentile("fdbWP75th", 75));
    public static final FDBWeightPercentile fdbWP95th = (m_list[4] = new FDBWeightPercentile("fdbWP95th", 95));
}
