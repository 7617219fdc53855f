/*
 * Checks how ConnectionSettings is obtained, either from a named profile or from a TestDatabase
 * seeded with INSERT statements, and how it then answers setting, language, validity and subset
 * queries. Rows placed in fdb_settings drive the flags, which are read both directly on
 * ConnectionSettings and through the static GlobalObjectManager helpers that take it as an
 * argument.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import fensarix.database.FDBSQLException;

import org.junit.jupiter.api.Test;

class ConnectionSettingsJobsTest
{
    @Test
    void openFromProfileAndReadSettings() throws Exception
    {
        // The default profile must be listed and must yield settings that are not name-based,
        // while an unknown profile name fails with FDBSQLException instead of falling back to a
        // default.
        assertTrue(ConnectionSettings.getAvailableProfileNames().contains(Info.DEFAULT_PROFILE));
        ConnectionSettings byProfile = ConnectionSettings.getDefaultConnectionSettings();
        assertFalse(byProfile.isNameBasedConcept());
        assertThrows(FDBSQLException.class, () -> new ConnectionSettings("no such profile"));

        ConnectionSettings cs = TestDatabase.open("INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE),"
            + " ('RxOTCFilterEnabled', TRUE), ('DoNotUseUnitAbbreviations', TRUE), ('InactiveIngredientsEnabled', TRUE),"
            + " ('USE30USERTABLES', FALSE), ('UseDoseUnitTranslations', TRUE), ('usetallmanfordescriptions', TRUE)");
        assertTrue(cs.isNameBasedConcept());
        assertTrue(cs.isRxOTCFilterEnabled());
        assertTrue(GlobalObjectManager.doNotUseUnitAbbreviations(cs));
        assertTrue(GlobalObjectManager.inactiveIngredientsEnabled(cs));
        // USE30USERTABLES is seeded FALSE, so this flag reads false while every flag seeded TRUE
        // reads true; the lowercase usetallmanfordescriptions key still switches its setting on.
        assertFalse(GlobalObjectManager.use30CustomDDIMInteraction(cs));
        assertTrue(GlobalObjectManager.useDoseUnitTranslations(cs));
        assertTrue(GlobalObjectManager.useTallManForDescriptions(cs));
        // The second argument is the text used when no row comes back; language column index 2
        // holds French.
        assertEquals("French", cs.executeOneRowQuery("SELECT description FROM fdb_language WHERE columnindex = 2",
            "no language").getString("description"));
        assertEquals(2, cs.getLanguages().count());
    }

    @Test
    void validateNamesAndSubsetData() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open(
            "INSERT INTO fdb_custom_msg_catdef (categoryid) VALUES ('WARN')",
            "INSERT INTO fdb_custom_attributenames (attributeid, description) VALUES ('A1', 'Formulary')",
            "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, conceptidstring) VALUES ('SITE1', 'SET1', '42')");
        // Categories and attributes are checked on different columns: a message category is valid
        // by its categoryid, but an attribute is valid only by its description, so the stored ID
        // 'A1' fails.
        assertTrue(cs.generalMessageIsValid("WARN"));
        assertFalse(cs.generalMessageIsValid("INFO"));
        assertTrue(cs.generalAttributeIsValid("Formulary"));
        assertFalse(cs.generalAttributeIsValid("A1"));
        // An empty subset ID matches any subset of the site, so SITE1 with "" finds SET1, while
        // SET2 or an unknown site finds nothing.
        assertTrue(cs.subsetDrugDataExist(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "SITE1", "")));
        assertTrue(cs.subsetDrugDataExist(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "SITE1", "SET1")));
        assertFalse(cs.subsetDrugDataExist(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "SITE1", "SET2")));
        assertFalse(cs.subsetDrugDataExist(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "SITE2", "")));
    }
}
