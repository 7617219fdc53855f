/*
 * Tests for browsing, searching and loading classifications: AHFS, FDB and custom classes, and the
 * systems selected by FDBClassificationsType, which name their own main and search tables. Rows
 * are inserted through TestDatabase and the search and with helpers of another test class. Then
 * Navigation lists top classes, levels and search hits, and a loaded FDBClassification or
 * Classification walks to its children and parents. The final test gives every system a class with
 * the same ID "1" and checks that each system sees only its own row.
 */
package fensarix.dif;

import static fensarix.dif.IngredientAllergenConditionJobsTest.search;
import static fensarix.dif.IngredientAllergenConditionJobsTest.with;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** AHFS, FDB, custom classifications and the classification systems of FDBClassificationsType. */
class ClassificationJobsTest
{
    private static Navigation nav(String... rows) throws Exception
    {
        // Each call opens a new database, so tests share no rows.
        return new Navigation(TestDatabase.open(rows));
    }

    @Test
    void browseAHFSClassifications() throws Exception
    {
        // '28' and '40' have no parent, while '28:08' sits below '28'.
        Navigation nav = nav(
            "INSERT INTO fdb_class_ahfs (ahfsclassid, parentid, description1, description2) VALUES"
                + " ('28', NULL, 'Central nervous system agents', 'Agents du SNC'), ('28:08', '28', 'Analgesics', 'Analgesiques'),"
                + " ('40', NULL, 'Electrolytic agents', 'Electrolytes')",
            search("fdb_class_ahfssearch", "ahfsclassid", "'28:08'", "Analgesics"),
            search("fdb_class_ahfssearch", "ahfsclassid", "'28'", "Central nervous system agents"));
        // The two parentless classes come back as '28' and then '40'.
        AHFSClassifications top = nav.AHFSClassificationsLoadTop();
        assertEquals(2, top.count());
        assertEquals("28", top.item(0).getID());
        assertEquals("Electrolytic agents", top.item(1).getDescription());
        // 'analg' matches only the search text of '28:08'; the text of '28' does not contain it.
        AHFSClassifications found = nav.AHFSClassificationSearch("analg", new SearchFilter());
        assertEquals(1, found.count());
        assertEquals("28:08", found.item(0).getID());
        assertEquals("28", found.item(0).getParentID());
        // Item 2 of the international description is description2.
        assertEquals("Analgesiques", found.item(0).getIntlDescription().getItem(2));
    }

    /** FDB classes 1 (top, has children), 2 and 3 below it. */
    private static final String[] FDB_CLASSES = {
        "INSERT INTO fdb_class_fdb (fdbclassid, parentid, hic3, description1, description2, haschildrenind) VALUES"
            + " (1, NULL, 'H3A', 'Analgesics', 'Analgesiques', 1), (2, 1, 'H3B', 'Salicylates', 'Salicyles', 0),"
            + " (3, 1, 'H3C', 'Opioids', 'Opioides', 0)",
        search("fdb_class_fdbsearch", "fdbclassid", "2", "Salicylates"),
        search("fdb_class_fdbsearch", "fdbclassid", "3", "Opioid analgesics")};

    @Test
    void browseFDBClassifications() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(FDB_CLASSES);
        Navigation nav = new Navigation(con);
        // Only class 1 has no parent.
        FDBClassifications top = nav.FDBClassificationsLoadTop();
        assertEquals(1, top.count());
        assertEquals("Analgesics", top.item(0).getDescription());
        // 'opio' matches the search text 'Opioid analgesics' of class 3, not its description
        // 'Opioids'.
        FDBClassifications found = nav.FDBClassificationSearch("opio", new SearchFilter());
        assertEquals(1, found.count());
        assertEquals(3, found.item(0).getID());

