/*
 * Tests for listing drugs through a classification, a duplicate-therapy class and a compound drug,
 * and for subset sites and membership. Each test builds a fresh database from SQL insert rows,
 * always starting with the BASE rows plus fixture arrays such as ETC, DT, COMPOUNDS or SITES. It
 * then loads a Classification, DTClass, CompoundDrug or Site and queries it. A query on an object
 * that was never loaded, or whose load failed, is expected to throw IllegalStateException, so each
 * test loads before it queries.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Drugs of a classification, duplicate-therapy classes, compound drugs and subsets. */
class ClassListJobsTest
{
    /** A name-based database with one route, dose form, labeler, names and two routed generics. */
    private static final String[] BASE = {
        "INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)",
        "INSERT INTO fdb_route (rtid, abbrev, description1, description2) VALUES (1, 'PO', 'oral', 'orale')",
        "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (2, 'TAB', 'tablet')",
        "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Acme')",
        "INSERT INTO fdb_drugname (mnid, descdisplay) VALUES (10, 'ibuprofen')",
        "INSERT INTO fdb_generic_drugname (hicl, description1, description2) VALUES (7, 'ibuprofen', 'ibuprofene'),"
            + " (8, 'naproxen', 'naproxene')",
        "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1) VALUES (700, 7, 1, 'ibuprofen oral'),"
            + " (800, 8, 1, 'naproxen oral')"};

    /**
     * ETC class 500 with its child 501, whose drugs are routed generics 700 and 800, GCNSeqNo 4521 (two
     * packaged drugs), MedID 30 and routed drug 20.
     */
    private static final String[] ETC = {
        classRow("fdb_classification_etc", "500", 1, "Analgesics"),
        classRow("fdb_classification_etc", "501", 2, "NSAIDs"),
        "INSERT INTO fdb_classification_etc_link (classid, linkedchild) VALUES (500, 500), (500, 501), (501, 501)",
        "INSERT INTO fdb_classification_etc_drugs (classid, concepttype, conceptid) VALUES (501, 5, '700'),"
            + " (501, 5, '800'), (501, 7, '4521'), (501, 9, '30'), (501, 2, '20')",
        "INSERT INTO fdb_packageddrug (pmid, rtid, dfid, labelerid, genericmnid, medid, gcnseqno, descdisplay,"
            + " nametypecode) VALUES ('00001000101', 1, 2, 'L1', 10, 30, 4521, 'IBU 200 TAB', '1'),"
            + " ('00001000202', 1, 2, 'L1', 10, 31, 4521, 'IBU 200 TAB 2', '1')",
        "INSERT INTO fdb_dispensable (medid, mnid, genericmnid, rtid, dfid, gcnseqno, statuscode, nametypecode,"
            + " descdisplay) VALUES (30, 10, 10, 1, 2, 4521, '0', '1', 'ibuprofen 200 mg tablet')",
        "INSERT INTO fdb_routeddrug (rmid, mnid, genericmnid, rtid, statuscode, nametypecode, descdisplay) VALUES"
            + " (20, 10, 10, 1, '0', '1', 'ibuprofen oral')"};

    /** The base rows plus the given ones. */
    private static ConnectionSettings open(String[]... rows) throws Exception
    {
        // Arrays.asList is fixed-size, so BASE is copied into an ArrayList before the fixture rows
        // are appended; BASE itself is left unchanged.
        List all = new ArrayList(Arrays.asList(BASE));
        // Rows are appended in argument order: open(SITES, COMPOUNDS) runs BASE, then SITES, then
        // COMPOUNDS.
        for (int i = 0; i < rows.length; i++)
            all.addAll(Arrays.asList(rows[i]));
        // The list is raw, so the cast is needed; toArray with an empty String[] returns an array
        // sized to the list.
        return TestDatabase.open((String[]) all.toArray(new String[0]));
    }

    /** A class row of a classification's main table. */
    private static String classRow(String table, String id, int level, String description)
    {
        // The id is always written as a quoted string literal, even for numeric ids such as '500';
        // the description is placed between quotes with no escaping.
        return "INSERT INTO " + table + " (classid, hierarchylevel, description1) VALUES ('" + id + "', " + level
            + ", '" + description + "')";
    }

    /**
     * The loaded Classification can be queried at once, since every drug list in these tests is
     * called only after load.
     */
    private static Classification load(ConnectionSettings cs, String id, FDBClassificationsType type) throws Exception
    {
        Classification c = new Classification(cs);
        c.load(id, type);
        return c;
    }

