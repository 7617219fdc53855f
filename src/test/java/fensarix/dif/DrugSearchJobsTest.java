/*
 * Checks Navigation's searches for routed dose form drugs and generics, dispensable drugs and
 * generics, packaged drugs by name and by NDC, manufactured and regional packaged drugs, and
 * reference items. The row arrays are built from one another with with(). COMMON gives the routes
 * and the labeler, NAMED adds the NameBasedEnabled setting with the name-based dose forms and
 * names, and GENERIC adds the generic dose forms and generic drug. MEDIDS, PACKAGED and
 * MANUFACTURED extend those arrays. forms() fills the stored search columns with SearchFilter's
 * normalized and phonetic encodings, and ids() lists result IDs in result order, so the expected
 * lists also check order.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The drug searches by text and by NDC, through Navigation, on rows each test makes. */
class DrugSearchJobsTest
{
    /**
     * Arrays that hold this row make Navigation read the name-based tables. Arrays without it,
     * such as GENERIC, make a generic database, on which genericDatabaseSearches expects the
     * packaged searches to be refused.
     */
    private static final String NAME_BASED = "INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)";

    /** Routes 1 (oral) and 2 (intravenous), labeler L1. */
    private static final String[] COMMON = {
        "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral'), (2, 'IV', 'intravenous')",
        "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'ACME')"};

    /** Name-based rows: dose forms 4 (tablet) and 5 (solution), drug name 40 (BAYER) whose generic is 41 (ASPIRIN). */
    private static final String[] NAMED = with(COMMON, NAME_BASED,
        "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (4, 'TAB', 'tablet'), (5, 'SOL', 'solution')",
        "INSERT INTO fdb_drugname (mnid, descdisplay) VALUES (40, 'BAYER'), (41, 'ASPIRIN')");

    /** Generic rows: dose forms 2 (tablet) and 3 (solution), generic drug hicl 5 (aspirin). */
    private static final String[] GENERIC = with(COMMON,
        "INSERT INTO fdb_genericdoseform (gendfid, description1) VALUES (2, 'tablet'), (3, 'solution')",
        "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (5, 'aspirin')");

    /** Routed dose form generics 20 (oral tablet) and 21 (IV solution) with their search names. */
    private static final String[] RTDF_ROWS = {
        "INSERT INTO fdb_generic_routeddfdrug (rtdfgenid, rtgenid, hicl, rtid, gendfid, description1) VALUES"
            + " (20, 10, 5, 1, 2, 'aspirin oral tablet'), (21, 11, 5, 2, 3, 'aspirin IV solution')",
        search("fdb_generic_routeddfdrugsearch", "rtdfgenid", 20, "ASPIRIN ORAL TABLET", "2"),
        search("fdb_generic_routeddfdrugsearch", "rtdfgenid", 21, "ASPIRIN IV SOLUTION", "2"),
        search("fdb_generic_routeddfdrugsearch", "rtdfgenid", 20, "ASA ORAL TABLET", "S")};

    /** Dispensable generics 100 (oral tablet) and 101 (IV solution) with their search names. */
    private static final String[] DISP_ROWS = {
        "INSERT INTO fdb_generic_dispensable (gcnseqno, hicl, rtgenid, rtdfgenid, rtid, gendfid, description1) VALUES"
            + " (100, 5, 10, 20, 1, 2, 'aspirin 81 mg tablet'), (101, 5, 11, 21, 2, 3, 'aspirin 1 g solution')",
        search("fdb_generic_dispsearch", "gcnseqno", 100, "ASPIRIN 81 MG TABLET", "2"),
        search("fdb_generic_dispsearch", "gcnseqno", 101, "ASPIRIN 1 G SOLUTION", "2")};

    /** Dispensable drugs (MedIDs) 50 (oral, active), 51 (IV, active) and 52 (oral, status 3). */
    private static final String[] MEDIDS = with(NAMED,
        "INSERT INTO fdb_dispensable (medid, rdfmid, mnid, genericmnid, gcnseqno, rtid, dfid, statuscode,"
            + " nametypecode, descdisplay, descsearch, descaltsearch) VALUES"
            + " (50, 30, 40, 41, 100, 1, 4, '0', '1', 'BAYER ASPIRIN 81 MG TAB', " + forms("BAYER ASPIRIN 81 MG TAB") + "),"
            + " (51, 32, 40, 41, 101, 2, 5, '0', '1', 'BAYER ASPIRIN 1 G SOL', " + forms("BAYER ASPIRIN 1 G SOL") + "),"
            + " (52, 30, 40, 41, 100, 1, 4, '3', '1', 'BAYER ASPIRIN 81 MG OLD', " + forms("BAYER ASPIRIN 81 MG OLD") + ")");

