/*
 * Checks FDBDataManager and FDBSQLQuery against the test database: bound values, in-lists and NULL
 * columns, cloned queries joined with OR, the error text of a failing statement, and lookup of
 * connections by profile name.
 */
package fensarix.database;

import static org.junit.jupiter.api.Assertions.*;

import fensarix.dif.TestDatabase;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class FDBDataManagerTest
{
    /**
     * Builds a query with a trailing comma, a repeated table and a leading space; the SQL expected
     * below shows getSQL drops all three, and a null where clause adds nothing.
     */
    private static FDBSQLQuery languages(String where)
    {
        FDBSQLQuery q = new FDBSQLQuery();
        q.selectAppend("SELECT DISTINCT languageid, abbrev,");
        q.fromAppend("FROM fdb_language, fdb_language");
        q.whereAppend(where);
        q.orderByAppend(" ORDER BY languageid,");
        return q;
    }

    @Test
    void boundValuesInListsAndNulls() throws Exception
    {
        FDBDataManager con = TestDatabase.open();
        // The doubled quote stores O'Brien, which the bound value below must match exactly;
        // language 2 has a NULL description.
        TestDatabase.run(con, "DELETE FROM fdb_language", "INSERT INTO fdb_language (languageid, abbrev, description, columnindex) VALUES"
            + " (1, 'EN', 'O''Brien', 1), (2, 'FR', NULL, 2), (3, 'DE', 'x', 0)");

        FDBSQLQuery q = languages(null);
        q.whereBind("description", "=", "O'Brien");
        FDBFields row = con.executeOneRowQuery(q);
        // LanguageID in mixed case still finds the languageid column.
        assertEquals(1L, row.getLong("LanguageID"));
        assertEquals("SELECT DISTINCT languageid, abbrev FROM fdb_language WHERE description = ?"
            + " ORDER BY languageid", q.getSQL());

        q = languages(null);
        // An in-list of IDs 2 and 3 returns exactly those two rows ordered by languageid, FR
        // first.
        q.whereBind("languageid", new TreeSet(Arrays.asList(new Long[] {Long.valueOf(2), Long.valueOf(3)})));
        FDBRowSet rs = con.executeQuery(q);
        assertTrue(rs.next());
        assertEquals("FR", rs.getFields().getString("abbrev"));
        assertTrue(rs.next());
        assertFalse(rs.next());
        assertTrue(rs.isAfterLast());

        FDBSQLQuery raw = new FDBSQLQuery("SELECT description, columnindex FROM fdb_language WHERE languageid = 2");
        FDBFields nulls = con.executeOneRowQuery(raw);
        // A NULL column reads as "" without a default and as the default when one is given.
        assertEquals("", nulls.getString("description"));
        assertEquals("fallback", nulls.getString("description", "fallback"));
        assertEquals(2, nulls.getInt("columnindex"));
        // A column not in the row throws rather than returning an empty value.
        assertThrows(IllegalArgumentException.class, () -> nulls.getString("nosuchcolumn"));

        FDBSQLQuery none = languages(null);
        none.whereBind("languageid", "=", 99L);
        // A query matching no rows gives null, not an empty row.
        assertNull(con.executeOneRowQuery(none));
    }

    @Test
    void cloneAndOrKeepTheirOwnConditions() throws Exception
    {
        FDBSQLQuery q = languages("WHERE columnindex <> 0");
        FDBSQLQuery copy = (FDBSQLQuery) q.clone();
        copy.insertOR();
        // The char 'E' is bound as the string "E"; the OR applies only to the copy, while the
        // original keeps its own condition.
        copy.whereBind("abbrev", "=", 'E');
        assertEquals("SELECT DISTINCT languageid, abbrev FROM fdb_language WHERE columnindex <> 0"
            + " ORDER BY languageid", q.getSQL());
        assertTrue(copy.getSQL().contains("columnindex <> 0 OR abbrev = ?"));
        assertEquals(Arrays.asList(new Object[] {"E"}), copy.getBindValues());
    }

    @Test
    void failingStatementNamesItsSQL() throws Exception
    {
        FDBDataManager con = TestDatabase.open();
        FDBSQLQuery q = new FDBSQLQuery("SELECT nosuchcolumn FROM fdb_language");
        q.setDescription("Broken query");
        FDBSQLException e = assertThrows(FDBSQLException.class, () -> con.executeQuery(q));
        // The exception message begins with the query description and carries the SQL text.
        assertTrue(e.getMessage().startsWith("Broken query"));
        assertTrue(e.getMessage().contains("SELECT nosuchcolumn FROM fdb_language"));
    }

    @Test
    void profilesFoundByName() throws Exception
    {
        assertTrue(XMLUtilities.getAvailableProfileNames().contains("default"));
        FDBDataManager con = FDBDataManager.getInstanceUsingProfile("default");
        // Asking twice for the same profile returns the same instance.
        assertSame(con, FDBDataManager.getInstanceUsingProfile("default"));
        assertNull(con.executeOneRowQuery(new FDBSQLQuery("SELECT * FROM fdb_settings")));
        // Constructing a manager for an unknown profile throws FDBSQLException.
        assertThrows(FDBSQLException.class, () -> new FDBDataManager("nosuchprofile"));
    }
}
