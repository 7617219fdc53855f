/*
 * Runs the drug-drug, inactive-ingredient, drug-food, allergy, duplicate-therapy and
 * duplicate-ingredient screens of Screening over a seeded database, checking results, drug
 * indexes, screen messages and error messages. Each test calls drugs() with extra SQL rows.
 * drugs() opens a new database, keeps it in m_con for the rest of the test, and returns warfarin,
 * aspirin and amoxicillin as dispensable drugs at indexes 0, 1 and 2. Tests then add drugs, mark
 * drugs or allergies prospective and call the screens with various filters; result indexes are
 * positions in that list. Rows linking interactions to routed generics 31, 32 and 33 decide which
 * drug pairs a screen reports.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import fensarix.database.FDBDataManager;
import org.junit.jupiter.api.Test;

/** Interaction, allergy, duplicate therapy and duplicate ingredient screens. */
class InteractionScreenJobsTest
{
    /** Warfarin (medid 11, GCNSeqNo 501, HICL 9, routed generic 31), aspirin (12, 502, 8, 32), amoxicillin (13, 503, 7, 33). */
    private static final String[] DRUGS = {ScreenDrugJobsTest.SETTINGS,
        ScreenDrugJobsTest.drug("L-11", 501, 9, 31, "Warfarin 5"), ScreenDrugJobsTest.drug("L-12", 502, 8, 32, "Aspirin 81"),
        ScreenDrugJobsTest.drug("L-13", 503, 7, 33, "Amoxil 250")};

    /** The database of the test. */
    private FDBDataManager m_con;

    /** The three drugs, in order, loaded from a new database holding them and these rows. */
    private ScreenDrugs drugs(String... rows) throws Exception
    {
        // Each call replaces m_con, so any Screening built after a second drugs() call uses the
        // new database.
        m_con = ScreenDrugJobsTest.open(DRUGS, rows);
        ScreenDrugs drugs = new ScreenDrugs();
        // IDs 11 to 13 are loaded in order, fixing the indexes the assertions use.
        for (int id = 11; id <= 13; id++)
            drugs.addItem(ScreenDrugJobsTest.load(m_con, "" + id, FDBDrugType.fdbDTDispensableDrug));
        return drugs;
    }

    @Test
    void screenDrugDrugInteractions() throws Exception
    {
        ScreenDrugs drugs = drugs("INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (1, 31, 32)",
            "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode, monographid,"
                + " clinicaleffectcode1, docmfgind) VALUES (1, 'WARFARIN/SALICYLATES', '1', 77, 'INC', TRUE)");
        // Interaction 1 links routed generics 31 and 32, so it pairs index 0 with index 1, and its
        // severity '1' passes the moderate filter.
        DDIMScreenResults res = new Screening(m_con).DDIMScreen(drugs, false, FDBDDIMSeverityFilter.fdbDDIMSFModerate,
            false, false);
        assertEquals(1, res.count());
        DDIMScreenResult r = res.item(0);
        assertEquals(0, r.getDrug1Index());
        assertEquals(1, r.getDrug2Index());
        assertEquals("1", r.getSeverityLevelCode());
        assertEquals(77, r.getMonographID());
        assertEquals("INC", r.getClinicalEffectCode1());
        assertTrue(r.getDocManufacturer());
        // The message joins both drug descriptions with the two halves of description1, split at
        // the slash.
        assertEquals("Warfarin 5 and Aspirin 81 may interact based on the potential interaction between WARFARIN"
            + " and SALICYLATES.", r.getScreenMessage());
        assertEquals(0, res.getMessages().count());
    }

