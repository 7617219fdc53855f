/*
 * Tests the drug-drug, drug-food and side-effect lookups on loaded drug concepts. Each test builds
 * a fresh test database: `with` appends the test's SQL rows to the shared DRUG or NAMED fixtures,
 * and TestDatabase.open loads the result. Most tests go through `dispensable`, which adds the
 * LINKS rows, opens the database and loads generic 100 before any lookup. The rest load
 * RoutedDrug, RoutedDoseFormDrug and PackagedDrug the same way, and the last test checks that a
 * lookup before any load is refused.
 */
package fensarix.dif;

import static fensarix.dif.DrugConceptJobsTest.DRUG;
import static fensarix.dif.DrugConceptJobsTest.NAMED;
import static fensarix.dif.DrugConceptJobsTest.with;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Drug-drug and drug-food interactions and side effects of one drug. */
class DrugInteractionLookupJobsTest
{
    /** Routed generic 11 (warfarin) and the key rows of dispensable generic 100 and routed generic 10. */
    private static final String[] LINKS = with(DRUG,
        "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1, description2) VALUES"
            + " (11, 5, 1, 'warfarin oral', 'warfarine orale')",
        "INSERT INTO fdb_drug_rtgenid (drugid, rtgenid) VALUES ('A-10', 10)");

    /**
     * Stacks the test's rows after LINKS, so every test shares the same base rows plus its own. It
     * also loads generic 100 up front, because a lookup on an unloaded concept throws
     * IllegalStateException, as the last test checks.
     */
    private static DispensableGeneric dispensable(String... rows) throws Exception
    {
        DispensableGeneric dg = new DispensableGeneric(TestDatabase.open(with(LINKS, rows)));
        dg.load(100, "", "");
        return dg;
    }