    /**
     * Manufactured drugs 60 and 61 (aspirin, sold in the US and the EU) and 62 (heparin); 60 is in subset S1/SET2.
     */
    private static final String[] MANUFACTURED = with(GENERIC,
        "INSERT INTO fdb_manufdrug (imdid, hicl, gcnseqno, rtid, gendfid, labelerid, description1) VALUES"
            + " (60, 5, 100, 1, 2, 'L1', 'Aspirin 81 mg tablet ACME'), (61, 5, 100, 1, 2, 'L1', 'Aspirin 81 mg tablet EU'),"
            + " (62, 5, 101, 2, 3, 'L1', 'Heparin solution')",
        search("fdb_manufdrugsearch", "imdid", 60, "ASPIRIN 81 MG TABLET ACME", "2"),
        search("fdb_manufdrugsearch", "imdid", 61, "ASPIRIN 81 MG TABLET EU", "2"),
        search("fdb_manufdrugsearch", "imdid", 62, "HEPARIN SOLUTION", "2"),
        "INSERT INTO fdb_manufdrugpropvalue (imdid, propertyname, propertyvalue) VALUES (61, 'MARKET', 'EU'),"
            + " (60, 'MARKET', 'US')",
        "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidstring) VALUES ('S1', 'SET2', 101, '60')");

    /** Packaged drugs: two NDCs of labeler 1234 product 5678, one of labeler 12345. */
    private static final String[] PACKAGED = with(NAMED,
        "INSERT INTO fdb_packageddrug (pmid, ndcformatted, genericmnid, rtid, dfid, labelerid, nametypecode,"
            + " descdisplay, descsearch, descaltsearch, safedescdisplay, safedescsearch, safedescaltsearch) VALUES"
            + packaged("01234567890", "1234-5678-90", "BAYER ASPIRIN 81MG TAB", "BAYER ASPIRIN 81 MILLIGRAM TAB") + ","
            + packaged("01234567891", "1234-5678-91", "BAYER ASPIRIN 81MG TAB 100", "BAYER ASPIRIN 81 MILLIGRAM TAB 100") + ","
            + packaged("12345678901", "12345-6789-01", "BAYER ASPIRIN 1G SOL", "BAYER ASPIRIN 1 GRAM SOL"));

    /** Reference items 7 (Bayer Aspirin), 8 (Aspirin Plus) and 9 (Aspirin Extra, also in language 2). */
    private static final String[] REFITEMS = {
        "INSERT INTO fdb_refitem (refitemid, description1) VALUES (7, 'Bayer Aspirin'), (8, 'Aspirin Plus'),"
            + " (9, 'Aspirin Extra')",
        "INSERT INTO fdb_refitem_search (refitemid, descsearch, descaltsearch, languageid, baselangid) VALUES"
            + " ('7', " + forms("Bayer Aspirin") + ", 1, 1), ('8', " + forms("Aspirin Plus") + ", 1, 1),"
            + " ('9', " + forms("Aspirin Extra") + ", 1, 1), ('9', " + forms("Aspirine extra") + ", 2, 1)",
        "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidnumeric, conceptidstring) VALUES"
            + " ('S1', 'SET1', 12, 8, '8')"};