    @Test
    void listDrugsInAClassification() throws Exception
    {
        // Class 500 has no drug rows of its own; the lists below are filled from class 501, which
        // 500 reaches through the link row (500, 501).
        Classification etc = load(open(ETC), "500", FDBClassificationsType.fdbCTETC);
        DrugSearchFilter filter = new DrugSearchFilter();
        RoutedGenerics generics = etc.getRoutedGenerics(filter);
        // The two concept-type-5 rows '700' and '800' give the two routed generics, ibuprofen
        // before naproxen.
        assertEquals(2, generics.count());
        assertEquals("ibuprofen oral", generics.item(0).getDescription());
        assertEquals("naproxen", generics.item(1).getGenericDrugName());
        PackagedDrugs packaged = etc.getPackagedDrugs(filter);
        // Only one concept-type-7 row, '4521', exists, yet both packaged drugs carry gcnseqno
        // 4521, so the count is 2.
        assertEquals(2, packaged.count());
        // The labeler name comes from BASE through labelerid 'L1'.
        assertEquals("Acme", packaged.item(0).getLabelerName());
        // Concept type 9 with id '30' matches the dispensable row with medid 30.
        assertEquals("ibuprofen 200 mg tablet", etc.getDispensableDrugs(filter).item(0).getDescription());
        RoutedDrug routed = etc.getRoutedDrugs(filter).item(0);
        assertEquals("ibuprofen oral", routed.getDescription());
        // The route is description1 of fdb_route rtid 1 ('oral'), not its abbreviation 'PO'.
        assertEquals("oral", routed.getRoute());
    }

    /** AHFS, custom and two external systems each list the drugs linked to their own classes. */
    @Test
    void eachSystemListsItsOwnDrugs() throws Exception
    {
        // External systems are obtained from their integer codes; their rows use the matching
        // classtypecode strings '7' and '8'.
        FDBClassificationsType ext7 = FDBClassificationsType.getInstanceFromInt(7);
        FDBClassificationsType ext8 = FDBClassificationsType.getInstanceFromInt(8);
        ConnectionSettings cs = open(new String[] {
            classRow("fdb_classification_ahfs", "1", 1, "AHFS one"),
            "INSERT INTO fdb_classification_ahfs_link (classid, linkedchild) VALUES ('1', '1')",
            "INSERT INTO fdb_classification_ahfs_drugs (classid, concepttype, conceptid) VALUES ('1', 5, '800')",
            "INSERT INTO fdb_custom_class (category, classid, description1) VALUES ('', '1', 'custom one')",
            "INSERT INTO fdb_custom_class_drugconcept (category, classid, concepttype, conceptid) VALUES"
                + " ('', '1', 5, '700'), ('A', '1', 5, '800')",
            "INSERT INTO fdb_classification_ext (classtypecode, classid, description1) VALUES ('7', '1', '7 one'),"
                + " ('8', '1', '8 one')",
            "INSERT INTO fdb_classification_ext_link (classtypecode, classid, linkedchild) VALUES ('7', '1', '71'),"
                + " ('8', '1', '81')",
            "INSERT INTO fdb_extclassification_drugs (classid, concepttype, conceptid) VALUES ('71', 5, '700'),"
                + " ('81', 5, '800')",
            "INSERT INTO fdb_extclassification_idrugs (classid, concepttype, conceptid) VALUES ('71', 101, '90')",
            "INSERT INTO fdb_genericdoseform (gendfid, description1) VALUES (3, 'tablet')",
            "INSERT INTO fdb_manufdrug (imdid, hicl, rtid, gendfid, labelerid, description1) VALUES"
                + " (90, 7, 1, 3, 'L1', 'Ibu 200 Acme'), (91, 7, 1, 3, 'L1', 'Ibu 400 Acme')",
            "INSERT INTO fdb_manufdrugsearch (imdid, descdisplay, nametypecode) VALUES (90, 'Ibu 200', '1'),"
                + " (91, 'Ibu 400', '1')"});
        DrugSearchFilter filter = new DrugSearchFilter();
        // AHFS class '1' links only to itself and has the single drug row for routed generic 800.
        assertEquals(800, load(cs, "1", FDBClassificationsType.fdbCTAHFS).getRoutedGenerics(filter).item(0).getID());
        // Custom class '1' has drug rows in category '' (700) and category 'A' (800); loading by
        // id alone yields just the '' row.
        RoutedGenerics custom = load(cs, "1", FDBClassificationsType.custom).getRoutedGenerics(filter);
        assertEquals(1, custom.count());
        assertEquals(700, custom.item(0).getID());
        // System 7's class '1' has no drug rows; its drugs come from linked child '71', which maps
        // to 700.
        Classification seven = load(cs, "1", ext7);
        assertEquals(700, seven.getRoutedGenerics(filter).item(0).getID());
        // Manufactured drugs come from the concept-type-101 row for id '90'; manufdrug 91 is not
        // linked, so the count is 1.
        ManufacturedDrugs manufactured = seven.getManufacturedDrugs(filter);
        assertEquals(1, manufactured.count());
        assertEquals("Ibu 200 Acme", manufactured.item(0).getDescription());
        // System 8 reuses class id '1' but links to '81', so it lists 800 and not system 7's 700.
        RoutedGenerics eight = load(cs, "1", ext8).getRoutedGenerics(filter);
        assertEquals(1, eight.count());
        assertEquals(800, eight.item(0).getID());
    }

