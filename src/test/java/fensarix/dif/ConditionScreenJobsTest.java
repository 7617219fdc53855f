/*
 * Tests the Screening jobs (DDCMScreen, GERIScreen, LACTScreen, PEDIScreen, PREGScreen, SIDEScreen
 * and compareProspective) on databases that always start with the DRUGS rows. The helpers load GCN
 * sequence numbers as ScreenDrug objects and DXIDs as ScreenCondition objects, in argument order.
 * Drug and condition indexes in each result point back into those lists. Tests check which pairs
 * pass the severity, frequency, age, proxy and prospective filters, and what the composed screen
 * messages say. They also check which prospective drugs compareProspective drops for
 * contraindications, interactions and duplicate therapy.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Each test screens the DRUGS rows plus either one of the DDCM, PREC or SIDE row sets, or its own
 * interaction and duplicate-therapy rows.
 */
class ConditionScreenJobsTest
{
    /**
     * GCN sequence numbers 601 to 603 (single ingredient) and 604 (several), and the conditions asthma (100),
     * bronchospasm (110) and hypertension (200).
     */
    private static final String[] DRUGS = {
        "INSERT INTO fdb_drugvalidation (drugid, gcnseqno, hicl, rtgenid, clinicallinkind, description1,"
            + " singleingredientind) VALUES ('E-601', 601, '1', '61', 1, 'Propranolol', 1),"
            + " ('E-602', 602, '2', '62', 1, 'Timolol', 1), ('E-603', 603, '3', '63', 1, 'Lisinopril', 1),"
            + " ('E-604', 604, '4', '64', 1, 'Combo', 0)",
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (100, 'ASTH', 'Asthma'),"
            + " (110, 'BRSP', 'Bronchospasm'), (200, 'HTN', 'Hypertension')"};

    /** Contraindications: 601 with asthma (severity 1), 602 with bronchospasm (2), 603 with hypertension (3). */
    private static final String[] DDCM = {
        "INSERT INTO fdb_dxid_relateddxid (dxid, relateddxid, clinicalcode, navcode) VALUES (100, 100, '03', '01'),"
            + " (100, 110, '03', '02'), (200, 200, '03', '01')",
        "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode, sequencenumber, descdrug1, descdisease1) VALUES"
            + " (1, 100, '1', 1, 'Propranolol', 'Asthma'), (2, 110, '2', 1, 'Timolol', 'Bronchospasm'),"
            + " (3, 200, '3', 1, 'Lisinopril', 'Hypertension')",
        "INSERT INTO fdb_ddcmdruglink (contraindid, drugid) VALUES (1, 'B-601'), (2, 'B-602'), (3, 'B-603')"};

    /**
     * Every database here starts from DRUGS, combined with more and then rows through
     * DrugConceptJobsTest.with.
     */
    private static ConnectionSettings open(String[] more, String... rows) throws Exception
    {
        return TestDatabase.open(DrugConceptJobsTest.with(DrugConceptJobsTest.with(DRUGS, more), rows));
    }

    /** The GCN sequence numbers as screening drugs, in order. */
    private static ScreenDrugs drugs(ConnectionSettings con, String... gcns) throws Exception
    {
        // List positions become the drug indexes in results, so "601", "602", "603" map to indexes
        // 0, 1 and 2.
        ScreenDrugs drugs = new ScreenDrugs();
        for (int i = 0; i < gcns.length; i++)
        {
            ScreenDrug d = new ScreenDrug(con);
            // An unknown GCN such as 699 throws FDBUnknownIDException out of this helper, as
            // sideFiltersAndProspective checks.
            d.load(gcns[i], FDBConceptDrugType.fdbCDTDispensableGeneric);
            drugs.addItem(d);
        }
        return drugs;
    }

    /** The DXIDs as screening conditions. */
    private static ScreenConditions conditions(ConnectionSettings con, String... dxids) throws Exception
    {
        // Conditions are loaded as DXIDs, and their positions become the condition indexes in
        // results.
        ScreenConditions conds = new ScreenConditions(con);
        for (int i = 0; i < dxids.length; i++)
        {
            ScreenCondition c = new ScreenCondition(con);
            c.load(dxids[i], FDBScreenConditionType.fdbSCTDXID);
            conds.addItem(c);
        }
        return conds;
    }

