package fensarix.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A query assembled from SELECT, FROM, WHERE and ORDER BY parts, whose values are bound as
 * parameters. The parts may be appended in any order and with or without their keywords.
 */
public class FDBSQLQuery implements Cloneable
{
    /** Kept for subclasses; no behaviour depends on it. */
    protected boolean oldStyle = true;

    private boolean m_blnDistinct;
    private ArrayList m_listSelect = new ArrayList();
    private ArrayList m_listFrom = new ArrayList();
    /** Conditions, each a {connector, text, bind values} triple. */
    private ArrayList m_listWhere = new ArrayList();
    private ArrayList m_listOrderBy = new ArrayList();
    private boolean m_blnNextOR;
    private String m_strDescription = "";
    private String m_strErrorMessage;
    private String m_strRawSQL;

    public FDBSQLQuery()
    {
    }

    /** A query given as its whole SQL text. */
    public FDBSQLQuery(String sql)
    {
        m_strRawSQL = sql;
    }

    /** A query given as its whole SQL text, with the message used if it fails. */
    public FDBSQLQuery(String sql, String errorMessage)
    {
        m_strRawSQL = sql;
        m_strErrorMessage = errorMessage;
    }

    public FDBSQLQuery(String select, String from, String where, String orderBy)
    {
        selectAppend(select);
        fromAppend(from);
        whereAppend(where);
        orderByAppend(orderBy);
    }

    public void setDescription(String description)
    {
        m_strDescription = description == null ? "" : description;
    }

    public String getDescription()
    {
        return m_strDescription;
    }

    /** The message used if the query fails, or null. */
    public String getErrorMessage()
    {
        return m_strErrorMessage;
    }

    public void setDistinct(boolean distinct)
    {
        m_blnDistinct = distinct;
    }

    /** Removes a leading keyword (case and surrounding spaces ignored) or returns the text trimmed. */
    private static String stripKeyword(String text, String keyword)
    {
        String s = text.trim();
        if (s.regionMatches(true, 0, keyword, 0, keyword.length())
            && (s.length() == keyword.length() || Character.isWhitespace(s.charAt(keyword.length()))))
            return s.substring(keyword.length()).trim();
        return s;
    }

    private static String stripCommas(String text)
    {
        String s = text.trim();
        while (s.startsWith(","))
            s = s.substring(1).trim();
        while (s.endsWith(","))
            s = s.substring(0, s.length() - 1).trim();
        return s;
    }

    public void selectAppend(String expr)
    {
        if (expr == null)
            return;
        String s = stripKeyword(expr, "select");
        String rest = stripKeyword(s, "distinct");
        if (rest.length() != s.length())
            m_blnDistinct = true;
        s = stripCommas(rest);
        if (s.length() > 0)
            m_listSelect.add(s);
    }

    public void selectAppend(String expr, String alias)
    {
        alias = alias == null ? "" : stripCommas(alias);
        selectAppend(alias.length() == 0 ? expr : expr.trim() + " AS " + alias);
    }

    public void fromAppend(String tables)
    {
        if (tables == null)
            return;
        String[] items = stripKeyword(tables, "from").split(",");
        for (int i = 0; i < items.length; i++)
        {
            String item = items[i].trim().replaceAll("\\s+", " ");
            if (item.length() == 0)
                continue;
            boolean found = false;
            for (Iterator it = m_listFrom.iterator(); it.hasNext() && !found;)
                found = ((String) it.next()).equalsIgnoreCase(item);
            if (!found)
                m_listFrom.add(item);
        }
    }

    public void fromAppend(String table, String alias)
    {
        fromAppend(table.trim() + " " + alias.trim());
    }

    /** Adds one condition as it is, joined with AND (or OR after insertOR()). */
    public void whereAppend(String condition)
    {
        if (condition == null)
            return;
        String s = stripKeyword(stripKeyword(condition, "where"), "and");
        if (s.length() > 0)
            addCondition(s, new ArrayList());
    }

    private void addCondition(String text, List binds)
    {
        String connector = m_blnNextOR ? " OR " : " AND ";
        m_blnNextOR = false;
        m_listWhere.add(new Object[] {connector, text, binds});
    }

    /** The next condition is joined with OR instead of AND. */
    public void insertOR()
    {
        m_blnNextOR = true;
    }

    private void bind(String col, String op, Object value)
    {
        List binds = new ArrayList();
        binds.add(value);
        addCondition(col.trim() + " " + op.trim() + " ?", binds);
    }

    public void whereBind(String col, String op, String value)
    {
        bind(col, op, value);
    }

    public void whereBind(String col, String op, int value)
    {
        bind(col, op, Integer.valueOf(value));
    }

    public void whereBind(String col, String op, long value)
    {
        bind(col, op, Long.valueOf(value));
    }

    public void whereBind(String col, String op, double value)
    {
        bind(col, op, Double.valueOf(value));
    }