    /** The ID filters of the drug lists, the drug filter and the checks before any query. */
    @Test
    void classDrugListFiltersAndChecks() throws Exception
    {
        // Subset S1/F holds only routed generic 800.
        ConnectionSettings cs = open(ETC, new String[] {
            "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidstring, conceptidnumeric)"
                + " VALUES ('S1', 'F', 5, '800', 800)"});
        Classification etc = load(cs, "500", FDBClassificationsType.fdbCTETC);
        DrugSearchFilter filter = new DrugSearchFilter();
        // 8 is the hicl of naproxen: 700 has hicl 7 and 800 has hicl 8, so only 800 remains.
        RoutedGenerics naproxen = etc.getRoutedGenerics(8, filter);
        assertEquals(1, naproxen.count());
        assertEquals(800, naproxen.item(0).getID());
        // An ID of 0 applies no ID restriction, so both generics come back.
        assertEquals(2, etc.getRoutedGenerics(0, filter).count());
        // 31 is the medid of the second packaged row only, so the match is pmid '00001000202'.
        assertEquals("00001000202", etc.getPackagedDrugs(31, filter).item(0).getID());
        assertEquals(1, etc.getPackagedDrugs(31, filter).count());

        // With members-only of S1/F, 700 is dropped and 800 is returned and marked as a member.
        filter.setSubset(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "F"));
        RoutedGenerics members = etc.getRoutedGenerics(filter);
        assertEquals(1, members.count());
        assertSame(FDBSubsetMember.fdbSSMTrue, members.item(0).getSubsetMember());
        // The subset filter is reset to the default so that only the route filter below decides;
        // no generic has rtid 9, so nothing matches.
        filter.setSubset(new FilterDrugSubset());
        filter.getIncludeRoutes().addItem(9);
        assertEquals(0, etc.getRoutedGenerics(filter).count());