    /**
     * Only asthma (100) is given. 601 hits it directly at severity '1', and 602 hits bronchospasm
     * (110), which fdb_dxid_relateddxid relates to asthma. 603's hypertension is unrelated, so it
     * gives no result. For the related hit, the hit condition is 110 and the message names both
     * conditions.
     */
    @Test
    void screenContraindications() throws Exception
    {
        ConnectionSettings con = open(DDCM);
        DDCMScreenResults r = new Screening(con).DDCMScreen(drugs(con, "601", "602", "603"), conditions(con, "100"),
            false, FDBDDCMSeverityFilter.fdbDDCMSFWarning);

        assertEquals(2, r.count());
        assertEquals(0, r.item(0).getDrugIndex());
        assertEquals("1", r.item(0).getSeverityLevelCode());
        assertEquals(100, r.item(0).getHitConditionID());
        assertEquals("Asthma", r.item(0).getConditionDescription());
        assertEquals("Propranolol is contraindicated when Asthma exists.", r.item(0).getScreenMessage());
        assertEquals(1, r.item(1).getDrugIndex());
        assertEquals(110, r.item(1).getHitConditionID());
        assertEquals("Bronchospasm", r.item(1).getHitConditionDescription());
        assertEquals("Timolol should be used with extreme caution when Bronchospasm, a condition related to Asthma, exists.",
            r.item(1).getScreenMessage());
    }

    /** Precautions of 601 and 602 (603 has none; 604 is a combination of several ingredients). */
    private static final String[] PREC = {
        "INSERT INTO fdb_precgeri (gericode, severitylevelcode, description1, sysrenalind, syshepaticind, syscardioind)"
            + " VALUES (1, '1', 'Propranolol', TRUE, TRUE, FALSE), (2, '2', 'Timolol', FALSE, FALSE, TRUE)",
        "INSERT INTO fdb_precgeri_druglink (drugid, gericode) VALUES ('A-601', 1), ('A-602', 2), ('A-604', 2)",
        "INSERT INTO fdb_preclact (lactcode, severitylevelcode, description1, excreffectcode, lacteffectcode) VALUES"
            + " (1, '1', 'Propranolol', 'E', 'L'), (2, '3', 'Timolol', 'N', 'N')",
        "INSERT INTO fdb_preclact_druglink (drugid, lactcode) VALUES ('A-601', 1), ('A-602', 2)",
        "INSERT INTO fdb_precpedi (pedicode, severitylevelcode, description1, ageindayslow, ageindayshigh) VALUES"
            + " (1, '1', 'Propranolol', 0, 730), (2, '2', 'Timolol', 30, 365)",
        "INSERT INTO fdb_precpedi_druglink (drugid, pedicode) VALUES ('A-601', 1), ('A-602', 2)",
        "INSERT INTO fdb_precpreg (pregcode, significancelevelcode, description1) VALUES (1, 'X', 'Timolol'),"
            + " (2, 'C', 'Propranolol')",
        "INSERT INTO fdb_precpreg_druglink (drugid, pregcode) VALUES ('A-601', 2), ('A-602', 1)"};

