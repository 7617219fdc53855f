package fensarix.database;

import java.util.List;

/**
 * A forward-only cursor over rows that were all read before the query returned.
 */
public class FDBRowSet
{
    private final List m_listRows;
    private int m_iIndex = -1;

    public FDBRowSet(List rows)
    {
        m_listRows = rows;
    }

    /** Moves to the next row; false once past the last. */
    public boolean next()
    {
        if (m_iIndex < m_listRows.size())
            m_iIndex++;
        return m_iIndex < m_listRows.size();
    }

    /** The current row. */
    public FDBFields getFields()
    {
        if (m_iIndex < 0 || m_iIndex >= m_listRows.size())
            throw new IllegalStateException("Not on a row");
        return (FDBFields) m_listRows.get(m_iIndex);
    }

    /** True once next() has returned false. */
    public boolean isAfterLast()
    {
        return m_iIndex >= m_listRows.size();
    }

    public int size()
    {
        return m_listRows.size();
    }

    /** Nothing is held: the rows were read and the connection released before the query returned. */
    public void close()
    {
    }
}