    public void whereBind(String col, String op, char value)
    {
        bind(col, op, String.valueOf(value));
    }

    public void whereBind(String col, String op, Object value)
    {
        bind(col, op, value);
    }

    /** Adds col IN (?, ...), one bound value per element, copied now. An empty set matches nothing. */
    public void whereBind(String col, Set values)
    {
        if (values.isEmpty())
        {
            addCondition("1=0", new ArrayList());
            return;
        }
        StringBuffer sb = new StringBuffer(col.trim()).append(" IN (");
        for (int i = 0; i < values.size(); i++)
            sb.append(i == 0 ? "?" : ", ?");
        addCondition(sb.append(')').toString(), new ArrayList(values));
    }

    /** Adds "colAndOp (subquery)"; the first argument already ends with IN. */
    public void whereBind(String colAndOp, FDBSQLQuery subquery)
    {
        addCondition(colAndOp.trim() + " (" + subquery.getSQL() + ")", subquery.getBindValues());
    }

    /** Joins a table: its select columns, the table, the join condition (once) and an extra one. */
    public void linkInTable(String selectCols, String table, String joinCond, String extraCond)
    {
        selectAppend(selectCols);
        fromAppend(table);
        boolean found = false;
        for (Iterator it = m_listWhere.iterator(); it.hasNext() && joinCond != null && !found;)
            found = ((Object[]) it.next())[1].equals(joinCond.trim());
        if (!found)
            whereAppend(joinCond);
        whereAppend(extraCond);
    }

    /** Adds the other query's tables and conditions (with their bound values), then a join condition. */
    public void mergeQuery(FDBSQLQuery other, String joinCond)
    {
        if (other != null)
        {
            for (Iterator it = other.m_listFrom.iterator(); it.hasNext();)
                fromAppend((String) it.next());
            boolean grouped = false;
            for (int i = 1; i < other.m_listWhere.size(); i++)
                grouped |= " OR ".equals(((Object[]) other.m_listWhere.get(i))[0]);
            StringBuffer sb = new StringBuffer();
            List binds = new ArrayList();
            for (int i = 0; i < other.m_listWhere.size(); i++)
            {
                Object[] cond = (Object[]) other.m_listWhere.get(i);
                if (!grouped)
                {
                    addCondition((String) cond[1], (List) cond[2]);
                    continue;
                }
                sb.append(i == 0 ? "(" : (String) cond[0]).append(cond[1]);
                binds.addAll((List) cond[2]);
            }
            if (grouped)
                addCondition(sb.append(')').toString(), binds);
        }
        whereAppend(joinCond);
    }

    public void orderByAppend(String cols)
    {
        if (cols == null)
            return;
        String s = cols.trim();
        if (s.regionMatches(true, 0, "order", 0, 5))
            s = stripKeyword(stripKeyword(s, "order"), "by");
        s = stripCommas(s);
        if (s.length() > 0)
            m_listOrderBy.add(s);
    }

    public void clearSelect()
    {
        m_listSelect.clear();
    }

    public void clearOrderBy()
    {
        m_listOrderBy.clear();
    }

    public Object clone() throws CloneNotSupportedException
    {
        FDBSQLQuery copy = (FDBSQLQuery) super.clone();
        copy.m_listSelect = new ArrayList(m_listSelect);
        copy.m_listFrom = new ArrayList(m_listFrom);
        copy.m_listOrderBy = new ArrayList(m_listOrderBy);
        copy.m_listWhere = new ArrayList();
        for (Iterator it = m_listWhere.iterator(); it.hasNext();)
        {
            Object[] cond = (Object[]) it.next();
            copy.m_listWhere.add(new Object[] {cond[0], cond[1], new ArrayList((List) cond[2])});
        }
        return copy;
    }

    /** The SQL text, with a ? for each bound value. */
    public String getSQL()
    {
        if (m_strRawSQL != null)
            return m_strRawSQL;
        StringBuffer sb = new StringBuffer("SELECT ");
        if (m_blnDistinct)
            sb.append("DISTINCT ");
        sb.append(m_listSelect.isEmpty() ? "*" : String.join(", ", m_listSelect));
        sb.append(" FROM ").append(String.join(", ", m_listFrom));
        for (int i = 0; i < m_listWhere.size(); i++)
        {
            Object[] cond = (Object[]) m_listWhere.get(i);
            sb.append(i == 0 ? " WHERE " : (String) cond[0]).append(cond[1]);
        }
        if (!m_listOrderBy.isEmpty())
            sb.append(" ORDER BY ").append(String.join(", ", m_listOrderBy));
        return sb.toString();
    }

    /** The bound values, in the order of their markers in getSQL(). */
    public List getBindValues()
    {
        List values = new ArrayList();
        for (Iterator it = m_listWhere.iterator(); it.hasNext();)
            values.addAll((List) ((Object[]) it.next())[2]);
        return values;
    }

    public String toString()
    {
        return getSQL();
    }
}