    /**
     * Drugs 601 and 602 have one precaution of each kind, and 603 has none, so every screen
     * returns two results.
     */
    @Test
    void screenPrecautions() throws Exception
    {
        ConnectionSettings con = open(PREC);
        ScreenDrugs drugs = drugs(con, "601", "602", "603");
        Screening s = new Screening(con);

        // A null severity filter returns both the severity '1' and '2' geriatric rows. 601's renal
        // and hepatic flags become the second sentence of its message.
        GERIScreenResults geri = s.GERIScreen(drugs, false, null);
        assertEquals(2, geri.count());
        assertEquals("Propranolol is contraindicated in geriatric patients. Adverse effect risk is greater in"
            + " patients with renal impairment and/or hepatic impairment.", geri.item(0).getScreenMessage());
        assertEquals(1, geri.item(1).getDrugIndex());
        assertTrue(geri.item(1).getSystemCardioInd());

        LACTScreenResults lact = s.LACTScreen(drugs, false, FDBLACTSeverityFilter.fdbLACTSFAll);
        assertEquals(2, lact.count());
        assertEquals("E", lact.item(0).getExcretionEffectCode());
        assertEquals("Propranolol is contraindicated in nursing mothers.", lact.item(0).getScreenMessage());
        assertEquals("Use of Timolol has no known risk to nursing infants and does not adversely affect lactation.",
            lact.item(1).getScreenMessage());

        // At 100 days both pediatric ranges apply. The 0 to 730 day range reads as "less than 2
        // years", and 30 to 365 as "1 month to 1 year".
        PEDIScreenResults pedi = s.PEDIScreen(drugs, false, FDBPEDISeverityFilter.fdbPEDISFAll, 100);
        assertEquals(2, pedi.count());
        assertEquals("Propranolol is contraindicated in pediatric patients (age less than 2 years old).",
            pedi.item(0).getScreenMessage());
        assertEquals("Timolol should be used cautiously in pediatric patients (1 month to 1 year old).",
            pedi.item(1).getScreenMessage());

        // Timolol's 'X' row comes first although it is drug 1, ahead of Propranolol's 'C' row for
        // drug 0.
        PREGScreenResults preg = s.PREGScreen(drugs, false, FDBPREGSignificanceFilter.fdbPREGSFAll);
        assertEquals(2, preg.count());
        assertEquals(1, preg.item(0).getDrugIndex());
        assertEquals("Timolol is contraindicated in pregnancy.", preg.item(0).getScreenMessage());
        assertEquals("C", preg.item(1).getSignificanceLevelCode());
        assertEquals(0, preg.item(1).getDrugIndex());
    }

    /** Side effects: 601 causes asthma (severe, frequent), 602 bronchospasm (related to asthma), 603 hypertension (severe). */
    private static final String[] SIDE = {
        "INSERT INTO fdb_dxid_relateddxid (dxid, relateddxid, clinicalcode, navcode) VALUES (100, 100, '02', '01'),"
            + " (100, 110, '02', '02'), (200, 200, '02', '01')",
        "INSERT INTO fdb_side (sideeffid, dxid, sevcode, freqcode, desceffect1, descdrug1, hypercode) VALUES"
            + " (1, 100, '1', '0', 'Asthma', 'Propranolol', 'H'), (2, 110, '0', '1', 'Bronchospasm', 'Timolol', ''),"
            + " (3, 200, '1', '1', 'Hypertension', 'Lisinopril', '')",
        "INSERT INTO fdb_sidedruglink (sideeffid, drugid) VALUES (1, 'B-601'), (2, 'B-602'), (3, 'B-603')"};

    /**
     * 601 causes asthma directly and 602 causes bronchospasm, which is related to asthma. 603's
     * hypertension is not among the conditions. Row 1's hypercode 'H' sets the hypersensitivity
     * flag, and the related hit keeps condition index 0 for asthma.
     */
    @Test
    void screenSideEffects() throws Exception
    {
        ConnectionSettings con = open(SIDE);
        SIDEScreenResults r = new Screening(con).SIDEScreen(drugs(con, "601", "602", "603"), conditions(con, "100"),
            false, FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll);

        assertEquals(2, r.count());
        assertEquals(0, r.item(0).getDrugIndex());
        assertEquals("Propranolol may cause Asthma.", r.item(0).getScreenMessage());
        assertTrue(r.item(0).getHypersensitivity());
        assertEquals(1, r.item(1).getDrugIndex());
        assertEquals(0, r.item(1).getConditionIndex());
        assertEquals("Timolol may cause Bronchospasm a condition associated to Asthma.", r.item(1).getScreenMessage());
    }