        FDBClassification c = new FDBClassification(con);
        c.load(1);
        // GC3 returns the hic3 column.
        assertEquals("H3A", c.getGC3());
        assertTrue(c.getHasChildren());
        FDBClassifications children = c.getChildren();
        // Alphabetically 'Opioids' would come first, yet item 0 is 'Salicylates', matching ID
        // order 2, 3.
        assertEquals(2, children.count());
        assertEquals("Salicylates", children.item(0).getDescription());
        assertEquals("Opioides", children.item(1).getIntlDescription().getItem(2));
        assertFalse(children.item(0).getHasChildren());
        // A leaf returns an empty child list rather than throwing.
        assertEquals(0, children.item(0).getChildren().count());
        FDBClassification parent = children.item(1).getParent();
        assertEquals(1, parent.getID());
        assertEquals("Analgesics", parent.getDescription());
        // A top class has no parent, so getParent throws FDBNotAvailableException.
        assertThrows(FDBNotAvailableException.class, () -> c.getParent());
        assertThrows(FDBUnknownIDException.class, () -> c.load(99));
    }

    @Test
    void listDrugsOfFDBClassification() throws Exception
    {
        FDBClassification c = new FDBClassification(TestDatabase.open(with(FDB_CLASSES,
            "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral'), (2, 'IV', 'intravenous')",
            "INSERT INTO fdb_genericdoseform (gendfid, description1) VALUES (2, 'tablet'), (3, 'solution')",
            "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (5, 'aspirin'), (6, 'salsalate')",
            "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1) VALUES (10, 5, 1, 'aspirin oral'),"
                + " (11, 5, 2, 'aspirin IV')",
            "INSERT INTO fdb_generic_dispensable (gcnseqno, hicl, rtgenid, rtid, gendfid, description1) VALUES"
                + " (100, 5, 10, 1, 2, 'aspirin 81 mg tablet'), (101, 5, 11, 2, 3, 'aspirin 1 g solution')",
            "INSERT INTO fdb_fdbclass_drugconcept (fdbclassid, concepttype, conceptid) VALUES (2, 4, '5'), (2, 4, '6'),"
                + " (3, 4, '7'), (2, 5, '10'), (2, 5, '11'), (2, 7, '100'), (2, 7, '101')")));
        // Class 2 links hicls 5 and 6, routed generics 10 and 11, and GCNs 100 and 101; the hicl
        // '7' link belongs to class 3.
        c.load(2);
        GenericDrugs generics = c.getGenericDrugs(new DrugSearchFilter());
        assertEquals(2, generics.count());
        assertEquals("aspirin", generics.item(0).getDescription());
        assertEquals("salsalate", generics.item(1).getDescription());
        RoutedGenerics routed = c.getRoutedGenerics(new DrugSearchFilter());
        assertEquals(2, routed.count());
        // Item 1 is rtgenid 11, so the order follows the IDs rather than the descriptions.
        assertEquals("aspirin IV", routed.item(1).getDescription());
        DrugSearchFilter oral = new DrugSearchFilter();
        FilterRoutes routes = new FilterRoutes();
        routes.addItem(1);
        oral.setIncludeRoutes(routes);
        // Only GCN 100 has rtid 1; GCN 101 is intravenous, rtid 2.
        DispensableGenerics disp = c.getDispensableGenerics(oral);
        assertEquals(1, disp.count());
        assertEquals(100, disp.item(0).getID());
        assertEquals(2, c.getDispensableGenerics(new DrugSearchFilter()).count());
        // An FDBClassification that was never loaded throws before querying.
        assertThrows(IllegalStateException.class,
            () -> new FDBClassification(TestDatabase.open()).getGenericDrugs(new DrugSearchFilter()));

        FDBClassification named = new FDBClassification(TestDatabase.open(with(FDB_CLASSES,
            "INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)",
            "INSERT INTO fdb_drugname (mnid, genericmnid, statuscode, nametypecode, descdisplay) VALUES"
                + " (40, 41, '0', '1', 'BAYER'), (41, 41, '0', '2', 'ASPIRIN')",
            "INSERT INTO fdb_fdbclass_drugconcept (fdbclassid, concepttype, conceptid) VALUES (2, 1, '40'), (3, 1, '41')")));
        named.load(2);
        // Only mnid 40 is linked to class 2; 41 belongs to class 3.
        DrugNames names = named.getDrugNames(new DrugSearchFilter());
        assertEquals(1, names.count());
        assertEquals("BAYER", names.item(0).getDescription());
    }

    /** Custom classes: category A has top classes X and Y (Y2 below Y); category B reuses the ID X. */
    @Test
    void browseCustomClassifications() throws Exception
    {
        Navigation nav = nav(
            "INSERT INTO fdb_custom_class (category, classid, parentid, description1) VALUES ('A', 'X', NULL, 'Formulary'),"
                + " ('A', 'Y', NULL, 'Restricted'), ('A', 'Y2', 'Y', 'Restricted oral'), ('B', 'X', NULL, 'Ward stock')",
            search("fdb_custom_class_search", "category, classid", "'A', 'Y'", "Restricted"),
            search("fdb_custom_class_search", "category, classid", "'A', 'Y2'", "Restricted oral"),
            search("fdb_custom_class_search", "category, classid", "'B', 'X'", "Restricted ward stock"));
        // Category A has two parentless classes, X and Y; Y2 sits below Y.
        CustomClassifications top = nav.customClassificationsLoadTop("A");
        assertEquals(2, top.count());
        assertEquals("Formulary", top.item(0).getDescription());
        assertEquals("Y", top.item(1).getID());
        // An empty category lists the top classes of every category: A X, A Y and B X.
        assertEquals(3, nav.customClassificationsLoadTop("").count());
        // 'restr' also matches B's text 'Restricted ward stock', but category A excludes it,
        // leaving Y and Y2.
        CustomClassifications found = nav.customClassificationSearch("restr", new SearchFilter(), "A");
        assertEquals(2, found.count());
        assertEquals("Y", found.item(0).getID());
        assertEquals("Y", found.item(1).getParentID());
        // With no category, all three matches come back, and B's X is first.
        CustomClassifications any = nav.customClassificationSearch("restr", new SearchFilter(), "");
        assertEquals(3, any.count());
        assertEquals("Ward stock", any.item(0).getDescription());
        assertEquals("B", any.item(0).getCategory());
    }

    /** A row of a new-style main table: class, parent, ultimate parent, level, sort number, leaf flag, description. */
    static String cls(String table, String id, String parent, String ulti, int level, int sort, boolean leaf, String desc)
    {
        // The id, parent and ultimate-parent values go in unquoted, so callers pass 'NULL', bare
        // numbers or quoted strings; description2 is the description plus ' (fr)'.
        return "INSERT INTO " + table + " (classid, parentid, ultiparentid, hierarchylevel, sortnumber, ultimatechildind,"
            + " description1, description2) VALUES (" + id + ", " + parent + ", " + ulti + ", " + level + ", " + sort + ", "
            + leaf + ", '" + desc + "', '" + desc + " (fr)')";
    }

    /** ETC classes 1 (top) > 10 > 100, 101; and 2 (top). */
    private static final String[] ETC = {
        cls("fdb_classification_etc", "1", "NULL", "NULL", 1, 2, false, "Pain"),
        cls("fdb_classification_etc", "2", "NULL", "NULL", 1, 1, true, "Antibiotics"),
        cls("fdb_classification_etc", "10", "1", "1", 2, 1, false, "Analgesics"),
        cls("fdb_classification_etc", "100", "10", "1", 3, 2, true, "Salicylate analgesics"),
        cls("fdb_classification_etc", "101", "10", "1", 3, 1, true, "Opioid analgesics"),
        search("fdb_classification_etc_search", "classid", "100", "Salicylate analgesics"),
        search("fdb_classification_etc_search", "classid", "101", "Opioid analgesics")};

    @Test
    void browseClassificationsOfAChosenSystem() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(ETC);
        Navigation nav = new Navigation(con);
        FDBClassificationsType etc = FDBClassificationsType.fdbCTETC;
        // Antibiotics (sort 1) comes before Pain (sort 2), although Pain has the lower id, so top
        // classes follow sortnumber.
        Classifications top = nav.classificationsLoadTop(etc);
        assertEquals(2, top.count());
        assertEquals("Antibiotics", top.item(0).getDescription());
        assertEquals("Pain", top.item(1).getDescription());
        // On level 3, 101 (sort 1) precedes 100 (sort 2).
        Classifications level3 = nav.classificationsGetLevel(3, etc);
        assertEquals("101", level3.item(0).getID());
        assertEquals("100", level3.item(1).getID());
        // The deepest hierarchylevel inserted is 3.
        assertEquals(3, nav.getClassificationDepth(etc));
        assertEquals(3, nav.classificationsGetMaximumDepth(etc));
        Classifications found = nav.classificationSearch("opioid", etc, new SearchFilter());
        assertEquals(1, found.count());
        assertEquals("101", found.item(0).getID());
        assertEquals(3, found.item(0).getClassLevel());

        Classification c = new Classification(con, etc);
        c.load("100", etc);
        assertEquals("Salicylate analgesics", c.getDescription());
        assertEquals("Salicylate analgesics (fr)", c.getIntlDescription().getItem(2));
        // ultimatechildind is true for 100, so it has no children and the child list is empty.
        assertFalse(c.getHasChildren());
        assertEquals(0, c.getChildren().count());
        Classification parent = c.getParent();
        assertEquals("Analgesics", parent.getDescription());
        // The parent is 10; its children 100 and 101 again follow sortnumber, so 'Opioid
        // analgesics' is first.
        Classifications children = parent.getChildren();
        assertEquals(2, children.count());
        assertEquals("Opioid analgesics", children.item(0).getDescription());
        // ultiparentid 1 leads to 'Pain', which has no parent.
        Classification ultimate = c.getUltimateParent();
        assertEquals("Pain", ultimate.getDescription());
        assertThrows(FDBNotAvailableException.class, () -> ultimate.getParent());
        // After '0' is rejected, the object counts as unloaded and getChildren throws.
        assertThrows(IllegalArgumentException.class, () -> c.load("0", etc));
        assertThrows(IllegalStateException.class, () -> c.getChildren());
    }

    /** A custom class ID used in two categories is found only in the category whose text matches. */
    @Test
    void customClassSearchJoinsTheCategory() throws Exception
    {
        // Both categories define class X, but only B's X has a search row.
        Navigation nav = nav("INSERT INTO fdb_custom_class (category, classid, description1) VALUES ('A', 'X', 'Formulary'),"
            + " ('B', 'X', 'Ward stock')", search("fdb_custom_class_search", "category, classid", "'B', 'X'", "Ward stock"));
        Classifications found = nav.classificationSearch("ward", FDBClassificationsType.custom, new SearchFilter());
        assertEquals(1, found.count());
        assertEquals("Ward stock", found.item(0).getDescription());
    }

    /**
     * Class 1 "one" of every system: AHFS, FDB, ETC, custom and the external systems 7 and 8, which
     * share fdb_classification_ext (system 8 also has a class 2 below its class 1).
     */
    @Test
    void eachSystemReachesItsOwnRows() throws Exception
    {
        FDBClassificationsType ext7 = FDBClassificationsType.getInstanceFromInt(7);
        FDBClassificationsType ext8 = FDBClassificationsType.getInstanceFromInt(8);
        FDBClassificationsType[] types = {FDBClassificationsType.fdbCTAHFS, FDBClassificationsType.fdbCTFDB,
            FDBClassificationsType.fdbCTETC, FDBClassificationsType.custom, ext7, ext8};
        // System 7 and system 8 both use class '1' in fdb_classification_ext, kept apart by
        // classtypecode; system 8 adds class '2' at level 2.
        String[] rows = {
            "INSERT INTO fdb_classification_ext (classid, parentid, ultiparentid, classtypecode, category, hierarchylevel,"
                + " ultimatechildind, description1) VALUES ('1', NULL, NULL, '7', '7', 1, TRUE, '7 one'),"
                + " ('1', NULL, NULL, '8', '8', 1, FALSE, '8 one'), ('2', '1', '1', '8', '8', 2, TRUE, '8 two')",
            "INSERT INTO fdb_custom_class (category, classid, hierarchylevel, description1) VALUES ('A', '2', 2, 'CUSTOM two'),"
                + " ('A', '1', 1, 'CUSTOM one')",
            "INSERT INTO fdb_classification_ext_search (classid, classtypecode, descsearch) VALUES ('1', '7', ' 7 ONE'),"
                + " ('1', '8', ' 8 ONE')",
            "INSERT INTO fdb_custom_class_search (category, classid, descsearch) VALUES ('A', '1', ' CUSTOM ONE')"};
        // The first three types get a class 1 in their own mainTable and searchTable; AHFS takes
        // the quoted id, the others a numeric one.
        for (int i = 0; i < 3; i++)
        {
            rows = with(rows, cls(types[i].mainTable, i == 0 ? "'1'" : "1", "NULL", "NULL", 1, 1, true, types[i] + " one"),
                "INSERT INTO " + types[i].searchTable + " (classid, descsearch) VALUES ('1', ' " + types[i] + " ONE')");
        }
        ConnectionSettings con = TestDatabase.open(rows);
        Navigation nav = new Navigation(con);
        // Each system must see exactly one top class and one search hit, so a row of another
        // system with id '1' showing up would fail the count.
        for (int i = 0; i < types.length; i++)
        {
            String own = types[i] + " one";
            Classification c = new Classification(con);
            c.load("1", types[i]);
            assertEquals(own, c.getDescription());
            Classifications top = nav.classificationsLoadTop(types[i]);
            // The description is the assertion message, naming the system that failed.
            assertEquals(1, top.count(), own);
            assertEquals(own, top.item(0).getDescription());
            Classifications found = nav.classificationSearch(own, types[i], new SearchFilter());
            assertEquals(1, found.count(), own);
            assertEquals(own, found.item(0).getDescription());
        }
        // System 7 has only level 1, while system 8's class '2' gives it a depth of 2.
        assertEquals(1, nav.getClassificationDepth(ext7));
        assertEquals(1, nav.classificationsGetMaximumDepth(ext7));
        assertEquals(2, nav.getClassificationDepth(ext8));
        Classification c8 = new Classification(con);
        c8.load("1", ext8);
        assertEquals("8 two", c8.getChildren().item(0).getDescription());
        // The parent of system 8's level-2 class is system 8's class '1', not system 7's class
        // with the same id.
        assertEquals("8 one", nav.classificationsGetLevel(2, ext8).item(0).getParent().getDescription());
    }
}
