/*
 * Defines three lactation severity filters, each tying a name and number to an SQL IN-list over
 * fdb_preclact.severitylevelcode. The lists widen step by step: contraindicated covers level '1',
 * warning covers '1' and '2', and all has no list. addSQL adds the WHERE condition to an SQLQuery
 * only when a list is present. The constants register in m_list as they are built, and both
 * lookups scan it and throw FDBUnknownTypeException on no match.
 */
package fensarix.dif;

public final class FDBLACTSeverityFilter implements FDBEnumeration,SQLFilter{

    private final String name;
    private final int number;
    private final String SQL;
    
    private FDBLACTSeverityFilter(String name, int number,String SQLClause) {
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
        // Skipping the empty clause keeps fdbLACTSFAll from appending "IN" with nothing after it,
        // which leaves the query unrestricted.
        if(SQL.length()>0)
            query.whereAppend("fdb_preclact.severitylevelcode IN "+SQL);
    }
    
    public static final FDBLACTSeverityFilter getInstanceFromInt(int index) throws
        FDBUnknownTypeException {
        for (int i = 0; i < m_list.length; i++) {
            if (index == m_list[i].toInt()) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    public static final FDBLACTSeverityFilter getInstanceFromString(String index) throws
        FDBUnknownTypeException {
        // Interning lets == match the literal names; a null argument throws NullPointerException.
        index = index.intern();
        for (int i = 0; i < m_list.length; i++) {
            if (index == m_list[i].toString()) {
                return m_list[i];
            }
        }
        throw new FDBUnknownTypeException();
    }

    /**
     * Not final, but it is sized for and filled by the three constants below, which must come
     * after it.
     */
    private static FDBLACTSeverityFilter[] m_list = new
         FDBLACTSeverityFilter[3];
    public static FDBLACTSeverityFilter[] toArray() {
        return m_list;
    }

    public static final FDBLACTSeverityFilter fdbLACTSFContraindicated = (m_list[0] = new
        FDBLACTSeverityFilter(
        "fdbLACTSFContraindicated",
        1,
        "('1')"));

    public static final FDBLACTSeverityFilter fdbLACTSFWarning = (m_list[1] = new
        FDBLACTSeverityFilter(
        "fdbLACTSFWarning",
        2,
        "('1','2')"));

    public static final FDBLACTSeverityFilter fdbLACTSFAll = (m_list[2] = new
        FDBLACTSeverityFilter(
        "fdbLACTSFAll",
        3,
        ""));

}