    /**
     * Drug 604 has no contraindication rows, so it adds nothing of its own. At the severe
     * acceptance level, Propranolol's severity '1' hit drops it. Timolol is kept with its severity
     * '2' result, and Lisinopril is kept with no result. The current drug stays non-prospective
     * afterwards.
     */
    @Test
    void compareProspective() throws Exception
    {
        ConnectionSettings con = open(DDCM);
        ScreenDrugs current = drugs(con, "604");
        CompareFilter filter = new CompareFilter();
        filter.setDDCMSeverityAcceptanceLevelFilter(FDBDDCMSeverityAcceptanceLevelFilter.fdbDDCMSALFSevere);

        CompareResults r = new Screening(con).compareProspective(drugs(con, "601", "602", "603"), filter, current,
            conditions(con, "100"), new ScreenAllergies(con));

        assertEquals(2, r.count());
        assertEquals("Timolol", r.item(0).getDrugDescription());
        assertTrue(r.item(0).getHasDDCMResult());
        assertEquals("2", r.item(0).getDDCMResults().item(0).getSeverityLevelCode());
        assertEquals("Lisinopril", r.item(1).getDrugDescription());
        assertFalse(r.item(1).getHasDDCMResult());
        assertFalse(current.item(0).getProspective());
    }

    @Test
    void ddcmFiltersProspectiveExternalAndProxies() throws Exception
    {
        // The hex form of the ICD-9 code is the hexid in the vocabulary tables. The
        // related-condition key prefixes it with the hex of "B-".
        String icd = StringUtil.getHexadecimal("493.9");
        ConnectionSettings con = open(DDCM,
            "INSERT INTO fdb_medcondextvocablink (hexid, vocabtypecode, dxid) VALUES ('" + icd + "', 'B', 200)",
            "INSERT INTO fdb_medcondextvocab (hexid, vocabtypecode, descprimary1) VALUES ('" + icd + "', 'B', 'HTN code')",
            "INSERT INTO fdb_extvocab_relateddxid (prefhexid, relateddxid, clinicalcode, navcode) VALUES ('"
                + StringUtil.getHexadecimal("B-") + icd + "', 200, '03', '01')",
            "INSERT INTO fdb_ind (indid, dxid, predictorcode, descdrug1, descindication1) VALUES"
                + " (9, 200, '1', 'Timolol', 'Hypertension'), (8, 100, '2', 'Timolol', 'Asthma')",
            "INSERT INTO fdb_inddruglink (indid, drugid) VALUES (9, 'B-602'), (8, 'B-602')");
        ScreenDrugs drugs = drugs(con, "601", "602", "603");
        Screening s = new Screening(con);
        ScreenConditions asthma = conditions(con, "100");

        // The contraindicated filter keeps only 601's severity '1' hit and drops 602's severity
        // '2'.
        DDCMScreenResults r = s.DDCMScreen(drugs, asthma, false, FDBDDCMSeverityFilter.fdbDDCMSFContraindicated);
        assertEquals(1, r.count());
        assertEquals(0, r.item(0).getDrugIndex());

        // With prospective-only screening, only drug 1, now marked prospective, is reported.
        drugs.item(1).setProspective(true);
        r = s.DDCMScreen(drugs, asthma, true, FDBDDCMSeverityFilter.fdbDDCMSFWarning);
        assertEquals(1, r.count());
        assertEquals(1, r.item(0).getDrugIndex());

        // An ICD-9 code reaches the contraindication through fdb_extvocab_relateddxid
        ScreenConditions htn = new ScreenConditions(con);
        ScreenCondition c = new ScreenCondition(con);
        c.load("493.9", FDBScreenConditionType.fdbSCTICD9);
        htn.addItem(c);
        // ICD-9 code 493.9 links to hypertension (200), so 603 (index 2) is hit at severity '3'.
        // The message names the code's vocabulary text.
        r = s.DDCMScreen(drugs, htn, false, FDBDDCMSeverityFilter.fdbDDCMSFWarning);
        assertEquals(1, r.count());
        assertEquals(2, r.item(0).getDrugIndex());
        assertEquals("Lisinopril should be used with caution when Hypertension (which is linked to ICD-9 Code for"
            + " HTN code) exists.", r.item(0).getScreenMessage());

        // Without conditions, 602's indications stand in for them (strong predictors, or all), never its own
        r = s.DDCMScreen(drugs, new ScreenConditions(con), false, FDBDDCMSeverityFilter.fdbDDCMSFWarning,
            FDBProxyPredictor.fdbPPStrongOnly);
        // With strong predictors only, just indication 9 (hypertension) stands in, and that
        // reaches 603.
        assertEquals(1, r.count());
        assertEquals(2, r.item(0).getDrugIndex());
        // With all predictors, asthma (indication 8) also stands in and reaches 601. The result is
        // flagged as proxy-based and names Timolol as the proxy drug.
        r = s.DDCMScreen(drugs, new ScreenConditions(con), false, FDBDDCMSeverityFilter.fdbDDCMSFWarning,
            FDBProxyPredictor.fdbPPAll);
        assertEquals(2, r.count());
        assertTrue(r.item(0).getProxyBasedResult());
        assertEquals(0, r.item(0).getDrugIndex());
        assertEquals("Timolol", r.item(0).getProxyDrugDescription());
        assertEquals("Propranolol is contraindicated when Asthma, an indication for Timolol, exists.",
            r.item(0).getScreenMessage());
    }

