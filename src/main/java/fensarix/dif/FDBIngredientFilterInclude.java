package fensarix.dif;

/**
 * Whether an ingredient filter keeps or drops the items that contain one of its ingredients.
 */
public final class FDBIngredientFilterInclude implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBIngredientFilterInclude(String name, int number) {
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
    public static final FDBIngredientFilterInclude getInstanceFromInt(int index) throws FDBUnknownTypeException {
        return (FDBIngredientFilterInclude) EnumSupport.byInt(m_list, index);
    }

    /** The constant with this name; FDBUnknownTypeException if there is none. */
    public static final FDBIngredientFilterInclude getInstanceFromString(String index) throws FDBUnknownTypeException {
        return (FDBIngredientFilterInclude) EnumSupport.byName(m_list, index);
    }

    /**
     * Declared before the constants that fill it; its length must match their number.
     */
    private static final FDBIngredientFilterInclude[] m_list = new FDBIngredientFilterInclude[2];

    /** All constants, in declaration order. */
    public static FDBIngredientFilterInclude[] toArray() {
        return m_list;
    }

    public static final FDBIngredientFilterInclude includeItemsWhichContainIngredient = (m_list[0] =
        new FDBIngredientFilterInclude("includeItemsWhichContainIngredient", 1));
    public static final FDBIngredientFilterInclude excludeItemsWhichContainIngredient = (m_list[1] =
        new FDBIngredientFilterInclude("excludeItemsWhichContainIngredient", 2));
}