    @Test
    void lookUpDrugDrugInteractions() throws Exception
    {
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (500, 10, 11)",
            "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode, monographid,"
                + " clinicaleffectcode1) VALUES (500, 'aspirin/warfarin', '1', 33, 'INC')",
            "INSERT INTO fdb_custom_ddimdruglinkcat (interactionid, rtgenid1, rtgenid2, uicategory1) VALUES"
                + " (500, 10, 11, 'watch')",
            "INSERT INTO fdb_custom_interactcategory (interactionid, interactiontypecode, uicategory1) VALUES"
                + " (500, 'D', 'bleeding')",
            "INSERT INTO fdb_custom_ddim (interactionid, rtgenid1, rtgenid2, seqno, uicategory1) VALUES"
                + " (900, 10, 11, 1, 'house rule')",
            "INSERT INTO fdb_custom_ddiminteraction (interactionid, seqno, description1, severitylevelcode) VALUES"
                + " (900, 1, 'house interaction', '2')");
        // The expected order puts the custom row (interaction 900, from fdb_custom_ddim and
        // fdb_custom_ddiminteraction) first and the database row (interaction 500) second.
        DDIMLookupResults res = dg.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFModerate, true, true);
        assertEquals(2, res.count());
        DDIMLookupResult custom = res.item(0);
        assertTrue(custom.getUserInteraction());
        assertEquals(900, custom.getInteractionID());
        assertEquals("house rule", custom.getUserCategory());
        // The loaded drug is routed generic 10 on every link row, so the partner reported for the
        // pair is 11.
        assertEquals(11, custom.getDrug(0).getDrugID());
        DDIMLookupResult fdb = res.item(1);
        assertEquals(500, fdb.getInteractionID());
        assertEquals("aspirin/warfarin", fdb.getInteractionDescription());
        assertEquals("1", fdb.getSeverityLevelCode());
        assertEquals(33, fdb.getMonographID());
        // The interaction-level category 'bleeding' comes from the row typed 'D' in
        // fdb_custom_interactcategory. The pair-level 'watch' goes to the partner drug's category
        // instead, checked below.
        assertEquals("bleeding", fdb.getUserCategory());
        // Only the partner drug is listed, not the loaded drug itself, so the count is one.
        assertEquals(1, fdb.getDrugCount());
        assertEquals(11, fdb.getDrug(0).getDrugID());
        assertEquals("warfarin oral", fdb.getDrug(0).getDescription());
        // Item indexes follow the column suffixes: item 2 is description2 ('warfarine orale') and,
        // on the next line, category item 1 is uicategory1.
        assertEquals("warfarine orale", fdb.getDrug(0).getIntlDescription().getItem(2));
        assertEquals("watch", fdb.getDrug(0).getIntlCategory().getItem(1));
    }

    /** A pair category belongs to its interaction and drug: interaction 801 with drug 74 is not 802 with drug 73. */
    @Test
    void pairCategoriesAreKeyedByInteractionAndDrug() throws Exception
    {
        // Both interactions link drug 10 to a different partner, and only the pair (801, 10, 74)
        // has a category row. Interaction 802 with drug 73 must therefore come back empty, which a
        // match on the interaction id alone or the drug id alone would not give.
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_generic_routeddrug (rtgenid, description1) VALUES (73, 'heparin'), (74, 'ibuprofen')",
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (801, 10, 74), (802, 10, 73)",
            "INSERT INTO fdb_ddiminteraction (interactionid, severitylevelcode) VALUES (801, '1'), (802, '1')",
            "INSERT INTO fdb_custom_ddimdruglinkcat (interactionid, rtgenid1, rtgenid2, uicategory1) VALUES"
                + " (801, 10, 74, 'watch')");
        DDIMLookupResults res = dg.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFModerate, false, true);
        assertEquals("watch", res.item(0).getDrug(0).getIntlCategory().getItem(1));
        // An absent pair category reads as an empty string, not null.
        assertEquals("", res.item(1).getDrug(0).getIntlCategory().getItem(1));
    }

    @Test
    void lookUpDrugFoodInteractions() throws Exception
    {
        // Interaction 700 has significance '2' and 701 has '4', and only 700 has a drug-food
        // category row (type 'F').
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_dfimdruglink (interactionid, rtgenid) VALUES (700, 10), (701, 10)",
            "INSERT INTO fdb_dfiminteraction (interactionid, interactor, interactionresult1, interactionmessage1,"
                + " significancelevelcode) VALUES (700, 'alcohol', 'GI bleeding', 'Avoid alcohol.', '2'),"
                + " (701, 'food', 'slower absorption', 'Take with food.', '4')",
            "INSERT INTO fdb_custom_interactcategory (interactionid, interactiontypecode, uicategory1) VALUES"
                + " (700, 'F', 'lifestyle')");
        // With the fdbDFIMSFMore filter, only 700 (significance '2') is expected; 701
        // (significance '4') is dropped.
        DFIMLookupResults res = dg.getDFIMInteractions(FDBDFIMSignificanceFilter.fdbDFIMSFMore, true);
        assertEquals(1, res.count());
        assertEquals("alcohol", res.item(0).getInteractor());
        assertEquals("GI bleeding", res.item(0).getClinicalResult());
        assertEquals("Avoid alcohol.", res.item(0).getAdviceMessage());
        assertEquals("lifestyle", res.item(0).getUserCategory());
    }

    @Test
    void lookUpSideEffects() throws Exception
    {
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_medcond (dxid, description1) VALUES (7, 'hemorrhage'), (8, 'nausea')",
            "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode, desceffect1, descdrug1) VALUES"
                + " (40, 7, '1', '1', 'GI bleeding', 'aspirin'), (41, 8, '0', '0', 'upset stomach', 'aspirin')",
            "INSERT INTO fdb_sidedruglink (drugid, sideeffid) VALUES ('B-100', 40), ('B-100', 41)");
        // The 'All' severity and frequency filters keep both side-effect rows linked through
        // 'B-100'.
        SIDELookupResults all = dg.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll);
        assertEquals(2, all.count());
        // The severe filter keeps only row 40 (sevcode '1') and drops row 41 (sevcode '0').
        SIDELookupResults severe = dg.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFSevere,
            FDBSIDEFreqFilter.fdbSIDEFFAll);
        assertEquals(1, severe.count());
        assertEquals("hemorrhage", severe.item(0).getConditionDescription());
        // The condition id comes back as the string "7", while the drug id below is the int 100.
        assertEquals("7", severe.item(0).getConditionID());
        assertEquals("GI bleeding", severe.item(0).getDescriptionCond());
        // The expected drug description differs from descdrug1 ('aspirin'), so it comes from the
        // loaded drug and not from the side-effect row.
        assertEquals("ASPIRIN 81 MG TAB", severe.item(0).getDrugDescription());
        assertEquals(100, severe.item(0).getDrugID());
    }

    @Test
    void nameBasedLookupsUseRoutedDrugKeysAndNeedAClinicalLink() throws Exception
    {
        // Turns on tall-man descriptions and clears the clinical link flag on routed drug 61. It
        // maps routed drug 63 to generic 11, and gives routed drug 60 and dose-form drug 70 the
        // drug keys 'B-60' and 'D-70' (both to generic 10) plus the side-effect keys 'C-60' and
        // 'E-70'.
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_settings VALUES ('UseTallManForDescriptions', TRUE)",
            "UPDATE fdb_routeddrug SET clinicallinkind = 0 WHERE rmid = 61",
            "INSERT INTO fdb_routeddrug (rmid, descdisplay, tm_descdisplay) VALUES (63, 'Coumadin oral', 'COUmadin oral')",
            "INSERT INTO fdb_rtgenid_genericrmid (rtgenid, rmid) VALUES (11, 63)",
            "INSERT INTO fdb_drug_rtgenid (drugid, rtgenid) VALUES ('B-60', 10), ('D-70', 10)",
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (500, 10, 11)",
            "INSERT INTO fdb_ddiminteraction (interactionid, severitylevelcode) VALUES (500, '1')",
            "INSERT INTO fdb_dfimdruglink (interactionid, rtgenid) VALUES (700, 10)",
            "INSERT INTO fdb_dfiminteraction (interactionid, interactor, significancelevelcode) VALUES (700, 'alcohol', '1')",
            "INSERT INTO fdb_medcond (dxid, description1) VALUES (7, 'hemorrhage')",
            "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode) VALUES (40, 7, '1', '1')",
            "INSERT INTO fdb_sidedruglink (drugid, sideeffid) VALUES ('C-60', 40), ('E-70', 40)"));
        RoutedDrug rd = new RoutedDrug(con);
        rd.load(60, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        // The contraindicated filter still admits severity '1', so interaction 500 is returned.
        DDIMLookupResults ddim = rd.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFContraindicated, false, false);
        assertEquals(1, ddim.count());
        // The partner is reported under routed drug 63, through the fdb_rtgenid_genericrmid row,
        // not as generic 11.
        assertEquals(63, ddim.item(0).getDrug(0).getDrugID());
        // With UseTallManForDescriptions on, getDescription returns tm_descdisplay, while intl
        // item 1 keeps the plain descdisplay.
        assertEquals("COUmadin oral", ddim.item(0).getDrug(0).getDescription());
        assertEquals("Coumadin oral", ddim.item(0).getDrug(0).getIntlDescription().getItem(1));
        assertEquals("alcohol", rd.getDFIMInteractions(FDBDFIMSignificanceFilter.fdbDFIMSFMost, false).item(0).getInteractor());
        assertEquals("hemorrhage", rd.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFSevere,
            FDBSIDEFreqFilter.fdbSIDEFFAll).item(0).getConditionDescription());
        RoutedDoseFormDrug rdf = new RoutedDoseFormDrug(con);
        rdf.load(70, FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID, "", "", "");
        // Dose-form drug 70 reaches interaction 500 through its 'D-70' key, and the severe filter
        // also admits severity '1'.
        assertEquals(500, rdf.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFSevere, false, false).item(0)
            .getInteractionID());
        assertEquals(1, rdf.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll).count());

        // Reloads the same object as routed drug 61, whose clinicallinkind is 0.
        rd.load(61, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        // Both interaction lookups must throw FDBNotAvailableException for routed drug 61. Side
        // effects are not checked here.
        assertThrows(FDBNotAvailableException.class,
            () -> rd.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFSevere, false, false));
        assertThrows(FDBNotAvailableException.class,
            () -> rd.getDFIMInteractions(FDBDFIMSignificanceFilter.fdbDFIMSFMost, false));
    }

    @Test
    void userTablesCustomStringsAndFilters() throws Exception
    {
        // USE30USERTABLES switches category lookups to the fdb_user_* tables. It also adds custom
        // strings in categories 'CS' and 'XX', a categorized severity under 'SEV', and side-effect
        // rows with freqcode '1' and '0'.
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_settings VALUES ('USE30USERTABLES', TRUE)",
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (500, 10, 11)",
            "INSERT INTO fdb_ddiminteraction (interactionid, severitylevelcode) VALUES (500, '2')",
            "INSERT INTO fdb_user_ddimdruglink_category (interactionid, rtgenid1, rtgenid2, uicategory1) VALUES"
                + " (500, 10, 11, 'monitor INR')",
            "INSERT INTO fdb_user_interaction_category (interactionid, interactiontypecode, uicategory1) VALUES"
                + " (500, 'D', 'bleeding'), (700, 'F', 'lifestyle')",
            "INSERT INTO fdb_user_ddim (interactionid, rtgenid1, rtgenid2, uicategory1) VALUES (900, 10, 11, 'house')",
            "INSERT INTO fdb_user_ddiminteraction (interactionid, severitylevelcode) VALUES (900, '1')",
            "INSERT INTO fdb_custom_ddimstring (interactionid, category, customstring) VALUES (500, 'CS', 'call MD'),"
                + " (500, 'XX', 'other')",
            "INSERT INTO fdb_custom_ddimseverity (interactionid, category, severitylevelcode) VALUES (500, 'SEV', '3')",
            "INSERT INTO fdb_dfimdruglink (interactionid, rtgenid) VALUES (700, 10)",
            "INSERT INTO fdb_dfiminteraction (interactionid, interactor, significancelevelcode) VALUES (700, 'alcohol', '1')",
            "INSERT INTO fdb_medcond (dxid, description1) VALUES (7, 'hemorrhage'), (8, 'nausea')",
            "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode) VALUES (40, 7, '1', '1'), (41, 8, '1', '0')",
            "INSERT INTO fdb_sidedruglink (drugid, sideeffid) VALUES ('B-100', 40), ('B-100', 41)");
        // Contraindicated keeps only user interaction 900 (severity '1') and drops 500 (severity
        // '2').
        DDIMLookupResults severe = dg.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFContraindicated, true, true);
        assertEquals(1, severe.count());
        assertEquals("house", severe.item(0).getUserCategory());
        // The longer overload also takes the category codes "CS" and "SEV". With the moderate
        // filter, both 900 and 500 are returned.
        DDIMLookupResults all = dg.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFModerate, true, true, true, "CS",
            true, "SEV");
        assertEquals(2, all.count());
        DDIMLookupResult fdb = all.item(1);
        assertEquals("bleeding", fdb.getUserCategory());
        // The pair category now comes from fdb_user_ddimdruglink_category rather than the custom
        // link table.
        assertEquals("monitor INR", fdb.getDrug(0).getIntlCategory().getItem(1));
        // Only the 'CS' custom string matches the requested category; the 'XX' row is left out.
        assertEquals(1, fdb.getCustomStrings().count());
        assertEquals("call MD", fdb.getCustomStrings().item(0).getValue());
        assertEquals("3", fdb.getCategorizedSeverities().item(0).getValue());
        // User interaction 900 has no custom-string rows, so its list is empty rather than absent.
        assertEquals(0, all.item(0).getCustomStrings().count());
        assertEquals("lifestyle", dg.getDFIMInteractions(FDBDFIMSignificanceFilter.fdbDFIMSFMost, true).item(0)
            .getUserCategory());
        // Of freqcode '1' (hemorrhage) and '0' (nausea), only nausea passes fdbSIDEFFMoreFrequent.
        SIDELookupResults frequent = dg.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFAll,
            FDBSIDEFreqFilter.fdbSIDEFFMoreFrequent);
        assertEquals(1, frequent.count());
        assertEquals("nausea", frequent.item(0).getConditionDescription());
    }

    @Test
    void packagedDrugLooksUpThroughItsClinicalConcepts() throws Exception
    {
        // Packaged drug P1 carries gcnseqno 100, rtgenid 10 and medid 80, while P2 has all three
        // as zero. Generic 11 maps to routed drug 61.
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Bayer AG')",
            "INSERT INTO fdb_packageddrug (pmid, gcnseqno, rtgenid, medid, rtid, dfid, labelerid, genericmnid) VALUES"
                + " ('P1', 100, 10, 80, 1, 3, 'L1', 51), ('P2', 0, 0, 0, 1, 3, 'L1', 51)",
            "INSERT INTO fdb_drug_rtgenid (drugid, rtgenid) VALUES ('A-10', 10)",
            "INSERT INTO fdb_generic_routeddrug (rtgenid, description1) VALUES (11, 'warfarin oral')",
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (500, 10, 11)",
            "INSERT INTO fdb_rtgenid_genericrmid (rtgenid, rmid) VALUES (11, 61)",
            "INSERT INTO fdb_ddiminteraction (interactionid, severitylevelcode) VALUES (500, '1')",
            "INSERT INTO fdb_dfimdruglink (interactionid, rtgenid) VALUES (700, 10)",
            "INSERT INTO fdb_dfiminteraction (interactionid, interactor, significancelevelcode) VALUES (700, 'alcohol', '1')",
            "INSERT INTO fdb_medcond (dxid, description1) VALUES (7, 'hemorrhage')",
            "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode) VALUES (40, 7, '1', '1')",
            "INSERT INTO fdb_sidedruglink (drugid, sideeffid) VALUES ('B-100', 40)"));
        PackagedDrug pd = new PackagedDrug(con);
        pd.load("P1");
        DDIMLookupResults ddim = pd.getDDIMInteractions(FDBDDIMSeverityFilter.fdbDDIMSFSevere, false, false);
        // The expected partner description is not generic 11's own 'warfarin oral', so the partner
        // is reported through its mapping to routed drug 61.
        assertEquals("Ecotrin oral", ddim.item(0).getDrug(0).getDescription());
        assertEquals(1, pd.getDFIMInteractions(FDBDFIMSignificanceFilter.fdbDFIMSFMost, false).count());
        SIDELookupResults side = pd.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll);
        assertEquals("hemorrhage", side.item(0).getConditionDescription());
        // The side row is found through the 'B-100' key of gcnseqno 100, yet the description and
        // the id 80 on the next line come from medid 80.
        assertEquals("Bayer 81 mg tablet", side.item(0).getDrugDescription());
        assertEquals(80, side.item(0).getDrugID());
        // With gcnseqno, rtgenid and medid all zero, P2 has no clinical link, so the side-effect
        // lookup throws FDBNotAvailableException.
        pd.load("P2");
        assertThrows(FDBNotAvailableException.class,
            () -> pd.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll));
    }

    @Test
    void lookupOnAnUnloadedDrugIsRefused() throws Exception
    {
        // No load call is made, so the concept has nothing to look up.
        DispensableGeneric dg = new DispensableGeneric(TestDatabase.open(LINKS));
        assertThrows(IllegalStateException.class,
            () -> dg.getSideEffects(FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll));
    }
}
