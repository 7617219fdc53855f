/*
 * Defines two severity filters for the fdb_precgeri table, each holding a name, a number and an
 * SQL IN-list. addSQL appends a WHERE condition on severitylevelcode to the given SQLQuery only
 * when that list is non-empty, so fdbGERISFAll leaves the query unfiltered. The constants fill
 * m_list as they are built. Both lookups scan it and throw FDBUnknownTypeException on no match.
 */
package fensarix.dif;

/**
 * Severity filter.<BR>
 * Based on the query/report, the SQL takes a WHERE on a particular severity level
 * or range of levels.
 */
public final class FDBGERISeverityFilter implements FDBEnumeration,SQLFilter{

    private final String name;
    private final int number;
    private final String SQL;
    
    public void addSQL(SQLQuery query){
        // An empty clause means no restriction. fdbGERISFContraindicated, for example, appends
        // "fdb_precgeri.severitylevelcode IN ('1')".
        if(SQL.length()>0)
            query.whereAppend("fdb_precgeri.severitylevelcode IN "+SQL);
    }
    
    private FDBGERISeverityFilter(String name, int number,String SQLClause) {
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

    public static final FDBGERISeverityFilter getInstanceFromInt(int index) throws
        FDBUnknownTypeException {
        for (int i = 0; i < m_list.length; i++) {
            if (m_list[i].toInt() == index) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    public static final FDBGERISeverityFilter getInstanceFromString(String
        index) throws
        FDBUnknownTypeException {
        // Interned so that == can match the literal names; a null argument throws
        // NullPointerException here.
        index = index.intern();
        for (int i = 0; i < m_list.length; i++) {
            if (m_list[i].toString() == index) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * Declared before the two constants, whose initializers store into it.
     */
    private static FDBGERISeverityFilter[] m_list = new FDBGERISeverityFilter[2];

    /**
     * Returns the backing array, not a copy.
     */
    public static FDBGERISeverityFilter[] toArray
        () {
        return m_list;
    }

    public static final FDBGERISeverityFilter fdbGERISFContraindicated = (m_list[0] = new FDBGERISeverityFilter(
        "fdbGERISFContraindicated",
        1,
        "('1')"));

    public static final FDBGERISeverityFilter fdbGERISFAll = (m_list[1] = new
        FDBGERISeverityFilter(
        "fdbGERISFAll",
        2,
        ""));

}
