/*
 * Runs SQLQuery.buildQueryFilterConditions against small key-table fixtures in a TestDatabase and
 * checks which key IDs each DrugSearchFilter setting lets through. It also checks how whereAppend
 * rewrites WHERE text. Each assertion builds a fresh query through the ids helper. The named,
 * drugSearch and nameTypes flags go straight to the condition builder, so the tests vary them
 * alongside the filter.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import fensarix.database.FDBRowSet;

import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/** The filter rules the drug searches add to their queries, run on rows of the key tables. */
class SQLQueryFilterTest
{
    /** medid, status, rx/otc, repackager, private labeler, obsolete date, single ingredient, device. */
    private static final String DISPENSABLE = "INSERT INTO fdb_dispensable (medid, statuscode, rxotccode,"
        + " refrepackagercode, refprivlabeledprodcode, obsoletedate, singleingredientind, medicaldeviceind) VALUES"
        + " (1, '0', '1', '0', '0', NULL, 1, 0), (2, '0', '2', '1', '1', NULL, 0, 1), (3, '3', '3', '0', '1', NULL, 1, 0),"
        + " (4, '1', '1', '0', '0', NULL, 1, 0), (5, '0', '1', '9', '2', '2020-01-01', 1, 0)";

    /**
     * Selects the type's key field under the alias id from its key table and lets the query add
     * its filter conditions. It then gathers the rows into a TreeSet of Long, so the set prints in
     * ascending order and compares as a string such as [1, 2, 5].
     */
    private static TreeSet ids(ConnectionSettings cs, FDBConceptDrugType type, DrugSearchFilter filter,
        boolean named, boolean drugSearch, boolean nameTypes) throws Exception
    {
        SQLQuery q = new SQLQuery();
        q.selectAppend(type.getKeyTable() + "." + type.getKeyField(), "id");
        q.fromAppend(type.getKeyTable());
        q.buildQueryFilterConditions(type, filter, named, drugSearch, cs, nameTypes);
        TreeSet ids = new TreeSet();
        FDBRowSet rs = cs.executeQuery(q);
        while (rs.next())
            ids.add(Long.valueOf(rs.getFields().getLong("id")));
        return ids;
    }

    @Test
    void statusCodes() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open(DISPENSABLE,
            "INSERT INTO fdb_packageddrug (pmid, statuscode) VALUES ('11', NULL), ('12', 'X')");
        DrugSearchFilter filter = new DrugSearchFilter();
        // With an empty filter, only status 0 medids pass; medids 3 and 4 carry status 3 and 1.
        assertEquals("[1, 2, 5]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));
        // For packaged drugs, the NULL status of pmid 11 passes while status X drops pmid 12.
        assertEquals("[11]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTPackagedDrug, filter, false, true, false)));
        filter.getIncludeStatusCodes().addItem("3");
        filter.getIncludeStatusCodes().addItem("1");
        // Adding codes 3 and 1 is expected to yield only medid 3; medid 4, with status 1, stays
        // out.
        assertEquals("[3]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));
        filter.getIncludeStatusCodes().clear();
        filter.getIncludeStatusCodes().addItem("9");
        // After clearing, only code 9 is listed, and no row carries it, so nothing passes.
        assertEquals("[]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));
    }

    @Test
    void rxOtcRepackagersLabelersObsoleteAndDevices() throws Exception
    {
        // All statuses are forced to 0 so the status rule hides no row, and the settings row
        // switches the Rx/OTC rule on.
        ConnectionSettings cs = TestDatabase.open(DISPENSABLE,
            "UPDATE fdb_dispensable SET statuscode = '0'",
            "INSERT INTO fdb_settings VALUES ('RxOTCFilterEnabled', TRUE)");
        DrugSearchFilter filter = new DrugSearchFilter();
        filter.setRxOTC(FDBRxOTCFilter.fdbROFRxOnly);
        // Rx-only keeps rx/otc codes 1 and 3, and OTC-only below keeps 2 and 3, so code 3 passes
        // both.
        assertEquals("[1, 3, 4, 5]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));
        filter.setRxOTC(FDBRxOTCFilter.fdbROFOTCOnly);
        assertEquals("[2, 3]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));

        filter = new DrugSearchFilter();
        filter.setIncludeRepackagers(false);
        filter.setIncludePrivateLabelers(false);
        // Excluding repackagers and private labelers drops only medid 2, which has code 1 in both
        // columns.
        assertEquals("[1, 3, 4, 5]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));
        filter.setIncludeRepackagers(true);
        // With repackagers allowed and named passed as true, medid 3 also drops, since its
        // private-labeler code is 1.
        assertEquals("[1, 4, 5]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, true, true, false)));

        filter = new DrugSearchFilter();
        filter.setIncludeObsoleteDrugs(false);
        filter.setIncludeDevices(false);
        filter.setSingleIngredientOnly(true);
        // Medid 2 fails as a device that is not single-ingredient, and medid 5 fails for its
        // obsolete date.
        assertEquals("[1, 3, 4]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedID, filter, false, true, false)));
    }

    @Test
    void nameTypeCodes() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open("INSERT INTO fdb_drugname (mnid, statuscode, nametypecode) VALUES"
            + " (1, '0', '1'), (2, '0', '2'), (3, '0', 'S')");
        DrugSearchFilter filter = new DrugSearchFilter();
        // By default name type S is left out, so mnid 3 drops.
        assertEquals("[1, 2]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedNameID, filter, true, true, true)));
        filter.setNameType(FDBDrugNameTypeFilter.fdbDNTFGeneric);
        // The generic name type keeps only type 2, and including synonyms afterwards adds the S
        // row back.
        assertEquals("[2]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedNameID, filter, true, true, true)));
        filter.setIncludeSynonyms(true);
        assertEquals("[2, 3]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedNameID, filter, true, true, true)));
        // With named false, synonyms still pass; with drugSearch false as well, the S row drops
        // again.
        assertEquals("[2, 3]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedNameID, filter, false, true, true)));
        assertEquals("[2]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedNameID, filter, false, false, true)));
        filter.getNameTypeCodes().addItem("1");
        // Adding name type code 1 is expected to give mnids 1 and 3, replacing the type 2 match.
        assertEquals("[1, 3]", String.valueOf(ids(cs, FDBConceptDrugType.fdbCDTMedNameID, filter, true, true, true)));
    }

    @Test
    void whereAppendSplitsAndBindsLiterals() throws Exception
    {
        SQLQuery q = new SQLQuery();
        q.fromAppend("fdb_dispensable");
        // The leading WHERE is dropped and lowercase and becomes AND. Numeric and quoted literals
        // become placeholders, while the column-to-column comparison stays inline.
        q.whereAppend("WHERE medid >= 2 and statuscode = '0' AND fdb_dispensable.rmid=fdb_routeddrug.rmid");
        q.whereAppend("and obsoletedate IS NULL");
        assertEquals("SELECT * FROM fdb_dispensable WHERE medid >= ? AND statuscode = ?"
            + " AND fdb_dispensable.rmid=fdb_routeddrug.rmid AND obsoletedate IS NULL", q.getSQL());
        // Bind values follow placeholder order, and the unquoted 2 binds as an Integer.
        assertEquals("[2, 0]", q.getBindValues().toString());
        assertEquals(Integer.class, q.getBindValues().get(0).getClass());
    }
}
