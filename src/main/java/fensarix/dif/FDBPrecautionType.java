/*
 * Defines two precaution kinds, condition (1) and age (2). Both lookup methods compare against
 * each constant directly and throw FDBUnknownTypeException for anything else.
 */
package fensarix.dif;

/**
 * Type of precaution: condition or age
 */
public final class FDBPrecautionType implements FDBEnumeration {

    private final String name;
    private final int number;

    private FDBPrecautionType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }

    public static final FDBPrecautionType getInstanceFromInt(int index) throws
        FDBUnknownTypeException {
        if (index == 1)
            return FDB_PT_CONDITION;
        if (index == 2)
            return FDB_PT_AGE;
        throw new FDBUnknownTypeException();
    }

    public static final FDBPrecautionType getInstanceFromString(String index) throws
        FDBUnknownTypeException {
        // The match is case-sensitive on the constant's name; a null argument throws
        // NullPointerException before any check.
        if (index.equals("FDB_PT_CONDITION"))
            return FDB_PT_CONDITION;
        if (index.equals("FDB_PT_AGE"))
            return FDB_PT_AGE;
        throw new FDBUnknownTypeException();
    }

    /**
     * Declared after the lookup methods, which read these constants only when called, after class
     * initialization has assigned both.
     */
    public static final FDBPrecautionType FDB_PT_CONDITION = new
            FDBPrecautionType(
            "FDB_PT_CONDITION", 1);

    public static final FDBPrecautionType FDB_PT_AGE = new
            FDBPrecautionType(
            "FDB_PT_AGE", 2);

}
