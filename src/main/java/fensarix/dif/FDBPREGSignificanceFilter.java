/*
 * Defines five pregnancy significance filters over fdb_precpreg.significancelevelcode, each
 * pairing a name and number with an SQL IN-list. Each list holds the previous one's codes plus
 * more, from ('X','1') up to ('X','1','D','C','2','B'), and fdbPREGSFAll has no list. A higher
 * number therefore admits more codes. addSQL appends the WHERE condition only for a non-empty
 * list. The constants register in m_list as they are built, and both lookups scan it and throw
 * FDBUnknownTypeException on no match.
 */
package fensarix.dif;

public final class FDBPREGSignificanceFilter implements FDBEnumeration,SQLFilter{

    private final String name;
    private final int number;
    private final String SQL;
  
    private FDBPREGSignificanceFilter(String name, int number,String SQLClause) {
        this.name = name;
        this.number = number;
        this.SQL=SQLClause;
    }

    public String toString() {
        return name;
    }

    public int toInt() {
        return number;
    }
    public void addSQL(SQLQuery query){
        // For example, fdbPREGSFWarning appends "fdb_precpreg.significancelevelcode IN
        // ('X','1','D','C','2')". The empty list of fdbPREGSFAll is skipped, since appending it
        // would leave a bare IN.
        if(SQL.length()>0)
            query.whereAppend("fdb_precpreg.significancelevelcode IN "+SQL);
    }
    
    public static final FDBPREGSignificanceFilter getInstanceFromInt(int index) throws
        FDBUnknownTypeException {
        // Each number equals its array position plus one, but the scan does not rely on that.
        for (int i = 0; i < m_list.length; i++) {
            if (index == m_list[i].toInt()) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    public static final FDBPREGSignificanceFilter getInstanceFromString(String
        index) throws
        FDBUnknownTypeException {
        // Interned so == can match the literal names; a null argument throws NullPointerException.
        index = index.intern();
        for (int i = 0; i < m_list.length; i++) {
            if (index == m_list[i].toString()) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * Declared ahead of the constants that assign into it; its length of five matches them.
     */
    private static FDBPREGSignificanceFilter[] m_list = new
         FDBPREGSignificanceFilter[5];
    public static FDBPREGSignificanceFilter[] toArray() {
        return m_list;
    }

    public static final FDBPREGSignificanceFilter fdbPREGSFContraindicated = (m_list[0] = new
        FDBPREGSignificanceFilter(
        "fdbPREGSFContraindicated",
        1,
        "('X','1')"));

    public static final FDBPREGSignificanceFilter fdbPREGSFExtremeCaution = (m_list[1] = new
        FDBPREGSignificanceFilter(
        "fdbPREGSFExtremeCaution",
        2,
        "('X','1','D')"));

    public static final FDBPREGSignificanceFilter fdbPREGSFWarning = (m_list[2] = new
        FDBPREGSignificanceFilter(
        "fdbPREGSFWarning",
        3,
        "('X','1','D','C','2')"));

    public static final FDBPREGSignificanceFilter fdbPREGSFConcern = (m_list[3] = new
        FDBPREGSignificanceFilter(
        "fdbPREGSFConcern",
        4,
        "('X','1','D','C','2','B')"));

    public static final FDBPREGSignificanceFilter fdbPREGSFAll = (m_list[4] = new
        FDBPREGSignificanceFilter(
        "fdbPREGSFAll",
        5,
        ""));

    
}
