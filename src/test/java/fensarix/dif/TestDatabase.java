package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;
import fensarix.database.FDBSQLQuery;

/**
 * Opens a fresh in-memory H2 database through the library's own ConnectionSettings, runs the schema
 * script, adds two languages (English in column 1, French in column 2) and then the rows a test makes.
 */
public final class TestDatabase
{
    private static int m_iCount;

    public static synchronized ConnectionSettings open(String... statements) throws FDBSQLException
    {
        ConnectionSettings con = new ConnectionSettings("org.h2.Driver", "jdbc:h2:mem:test" + (++m_iCount)
            + ";DB_CLOSE_DELAY=-1", "sa", "", false, false, 0, 0);
        run(con, "RUNSCRIPT FROM 'classpath:fdb-schema.sql'",
            "INSERT INTO fdb_language (languageid, baselangid, abbrev, description, columnindex) VALUES"
                + " (1, 1, 'EN', 'English', 1), (2, 2, 'FR', 'French', 2)");
        run(con, statements);
        return con;
    }

    /** Runs each statement as it is. */
    public static void run(FDBDataManager con, String... statements) throws FDBSQLException
    {
        for (int i = 0; i < statements.length; i++)
            con.executeQuery(new FDBSQLQuery(statements[i]));
    }
}
