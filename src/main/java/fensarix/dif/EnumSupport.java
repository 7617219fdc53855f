package fensarix.dif;

/**
 * Logic shared by the enumeration classes: lookups over their constant lists and the IN clause of
 * the severity filters.
 */
final class EnumSupport {

    /**
     * An enumeration with a text code (the value stored in the database).
     */
    interface Coded {
        String toCode();
    }

    private EnumSupport() {
    }

    /**
     * The constant whose toInt() is index; FDBUnknownTypeException if there is none.
     */
    static FDBEnumeration byInt(FDBEnumeration[] list, int index) throws FDBUnknownTypeException {
        for (int i = 0; i < list.length; i++) {
            if (list[i].toInt() == index) {
                return list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * The constant whose toString() is name; FDBUnknownTypeException if there is none. The names
     * are interned literals, so == after intern compares content; null throws NullPointerException.
     */
    static FDBEnumeration byName(FDBEnumeration[] list, String name) throws FDBUnknownTypeException {
        name = name.intern();
        for (int i = 0; i < list.length; i++) {
            if (list[i].toString() == name) {
                return list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * The constant whose toCode() equals code, or null if there is none (or code is null).
     */
    static Coded byCode(Coded[] list, String code) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].toCode().equals(code)) {
                return list[i];
            }
        }
        return null;
    }

    /**
     * "col IN list" for a parenthesised list such as ('1','2'); "" when the list is empty (no filter).
     */
    static String inClause(String col, String list) {
        return list.length() == 0 ? "" : col + " IN " + list;
    }
}