    /**
     * Returns a new array with a's rows first and b's after, so a's rows are inserted first. For
     * example, with(COMMON, NAME_BASED, x, y) gives 2 + 3 = 5 statements. Calls also nest, as in
     * with(with(GENERIC, RTDF_ROWS), DISP_ROWS).
     */
    private static String[] with(String[] a, String... b)
    {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** The descsearch and descaltsearch values of a text: its normalized and phonetic forms after a space. */
    private static String forms(String text)
    {
        // Gives two quoted literals joined by a comma, ready to fill two adjacent columns:
        // normalizeSearch(text) and phoneticEncode(text), each after its leading space.
        return "' " + SearchFilter.normalizeSearch(text) + "', ' " + SearchFilter.phoneticEncode(text) + "'";
    }

    /** One language-1 row of a search table. */
    private static String search(String table, String key, long id, String text, String nameType)
    {
        // Every row is language 1 with base language 1. The name type goes last, for example "S"
        // for the ASA synonym row of RTDF_ROWS.
        return "INSERT INTO " + table + " (" + key + ", descdisplay, descsearch, descaltsearch, languageid, baselangid,"
            + " nametypecode) VALUES (" + id + ", '" + text + "', " + forms(text) + ", 1, 1, '" + nameType + "')";
    }

    /** The values of one packaged oral tablet of labeler L1. */
    private static String packaged(String pmid, String ndc, String desc, String safeDesc)
    {
        // Starts with a space and has no trailing comma, so PACKAGED joins several rows with ",".
        // Every row shares genericmnid 41 (ASPIRIN), route 1, dose form 4, labeler L1 and name
        // type '1'. Each row carries both the plain and the safe description with their search
        // forms.
        return " ('" + pmid + "', '" + ndc + "', 41, 1, 4, 'L1', '1', '" + desc + "', " + forms(desc) + ", '"
            + safeDesc + "', " + forms(safeDesc) + ")";
    }

    /** The IDs of a search result, in order. */
    private static String ids(LoadableSubsets found)
    {
        // A list, not a set, so the assertions also check order and repeats. getStringID keeps the
        // leading zero of a pmid such as 01234567890.
        List ids = new ArrayList();
        for (int i = 0; i < found.count(); i++)
            ids.add(((LoadableSubset) found.get(i)).getStringID());
        return ids.toString();
    }

    private static Navigation nav(String... rows) throws Exception
    {
        return new Navigation(TestDatabase.open(rows));
    }

    private static SearchFilter method(FDBSearchMethod method, FDBPhoneticSearch phonetic)
    {
        // Both language arguments are 0; only the method and the phonetic mode differ between
        // callers.
        return new SearchFilter(0, 0, phonetic, method);
    }

    /** Simple search of the text as typed, with no phonetic pass. */
    private static SearchFilter plain()
    {
        // Used to see what the text finds as typed, with nothing added by phonetic codes.
        return method(FDBSearchMethod.fdbSMSimple, FDBPhoneticSearch.fdbPSNoPhonetic);
    }

    @Test
    void searchRoutedDoseFormDrugs() throws Exception
    {
        Navigation nav = nav(with(NAMED,
            "INSERT INTO fdb_routeddfdrug (rdfmid, rmid, mnid, genericmnid, rtid, dfid, statuscode, nametypecode,"
                + " descdisplay, descsearch, descaltsearch) VALUES"
                + " (30, 31, 40, 41, 1, 4, '0', '1', 'BAYER ASPIRIN ORAL TAB', " + forms("BAYER ASPIRIN ORAL TAB") + "),"
                + " (32, 33, 40, 41, 1, 4, '2', '1', 'BAYER ASPIRIN ORAL CAP', " + forms("BAYER ASPIRIN ORAL CAP") + "),"
                + " (34, 35, 41, 41, 1, 4, '0', '2', 'ASPIRIN ORAL TAB', " + forms("ASPIRIN ORAL TAB") + ")"));
        // All three rows are oral tablets. Row 32 also starts with BAYER but has status '2' and is
        // left out by the default filter, and 34 starts with ASPIRIN, so only 30 remains.
        RoutedDoseFormDrugs found = nav.routedDoseFormDrugSearch("bayer", new SearchFilter(), new DrugSearchFilter());
        assertEquals("[30]", ids(found));
        RoutedDoseFormDrug d = found.item(0);
        assertEquals("BAYER ASPIRIN ORAL TAB", d.getDescription());
        // The name comes from mnid 40 and the generic name from genericmnid 41 in fdb_drugname.
        // The route comes from rtid 1, the dose form from dfid 4 in fdb_doseform, and the routed
        // drug ID from rmid 31.
        assertEquals("BAYER", d.getName());
        assertEquals("ASPIRIN", d.getGenericDrugName());
        assertEquals("oral", d.getRoute());
        assertEquals("tablet", d.getDoseForm());
        assertEquals(31, d.getRoutedDrugID());
    }

    @Test
    void searchRoutedDoseFormGenerics() throws Exception
    {
        RoutedDoseFormGenerics found = nav(with(GENERIC, RTDF_ROWS)).routedDoseFormGenericSearch("aspirin", new SearchFilter(),
            new DrugSearchFilter());
        // The results come as 20 then 21, though 21's "ASPIRIN IV SOLUTION" sorts first
        // alphabetically. The ASA synonym row does not start with aspirin.
        assertEquals("[20, 21]", ids(found));
        assertEquals("aspirin IV solution", found.item(1).getDescription());
        assertEquals("ASPIRIN IV SOLUTION", found.item(1).getSearchDescription());
        // For 21: rtgenid 11, rtid 2 gives intravenous and IV, gendfid 3 gives the generic dose
        // form solution, and hicl 5 gives aspirin. getDescription is description1, while
        // getSearchDescription is the search row's display text.
        assertEquals(11, found.item(1).getRtGenID());
        assertEquals("intravenous", found.item(1).getRoute());
        assertEquals("IV", found.item(1).getRouteAbbrev());
        assertEquals("solution", found.item(1).getDoseForm());
        assertEquals("aspirin", found.item(1).getGenericDrugName());
    }

    @Test
    void searchDispensableDrugs() throws Exception
    {
        // Both words must match. Row 52 also fits "bayer asp" but has status '3', which the
        // default filter leaves out; drugFilters asks for it.
        DispensableDrugs found = nav(MEDIDS).dispensableDrugSearch("bayer asp", new SearchFilter(), new DrugSearchFilter());
        assertEquals("[50, 51]", ids(found));
        assertEquals("BAYER ASPIRIN 1 G SOL", found.item(1).getDescription());
        // These fields read gcnseqno 101 and rdfmid 32 of row 51, the route and dose form through
        // rtid 2 and dfid 5, and the generic name through genericmnid 41.
        assertEquals(101, found.item(1).getGCNSeqNo());
        assertEquals(32, found.item(1).getRoutedDoseFormDrugID());
        assertEquals("intravenous", found.item(1).getRoute());
        assertEquals("IV", found.item(1).getRouteAbbrev());
        assertEquals("solution", found.item(1).getDoseForm());
        assertEquals("ASPIRIN", found.item(1).getGenericDrugName());
    }

    @Test
    void searchDispensableGenerics() throws Exception
    {
        // "aspirin 81" matches only 100's search row "ASPIRIN 81 MG TABLET"; 101's row reads
        // "ASPIRIN 1 G SOLUTION".
        DispensableGenerics found = nav(with(GENERIC, DISP_ROWS)).dispensableGenericDrugSearch("aspirin 81", new SearchFilter(),
            new DrugSearchFilter());
        assertEquals("[100]", ids(found));
        DispensableGeneric d = found.item(0);
        assertEquals("aspirin 81 mg tablet", d.getDescription());
        assertEquals("oral", d.getRoute());
        assertEquals("aspirin", d.getGenericDrugName());
    }

    @Test
    void searchPackagedDrugsByName() throws Exception
    {
        // The third package reads "BAYER ASPIRIN 1G SOL", so "bayer aspirin 81" finds only the two
        // 81MG packages of product 1234-5678.
        PackagedDrugs found = nav(PACKAGED).packagedDrugSearch("bayer aspirin 81", new SearchFilter(),
            new DrugSearchFilter(), true);
        assertEquals("[01234567890, 01234567891]", ids(found));
        PackagedDrug d = found.item(1);
        assertEquals("BAYER ASPIRIN 81MG TAB 100", d.getDescription());
        // The labeler name comes through labelerid L1 to ACME, and the dose form through dfid 4 to
        // tablet.
        assertEquals("ACME", d.getLabelerName());
        assertEquals("ASPIRIN", d.getGenericDrugName());
        assertEquals("tablet", d.getDoseForm());
    }

    @Test
    void searchPackagedDrugsByNDC() throws Exception
    {
        // "1234-5678-9" is a prefix of ...-90 and ...-91, but not of 12345-6789-01, whose fifth
        // character is a digit rather than a hyphen.
        PackagedDrugs found = nav(PACKAGED).NDCSearch("1234-5678-9", new DrugSearchFilter());
        assertEquals("[01234567890, 01234567891]", ids(found));
        assertEquals("1234-5678-91", found.item(1).getNDCFormatted());
    }

    @Test
    void searchManufacturedDrugs() throws Exception
    {
        ManufacturedDrugs found = nav(MANUFACTURED).manufacturedDrugSearch("aspirin", new SearchFilter(),
            new DrugSearchFilter());
        // Heparin (62) shares hicl 5, but its search name does not start with aspirin, so only 60
        // and 61 match.
        assertEquals("[60, 61]", ids(found));
        assertEquals("Aspirin 81 mg tablet EU", found.item(1).getDescription());
        // Drug 60 reads gcnseqno 100, route 1, gendfid 2, labeler L1 and hicl 5 from fdb_manufdrug
        // and the tables those IDs point to.
        assertEquals(100, found.item(0).getGCNSeqNo());
        ManufacturedDrug d = found.item(0);
        assertEquals("oral", d.getRoute());
        assertEquals("PO", d.getRouteAbbrev());
        assertEquals("tablet", d.getDoseForm());
        assertEquals("ACME", d.getLabelerName());
        assertEquals("aspirin", d.getGenericDrugName());
    }

    @Test
    void searchRegionalPackagedDrugs() throws Exception
    {
        // Regional packaged drug 70 is built on GENERIC. Its route, dose form, labeler and generic
        // are found through rtid 1, gendfid 2, labelerid L1 and hicl 5.
        RegionalPackagedDrugs found = nav(with(GENERIC,
            "INSERT INTO fdb_regpackaged (ipdid, hicl, gcnseqno, rtid, gendfid, labelerid, description1) VALUES"
                + " (70, 5, 100, 1, 2, 'L1', 'Aspirin 81 mg tablet box of 30')",
            search("fdb_regpackagedsearch", "ipdid", 70, "ASPIRIN 81 MG TABLET BOX OF 30", "2"))).regionalPackagedDrugSearch(
            "aspirin 81", new SearchFilter(), new DrugSearchFilter());
        assertEquals("[70]", ids(found));
        assertEquals("Aspirin 81 mg tablet box of 30", found.item(0).getDescription());
        assertEquals("oral", found.item(0).getRoute());
        assertEquals("PO", found.item(0).getRouteAbbrev());
        assertEquals("tablet", found.item(0).getDoseForm());
        assertEquals("ACME", found.item(0).getLabelerName());
        assertEquals("aspirin", found.item(0).getGenericDrugName());
    }

    @Test
    void searchReferenceOnlyItems() throws Exception
    {
        // FlagMembers keeps non-members too and marks each item: 8 is in S1/SET1, and 9 is not.
        // Item 7 "Bayer Aspirin" is missing here, while the contains search in the next test finds
        // it.
        ReferenceOnlyItems found = nav(REFITEMS).referenceOnlyItemSearch("aspirin", new SearchFilter(),
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTFlagMembers, "S1", "SET1"));
        assertEquals("[8, 9]", ids(found));
        assertEquals("Aspirin Plus", found.item(0).getDescription());
        assertEquals(FDBSubsetMember.fdbSSMTrue, found.item(0).getSubsetMember());
        assertEquals("SET1", found.item(0).getSubsetItem().getSetID());
        assertEquals(FDBSubsetMember.fdbSSMFalse, found.item(1).getSubsetMember());
    }

