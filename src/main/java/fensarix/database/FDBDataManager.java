package fensarix.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings of one database, and the runner of its queries over JDBC. Every query reads all of
 * its rows and releases its connection before it returns. Instances keep their identity as keys of
 * the library's caches, and may be shared between threads.
 */
public class FDBDataManager
{
    private static final Map m_mapInstances = new HashMap();

    private final String m_strDriver;
    private final String m_strURL;
    private final String m_strUser;
    private final String m_strPassword;
    private final boolean m_blnDebugging;
    private final boolean m_blnPooling;
    private final int m_iPoolSize;
    private final long m_lTimeout;
    private final String m_strProfileName;
    private boolean m_blnDriverLoaded;
    /** Idle pooled connections, and how many pooled connections are open in all. */
    private final ArrayList m_listIdle = new ArrayList();
    private int m_iOpen;

    /** Reads the settings of the named profile from the profile file. */
    public FDBDataManager(String profileName) throws FDBSQLException
    {
        Map p = XMLUtilities.readProfile(profileName);
        m_strDriver = (String) p.get("driver");
        m_strURL = (String) p.get("url");
        m_strUser = (String) p.get("user");
        m_strPassword = (String) p.get("password");
        m_blnDebugging = flag((String) p.get("debugging"));
        m_blnPooling = flag((String) p.get("pooling"));
        m_iPoolSize = Integer.parseInt(((String) p.get("poolsize")).trim());
        m_lTimeout = Long.parseLong(((String) p.get("timeout")).trim());
        m_strProfileName = profileName;
    }

    /**
     * Explicit settings; nothing is connected until the first query.
     *
     * @param minPoolSize  not used: connections are opened as queries need them
     * @param timeout      milliseconds to wait for a free pooled connection; 0 waits without limit
     * @param profileName  the profile the settings came from, or null
     */
    public FDBDataManager(String driver, String url, String user, String password, boolean debugging,
        boolean pooling, int poolSize, int minPoolSize, long timeout, String profileName)
    {
        m_strDriver = driver;
        m_strURL = url;
        m_strUser = user;
        m_strPassword = password;
        m_blnDebugging = debugging;
        m_blnPooling = pooling;
        m_iPoolSize = poolSize;
        m_lTimeout = timeout;
        m_strProfileName = profileName;
    }

    private static boolean flag(String value)
    {
        return value.trim().equalsIgnoreCase("true") || value.trim().equals("1");
    }

    /** The one shared instance of the named profile, created on first use. */
    public static FDBDataManager getInstanceUsingProfile(String profileName)
    {
        synchronized (m_mapInstances)
        {
            FDBDataManager instance = (FDBDataManager) m_mapInstances.get(profileName);
            if (instance == null)
            {
                try
                {
                    instance = new FDBDataManager(profileName);
                }
                catch (FDBSQLException e)
                {
                    throw new IllegalStateException(e.getMessage(), e);
                }
                m_mapInstances.put(profileName, instance);
            }
            return instance;
        }
    }

    public boolean isDebugging()
    {
        return m_blnDebugging;
    }

    public String getDBURL()
    {
        return m_strURL;
    }

    public String getUsername()
    {
        return m_strUser;
    }

    /** Runs the query and returns all of its rows; a statement with no result gives no rows. */
    public FDBRowSet executeQuery(FDBSQLQuery query) throws FDBSQLException
    {
        String sql = query.getSQL();
        List binds = query.getBindValues();
        long start = System.currentTimeMillis();
        List rows = new ArrayList();
        Connection con = openJdbcConnection(query);
        boolean ok = false;
        try
        {
            PreparedStatement stmt = con.prepareStatement(sql);
            try
            {
                for (int i = 0; i < binds.size(); i++)
                    bind(stmt, i + 1, binds.get(i));
                if (stmt.execute())
                {
                    ResultSet rs = stmt.getResultSet();
                    ResultSetMetaData meta = rs.getMetaData();
                    while (rs.next())
                    {
                        FDBFields flds = new FDBFields();
                        for (int c = 1; c <= meta.getColumnCount(); c++)
                            flds.put(meta.getColumnLabel(c), rs.getObject(c));
                        rows.add(flds);
                    }
                    rs.close();
                }
            }
            finally
            {
                stmt.close();
            }
            ok = true;
        }
        catch (SQLException e)
        {
            throw failure(query, e.getMessage(), e);
        }
        finally
        {
            releaseJdbcConnection(con, ok);
        }
        if (m_blnDebugging)
            System.out.println("[fdb] " + query.getDescription() + ": " + sql + " " + binds + " -> "
                + rows.size() + " rows in " + (System.currentTimeMillis() - start) + " ms");
        return new FDBRowSet(rows);
    }