    /**
     * The list is 601, 602 and 604. Drug 604 is a multi-ingredient drug linked to Timolol's
     * geriatric row, so a third geriatric result appears, with a message that names the
     * ingredient.
     */
    @Test
    void precautionFiltersAgeAndIngredients() throws Exception
    {
        ConnectionSettings con = open(PREC);
        ScreenDrugs drugs = drugs(con, "601", "602", "604");
        Screening s = new Screening(con);

        // The contraindicated filter keeps only 601's severity '1' row.
        GERIScreenResults geri = s.GERIScreen(drugs, false, FDBGERISeverityFilter.fdbGERISFContraindicated);
        assertEquals(1, geri.count());
        assertEquals(0, geri.item(0).getDrugIndex());
        geri = s.GERIScreen(drugs, false, FDBGERISeverityFilter.fdbGERISFAll);
        assertEquals("Combo (based on the ingredient Timolol) should be used cautiously in geriatric patients. Adverse"
            + " effect risk is greater in patients with cardiovascular disorders.", geri.item(2).getScreenMessage());

        // In both the lactation and the pregnancy screen, the contraindicated filter passes one of
        // the two rows.
        assertEquals(1, s.LACTScreen(drugs, false, FDBLACTSeverityFilter.fdbLACTSFContraindicated).count());
        assertEquals(1, s.PREGScreen(drugs, false, FDBPREGSignificanceFilter.fdbPREGSFContraindicated).count());

        // Age 500 days is past Timolol's range (30 to 365 days); without an age every range counts
        PEDIScreenResults pedi = s.PEDIScreen(drugs, false, FDBPEDISeverityFilter.fdbPEDISFAll, 500);
        assertEquals(1, pedi.count());
        assertEquals(730, pedi.item(0).getAgeInDaysHigh());
        assertEquals(2, s.PEDIScreen(drugs, false, FDBPEDISeverityFilter.fdbPEDISFAll).count());

        // With prospective-only screening and a null filter, only drug 1's pregnancy row remains.
        drugs.item(1).setProspective(true);
        PREGScreenResults preg = s.PREGScreen(drugs, true, null);
        assertEquals(1, preg.count());
        assertEquals(1, preg.item(0).getDrugIndex());
    }

    /**
     * Conditions are asthma (index 0) and hypertension (index 1). The severe filter keeps the
     * severity '1' rows of 601 and 603 and drops 602's severity '0'.
     */
    @Test
    void sideFiltersAndProspective() throws Exception
    {
        ConnectionSettings con = open(SIDE);
        ScreenDrugs drugs = drugs(con, "601", "602", "603");
        ScreenConditions conds = conditions(con, "100", "200");
        Screening s = new Screening(con);

        SIDEScreenResults r = s.SIDEScreen(drugs, conds, false, FDBSIDESeverityFilter.fdbSIDESFSevere,
            FDBSIDEFreqFilter.fdbSIDEFFAll);
        assertEquals(2, r.count());
        assertEquals(2, r.item(1).getDrugIndex());
        assertEquals(1, r.item(1).getConditionIndex());
        // The more-frequent filter keeps only 601's row, whose frequency code is '0'.
        r = s.SIDEScreen(drugs, conds, false, FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFMoreFrequent);
        assertEquals(1, r.count());
        assertEquals(0, r.item(0).getDrugIndex());

        // With prospective-only screening, only hits on the prospective condition, hypertension,
        // remain.
        conds.item(1).setProspective(true);
        r = s.SIDEScreen(drugs, conds, true, FDBSIDESeverityFilter.fdbSIDESFAll, FDBSIDEFreqFilter.fdbSIDEFFAll);
        assertEquals(1, r.count());
        assertEquals("Lisinopril may cause Hypertension.", r.item(0).getScreenMessage());
        assertThrows(FDBUnknownIDException.class, () -> drugs(con, "699"));
    }

