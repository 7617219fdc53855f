package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;
import fensarix.database.FDBSQLQuery;

/**
 * Opens a fresh in-memory H2 database through the library's own FDBDataManager, with the schema
 * script run, and fills it with the rows a test makes.
 */
public final class TestDatabase
{
    private static int m_iCount;

    public static synchronized FDBDataManager open() throws FDBSQLException
    {
        FDBDataManager con = new FDBDataManager("org.h2.Driver", "jdbc:h2:mem:test" + (++m_iCount)
            + ";DB_CLOSE_DELAY=-1", "sa", "", false, false, 0, 0, 0, null);
        run(con, "RUNSCRIPT FROM 'classpath:fdb-schema.sql'");
        return con;
    }

    /** Runs each statement as it is. */
    public static void run(FDBDataManager con, String... statements) throws FDBSQLException
    {
        for (int i = 0; i < statements.length; i++)
            con.executeQuery(new FDBSQLQuery(statements[i]));
    }
}