    /** Simple, contains and exhaustive text matching, the phonetic pass and the language of the names. */
    @Test
    void searchMethodsPhoneticPassAndLanguage() throws Exception
    {
        Navigation nav = nav(REFITEMS);
        FDBPhoneticSearch none = FDBPhoneticSearch.fdbPSNoPhonetic;
        // Contains-simple also finds aspirin as the second word of "Bayer Aspirin", so all three
        // items match.
        assertEquals("[7, 8, 9]", ids(nav.referenceOnlyItemSearch("aspirin",
            method(FDBSearchMethod.fdbSMContainsSimple, none), null)));
        // Exhaustive matching accepts the words in any order, so "aspirin bayer" finds "Bayer
        // Aspirin". A word fragment such as "spirin" finds nothing, as the next assertion shows.
        assertEquals("[7]", ids(nav.referenceOnlyItemSearch("aspirin bayer",
            method(FDBSearchMethod.fdbSMExhaustive, none), null)));
        assertEquals("[]", ids(nav.referenceOnlyItemSearch("spirin bayer",
            method(FDBSearchMethod.fdbSMExhaustive, none), null)));
        // Contains-exhaustive accepts fragments anywhere: "spirin" inside ASPIRIN and "aye" inside
        // BAYER.
        assertEquals("[7]", ids(nav.referenceOnlyItemSearch("spirin aye",
            method(FDBSearchMethod.fdbSMContainsExhaustive, none), null)));
        // A misspelling finds nothing as typed, so the phonetic pass runs, unless it is switched off.
        assertEquals("[8, 9]", ids(nav.referenceOnlyItemSearch("asperin", new SearchFilter(), null)));
        assertEquals("[]", ids(nav.referenceOnlyItemSearch("asperin", plain(), null)));
        // Phonetic only: "aspirin plus" and "asperin pls" sound alike.
        assertEquals("[8]", ids(nav.referenceOnlyItemSearch("asperin pls",
            method(FDBSearchMethod.fdbSMSimple, FDBPhoneticSearch.fdbPSOnly), null)));
        // The French name of item 9 is found in French, not in English.
        SearchFilter filter = plain();
        // The same filter object is reused. Item 9's second search row has languageid 2,
        // baselangid 1 and the text "Aspirine extra".
        filter.setLanguageID(2);
        assertEquals("[9]", ids(nav.referenceOnlyItemSearch("aspirine", filter, null)));
        filter.setLanguageID(1);
        // Back in language 1, "aspirine" matches no language-1 row.
        assertEquals("[]", ids(nav.referenceOnlyItemSearch("aspirine", filter, null)));
    }