    /**
     * 601 and 602 interact with 604 through their routed generics (61 and 62 with 64) at
     * severities '2' and '1'. 602, 603 and 604 share the duplicate-therapy class 7. The filter is
     * reused, so each setter adds to the settings made before it.
     */
    @Test
    void compareDropsInteractingAndDuplicateDrugs() throws Exception
    {
        ConnectionSettings con = open(new String[0],
            "INSERT INTO fdb_ddimdruglink (interactionid, rtgenid1, rtgenid2) VALUES (5, 61, 64), (6, 62, 64)",
            "INSERT INTO fdb_ddiminteraction (interactionid, severitylevelcode, description1) VALUES"
                + " (5, '2', 'Bradycardia'), (6, '1', 'Heart block')",
            "INSERT INTO fdb_duplicatetherapy (dtcid, description1, duplicationallowance) VALUES (7, 'Beta blockers', 0)",
            "INSERT INTO fdb_dtdruglink (dtcid, drugid) VALUES (7, 'B-602'), (7, 'B-603'), (7, 'B-604')");
        CompareFilter filter = new CompareFilter();
        Screening s = new Screening(con);

        // With the default filter every prospective drug is dropped: 601 and 602 for interactions,
        // and 602 and 603 for duplication.
        assertEquals(0, s.compareProspective(drugs(con, "601", "602", "603"), filter, drugs(con, "604"),
            new ScreenConditions(con), new ScreenAllergies(con)).count());

        // Severe interaction acceptance lets 601's severity '2' interaction through. 602's
        // severity '1' interaction and 603's duplication still drop those two.
        filter.setDDIMSeverityAcceptanceLevelFilter(FDBDDIMSeverityAcceptanceLevelFilter.fdbDDIMSALFSevere);
        CompareResults r = s.compareProspective(drugs(con, "601", "602", "603"), filter, drugs(con, "604"),
            new ScreenConditions(con), new ScreenAllergies(con));
        assertEquals(1, r.count());
        assertEquals("Propranolol", r.item(0).getDrugDescription());
        assertEquals("Bradycardia", r.item(0).getDDIMResults().item(0).getInteractionDescription());

        // Accepting all duplications keeps 603 with its class result, while 602 stays dropped by
        // its severity '1' interaction.
        filter.setDTAcceptanceLevelFilter(FDBDTAcceptanceLevelFilter.fdbDTALFAll);
        r = s.compareProspective(drugs(con, "601", "602", "603"), filter, drugs(con, "604"),
            new ScreenConditions(con), new ScreenAllergies(con));
        assertEquals(2, r.count());
        assertEquals("Lisinopril", r.item(1).getDrugDescription());
        assertEquals("Beta blockers", r.item(1).getDTResults().item(0).getClassDescription());

        // Two duplicates in a row are both dropped at acceptance level None.
        filter.setDTAcceptanceLevelFilter(FDBDTAcceptanceLevelFilter.fdbDTALFNone);
        // Accepting every interaction leaves duplication as the only reason to drop a drug, so
        // just 601 survives.
        filter.setDDIMSeverityAcceptanceLevelFilter(FDBDDIMSeverityAcceptanceLevelFilter.fdbDDIMSALFAll);
        r = s.compareProspective(drugs(con, "602", "603", "601"), filter, drugs(con, "604"),
            new ScreenConditions(con), new ScreenAllergies(con));
        assertEquals(1, r.count());
        assertEquals("Propranolol", r.item(0).getDrugDescription());
    }
}