    @Test
    void screenInactiveIngredientInteractions() throws Exception
    {
        // Inactive interaction 5 is keyed by packaged ID 00093, surveyed at 90%, and its drug link
        // pairs generic 99, which no drug has, with 32; so the result pairs the packaged drug at
        // index 3 with aspirin at index 1.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('InactiveIngredientsEnabled', TRUE)",
            ScreenDrugJobsTest.drug("N-00093", 601, 6, 36, "Tartrazine pill"),
            "UPDATE fdb_drugvalidation SET percentsurveyed = 90 WHERE drugid = 'N-00093'",
            "INSERT INTO fdb_ddiminactivedruglink (interactionid, pmid, interactionidrev) VALUES (5, '00093', 6)",
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (5, 99, 32)",
            "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode) VALUES (5, 'TARTRAZINE/ASPIRIN', '2')");
        drugs.addItem(ScreenDrugJobsTest.load(m_con, "00093", FDBDrugType.fdbDTPackagedDrug));
        // Severity '2' passes the severe filter here, while severity '3' is dropped by that filter
        // in the later filter test.
        DDIMScreenResults res = new Screening(m_con).DDIMInactiveScreen(drugs, false, FDBDDIMSeverityFilter.fdbDDIMSFSevere);
        assertEquals(1, res.count());
        assertEquals(3, res.item(0).getDrug1Index());
        assertEquals(1, res.item(0).getDrug2Index());
        assertEquals("Tartrazine pill and Aspirin 81 may interact based on the potential inactive ingredient interaction"
            + " between TARTRAZINE and ASPIRIN.", res.item(0).getScreenMessage());
    }

    @Test
    void screenDrugFoodInteractions() throws Exception
    {
        // Interaction 9 links generics 31 and 32, and interaction 10 links 32, giving three
        // results: warfarin and aspirin for vitamin K, then aspirin for alcohol.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_dfimdruglink (interactionid, rtgenid) VALUES (9, 31), (9, 32), (10, 32)",
            "INSERT INTO fdb_dfiminteraction (interactionid, interactor, interactionresult1, interactionmessage1,"
                + " significancelevelcode, monographid) VALUES (9, 'vitamin K', 'the effect may drop', 'Keep vitamin K"
                + " intake steady', '1', 12), (10, 'alcohol', 'bleeding may rise', 'Avoid alcohol', '2', 13)",
            "INSERT INTO fdb_custom_interactcategory (interactionid, interactiontypecode, uicategory1) VALUES (9, 'F', 'Diet')");
        DFIMScreenResults res = new Screening(m_con).DFIMScreen(drugs, false, FDBDFIMSignificanceFilter.fdbDFIMSFMinor, true);
        assertEquals(3, res.count());
        DFIMScreenResult r = res.item(0);
        assertEquals(0, r.getDrugIndex());
        assertEquals("vitamin K", r.getInteractor());
        assertEquals("Keep vitamin K intake steady", r.getAdviceMessage());
        // Diet comes from the custom category row for interaction 9 with type 'F'; interaction 10
        // has no such row, so its category is empty.
        assertEquals("Diet", r.getUserCategory());
        // The screen message uses interactionresult1, while the advice text comes from
        // interactionmessage1.
        assertEquals("Warfarin 5 may interact with food in that the effect may drop", r.getScreenMessage());
        assertEquals(1, res.item(1).getDrugIndex());
        assertEquals("alcohol", res.item(2).getInteractor());
        assertEquals("", res.item(2).getUserCategory());
    }

    @Test
    void screenAllergies() throws Exception
    {
        // Warfarin, aspirin and allergen A-5 share hit value 1000, whose info row has hit type 1
        // and description Salicylates; amoxicillin has no hit, so two results come back.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_allergens_ii (allergenid, description1, statuscode) VALUES ('A-5', 'Salicylates', '0')",
            "INSERT INTO fdb_damscreen_ii (drugallergyid, hitval, inactivehicls, inactiveingredienthitind) VALUES"
                + " ('L-11', 1000, '', 0), ('L-12', 1000, '', 0), ('A-5', 1000, '', 0)",
            "INSERT INTO fdb_damscreeninfo_ii (hitval, hittype, hitid, description1) VALUES (1000, 1, '5', 'Salicylates')");
        ScreenAllergies allergies = new ScreenAllergies(m_con);
        ScreenAllergy a = new ScreenAllergy(m_con);
        a.load("5", FDBAllergyType.fdbATAllergenGroup);
        a.setReaction("hives");
        allergies.addItem(a);
        DAMScreenResults res = new Screening(m_con).DAMScreen(drugs, allergies, false);
        assertEquals(2, res.count());
        DAMScreenResult r = res.item(0);
        assertEquals(0, r.getDrugIndex());
        assertEquals(0, r.getAllergenIndex());
        assertEquals(FDBAllergyMatchType.fdbAMTAllergenClass, r.getMatchType());
        assertEquals("Salicylates", r.getMatchDescription());
        // The reaction set on the allergy is worked into the message.
        assertEquals("The use of Warfarin 5 may result in an allergic reaction based on a reported history of allergy to"
            + " Salicylates in which hives was experienced.", r.getScreenMessage());
        assertEquals(1, res.item(1).getDrugIndex());
    }

    @Test
    void screenDuplicateTherapy() throws Exception
    {
        // Class 40 holds B-501 and B-502 with allowance 0, so they form one duplication; class 41
        // has only B-503 and gives no result.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_dtdruglink (drugid, dtcid) VALUES ('B-501', 40), ('B-502', 40), ('B-503', 41)",
            "INSERT INTO fdb_duplicatetherapy (dtcid, description1, duplicationallowance) VALUES (40, 'Anticoagulants', 0),"
                + " (41, 'Penicillins', 0)");
        DTScreenResults res = new Screening(m_con).DTScreen(drugs, false, true);
        assertEquals(1, res.count());
        DTScreenResult r = res.item(0);
        assertEquals(40, r.getClassID());
        assertEquals("Anticoagulants", r.getClassDescription());
        assertEquals(2, r.getDrugItems().count());
        assertEquals(0, r.getDrugItems().item(0).getDrugIndex());
        assertEquals(1, r.getDrugItems().item(1).getDrugIndex());
    }

    @Test
    void screenDuplicateIngredients() throws Exception
    {
        // Ingredients 1001 and 1002 share base ingredient 1000, so warfarin and aspirin duplicate;
        // amoxicillin's 1003 is its own base and has no partner.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_discreen (drugid, hicseqno) VALUES ('C-9', 1001), ('C-8', 1002), ('C-7', 1003)",
            "INSERT INTO fdb_hicseqno_baseingredient (hicseqno, baseingredientid) VALUES (1001, 1000), (1002, 1000), (1003, 1003)",
            "INSERT INTO fdb_ingredient (hicseqno, description1) VALUES (1000, 'sodium'), (1001, 'warfarin sodium'),"
                + " (1002, 'sodium salicylate'), (1003, 'amoxicillin')");
        DIScreenResults res = new Screening(m_con).DIScreen(drugs, false);
        assertEquals(1, res.count());
        DIScreenResult r = res.item(0);
        assertEquals(1000, r.getBaseIngredientID());
        assertEquals("sodium", r.getBaseIngredientDescription());
        assertEquals(2, r.getDrugItems().count());
        assertEquals(2, r.getIngredients().count());
        // The ingredient list holds each drug's own ingredient, 1001 and then 1002, and the
        // message names both.
        assertEquals("sodium salicylate", r.getIngredients().item(1).getDescription());
        assertEquals("Use of Warfarin 5 and Aspirin 81 represents duplication in ingredient based on their common"
            + " ingredients warfarin sodium and sodium salicylate.", r.getScreenMessage());
    }

    @Test
    void filtersCustomInteractionsCategoriesAndStrings() throws Exception
    {
        ScreenDrugs drugs = drugs("INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (1, 31, 32), (2, 31, 33)",
            "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode) VALUES"
                + " (1, 'WARFARIN/SALICYLATES', '1'), (2, 'WARFARIN/PENICILLINS', '3')",
            "INSERT INTO fdb_custom_ddim (interactionid, rtgenid1, rtgenid2, seqno, uicategory1) VALUES (50, 32, 33, 1, 'House')",
            "INSERT INTO fdb_custom_ddiminteraction (interactionid, seqno, description1, severitylevelcode) VALUES"
                + " (50, 1, 'SALICYLATES/PENICILLINS', '2')",
            "INSERT INTO fdb_custom_ddimdruglinkcat (interactionid, rtgenid1, rtgenid2, uicategory1) VALUES (1, 31, 32, 'Pair')",
            "INSERT INTO fdb_custom_interactcategory (interactionid, interactiontypecode, uicategory1) VALUES"
                + " (1, 'D', 'Ignored'), (2, 'D', 'Monitor'), (2, 'F', 'Food')",
            "INSERT INTO fdb_custom_ddimstring (interactionid, category, customstring) VALUES (1, 'ICU', 'Check INR'),"
                + " (1, 'WARD', 'Other ward')",
            "INSERT INTO fdb_custom_ddimseverity (interactionid, category, severitylevelcode) VALUES (1, 'ICU', '3')");
        Screening s = new Screening(m_con);
        DDIMScreenResults all = s.DDIMScreen(drugs, false, FDBDDIMSeverityFilter.fdbDDIMSFModerate, true, true, true,
            "ICU", true, "ICU");
        // With every flag on and ICU given for both categories, custom interaction 50 comes first,
        // pairing aspirin with amoxicillin at index 2, followed by interactions 1 and 2.
        assertEquals(3, all.count());
        assertEquals(50, all.item(0).getInteractionID());
        assertEquals("House", all.item(0).getUserCategory());
        assertTrue(all.item(0).getUserInteraction());
        assertEquals(2, all.item(0).getDrug2Index());
        DDIMScreenResult pair = all.item(1);
        // Interaction 1 has both a drug-link category Pair and an interaction category Ignored,
        // and Pair is the one reported; only the ICU string and the ICU severity '3' are attached.
        assertEquals("Pair", pair.getUserCategory());
        assertFalse(pair.getUserInteraction());
        assertEquals(1, pair.getCustomStrings().count());
        assertEquals("Check INR", pair.getCustomStrings().item(0).getValue());
        assertEquals("3", pair.getCategorizedSeverities().item(0).getValue());
        // Interaction 2 takes Monitor from its type 'D' row, not Food from its type 'F' row, and
        // has no custom strings.
        assertEquals("Monitor", all.item(2).getUserCategory());
        assertEquals(0, all.item(2).getCustomStrings().count());

        // With the two trailing flags off, the custom interaction drops out, severity '3' fails
        // the severe filter and no category is filled.
        DDIMScreenResults severe = s.DDIMScreen(drugs, false, FDBDDIMSeverityFilter.fdbDDIMSFSevere, false, false);
        assertEquals(1, severe.count());
        assertEquals(1, severe.item(0).getInteractionID());
        assertEquals("", severe.item(0).getUserCategory());

        drugs.item(2).setProspective(true);
        // Only amoxicillin is prospective, so only interaction 2, which involves it, is reported;
        // the null filter still keeps its severity '3'.
        DDIMScreenResults prospective = s.DDIMScreen(drugs, true, null, false, false);
        assertEquals(1, prospective.count());
        assertEquals(2, prospective.item(0).getInteractionID());
    }

    @Test
    void compoundInteractsWithItself() throws Exception
    {
        ScreenDrugs drugs = drugs("INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (1, 31, 32)",
            "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode) VALUES (1, 'W/S', '1')");
        // The COMPOUND rows are run into the same database before the compound is loaded.
        TestDatabase.run(m_con, ScreenDrugJobsTest.COMPOUND);
        // Index 1 is removed before index 0 so that the second call still removes warfarin; this
        // leaves amoxicillin at index 0, and the compound is added at index 1.
        drugs.removeItem(1);
        drugs.removeItem(0);
        drugs.addItem(ScreenDrugJobsTest.load(m_con, "7", FDBDrugType.fdbDTCompound));
        DDIMScreenResults res = new Screening(m_con).DDIMScreen(drugs, false, null, false, false);
        assertEquals(1, res.count());
        // Both sides of interaction 1 are found on the compound, so both indexes point at it and
        // its description appears twice in the message.
        assertEquals(1, res.item(0).getDrug1Index());
        assertEquals(1, res.item(0).getDrug2Index());
        assertEquals("Magic mouthwash and Magic mouthwash may interact based on the potential interaction between W and S.", res.item(0).getScreenMessage());
    }

    @Test
    void userTablesAndUnscreenableDrugs() throws Exception
    {
        // With USE30USERTABLES set, the fdb_user_* rows below supply the user interaction and the
        // categories reported.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('USE30USERTABLES', TRUE)",
            "UPDATE fdb_drugvalidation SET statuscode = '2' WHERE drugid = 'L-12'",
            "INSERT INTO fdb_refitem (refitemid, description1) VALUES (3, 'Bandage')",
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (1, 31, 32), (2, 31, 33)",
            "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode) VALUES"
                + " (1, 'WARFARIN/SALICYLATES', '1'), (2, 'WARFARIN/PENICILLINS', '2')",
            "INSERT INTO fdb_user_ddim (interactionid, rtgenid1, rtgenid2, seqno, uicategory1) VALUES (60, 33, 31, 1, 'Mine')",
            "INSERT INTO fdb_user_ddiminteraction (interactionid, description1, severitylevelcode) VALUES (60, 'A/B', '1')",
            "INSERT INTO fdb_user_ddimdruglink_category (interactionid, rtgenid1, rtgenid2, uicategory1) VALUES (2, 31, 33, 'Pair')",
            "INSERT INTO fdb_user_interaction_category (interactionid, interactiontypecode, uicategory1) VALUES (1, 'D', 'Lost')",
            ScreenDrugJobsTest.drug("L-14", 504, 8, 32, "Old aspirin"), "UPDATE fdb_drugvalidation SET statuscode = '1' WHERE drugid = 'L-14'",
            "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral')",
            "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (1, 'TAB', 'tablet')",
            "INSERT INTO fdb_drugname (mnid, genericmnid, descdisplay) VALUES (1, 1, 'ASPIRIN')",
            "INSERT INTO fdb_dispensable (medid, mnid, genericmnid, rtid, dfid, statuscode, descdisplay) VALUES"
                + " (14, 1, 1, 1, 1, '1', 'Old aspirin'), (15, 1, 1, 1, 1, '0', 'New aspirin')",
            "INSERT INTO fdb_replacementdrugs (concepttype, replacedid, replacementid) VALUES (9, '14', 15)");
        // Reference item 3 goes to index 3, and old aspirin 14, with status '1', goes to index 4.
        drugs.addItem(ScreenDrugJobsTest.load(m_con, "3", FDBDrugType.fdbDTReferenceOnly));
        drugs.addItem(ScreenDrugJobsTest.load(m_con, "14", FDBDrugType.fdbDTDispensableDrug));
        DDIMScreenResults res = new Screening(m_con).DDIMScreen(drugs, false, null, true, true);
        assertEquals(3, res.count());
        // User interaction 60 lists generic 33 first, so its first drug is amoxicillin at index 2.
        assertEquals("Mine", res.item(0).getUserCategory());
        assertEquals(2, res.item(0).getDrug1Index());
        // Aspirin at index 1 has status '2' and is not screened, so interaction 1 pairs warfarin
        // with the old aspirin at index 4, which shares generic 32.
        assertEquals("Lost", res.item(1).getUserCategory());
        assertEquals(4, res.item(1).getDrug2Index());
        assertEquals("Pair", res.item(2).getUserCategory());
        // The three messages report aspirin's invalid status, the reference item with no clinical
        // data, and the replacement of medid 14 by 15 from fdb_replacementdrugs.
        assertEquals(3, res.getMessages().count());
        assertEquals("\"Old aspirin\" : \"14\" has been replaced with \"15\".", res.getMessages().item(2).getMessageText());
        assertEquals("\"Aspirin 81\" : \"12\" status code is not valid for screening.", res.getMessages().item(0).getMessageText());
        assertEquals(1, res.getMessages().item(0).getDrugIndex());
        assertEquals("No clinical information available for this item.", res.getMessages().item(1).getMessageText());
        assertEquals(3, res.getMessages().item(1).getDrugIndex());
    }

    /** Packaged drugs 00093 and 00094, surveyed, with a severity-3 inactive interaction between them, and 00095, unsurveyed. */
    private static final String[] PACKAGED_PAIR = {
        "INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('InactiveIngredientsEnabled', TRUE)",
        ScreenDrugJobsTest.drug("N-00093", 601, 6, 36, "Tartrazine pill"),
        ScreenDrugJobsTest.drug("N-00094", 602, 5, 37, "Lactose pill"),
        ScreenDrugJobsTest.drug("N-00095", 603, 4, 38, "Unsurveyed pill"),
        "UPDATE fdb_drugvalidation SET percentsurveyed = 90 WHERE drugid IN ('N-00093', 'N-00094')",
        "INSERT INTO fdb_ddiminactivedruglink (interactionid, pmid, interactionidrev) VALUES (7, '00093', 8), (8, '00094', 7)",
        "INSERT INTO fdb_ddiminteraction (interactionid, description1, severitylevelcode) VALUES (7, 'TARTRAZINE/LACTOSE', '3')"};

    @Test
    void packagedDrugsAgainstEachOtherAndItsErrors() throws Exception
    {
        // PACKAGED_PAIR enables inactive ingredients and adds three packaged drugs, of which only
        // 00093 and 00094 are surveyed and linked.
        ScreenDrugs drugs = drugs(PACKAGED_PAIR);
        Screening s = new Screening(m_con);
        ScreenDrugs none = new ScreenDrugs();
        none.addItem(drugs.item(0));
        // A list holding only the dispensable warfarin is refused.
        assertThrows(FDBNotAvailableException.class, () -> s.DDIMInactiveScreen(none, false, null));
        for (int i = 93; i <= 95; i++)
            drugs.addItem(ScreenDrugJobsTest.load(m_con, "000" + i, FDBDrugType.fdbDTPackagedDrug));
        // The packaged drugs take indexes 3, 4 and 5; severity '3' passes the moderate filter, so
        // 00093 and 00094 pair up.
        DDIMScreenResults res = s.DDIMInactiveScreen(drugs, false, FDBDDIMSeverityFilter.fdbDDIMSFModerate);
        assertEquals(1, res.count());
        assertEquals(3, res.item(0).getDrug1Index());
        assertEquals(4, res.item(0).getDrug2Index());
        assertEquals(4, res.getMessages().count());
        assertTrue(res.getMessages().item(0).getMessageText().startsWith("DDIMInactive ingredients are not available"));
        // The fourth message concerns 00095 at index 5, which was not surveyed.
        assertEquals(5, res.getMessages().item(3).getDrugIndex());

        // This new database holds none of the PACKAGED_PAIR rows, and the screen over it is
        // refused; the lambda reads m_con when it runs, so it uses that new database.
        ScreenDrugs other = drugs();
        assertThrows(FDBNotAvailableException.class, () -> new Screening(m_con).DDIMInactiveScreen(other, false, null));
    }

    /** An empty list gives empty results, and the packaged drugs' pass keeps to the severity filter. */
    @Test
    void emptyListAndTheSeverityOfPackagedPairs() throws Exception
    {
        ScreenDrugs drugs = drugs(PACKAGED_PAIR);
        Screening s = new Screening(m_con);
        // An empty list yields an empty result.
        assertEquals(0, s.DDIMInactiveScreen(new ScreenDrugs(), false, FDBDDIMSeverityFilter.fdbDDIMSFContraindicated).count());
        for (int i = 93; i <= 94; i++)
            drugs.addItem(ScreenDrugJobsTest.load(m_con, "000" + i, FDBDrugType.fdbDTPackagedDrug));
        // The pair's severity '3' does not pass the contraindicated filter.
        assertEquals(0, s.DDIMInactiveScreen(drugs, false, FDBDDIMSeverityFilter.fdbDDIMSFContraindicated).count());
    }

    @Test
    void significanceProspectiveAndUserTables() throws Exception
    {
        ScreenDrugs drugs = drugs("INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('USE30USERTABLES', TRUE)",
            "INSERT INTO fdb_dfimdruglink (interactionid, rtgenid) VALUES (9, 31), (10, 32), (11, 33)",
            "INSERT INTO fdb_dfiminteraction (interactionid, interactor, significancelevelcode) VALUES (9, 'vitamin K', '1'),"
                + " (10, 'alcohol', '2'), (11, 'milk', '3')",
            "INSERT INTO fdb_user_interaction_category (interactionid, interactiontypecode, uicategory1) VALUES"
                + " (10, 'F', 'Drinks'), (9, 'D', 'Not food')");
        Screening s = new Screening(m_con);
        // Significance '1' and '2' pass the More filter and '3' (milk) does not; interaction 10's
        // type 'F' user row gives Drinks, while interaction 9's only row has type 'D' and leaves
        // its category empty.
        DFIMScreenResults more = s.DFIMScreen(drugs, false, FDBDFIMSignificanceFilter.fdbDFIMSFMore, true);
        assertEquals(2, more.count());
        assertEquals("", more.item(0).getUserCategory());
        assertEquals("Drinks", more.item(1).getUserCategory());
        drugs.item(2).setProspective(true);
        // With amoxicillin prospective and a null filter, only its milk interaction is returned.
        DFIMScreenResults prospective = s.DFIMScreen(drugs, true, null, false);
        assertEquals(1, prospective.count());
        assertEquals("milk", prospective.item(0).getInteractor());
        assertEquals(2, prospective.item(0).getDrugIndex());
    }

    @Test
    void inactiveHitsCrossSensitivityAndProspective() throws Exception
    {
        // Amoxicillin's hit 2000 is flagged as based on inactive ingredients, and its survey
        // figure is 87.46; warfarin and allergen C-1003 share hit 3000, of type 4.
        ScreenDrugs drugs = drugs("UPDATE fdb_drugvalidation SET percentsurveyed = 87.46 WHERE drugid = 'L-13'",
            "INSERT INTO fdb_allergens_ii (allergenid, description1, statuscode) VALUES ('C-1003', 'Amoxicillin', '0')",
            "INSERT INTO fdb_damscreen_ii (drugallergyid, hitval, inactivehicls, inactiveingredienthitind) VALUES"
                + " ('L-13', 2000, '', 1), ('C-1003', 2000, '1003', 0), ('L-11', 3000, '', 0), ('C-1003', 3000, '', 0)",
            "INSERT INTO fdb_damscreeninfo_ii (hitval, hittype, hitid, description1) VALUES (2000, 3, '1003', 'Amoxicillin'),"
                + " (3000, 4, '77', 'Penicillin-like')");
        ScreenAllergies allergies = new ScreenAllergies(m_con);
        ScreenAllergy a = new ScreenAllergy(m_con);
        a.load("1003", FDBAllergyType.fdbATIngredient);
        allergies.addItem(a);
        Screening s = new Screening(m_con);
        // Without the inactive flag, only warfarin's hit 3000 is reported, and amoxicillin's
        // inactive-ingredient hit is skipped.
        DAMScreenResults active = s.DAMScreen(drugs, allergies, false);
        assertEquals(1, active.count());
        assertEquals("The use of Warfarin 5 may result in a cross-sensitivity reaction based on a reported history of"
            + " allergy to Amoxicillin.", active.item(0).getScreenMessage());
        assertEquals(0, active.getMessages().count());

        // With inactive hits included, amoxicillin's hit follows at index 2 as an ingredient
        // match, and 87.46 appears in its message rounded to 87.5%.
        DAMScreenResults inactive = s.DAMScreen(drugs, allergies, false, true);
        assertEquals(2, inactive.count());
        DAMScreenResult r = inactive.item(1);
        assertEquals(2, r.getDrugIndex());
        assertTrue(r.getHitBasedOnInactiveIngredientInformation());
        assertEquals(FDBAllergyMatchType.fdbAMTIngredient, r.getMatchType());
        assertEquals("", r.getInactiveHICLSeqNo());
        assertTrue(r.getScreenMessage().endsWith("allergy to Amoxicillin.  This information is based on a survey of"
            + " 87.5% of the active packaged products for this drug."));
        // The first message is the not-enabled text and the second the review notice, yet the
        // inactive hit is still reported.
        assertEquals(3, inactive.getMessages().count());
        assertEquals(ErrorMessages.inactiveIngredientsNotEnabled, inactive.getMessages().item(0).getMessageText());
        assertEquals(ErrorMessages.inactiveIngredientsReview, inactive.getMessages().item(1).getMessageText());

        drugs.item(2).setProspective(true);
        // With only amoxicillin prospective, only its hit is kept; once the allergy is also
        // prospective, warfarin's hit returns as well.
        DAMScreenResults prospective = s.DAMScreen(drugs, allergies, true, true);
        assertEquals(1, prospective.count());
        assertEquals(2, prospective.item(0).getDrugIndex());
        a.setProspective(true);
        assertEquals(2, s.DAMScreen(drugs, allergies, true, true).count());
    }

    @Test
    void allowancesCustomCategoriesAndProspective() throws Exception
    {
        // Class 40 allows one duplicate both in fdb_duplicatetherapy and in the ICU custom row,
        // which also carries the string One only.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_dtdruglink (drugid, dtcid) VALUES ('B-501', 40), ('B-502', 40)",
            "INSERT INTO fdb_duplicatetherapy (dtcid, description1, duplicationallowance) VALUES (40, 'Anticoagulants', 1)",
            "INSERT INTO fdb_custom_dtcat (dtcid, category, customdupallowance, customdupallowind, customstring) VALUES"
                + " (40, 'ICU', 1, TRUE, 'One only')");
        Screening s = new Screening(m_con);
        // With the allowance applied the pair yields nothing; with it off the result is kept and
        // reports source NotUsed and the FDB allowance 1.
        assertEquals(0, s.DTScreen(drugs, false, true).count());
        DTScreenResults notUsed = s.DTScreen(drugs, false, false);
        assertEquals(1, notUsed.count());
        assertEquals(FDBAllowanceSource.fdbASNotUsed, notUsed.item(0).getAllowanceSource());
        assertEquals(1, notUsed.item(0).getAllowance());
        // Under ICU the custom row supplies the allowance source, string and category; WARD has no
        // custom row and, with the fourth argument false, gives no result.
        DTScreenResults custom = s.DTScreen(drugs, false, FDBDuplicateAllowance.fdbDACustomWithFDBDefault, true, "ICU");
        assertEquals(1, custom.count());
        assertEquals(FDBAllowanceSource.fdbASCustom, custom.item(0).getAllowanceSource());
        assertEquals("One only", custom.item(0).getCustomString());
        assertEquals("ICU", custom.item(0).getCategory());
        assertEquals(0, s.DTScreen(drugs, false, FDBDuplicateAllowance.fdbDACustomWithFDBDefault, false, "WARD").count());
        // Prospective-only finds nothing when no drug is prospective, and the FDB-only allowance
        // with an empty category is refused.
        assertEquals(0, s.DTScreen(drugs, true, false).count());
        assertThrows(IllegalArgumentException.class,
            () -> s.DTScreen(drugs, false, FDBDuplicateAllowance.fdbDAFDBOnly, true, ""));
    }

    @Test
    void threeDrugsOneIngredientAndProspective() throws Exception
    {
        // All three drugs share ingredient 1000, giving one result that names all three drugs and
        // uses the singular ingredient wording.
        ScreenDrugs drugs = drugs("INSERT INTO fdb_discreen (drugid, hicseqno) VALUES ('C-9', 1000), ('C-8', 1000), ('C-7', 1000)",
            "INSERT INTO fdb_hicseqno_baseingredient (hicseqno, baseingredientid) VALUES (1000, 1000)",
            "INSERT INTO fdb_ingredient (hicseqno, description1) VALUES (1000, 'sodium')");
        Screening s = new Screening(m_con);
        DIScreenResults res = s.DIScreen(drugs, false);
        assertEquals(1, res.count());
        assertEquals("Use of Amoxil 250, Aspirin 81, and Warfarin 5 represents duplication in ingredient based on"
            + " their common ingredient sodium.", res.item(0).getScreenMessage());
        // Prospective-only finds nothing until aspirin is marked prospective, and the result then
        // still lists all three drugs.
        assertEquals(0, s.DIScreen(drugs, true).count());
        drugs.item(1).setProspective(true);
        assertEquals(3, s.DIScreen(drugs, true).item(0).getDrugItems().count());
        // Removing indexes 2 and 1 leaves warfarin alone, so there is no duplication, and an empty
        // list gives none either.
        drugs.removeItem(2);
        drugs.removeItem(1);
        assertEquals(0, s.DIScreen(drugs, false).count());
        assertEquals(0, s.DIScreen(new ScreenDrugs(), false).count());
    }
}
