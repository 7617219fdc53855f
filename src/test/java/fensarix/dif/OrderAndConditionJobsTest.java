/*
 * Checks common-order, duplicate-therapy and medical-condition lookups against a test database
 * that each test seeds with SQL insert rows. A test starts from shared row arrays (CONDITIONS,
 * ORDERS, ICD and the imported DRUG), adds its own rows through with, and opens a connection. It
 * then loads a DispensableGeneric, RoutedGeneric or MedicalCondition and asserts the counts, order
 * and fields of the collections it gets back. The expected results come from dxids 7, 8 and 9 and
 * from ICD-9 codes 780 and 780.6, so a change to those fixtures changes every test that uses them.
 */
package fensarix.dif;

import static fensarix.dif.ClinicalLookupJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Common orders, duplicate-therapy classes and medical conditions. */
class OrderAndConditionJobsTest
{
    /** Conditions 7 (pain, FDBDX D7) and its child 8 (headache, D8), replaced by 9 (migraine, D9). */
    private static final String[] CONDITIONS = {
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1, dxidstatuscode, lowestlevelind, toplevelind) VALUES"
            + " (7, 'D7', 'pain', 0, FALSE, TRUE), (8, 'D8', 'headache', 1, TRUE, FALSE),"
            + " (9, 'D9', 'migraine', 0, TRUE, FALSE)",
        "INSERT INTO fdb_medcond_hierarchy (dxid, broaderdxid, toplevelrelind) VALUES (8, 7, 0), (8, 7, 1), (9, 7, 0)",
        "INSERT INTO fdb_replacementdxids (replaceddxid, replacementdxid) VALUES (8, 9)"};

    /**
     * Combines CONDITIONS, the caller's rows and DRUG through with and opens a database on the
     * result. Callers pass rows that refer to dxids 7, 8 or 9, so those rows depend on CONDITIONS
     * being part of the seed.
     */
    private static ConnectionSettings conditions(String... rows) throws Exception
    {
        return TestDatabase.open(with(with(CONDITIONS, rows), DRUG));
    }

    /**
     * Loads id as the given vocabulary type. For example, "D7" is loaded as fdbMCTFDBDX and
     * "780.6" as fdbMCTICD9. Load failures reach the caller, as the FDBUnknownIDException case
     * further down shows.
     */
    private static MedicalCondition condition(ConnectionSettings con, String id, FDBMedicalConditionType type)
        throws Exception
    {
        MedicalCondition cond = new MedicalCondition(con);
        cond.load(id, type);
        return cond;
    }

    /** Order string 501 (oral, maintenance, text 900) for pain (dxid 7) at any age. */
    private static final String[] ORDERS = {
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (7, 'D7', 'pain')",
        "INSERT INTO fdb_doseroute (doserouteid, description1) VALUES ('1', 'oral')",
        "INSERT INTO fdb_dosetype (dosetypeid, description1) VALUES ('2', 'maintenance')",
        "INSERT INTO fdb_poem (gcnseqno, dxid, fdbdx, agelowindays, agehighindays, orderstringid) VALUES"
            + " (100, 7, 'D7', 0, 36500, 501)",
        "INSERT INTO fdb_poem_orderstring (orderstringid, doserouteid, dosetypeid, ordertextid) VALUES"
            + " (501, '1', '2', 900)",
        "INSERT INTO fdb_poemtext (poemtextid, languageid, linenumber, linetext) VALUES (900, 1, 1, '81 mg '),"
            + " (900, 1, 2, 'daily')"};

    @Test
    void getCommonOrders() throws Exception
    {
        // Adds instruction text 901 to order string 501 as location 'S' additional text, and adds
        // one admin rate of 2.5 in units 0.
        DispensableGeneric dg = drug(with(ORDERS,
            "INSERT INTO fdb_poemtext (poemtextid, languageid, linenumber, linetext) VALUES (901, 1, 1, 'with food')",
            "INSERT INTO fdb_poem_orderstring_addltext (orderstringid, poemtextid, textlocationcode) VALUES"
                + " (501, 901, 'S')",
            "INSERT INTO fdb_poem_adminrates (orderstringid, sequencenumber, adminrate, adminrateunitsid) VALUES"
                + " (501, 1, 2.5, 0)"));
        // The arguments match route '1', dose type '2' and dxid 7 from ORDERS. An age of 3650 days
        // falls inside the poem row's 0 to 36500 day range.
        POEMLookupResults res = dg.getCommonOrders("1", "2", "7", 3650);
        assertEquals(1, res.count());
        assertEquals("pain", res.item(0).getMedicalConditionDescription());
        POEMOrderString os = res.item(0).getOrderStrings().item(0);
        // Text 900 has the lines '81 mg ' and 'daily', and the expected "81 mg daily" shows that
        // the lines are joined in line order with no separator added.
        assertEquals("81 mg daily", os.getOrderText());
        assertEquals("maintenance", os.getDoseTypeDescription());
        assertEquals("with food", os.getInstructions().item(0).getInstructionText());
        assertEquals(2.5, os.getAdminRates().item(0).getAdminRate());
        // With one order string in the fixture, 501 is the only possible default order.
        assertEquals(501, dg.getDefaultOrder().getID());
    }

    @Test
    void commonOrdersByAgeRouteAndIndication() throws Exception
    {
        // Adds dxid 8 and three poem rows: dxid 8 aged 0 to 365 days with strings 502 and 501, and
        // dxid 7 aged 0 to 30 days with string 502. String 502 gets text '160 mg', a two-language
        // instruction 902 and a rate of 100 in units '3'. The last row maps external code
        // 3738302E36 of vocabulary 'B' to dxid 8.
        DispensableGeneric dg = drug(with(ORDERS,
            "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (8, 'D8', 'fever')",
            "INSERT INTO fdb_poem (gcnseqno, dxid, fdbdx, agelowindays, agehighindays, orderstringid) VALUES"
                + " (100, 8, 'D8', 0, 365, 502), (100, 8, 'D8', 0, 365, 501), (100, 7, 'D7', 0, 30, 502)",
            "INSERT INTO fdb_poem_orderstring (orderstringid, doserouteid, dosetypeid, ordertextid) VALUES"
                + " (502, '1', '2', 901)",
            "INSERT INTO fdb_poemtext (poemtextid, languageid, linenumber, linetext) VALUES (901, 1, 1, '160 mg'),"
                + " (900, 2, 1, '81 mg par jour'), (902, 1, 1, 'with '), (902, 2, 1, 'avec '), (902, 1, 2, 'food'),"
                + " (902, 2, 2, 'nourriture')",
            "INSERT INTO fdb_poem_orderstring_addltext (orderstringid, poemtextid, textlocationcode) VALUES"
                + " (502, 902, 'S')",
            "INSERT INTO fdb_poem_adminrates (orderstringid, sequencenumber, adminrate, adminrateunitsid) VALUES"
                + " (502, 1, 100, 3)",
            "INSERT INTO fdb_poem_units (unitsid, description1) VALUES ('3', 'mL/hr')",
            "INSERT INTO fdb_extvocab_relateddxid (hexid, vocabtypecode, clinicalcode, relateddxid) VALUES"
                + " ('3738302E36', 'B', '05', 8)"));
        // Empty route, dose type and condition with age 0 return three groups: dxid 7 up to 36500
        // days, dxid 8 up to 365 days and dxid 7 up to 30 days.
        POEMLookupResults all = dg.getCommonOrders("", "", "", 0);
        assertEquals(3, all.count());
        // The group limited to 30 days comes first and the 365-day group second.
        assertEquals(30, all.item(0).getAgeHighInDays());
        assertEquals(2, all.item(1).getOrderStrings().count());
        // Within the dxid 8 group, string 501 comes before 502 even though 502 was inserted first.
        assertEquals("81 mg daily", all.item(1).getOrderStrings().item(0).getOrderText());
        POEMInstruction instruction = all.item(0).getOrderStrings().item(0).getInstructions().item(0);
        assertEquals("with food", instruction.getInstructionText());
        // getItem(2) gives the language 2 text, built from lines 'avec ' and 'nourriture' in the
        // same way as the language 1 text.
        assertEquals("avec nourriture", instruction.getIntlInstructionText().getItem(2));
        assertEquals("mL/hr",
            all.item(0).getOrderStrings().item(0).getAdminRates().item(0).getAdminRateUnitDescription());
        // At 1000 days the 30-day and 365-day rows no longer apply, so the 36500-day group is
        // first.
        assertEquals(36500, dg.getCommonOrders("", "", "", 1000).item(0).getAgeHighInDays());
        // A first argument of "9", which no fixture row carries, gives no results.
        assertEquals(0, dg.getCommonOrders("9", "", "", 0).count());
        // The overload with an id type reads "D8" as an FDBDX code. At 100 days the dxid 8 group
        // (0 to 365 days) is the single match.
        POEMLookupResults fever = dg.getCommonOrders("", "", "D8", FDBMedicalConditionType.fdbMCTFDBDX, "", 100);
        assertEquals(1, fever.count());
        assertEquals("fever", fever.item(0).getMedicalConditionDescription());
        // No fdb_medcondextvocab rows are seeded here, so 780.6 reaches dxid 8 through the
        // fdb_extvocab_relateddxid row. The fifth argument comes back unchanged as the indication
        // description.
        POEMLookupResults icd = dg.getCommonOrders("", "", "780.6", FDBMedicalConditionType.fdbMCTICD9, "Fever", 100);
        assertEquals(8, icd.item(0).getDXID());
        assertEquals("Fever", icd.item(0).getIndicationDescription());
        // A negative age is rejected before any lookup, while 0 is accepted, as the call at the
        // start of this test shows.
        assertThrows(IllegalArgumentException.class, () -> dg.getCommonOrders("", "", "", -1));
        // After these lookups the default order is 502, not 501 as in the previous test.
        assertEquals(502, dg.getDefaultOrder().getID());
    }

    @Test
    void listDuplicateTherapyClasses() throws Exception
    {
        // Class 3 has base allowance 1 and a custom row in category 'CAT' with allowance 2, and is
        // linked to drug 'B-100'.
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_duplicatetherapy (dtcid, description1, duplicationallowance) VALUES (3, 'NSAIDs', 1)",
            "INSERT INTO fdb_dtdruglink (dtcid, drugid) VALUES (3, 'B-100')",
            "INSERT INTO fdb_custom_dtcat (dtcid, category, customstring, customdupallowance) VALUES"
                + " (3, 'CAT', 'x', 2)");
        // Passing true with "CAT" attaches that category's custom values, and the base and custom
        // allowances are reported separately (1 and 2).
        DTClasses res = dg.getDuplicateTherapyClasses(true, "CAT");
        assertEquals(1, res.count());
        assertEquals("NSAIDs", res.item(0).getDescription());
        assertEquals(1, res.item(0).getDuplicateAllowance());
        assertEquals(2, res.item(0).getCustomValues().item(0).getCustomDuplicateAllowance());
    }

    @Test
    void duplicateTherapyCategoriesAndKeys() throws Exception
    {
        // Classes 3 and 4 are both linked to 'B-100', and class 3 is also linked to 'A-10'. Class
        // 3 has custom rows in 'CAT' and 'ALT', class 4 only in 'ALT'. Routed generic 10 is seeded
        // for the RoutedGeneric check.
        ConnectionSettings con = TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_duplicatetherapy (dtcid, description1) VALUES (3, 'NSAIDs'), (4, 'salicylates')",
            "INSERT INTO fdb_dtdruglink (dtcid, drugid) VALUES (4, 'B-100'), (3, 'B-100'), (3, 'A-10')",
            "INSERT INTO fdb_custom_dtcat (dtcid, category, customstring) VALUES (3, 'CAT', 'x'), (3, 'ALT', 'y'),"
                + " (4, 'ALT', 'z')",
            "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid) VALUES (10, 5, 1)"));
        DispensableGeneric dg = new DispensableGeneric(con);
        dg.load(100, "", "");
        // An empty category returns custom rows of every category. Class 3 comes first with two
        // rows even though its drug link was inserted after class 4's.
        DTClasses all = dg.getDuplicateTherapyClasses(true, "");
        assertEquals(3, all.item(0).getID());
        assertEquals(2, all.item(0).getCustomValues().size());
        assertEquals("z", all.item(1).getCustomValues().item(0).getCustomString());
        // The overload with no arguments returns classes without custom values.
        assertEquals(0, dg.getDuplicateTherapyClasses().item(0).getCustomValues().size());
        // Filtering on 'CAT' leaves class 4, which has only an 'ALT' row, in the list but with no
        // custom values.
        assertEquals(0, dg.getDuplicateTherapyClasses(true, "CAT").item(1).getCustomValues().size());
        RoutedGeneric rg = new RoutedGeneric(con);
        rg.load(10);
        // The routed generic, with custom values off, reports only NSAIDs, although the
        // dispensable generic above reports two classes.
        DTClasses routed = rg.getDuplicateTherapyClasses(false, "");
        assertEquals(1, routed.count());
        assertEquals("NSAIDs", routed.item(0).getDescription());
    }

    @Test
    void walkConditionHierarchy() throws Exception
    {
        // Adds synonym 41 of type '1', 'cephalgia', for dxid 8.
        ConnectionSettings con = conditions(
            "INSERT INTO fdb_medcondsearchfml (dxid, synid, syntypecode, languageid, descdisplay) VALUES"
                + " (8, 41, '1', 1, 'cephalgia')");
        // D7 is read as an FDBDX code and is top level because its toplevelind is TRUE.
        MedicalCondition pain = condition(con, "D7", FDBMedicalConditionType.fdbMCTFDBDX);
        assertEquals("pain", pain.getPrimaryDescription());
        assertTrue(pain.getTopLevelCondition());
        MedicalConditions children = pain.getChildren();
        // Three hierarchy rows name 7 as the broader condition, but only two children come back,
        // with D8 first.
        assertEquals(2, children.count());
        assertEquals("D8", children.item(0).getID());
        MedicalCondition headache = new MedicalCondition(con);
        // Loading by synonym id 41 resolves to dxid 8 and keeps the synonym text as the search
        // description.
        headache.loadBySynonym(41);
        assertEquals("8", headache.getID());
        assertEquals("cephalgia", headache.getSearchDescription());
        assertEquals("pain", headache.getParents().item(0).getPrimaryDescription());
        // The top-level result for 8 is pain, the only broader condition named in its hierarchy
        // rows.
        assertEquals("pain", headache.getTopLevelConditions().item(0).getPrimaryDescription());
        // The replacement comes from the fdb_replacementdxids row that maps 8 to 9.
        assertEquals("migraine", headache.getReplacementConditions().item(0).getPrimaryDescription());
        // A null filter applies no synonym-type restriction.
        assertEquals("cephalgia", headache.getSynonyms(null).item(0).getSynonym());
    }

    /** ICD-9 780 (hex 373830) with the child 780.6 (hex 3738302E36), linked to dxid 8. */
    private static final String[] ICD = {
        "INSERT INTO fdb_medcondextvocab (extvocabid, hexid, vocabtypecode, descprimary1, extvocabnametypecode,"
            + " lowestlevelind) VALUES ('780', '373830', 'B', 'General symptoms', '', FALSE),"
            + " ('780.6', '3738302E36', 'B', 'Fever', '', TRUE)",
        "INSERT INTO fdb_medcondext_hierarchy (hexid, broaderhexid, vocabtypecode, toplevelrelind) VALUES"
            + " ('3738302E36', '373830', 'B', 0), ('3738302E36', '373830', 'B', 1)",
        "INSERT INTO fdb_medcondextvocablink (dxid, fdbdx, extvocabid, hexid, vocabtypecode) VALUES"
            + " (8, 'D8', '780.6', '3738302E36', 'B')"};

    @Test
    void conditionsOfEveryVocabularyAndSynonymFilters() throws Exception
    {
        // Synonyms for dxid 8 are 41 of type '1' and 42 and 43 of type '2'. Synonym 43 has empty
        // display text.
        ConnectionSettings con = conditions(with(ICD,
            "INSERT INTO fdb_medcondsearchfml (dxid, synid, syntypecode, languageid, descdisplay) VALUES"
                + " (8, 41, '1', 1, 'cephalgia'), (8, 42, '2', 1, 'head pain'), (8, 43, '2', 1, '')"));
        // The ICD-9 code takes its text from descprimary1. Its lowestlevelind is TRUE, which fits
        // the no-children result asserted next.
        MedicalCondition fever = condition(con, "780.6", FDBMedicalConditionType.fdbMCTICD9);
        assertEquals("Fever", fever.getPrimaryDescription());
        assertFalse(fever.getHasChildren());
        // The parent 780 comes from fdb_medcondext_hierarchy, not from the dxid hierarchy.
        assertEquals("780", fever.getParents().item(0).getID());
        assertEquals("General symptoms", fever.getTopLevelConditions().item(0).getPrimaryDescription());
        assertEquals(0, fever.getSynonyms(null).count());
        assertEquals(0, fever.getReplacementConditions().count());
        MedicalCondition general = condition(con, "780", FDBMedicalConditionType.fdbMCTICD9);
        // Children of an ICD-9 code keep the ICD-9 id type.
        assertEquals(FDBMedicalConditionType.fdbMCTICD9, general.getChildren().item(0).getIDType());
        assertEquals("Fever", general.getChildren().item(0).getPrimaryDescription());
        MedicalCondition headache = condition(con, "8", FDBMedicalConditionType.fdbMCTDXID);
        FilterCodes codes = new FilterCodes();
        codes.addItem("2");
        // Filter code "2" keeps only type '2' synonyms. Synonym 43, although type '2', is not
        // returned, so one result remains.
        assertEquals(1, headache.getSynonyms(codes).count());
        assertEquals("head pain", headache.getSynonyms(codes).item(0).getSynonym());
        // An empty filter gives two results from the three rows, again without the empty-text
        // synonym 43.
        assertEquals(2, headache.getSynonyms(new FilterCodes()).count());
        // "780.6" exists only as an ICD-9 code, so loading it as an FDBDX code fails with
        // FDBUnknownIDException.
        assertThrows(FDBUnknownIDException.class, () -> headache.load("780.6", FDBMedicalConditionType.fdbMCTFDBDX));
        // Synonym id 0 is rejected as an argument rather than looked up.
        assertThrows(IllegalArgumentException.class, () -> headache.loadBySynonym(0));
    }

    @Test
    void findDrugsToTreat() throws Exception
    {
        // Clinical code '01' relates 7 to itself and to 8. Labeled indication 1 on 8 links drug
        // 100 and routed generic 10.
        MedicalCondition pain = condition(conditions(
            "INSERT INTO fdb_dxid_relateddxid (dxid, relateddxid, clinicalcode) VALUES (7, 7, '01'), (7, 8, '01')",
            "INSERT INTO fdb_ind (indid, dxid, labeledcode, descindication1) VALUES (1, 8, 'L', 'headache')",
            "INSERT INTO fdb_inddruglink (indid, gcnseqno, rtgenid) VALUES (1, 100, 10)",
            "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1) VALUES (10, 5, 1, 'aspirin oral')"),
            "7", FDBMedicalConditionType.fdbMCTDXID);
        // The single hit reaches drug 100 through dxid 8, and the hit condition text comes from
        // the indication's description.
        INDMLookupResults res = pain.getDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFAll, new DrugSearchFilter());
        assertEquals(1, res.count());
        assertEquals(100, res.item(0).getDrugID());
        assertEquals("ASPIRIN 81 MG TAB", res.item(0).getDrugDescription());
        assertEquals("headache", res.item(0).getHitConditionDescription());
        // Labeled filtering keeps indication 1 because its labeledcode is 'L'.
        RoutedDrugs routed = pain.getRoutedDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFLabeled, new DrugSearchFilter());
        assertEquals(1, routed.count());
    }

    @Test
    void drugsToTreatByLabelRouteVocabularyAndCustomCategory() throws Exception
    {
        // Indications 1 ('L') and 2 ('P') on dxid 8 both point at drug 100, generic 10 and
        // dose-form generic 20. Custom 'CAT' rows for generic 10 use vocabulary 'C' with id '7'
        // and vocabulary 'A' with 'D8'. Subset 'SET' at site 'S' lists id 10.
        String[] rows = with(ICD,
            "INSERT INTO fdb_dxid_relateddxid (dxid, relateddxid, clinicalcode) VALUES (7, 8, '01')",
            "INSERT INTO fdb_extvocab_relateddxid (hexid, vocabtypecode, clinicalcode, relateddxid) VALUES"
                + " ('3738302E36', 'B', '01', 8)",
            "INSERT INTO fdb_ind (indid, dxid, labeledcode, descindication1) VALUES (1, 8, 'L', 'headache'),"
                + " (2, 8, 'P', 'headache')",
            "INSERT INTO fdb_inddruglink (indid, gcnseqno, rtgenid, rtdfgenid) VALUES"
                + " (1, 100, 10, 20), (2, 100, 10, 20)",
            "INSERT INTO fdb_generic_routeddfdrug (rtdfgenid, rtgenid, hicl, rtid, gendfid, description1) VALUES"
                + " (20, 10, 5, 1, 2, 'aspirin oral tablet')",
            "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1) VALUES (10, 5, 1, 'aspirin oral')",
            "INSERT INTO fdb_custom_indication (rtgenid, category, vocabtypecode, medcondid, comment1) VALUES"
                + " (10, 'CAT', 'C', '7', 'direct'), (10, 'CAT', 'A', 'D8', 'linked')",
            "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidnumeric, conceptidstring) VALUES"
                + " ('S', 'SET', 5, 10, '10')");
        ConnectionSettings con = conditions(rows);
        MedicalCondition pain = condition(con, "7", FDBMedicalConditionType.fdbMCTDXID);
        // The unlabeled filter returns nothing even though indication 2 carries code 'P'.
        assertEquals(0, pain.getDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFUnlabeled, new DrugSearchFilter()).count());
        RoutedDoseFormDrugs rdf = pain.getRoutedDoseFormDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFAll,
            new DrugSearchFilter());
        // Both indications name dose-form generic 20, yet one result comes back.
        assertEquals(1, rdf.count());
        assertEquals(20, rdf.item(0).getID());
        DrugSearchFilter nasal = new DrugSearchFilter();
        nasal.getIncludeRoutes().addItem(9);
        // Including only route 9 excludes generic 10, whose rtid is 1.
        assertEquals(0, pain.getRoutedDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFAll, nasal).count());
        // Category 'CAT' with an empty subset filter matches only the vocabulary 'C' row for '7',
        // with the comment "direct".
        CustomINDMLookupResults direct = pain.getDrugsToTreatCustom("CAT", new FilterDrugSubset());
        assertEquals(1, direct.count());
        assertEquals("direct", direct.item(0).getComment());
        assertEquals(10, direct.item(0).getDrugID());
        FilterDrugSubset members = new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S", "SET");
        // The members-only filter on 'S'/'SET' keeps the hit because the subset lists id 10.
        assertEquals(1, pain.getDrugsToTreatCustom("CAT", members).count());
        DrugSearchFilter inSubset = new DrugSearchFilter();
        inSubset.setSubset(members);
        // With the same subset in the search filter, the dispensable drug 100 is dropped, but
        // routed generic 10 still matches on the next line.
        assertEquals(0, pain.getDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFAll, inSubset).count());
        assertEquals(1, pain.getRoutedDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFAll, inSubset).count());
        // Fever 780.6 reaches dxid 8 through the '01' row in fdb_extvocab_relateddxid.
        MedicalCondition fever = condition(con, "780.6", FDBMedicalConditionType.fdbMCTICD9);
        assertEquals("aspirin oral", fever.getRoutedDrugsToTreat(FDBINDMLabeledFilter.fdbINDMLFAll, new DrugSearchFilter())
            .item(0).getDescription());
        // An empty category matches the vocabulary 'A' row for 'D8', and the hit condition is
        // reported as headache.
        CustomINDMLookupResults linked = fever.getDrugsToTreatCustom("", new FilterDrugSubset());
        assertEquals(1, linked.count());
        assertEquals("linked", linked.item(0).getComment());
        assertEquals("headache", linked.item(0).getHitConditionDescription());
    }

    @Test
    void findDrugsThatCauseOrToAvoid() throws Exception
    {
        // Code '02' relates 7 to 8, which leads to the side effect on 8. Code '03' relates 7 to
        // itself, which leads to the severity '1' contraindication on 7.
        MedicalCondition pain = condition(conditions(
            "INSERT INTO fdb_dxid_relateddxid (dxid, relateddxid, clinicalcode) VALUES (7, 8, '02'), (7, 7, '03')",
            "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode, desceffect1) VALUES"
                + " (1, 8, '1', '1', 'headache')",
            "INSERT INTO fdb_sidedruglink (sideeffid, gcnseqno) VALUES (1, 100)",
            "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode, descdisease1) VALUES (2, 7, '1', 'pain')",
            "INSERT INTO fdb_ddcmdruglink (contraindid, gcnseqno) VALUES (2, 100)"),
            "7", FDBMedicalConditionType.fdbMCTDXID);
        SIDELookupResults side = pain.getDrugsThatCause(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll,
            new DrugSearchFilter());
        assertEquals(1, side.count());
        assertEquals(100, side.item(0).getDrugID());
        // The warning filter still returns the severity '1' contraindication.
        DDCMLookupResults avoid = pain.getDrugsToAvoid(FDBDDCMSeverityFilter.fdbDDCMSFWarning, new DrugSearchFilter());
        assertEquals(1, avoid.count());
        assertEquals("ASPIRIN 81 MG TAB", avoid.item(0).getDrugDescription());
    }

    @Test
    void drugsThatCauseOrToAvoidBySeverityFrequencyAndDatabank() throws Exception
    {
        // For fever, codes '02' and '03' lead to dxid 8. The side effects are severity 1 with
        // frequency 1 and severity 2 with frequency 0, and the contraindications have severity 1
        // and 3. NameBasedEnabled is on, and drug 100 has dispensables 300 (status '0') and 301
        // (status '2').
        String[] rows = with(ICD,
            "INSERT INTO fdb_extvocab_relateddxid (hexid, vocabtypecode, clinicalcode, relateddxid) VALUES"
                + " ('3738302E36', 'B', '02', 8), ('3738302E36', 'B', '03', 8)",
            "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode) VALUES (1, 8, '1', '1'), (2, 8, '2', '0')",
            "INSERT INTO fdb_sidedruglink (sideeffid, gcnseqno) VALUES (1, 100), (2, 100)",
            "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode) VALUES (3, 8, '1'), (4, 8, '3')",
            "INSERT INTO fdb_ddcmdruglink (contraindid, gcnseqno) VALUES (3, 100), (4, 100)",
            "INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('NameBasedEnabled', TRUE)",
            "INSERT INTO fdb_dispensable (medid, gcnseqno, descdisplay, statuscode, nametypecode) VALUES"
                + " (300, 100, 'Aspirin 81 mg tablet', '0', '1'), (301, 100, 'Old aspirin', '2', '1')");
        MedicalCondition fever = condition(conditions(rows), "780.6", FDBMedicalConditionType.fdbMCTICD9);
        DrugSearchFilter any = new DrugSearchFilter();
        // With all filters, both side effects are returned.
        assertEquals(2, fever.getDrugsThatCause(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll, any)
            .count());
        // The severe filter leaves only the sevcode '1' row.
        assertEquals("1", fever.getDrugsThatCause(FDBSIDESeverityFilter.fdbSIDESFSevere, FDBSIDEFreqFilter.fdbSIDEFFAll,
            any).item(0).getSeverityLevelCode());
        // The more-frequent filter leaves only the freqcode '0' row.
        assertEquals("0", fever.getDrugsThatCause(FDBSIDESeverityFilter.fdbSIDESFAll,
            FDBSIDEFreqFilter.fdbSIDEFFMoreFrequent, any).item(0).getFrequencyCode());
        // The contraindicated filter leaves one row.
        DDCMLookupResults avoid = fever.getDrugsToAvoid(FDBDDCMSeverityFilter.fdbDDCMSFContraindicated, any);
        assertEquals(1, avoid.count());
        // With name-based lookups enabled, the hit is dispensable 300 with its descdisplay, and
        // status '2' dispensable 301 does not appear.
        assertEquals(300, avoid.item(0).getDrugID());
        assertEquals("Aspirin 81 mg tablet", avoid.item(0).getDrugDescription());
        assertEquals("headache", avoid.item(0).getHitConditionDescription());
    }
}