    /** The first row of the query, or null when it has none. */
    public FDBFields executeOneRowQuery(FDBSQLQuery query) throws FDBSQLException
    {
        FDBRowSet rs = executeQuery(query);
        return rs.next() ? rs.getFields() : null;
    }

    private static void bind(PreparedStatement stmt, int index, Object value) throws SQLException
    {
        if (value == null)
            stmt.setNull(index, Types.VARCHAR);
        else if (value instanceof Integer)
            stmt.setInt(index, ((Integer) value).intValue());
        else if (value instanceof Long)
            stmt.setLong(index, ((Long) value).longValue());
        else if (value instanceof Double)
            stmt.setDouble(index, ((Double) value).doubleValue());
        else
            stmt.setString(index, value.toString());
    }

    private static FDBSQLException failure(FDBSQLQuery query, String reason, Throwable cause)
    {
        String head = query.getErrorMessage() != null ? query.getErrorMessage() : query.getDescription();
        return new FDBSQLException(head + ": " + reason + " [SQL: " + query.getSQL() + "]", cause);
    }

    /** A JDBC connection: an idle pooled one, or a new one. */
    protected Connection openJdbcConnection(FDBSQLQuery query) throws FDBSQLException
    {
        try
        {
            synchronized (this)
            {
                if (!m_blnDriverLoaded && m_strDriver != null && m_strDriver.trim().length() > 0)
                    Class.forName(m_strDriver.trim());
                m_blnDriverLoaded = true;
                if (m_blnPooling)
                {
                    long end = System.currentTimeMillis() + m_lTimeout;
                    while (m_listIdle.isEmpty() && m_iOpen >= Math.max(m_iPoolSize, 1))
                    {
                        long wait = m_lTimeout > 0 ? end - System.currentTimeMillis() : 0;
                        if (m_lTimeout > 0 && wait <= 0)
                            throw failure(query, "no free pooled connection after " + m_lTimeout + " ms", null);
                        wait(wait);
                    }
                    if (!m_listIdle.isEmpty())
                        return (Connection) m_listIdle.remove(m_listIdle.size() - 1);
                    m_iOpen++;
                }
            }
            try
            {
                return DriverManager.getConnection(m_strURL, m_strUser, m_strPassword);
            }
            catch (SQLException e)
            {
                releaseJdbcConnection(null, false);
                throw e;
            }
        }
        catch (SQLException e)
        {
            throw failure(query, "cannot connect to " + m_strURL + ": " + e.getMessage(), e);
        }
        catch (ClassNotFoundException e)
        {
            throw failure(query, "driver " + m_strDriver + " not found", e);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw failure(query, "interrupted while waiting for a connection", e);
        }
    }

    /** Returns a connection to the pool, or closes it when not pooling or when it failed. */
    private void releaseJdbcConnection(Connection con, boolean reusable)
    {
        synchronized (this)
        {
            if (m_blnPooling && con != null && reusable)
            {
                m_listIdle.add(con);
                notifyAll();
                return;
            }
            if (m_blnPooling)
            {
                m_iOpen--;
                notifyAll();
            }
        }
        try
        {
            if (con != null)
                con.close();
        }
        catch (SQLException e)
        {
            // The connection is dropped either way.
        }
    }
}
