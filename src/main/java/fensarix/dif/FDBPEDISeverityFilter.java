/*
 * Defines three pediatric severity filters over fdb_precpedi.severitylevelcode, each pairing a
 * name and number with an SQL IN-list. The lists widen from level '1' (contraindicated) to '1' and
 * '2' (extreme caution), and fdbPEDISFAll has none. addSQL appends a WHERE condition to the
 * SQLQuery only when a list is present. The constants write themselves into m_list as they are
 * built, and both lookups scan it and throw FDBUnknownTypeException on no match.
 */
package fensarix.dif;

/**
 * Severity filter.<BR>
 * Based on the query/report, the SQL takes a WHERE on a particular severity level
 * or range of levels.
 */
public final class FDBPEDISeverityFilter implements FDBEnumeration,SQLFilter{

    private final String name;
    private final int number;
    private final String SQL;
    
    private FDBPEDISeverityFilter(String name, int number,String SQLClause) {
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
        // For example, fdbPEDISFExtremeCaution appends "fdb_precpedi.severitylevelcode IN
        // ('1','2')", while fdbPEDISFAll appends nothing.
        if(SQL.length()>0)
            query.whereAppend("fdb_precpedi.severitylevelcode IN "+SQL);
    }    
 
    public static final FDBPEDISeverityFilter getInstanceFromInt(int index) throws
        FDBUnknownTypeException {
        for (int i = 0; i < m_list.length; i++) {
            if (index == m_list[i].toInt()) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    public static final FDBPEDISeverityFilter getInstanceFromString(String
        index) throws
        FDBUnknownTypeException {
        // Interned so == can match the literal names; a null argument throws NullPointerException.
        index = index.intern();
        for (int i = 0; i < m_list.length; i++) {
            if (m_list[i].toString() == index) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * Must be declared before the constants that assign into it; its length of three matches them.
     */
    private static FDBPEDISeverityFilter[] m_list = new
         FDBPEDISeverityFilter[3];
    /**
     * Returns the backing array rather than a copy.
     */
    public static FDBPEDISeverityFilter[] toArray() {
        return m_list;
    }

    public static final FDBPEDISeverityFilter fdbPEDISFContraindicated = (m_list[0] = new
        FDBPEDISeverityFilter(
        "fdbPEDISFContraindicated",
        1,
        "('1')"));

    public static final FDBPEDISeverityFilter fdbPEDISFExtremeCaution = (m_list[1] = new
        FDBPEDISeverityFilter(
        "fdbPEDISFExtremeCaution",
        2,
        "('1','2')"));

    public static final FDBPEDISeverityFilter fdbPEDISFAll = (m_list[2] = new
        FDBPEDISeverityFilter(
        "fdbPEDISFAll",
        3,
        ""));

}