    /**
     * A subset keeps only its members (numeric or text IDs) or drops them; a site without a set is refused before
     * any query.
     */
    @Test
    void subsetKeepsOrDropsMembers() throws Exception
    {
        DrugSearchFilter filter = new DrugSearchFilter();
        filter.setSubset(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "SET2"));
        // SET2's row in MANUFACTURED gives only the text ID '60', while REFITEMS' SET1 row gives
        // both numeric 8 and text '8'. Either way the member is found.
        assertEquals("[60]", ids(nav(MANUFACTURED).manufacturedDrugSearch("aspirin", new SearchFilter(), filter)));
        Navigation nav = nav(REFITEMS);
        assertEquals("[8]", ids(nav.referenceOnlyItemSearch("aspirin", new SearchFilter(),
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "SET1"))));
        // MembersExclude drops member 8 and keeps 9.
        assertEquals("[9]", ids(nav.referenceOnlyItemSearch("aspirin", new SearchFilter(),
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersExclude, "S1", "SET1"))));
        assertThrows(IllegalArgumentException.class, () -> nav.referenceOnlyItemSearch("aspirin", new SearchFilter(),
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "")));
    }

    /** Route, dose form and status code filters, synonyms and external properties. */
    @Test
    void drugFilters() throws Exception
    {
        Navigation nav = nav(MEDIDS);
        DrugSearchFilter filter = new DrugSearchFilter();
        filter.getIncludeRoutes().addItem(2);
        // Including only route 2 (IV) keeps 51.
        assertEquals("[51]", ids(nav.dispensableDrugSearch("bayer", new SearchFilter(), filter)));
        filter = new DrugSearchFilter();
        // This is a fresh filter, so the route filter is gone. Dose form 4 drops the solution 51,
        // and listing status codes 0 and 3 brings back 52, which the default leaves out.
        filter.getIncludeDoseForms().addItem(4);
        filter.getIncludeStatusCodes().addItem("0");
        filter.getIncludeStatusCodes().addItem("3");
        assertEquals("[50, 52]", ids(nav.dispensableDrugSearch("bayer", new SearchFilter(), filter)));

        // Synonyms are searched only when asked for.
        nav = nav(with(GENERIC, RTDF_ROWS));
        // The only row that starts with asa is the synonym row of 20.
        assertEquals("[]", ids(nav.routedDoseFormGenericSearch("asa", plain(), new DrugSearchFilter())));
        filter = new DrugSearchFilter();
        filter.setIncludeSynonyms(true);
        assertEquals("[20]", ids(nav.routedDoseFormGenericSearch("asa", plain(), filter)));

        // An external property keeps only the manufactured drugs that carry one of its values.
        nav = nav(MANUFACTURED);
        filter = new DrugSearchFilter();
        filter.getExternalProperty().setName("MARKET");
        filter.getExternalProperty().getValues().addItem("EU");
        // Drug 61 carries MARKET EU and 60 carries MARKET US; 62 does not match the text.
        assertEquals("[61]", ids(nav.manufacturedDrugSearch("aspirin", new SearchFilter(), filter)));
    }

    /** On a generic database the drug searches read the generic tables, and the packaged searches are refused. */
    @Test
    void genericDatabaseSearches() throws Exception
    {
        Navigation nav = nav(with(with(GENERIC, RTDF_ROWS), DISP_ROWS));
        // With no NAME_BASED row this reads fdb_generic_routeddfdrug, and "aspirin iv" matches 21.
        RoutedDoseFormDrugs routed = nav.routedDoseFormDrugSearch("aspirin iv", new SearchFilter(), new DrugSearchFilter());
        assertEquals("[21]", ids(routed));
        assertEquals("intravenous", routed.item(0).getRoute());
        assertEquals("solution", routed.item(0).getDoseForm());
        DispensableDrugs disp = nav.dispensableDrugSearch("aspirin 81", new SearchFilter(), new DrugSearchFilter());
        assertEquals("[100]", ids(disp));
        // On this database the description is the search row's display text in capitals, not
        // description1.
        assertEquals("ASPIRIN 81 MG TABLET", disp.item(0).getDescription());
        assertEquals("oral", disp.item(0).getRoute());
        assertEquals("PO", disp.item(0).getRouteAbbrev());
        assertEquals("tablet", disp.item(0).getDoseForm());
        assertEquals("aspirin", disp.item(0).getGenericDrugName());
        // Both packaged searches, the three-argument form and NDCSearch, throw
        // FDBNotAvailableException here.
        assertThrows(FDBNotAvailableException.class, () -> nav.packagedDrugSearch("aspirin", new SearchFilter(),
            new DrugSearchFilter()));
        assertThrows(FDBNotAvailableException.class, () -> nav.NDCSearch("1234", new DrugSearchFilter()));
    }

    /** NDC prefixes with and without hyphens, and the safe descriptions when unit abbreviations are off. */
    @Test
    void packagedDrugNDCsAndSafeDescriptions() throws Exception
    {
        Navigation nav = nav(PACKAGED);
        // Digits without hyphens match from the start of the 11-digit pmid, so the leading 0 is
        // needed. "12345-" matches only 12345-6789-01, and "5678-" finds nothing because no NDC
        // starts with it.
        assertEquals("[01234567890, 01234567891]", ids(nav.NDCSearch("012345678", new DrugSearchFilter())));
        assertEquals("[12345678901]", ids(nav.NDCSearch("12345-", new DrugSearchFilter())));
        assertEquals("[01234567891]", ids(nav.NDCSearch("1234-5678-91", new DrugSearchFilter())));
        assertEquals("[]", ids(nav.NDCSearch("5678-", new DrugSearchFilter())));

        // DoNotUseUnitAbbreviations makes the search read the safe columns. "1 gram" matches
        // "BAYER ASPIRIN 1 GRAM SOL", and the result shows that safe text.
        nav = nav(with(PACKAGED, "INSERT INTO fdb_settings VALUES ('DoNotUseUnitAbbreviations', TRUE)"));
        PackagedDrugs found = nav.packagedDrugSearch("bayer aspirin 1 gram", new SearchFilter(), new DrugSearchFilter());
        assertEquals("[12345678901]", ids(found));
        assertEquals("BAYER ASPIRIN 1 GRAM SOL", found.item(0).getDescription());
    }

    @Test
    void emptySearchTextIsRefused() throws Exception
    {
        Navigation nav = nav(with(GENERIC, DISP_ROWS));
        // An empty search text is refused with IllegalArgumentException here, as in the drug name
        // searches.
        assertThrows(IllegalArgumentException.class, () -> nav.dispensableGenericDrugSearch("", new SearchFilter(),
            new DrugSearchFilter()));
    }
}