        // A negative ID, a null filter and an unloaded Classification are each rejected before any
        // query runs.
        assertThrows(IllegalArgumentException.class, () -> etc.getRoutedGenerics(-1, new DrugSearchFilter()));
        assertThrows(IllegalArgumentException.class, () -> etc.getGenericDrugs(null));
        assertThrows(IllegalArgumentException.class, () -> etc.getRoutedDoseFormDrugs(null));
        assertThrows(IllegalStateException.class, () -> new Classification(cs).getRoutedGenerics(filter));
    }

    /** Two duplicate-therapy classes, class 1 holding routed generic 700 and custom values in two categories. */
    private static final String[] DT = {
        "INSERT INTO fdb_duplicatetherapy (dtcid, description1, description2, duplicationallowance) VALUES"
            + " (2, 'NSAIDs', 'AINS', 1), (1, 'Analgesics', 'Analgesiques', 0)",
        "INSERT INTO fdb_dtdruglink (dtcid, rtgenid) VALUES (1, 700)",
        "INSERT INTO fdb_custom_dtcat (dtcid, category, customstring, customdupallowance, customdupallowind) VALUES"
            + " (1, 'H', 'hospital', 2, TRUE), (1, 'C', 'clinic', 0, FALSE)"};

    @Test
    void browseDuplicateTherapyClasses() throws Exception
    {
        ConnectionSettings cs = open(DT);
        DTClasses all = new Navigation(cs).duplicateTherapyClassesLoadAll();
        // Class 2 is inserted first, yet item 0 is class 1 'Analgesics' and item 1 is 'NSAIDs'
        // with allowance 1.
        assertEquals(2, all.count());
        assertEquals("Analgesics", all.item(0).getDescription());
        assertEquals(1, all.item(1).getDuplicateAllowance());

        DTClass dt = new DTClass(cs);
        // Category 'H' selects only the 'hospital' row: allowance 2, with the use indicator TRUE.
        dt.load(1, true, "H");
        // Item 2 of the international description is description2.
        assertEquals("Analgesiques", dt.getIntlDescription().getItem(2));
        assertEquals(1, dt.getCustomValues().size());
        assertEquals("hospital", dt.getCustomValues().item(0).getCustomString());
        assertEquals(2, dt.getCustomValues().item(0).getCustomDuplicateAllowance());
        assertTrue(dt.getCustomValues().item(0).getUseCustomDuplicateAllowance());
        // The only duplicate-therapy link of class 1 is rtgenid 700, ibuprofen oral.
        RoutedGenerics generics = dt.getRoutedGenerics(new FilterDrugSubset());
        assertEquals(1, generics.count());
        assertEquals("ibuprofen oral", generics.item(0).getDescription());
    }

    /** Custom values of every category or none, reloading, and the checks before a query. */
    @Test
    void dtClassLoadRules() throws Exception
    {
        DTClass dt = new DTClass(open(DT));
        // Before any load, a query throws; an ID of 0 is rejected as an argument.
        assertThrows(IllegalStateException.class, () -> dt.getRoutedGenerics(new FilterDrugSubset()));
        assertThrows(IllegalArgumentException.class, () -> dt.load(0));
        // An empty category loads the custom values of both categories, with 'C' ahead of 'H'.
        dt.load(1, true, "");
        assertEquals(2, dt.getCustomValues().size());
        assertEquals("C", dt.getCustomValues().item(0).getCategory());
        // Loading class 2 replaces class 1's state: no custom values and no linked generics
        // remain.
        dt.load(2);
        assertEquals("NSAIDs", dt.getDescription());
        assertEquals(0, dt.getCustomValues().size());
        assertEquals(0, dt.getRoutedGenerics(new FilterDrugSubset()).count());
        // After a failed load of the unknown ID 9, getID returns 0.
        assertThrows(FDBUnknownIDException.class, () -> dt.load(9));
        assertEquals(0, dt.getID());
    }

    /** Compound drugs 5 (aspirin and caffeine: routed generics 700 and 800) and 6. */
    private static final String[] COMPOUNDS = {
        "INSERT INTO fdb_compound (compoundid, description1, description2) VALUES (5, 'Aspirin/Caffeine', 'Aspirine/Cafeine'),"
            + " (6, 'Aspirin/Codeine', 'Aspirine/Codeine')",
        "INSERT INTO fdb_compoundsearch (compoundid, descsearch) VALUES (5, ' ASPIRIN CAFFEINE'), (6, ' ASPIRIN CODEINE')",
        "INSERT INTO fdb_compound_rtgen (compoundid, rtgenid) VALUES (5, 800), (5, 700)",
        "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidstring, conceptidnumeric,"
            + " sequencenumber, customvalue1) VALUES ('S1', 'F', 11, '6', 6, 2, 'second'), ('S1', 'F', 11, '6', 6, 1, 'first')"};

    @Test
    void searchAndLoadCompoundDrugs() throws Exception
    {
        ConnectionSettings cs = open(COMPOUNDS);
        // 'aspirin' matches both search texts ' ASPIRIN CAFFEINE' and ' ASPIRIN CODEINE'.
        CompoundDrugs found = new Navigation(cs).compoundDrugSearch("aspirin", new SearchFilter(), new FilterDrugSubset());
        assertEquals(2, found.count());
        assertEquals("Aspirin/Codeine", found.item(1).getDescription());

        CompoundDrug drug = new CompoundDrug(cs);
        // Empty site and subset ids skip membership; true also loads the component generics.
        drug.load(5, "", "", true);
        assertEquals(5, drug.getID());
        assertEquals("Aspirine/Cafeine", drug.getIntlDescription().getItem(2));
        RoutedGenerics parts = drug.getRoutedGenericDrugs();
        // The links are inserted as 800 then 700, yet item 1 is naproxen oral, so the list comes
        // back with 700 first.
        assertEquals(2, parts.count());
        assertEquals("naproxen oral", parts.item(1).getDescription());
    }

    /** The subset filter of the compound search, loading without components, and the ID check. */
    @Test
    void compoundDrugRules() throws Exception
    {
        ConnectionSettings cs = open(COMPOUNDS);
        Navigation nav = new Navigation(cs);
        // Subset S1/F contains compound 6 (concept type 11), so members-only yields 6 and
        // members-exclude below yields 5.
        CompoundDrugs members = nav.compoundDrugSearch("aspirin", new SearchFilter(),
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "F"));
        assertEquals(1, members.count());
        assertEquals(6, members.item(0).getID());
        CompoundDrugs others = nav.compoundDrugSearch("aspirin", new SearchFilter(),
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersExclude, "S1", "F"));
        assertEquals(5, others.item(0).getID());
        assertEquals(1, others.count());

        CompoundDrug drug = new CompoundDrug(cs);
        // The one-argument load does not fill the components, so the list is empty.
        drug.load(5);
        assertEquals(0, drug.getRoutedGenericDrugs().count());
        assertThrows(IllegalArgumentException.class, () -> drug.load(-1));
    }

    /** Site S1 with two subsets, site S2 with none. */
    private static final String[] SITES = {
        "INSERT INTO fdb_subset_site (siteid, descdisplay, descsearch, sitecomment) VALUES"
            + " ('S1', 'Main hospital', ' MAIN HOSPITAL', 'inpatients'), ('S2', 'Main clinic', ' MAIN CLINIC', '')",
        "INSERT INTO fdb_subset_set (siteid, subsetid, description) VALUES ('S1', 'F', 'Formulary'),"
            + " ('S1', 'R', 'Restricted')"};

    @Test
    void searchSubsetSitesAndMembership() throws Exception
    {
        ConnectionSettings cs = open(SITES, COMPOUNDS);
        // 'main hosp' matches ' MAIN HOSPITAL' but not ' MAIN CLINIC'.
        Sites sites = new Navigation(cs).SubsetSiteSearch("main hosp", new SearchFilter());
        assertEquals(1, sites.count());
        assertEquals("S1", sites.item(0).getID());

        Site site = new Site(cs);
        site.load("S1");
        assertEquals("Main hospital", site.getDescription());
        assertEquals("inpatients", site.getComment());
        Subsets subsets = site.getSubsets();
        assertEquals(2, subsets.count());
        // The subsets are compared as a set because their order is not asserted.
        assertEquals(Set.of("Formulary", "Restricted"),
            Set.of(subsets.item(0).getDescription(), subsets.item(1).getDescription()));
        // Each subset also carries the description of its site.
        assertEquals("Main hospital", subsets.item(1).getSiteDescription());

        CompoundDrug drug = new CompoundDrug(cs);
        drug.load(6);
        // Compound 6 has two value rows in S1/F; sequence 2 is inserted first, yet item 0 is
        // 'first', so the values are ordered by sequence number.
        drug.loadSubsetItem("S1", "F");
        assertSame(FDBSubsetMember.fdbSSMTrue, drug.getSubsetMember());
        SubsetItemValues values = drug.getSubsetItem().getValues();
        assertEquals(2, values.count());
        assertEquals("first", values.item(0).getValue1());
        assertEquals(2, values.item(1).getSequenceNumber());
    }

    /** A drug outside the subset, a subset item without a set ID, and a site without subsets. */
    @Test
    void subsetRules() throws Exception
    {
        ConnectionSettings cs = open(SITES, COMPOUNDS);
        CompoundDrug drug = new CompoundDrug(cs);
        // Compound 5 has no S1/F row, so it is not a member and has no values.
        drug.load(5, "S1", "F", false);
        assertSame(FDBSubsetMember.fdbSSMFalse, drug.getSubsetMember());
        assertEquals(0, drug.getSubsetItem().getValues().count());
        // An empty subset id is rejected.
        assertThrows(IllegalArgumentException.class, () -> drug.loadSubsetItem("S1", ""));

        Site site = new Site(cs);
        site.load("S2");
        // Site S2 has no subsets, and getSubsets throws rather than returning an empty list.
        assertThrows(FDBUnknownIDException.class, () -> site.getSubsets());
    }
}
