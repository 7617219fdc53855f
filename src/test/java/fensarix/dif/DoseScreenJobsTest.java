/*
 * Exercises Screening.DOSEScreen and NeoDoseScreen over a seeded database: BASE provides three
 * screenable drugs (GCN sequence numbers 501 to 503), MG and G units with a G to MG factor, one
 * dose type, one route and two conditions, and each test adds its own dosing rows. The drug helper
 * loads a drug, gives it a dose, type and route, and appends it to a ScreenDrugs list, so the drug
 * index in results and messages is the order of those calls. Tests check which dosing record or
 * source is used, the status of each check, and the exact message texts with their converted
 * numbers.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DoseScreenJobsTest
{
    /** GCN sequence numbers 501 to 503 as screenable drugs, and the units, route, type and conditions they use. */
    private static final String[] BASE = {
        "INSERT INTO fdb_drugvalidation (drugid, gcnseqno, hicl, rtgenid, clinicallinkind, description1,"
            + " drcsingledoserouteind, neosingledoserouteind) VALUES ('E-501', 501, '9', '31', 1, 'Amoxil 250',"
            + " TRUE, TRUE), ('E-502', 502, '9', '32', 1, 'Amoxil 500', TRUE, TRUE),"
            + " ('E-503', 503, '9', '33', 1, 'Other', TRUE, TRUE)",
        "INSERT INTO fdb_doseunitstype (units, unitstype) VALUES ('MG', 1), ('G', 1)",
        "INSERT INTO fdb_doseunitsconversion (units1, units2, conversionfactor) VALUES ('G', 'MG', 1000)",
        "INSERT INTO fdb_dosetype (dosetypeid, description1) VALUES ('01', 'Maintenance')",
        "INSERT INTO fdb_doseroute (doserouteid, description1) VALUES ('001', 'Oral')",
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (4892, 'X0', 'Any condition'), (100, 'A1', 'Otitis')"};

    /**
     * Column list shared by the fdb_dosing rows; tests append value tuples in this order: concept,
     * concept type, condition ID and code, age range in days, dose type, route, hit type, dose low
     * and high with units, maximum single and daily dose with units, and frequency low and high.
     */
    private static final String DOSING = "INSERT INTO fdb_dosing (conceptid, concepttype, dxid, fdbdx, agelowindays,"
        + " agehighindays, dosetypeid, doserouteid, hittype, doselow, doselowunits, dosehigh, dosehighunits,"
        + " maxsingledose, maxsingledoseunits, maxdailydose, maxdailydoseunits, frequencylow, frequencyhigh) VALUES ";

    private static ConnectionSettings open(String... rows) throws Exception
    {
        // BASE rows come first and the test's own rows after them, joined by
        // DrugConceptJobsTest.with.
        return TestDatabase.open(DrugConceptJobsTest.with(BASE, rows));
    }

    /** Loads a GCN sequence number as a screening drug with a dose of amount unit per frequency. */
    private static ScreenDrug drug(ConnectionSettings con, ScreenDrugs drugs, String gcn, double amount, String unit,
        String frequency) throws Exception
    {
        // Every drug gets dose type 01 and route 001, the same values as the BASE rows and the
        // dosing rows, so only amount, unit and frequency vary between drugs; addItem fixes the
        // drug's index.
        ScreenDrug d = new ScreenDrug(con);
        d.load(gcn, FDBConceptDrugType.fdbCDTDispensableGeneric);
        d.setDose(amount, unit, frequency, 0);
        d.setDoseType("01");
        d.setDoseRoute("001");
        drugs.addItem(d);
        return d;
    }

    @Test
    void screenDoses() throws Exception
    {
        // Drugs 501 and 502 share the same limits: 500 to 1000 MG/DAY, 500 MG maximum single dose,
        // 1500 MG/DAY maximum daily dose and 2 to 3 doses a day; 503 has no dosing row.
        ConnectionSettings con = open(DOSING
            + "(501, 7, 4892, 'X0', 0, 36500, '01', '001', 1, 500, 'MG/DAY', 1000, 'MG/DAY', 500, 'MG', 1500, 'MG/DAY', 2, 3),"
            + "(502, 7, 4892, 'X0', 0, 36500, '01', '001', 1, 500, 'MG/DAY', 1000, 'MG/DAY', 500, 'MG', 1500, 'MG/DAY', 2, 3)");
        ScreenDrugs drugs = new ScreenDrugs();
        drug(con, drugs, "501", 250, "MG", "TID");
        drug(con, drugs, "502", 0.6, "G", "TID");
        drug(con, drugs, "503", 250, "MG", "TID");

        // Across these tests age 3650 and weight 30 are the normal case; an age of 0 is rejected
        // and a weight of 0 leaves weight-based limits uncheckable. The DRC source is used with no
        // custom category.
        DOSEScreenResults r = new Screening(con).DOSEScreen(drugs, false, 3650, 30, 1, FDBDOSESource.fdbDSDRC, null);

        // Only drugs with dosing data produce results; 503 shows up as a message instead.
        assertEquals(2, r.count());
        DOSEScreenResult ok = r.item(0);
        assertEquals(0, ok.getDrugIndex());
        assertEquals(FDBDOSEStatus.fdbDSTPassed, ok.getDailyDoseStatus());
        assertEquals(FDBDOSEStatus.fdbDSTPassed, ok.getSingleDoseStatus());
        assertEquals(FDBDOSEStatus.fdbDSTPassed, ok.getFrequencyStatus());
        // 250 MG TID is 750 MG/DAY, inside 500 to 1000, and each 250 MG dose is under the 500 MG
        // maximum, so all three checks pass.
        assertEquals(500, ok.getDoseRecord().getDoseLow(), 0.001);
        assertEquals("Oral", ok.getDoseRecord().getDoseRouteDescription());
        DOSEScreenResult high = r.item(1);
        assertEquals(1, high.getDrugIndex());
        // 0.6 G becomes 600 MG through the factor 1000, above the 500 MG single maximum, and the
        // message reports the limit in the dose's own unit as 0.5 G; 3 × 600 = 1800 MG/DAY also
        // exceeds the 1500 MG/DAY daily maximum.
        assertEquals(FDBDOSEStatus.fdbDSTExceedsMax, high.getSingleDoseStatus());
        assertEquals("Single dose amount of 0.6 G exceeds the maximum single dose amount of 0.5 G.", high.getSingleDoseMessage());
        assertEquals(FDBDOSEStatus.fdbDSTExceedsMax, high.getDailyDoseStatus());
        assertEquals(1, r.getMessages().count());
        assertEquals("FDB dosing information is not available for this drug.", r.getMessages().item(0).getMessageText());
        assertEquals(2, r.getMessages().item(0).getDrugIndex());
    }

    /**
     * Neonatal column list left open, so callers close the parenthesis themselves and a custom
     * table can append its category column first.
     */
    private static final String NEO_COLUMNS = " (conceptid, concepttype, dxid, fdbdx, agelowindays, agehighindays,"
        + " dosetypeid, doserouteid, gablowinweeks, gabhighinweeks, weightlowingrams, weighthighingrams, doselow,"
        + " doselowunits, dosehigh, dosehighunits, frequencylow, frequencyhigh";

    @Test
    void screenNeonatalDoses() throws Exception
    {
        // All rows give 10 to 20 MG/KG/DAY with weight bounds in grams; 501 has a second row with
        // gestational-age bounds 20 to 27, which is not the one chosen, and 503's lower weight
        // bound is 2500.
        ConnectionSettings con = open("INSERT INTO fdb_dosingneo" + NEO_COLUMNS + ") VALUES "
            + "(501, 7, 4892, 'X0', 0, 28, '01', '001', 28, 0, 1000, 2000, 10, 'MG/KG/DAY', 20, 'MG/KG/DAY', 1, 3),"
            + "(501, 7, 4892, 'X0', 0, 28, '01', '001', 20, 27, 1000, 2000, 1, 'MG/KG/DAY', 2, 'MG/KG/DAY', 1, 3),"
            + "(502, 7, 4892, 'X0', 0, 28, '01', '001', 28, 0, 1000, 2000, 10, 'MG/KG/DAY', 20, 'MG/KG/DAY', 1, 3),"
            + "(503, 7, 4892, 'X0', 0, 28, '01', '001', 28, 0, 2500, 0, 10, 'MG/KG/DAY', 20, 'MG/KG/DAY', 1, 3)");
        ScreenDrugs drugs = new ScreenDrugs();
        drug(con, drugs, "501", 5, "MG", "TID");
        drug(con, drugs, "502", 5, "MG", "QD");
        drug(con, drugs, "503", 5, "MG", "TID");

        // With the 1500 weight argument the per-kilogram range becomes 15 to 30 MG/DAY, as the
        // message for drug 502 shows.
        NeoDoseScreenResults r = new Screening(con).NeoDoseScreen(drugs, false, 10, 1500, 0.1, 30);

        assertEquals(2, r.count());
        assertEquals(0, r.item(0).getDrugIndex());
        // 5 MG TID is 15 MG/DAY, exactly the lower bound, and passes; the record used is the one
        // with GABLow 28.
        assertEquals(FDBDOSEStatus.fdbDSTPassed, r.item(0).getRangeDoseStatus());
        assertEquals(28, r.item(0).getDoseRecord().getGABLowInWeeks());
        assertEquals(1, r.item(1).getDrugIndex());
        // 5 MG once daily is 5 MG/DAY, below the 15 MG/DAY floor.
        assertEquals(FDBDOSEStatus.fdbDSTBelowRecommended, r.item(1).getRangeDoseStatus());
        assertEquals("Total dose amount of 5 MG/DAY is below the dosing range of 15 MG/DAY to 30 MG/DAY.",
            r.item(1).getRangeDoseMessage());
        // Drug 503 becomes a message because 1500 lies below its 2500 gram lower weight bound.
        assertEquals(1, r.getMessages().count());
        assertEquals(2, r.getMessages().item(0).getDrugIndex());
        assertEquals("FDB dosing information is not available for this drug.", r.getMessages().item(0).getMessageText());
    }

    @Test
    void doseSourcesPickCustomThenDrcThenMinMax() throws Exception
    {
        // Three sources are set up: 501 has custom rows in categories C1 and C2; 502 has an FDB
        // row with dose type 99, route 999 and hit type 3; 503 has an FDB row with hit type 2 and
        // a warning code.
        ConnectionSettings con = open(DOSING
            + "(502, 7, 4892, 'X0', 0, 36500, '99', '999', 3, 100, 'MG/DAY', 200, 'MG/DAY', 0, '', 1000, 'MG/DAY', 0, 0)",
            "INSERT INTO fdb_dosing (conceptid, concepttype, dxid, agelowindays, agehighindays, dosetypeid, doserouteid,"
                + " hittype, warningcode) VALUES (503, 7, 4892, 0, 36500, '99', '999', 2, 0)",
            "INSERT INTO fdb_custom_dosing (category, conceptid, concepttype, dxid, fdbdx, agelowindays, agehighindays,"
                + " dosetypeid, doserouteid, doselow, doselowunits, dosehigh, dosehighunits, frequencylow,"
                + " frequencyhigh) VALUES ('C1', 501, 7, 4892, 'X0', 0, 36500, '01', '001', 100, 'MG/DAY', 200,"
                + " 'MG/DAY', 1, 3), ('C2', 501, 7, 4892, 'X0', 0, 36500, '01', '001', 100, 'MG/DAY', 200, 'MG/DAY', 1, 3),"
                + " ('C2', 501, 7, 4892, 'X0', 0, 36500, '01', '001', 100, 'MG/DAY', 300, 'MG/DAY', 1, 3)");
        ScreenDrugs drugs = new ScreenDrugs();
        drug(con, drugs, "501", 250, "MG", "TID");
        drug(con, drugs, "502", 50, "MG", "QD");
        drug(con, drugs, "503", 250, "MG", "TID");
        Screening s = new Screening(con);

        // Custom data for C1 is tried first, then DRC, then MinMax; 501 finds its C1 row, 502 ends
        // with a MinMax record and 503 gets no result.
        DOSEScreenResults r = s.DOSEScreen(drugs, false, 3650, 30, 1, FDBDOSESource.fdbDSCustomDRCAndMinMax, "C1");
        assertEquals(2, r.count());
        assertEquals(FDBDOSESource.fdbDSCustom, r.item(0).getDoseSource());
        assertEquals("C1", r.item(0).getCategory());
        assertEquals(FDBSource.fdbSCustom, r.item(0).getDoseRecord().getSource());
        // 250 MG TID is 750 MG/DAY against the custom 100 to 200 MG/DAY range.
        assertEquals("Total dose amount of 750 MG/DAY exceeds the dosing range of 100 MG/DAY to 200 MG/DAY.",
            r.item(0).getDailyDoseMessage());
        assertEquals(FDBDOSESource.fdbDSMinMax, r.item(1).getDoseSource());
        // 50 MG once daily is 50 MG/DAY, under the 100 MG/DAY minimum; the row's maximum single
        // dose is 0 with empty units, so the single-dose check cannot run.
        assertEquals(FDBDOSEStatus.fdbDSTBelowRecommended, r.item(1).getRangeDoseStatus());
        assertEquals(FDBDOSEStatus.fdbDSTUnableToCheck, r.item(1).getSingleDoseStatus());
        assertEquals("No dosing information specific to maximum single dose is available from the database.",
            r.item(1).getSingleDoseMessage());
        // 503's row yields an age warning as a message rather than a result.
        assertEquals("This drug is not recommended for a patient of this age.", r.getMessages().item(0).getMessageText());
        assertEquals(2, r.getMessages().item(0).getDrugIndex());

        // Custom only: two different records of one category are not unique; no FDB fallback
        r = s.DOSEScreen(drugs, false, 0, 30, 1, FDBDOSESource.fdbDSCustom, "C2");
        // 501 has two C2 rows that differ in dose high (200 and 300), so its data is reported as
        // not unique; 502 and 503 have no custom rows and each gets a no-custom-data message,
        // three messages in all. This custom-only call accepts age 0 without throwing.
        assertEquals(0, r.count());
        assertEquals(3, r.getMessages().count());
        assertEquals(FDBMessageType.fdbMSTDataNotUnique, r.getMessages().item(0).getMessageType());
        assertEquals("No custom dosing information found in database.", r.getMessages().item(1).getMessageText());
        // A custom source requires a category; an empty one throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
            () -> s.DOSEScreen(drugs, false, 3650, 30, 1, FDBDOSESource.fdbDSCustom, ""));
    }

    @Test
    void doseChecksWeightFrequencyAndMissingInput() throws Exception
    {
        // 501's range is per kilogram with a 30 MG/KG/DAY daily maximum; 502 allows only 0.5 doses
        // a day. The third drug reuses 501 but has its dose type cleared.
        ConnectionSettings con = open(DOSING
            + "(501, 7, 4892, 'X0', 0, 36500, '01', '001', 1, 10, 'MG/KG/DAY', 20, 'MG/KG/DAY', 0, '', 30, 'MG/KG/DAY', 1, 3),"
            + "(502, 7, 4892, 'X0', 0, 36500, '01', '001', 1, 100, 'MG/DAY', 200, 'MG/DAY', 0, '', 0, '', 0.5, 0.5)");
        ScreenDrugs drugs = new ScreenDrugs();
        drug(con, drugs, "501", 250, "MG", "TID");
        drug(con, drugs, "502", 100, "MG", "BID");
        drug(con, drugs, "501", 250, "MG", "TID").setDoseType(null);
        Screening s = new Screening(con);

        DOSEScreenResults r = s.DOSEScreen(drugs, false, 3650, 30, 1, FDBDOSESource.fdbDSDRC, null);
        assertEquals(2, r.count());
        // At weight 30, 10 to 20 MG/KG/DAY becomes 300 to 600 MG/DAY and the 30 MG/KG/DAY maximum
        // becomes 900 MG/DAY; 750 lies between them, giving the combined message.
        assertEquals("Total dose amount of 750 MG/DAY exceeds the dosing range of 300 MG/DAY to 600 MG/DAY, but is"
            + " under the maximum daily dose amount of 900 MG/DAY.", r.item(0).getDailyDoseMessage());
        // BID is 2 doses a day against a maximum of 0.5; the failed frequency check leaves the
        // range and daily checks unable to run.
        assertEquals(FDBDOSEStatus.fdbDSTExceedsRecommended, r.item(1).getFrequencyStatus());
        assertEquals(FDBDOSEStatus.fdbDSTUnableToCheck, r.item(1).getRangeDoseStatus());
        assertEquals("Daily dose check could not be done since frequency check failed.", r.item(1).getDailyDoseMessage());
        // The drug without a dose type is not screened and is reported by its index 2.
        assertEquals("Dose type required to perform DRC check.", r.getMessages().item(0).getMessageText());
        assertEquals(2, r.getMessages().item(0).getDrugIndex());

        // Weight-based limits need the weight
        r = s.DOSEScreen(drugs, false, 3650, 0, 1, FDBDOSESource.fdbDSDRC, null);
        // Weight 0 leaves per-kilogram limits uncheckable instead of failing the call.
        assertEquals(FDBDOSEStatus.fdbDSTUnableToCheck, r.item(0).getRangeDoseStatus());
        assertEquals("Patient weight is required for weight based dosing.", r.item(0).getRangeDoseMessage());
        // Age 0 under the DRC source throws, with this exact message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> s.DOSEScreen(drugs, false, 0, 30, 1, FDBDOSESource.fdbDSDRC, null));
        assertEquals("Age must be greater than zero.", e.getMessage());
    }

    @Test
    void neoDoseCustomFirstThenFdbWithZeroRange() throws Exception
    {
        // The custom N1 row for 501 has equal low and high of 10 MG/KG/DAY; the custom row for 502
        // needs 3000 to 4000 grams, which 1500 misses, so 502 must fall back to its FDB row.
        ConnectionSettings con = open("INSERT INTO fdb_custom_dosingneo" + NEO_COLUMNS + ", category) VALUES"
            + " (501, 7, 4892, 'X0', 0, 28, '01', '001', 28, 0, 1000, 2000, 10, 'MG/KG/DAY', 10, 'MG/KG/DAY', 1, 3, 'N1'),"
            + " (502, 7, 4892, 'X0', 0, 28, '01', '001', 28, 0, 3000, 4000, 10, 'MG/KG/DAY', 20, 'MG/KG/DAY', 1, 3, 'N1')",
            "INSERT INTO fdb_dosingneo" + NEO_COLUMNS + ") VALUES"
            + " (502, 7, 4892, 'X0', 0, 28, '01', '001', 28, 0, 1000, 2000, 10, 'MG/KG/DAY', 20, 'MG/KG/DAY', 1, 3)");
        ScreenDrugs drugs = new ScreenDrugs();
        drug(con, drugs, "501", 6, "MG", "TID");
        drug(con, drugs, "502", 6, "MG", "TID");
        drug(con, drugs, "503", 6, "MG", "TID");

        // Custom data under category N1 is used first, FDB data when no custom row applies.
        NeoDoseScreenResults r = new Screening(con).NeoDoseScreen(drugs, false, 10, 1500, 0.1, 30,
            FDBDosingSource.fdbDSCustomWithFDBDefault, "N1");

        assertEquals(2, r.count());
        assertEquals(FDBSource.fdbSCustom, r.item(0).getDoseSource());
        assertEquals(FDBDOSEStatus.fdbDSTExceedsRecommended, r.item(0).getRangeDoseStatus());
        assertTrue(r.item(0).getZeroRange());
        // A single-value range is flagged as a zero range: 10 MG/KG/DAY at 1.5 kg is 15 MG/DAY,
        // and the 6 MG TID dose of 18 MG/DAY is (18 − 15) / 15 = 20 % above it.
        assertEquals(15, r.item(0).getZeroRangeValue(), 0.001);
        assertEquals(20, r.item(0).getZeroRangeDiffPercent(), 0.001);
        assertEquals(FDBSource.fdbSFDB, r.item(1).getDoseSource());
        // The FDB row gives 15 to 30 MG/DAY, which 18 MG/DAY meets.
        assertEquals(FDBDOSEStatus.fdbDSTPassed, r.item(1).getRangeDoseStatus());
        assertFalse(r.item(1).getZeroRange());
        // 503 has neither a custom nor an FDB row.
        assertEquals(2, r.getMessages().item(0).getDrugIndex());
    }

    @Test
    void doseForTreatedConditionFallsBackToDefault() throws Exception
    {
        // 501 has a default row for condition 4892 and a narrower 100 to 200 MG/DAY row for
        // condition 100; 502 has only the 4892 row.
        ConnectionSettings con = open(DOSING
            + "(501, 7, 4892, 'X0', 0, 36500, '01', '001', 1, 500, 'MG/DAY', 1000, 'MG/DAY', 0, '', 0, '', 2, 3),"
            + "(501, 7, 100, 'A1', 0, 36500, '01', '001', 1, 100, 'MG/DAY', 200, 'MG/DAY', 0, '', 0, '', 2, 3),"
            + "(502, 7, 4892, 'X0', 0, 36500, '01', '001', 1, 500, 'MG/DAY', 1000, 'MG/DAY', 0, '', 0, '', 2, 3)");
        ScreenDrugs drugs = new ScreenDrugs();
        // Both drugs are treated for DXID 100.
        drug(con, drugs, "501", 250, "MG", "TID").setTreatedCondition(FDBMedicalConditionType.fdbMCTDXID, "100");
        drug(con, drugs, "502", 250, "MG", "TID").setTreatedCondition(FDBMedicalConditionType.fdbMCTDXID, "100");

        DOSEScreenResults r = new Screening(con).DOSEScreen(drugs, false, 3650, 30, 1, FDBDOSESource.fdbDSDRC, null);

        assertEquals(2, r.count());
        // 501 uses its condition-100 record, so 750 MG/DAY exceeds the 200 MG/DAY high.
        assertEquals(FDBDOSEStatus.fdbDSTExceedsRecommended, r.item(0).getDailyDoseStatus());
        assertEquals("100", r.item(0).getDoseRecord().getConditionID());
        assertEquals(FDBDOSEStatus.fdbDSTPassed, r.item(1).getDailyDoseStatus());
        // 502 falls back to the 4892 record, where 750 MG/DAY passes, and a non-indication dosing
        // message names drug 1.
        assertEquals("4892", r.item(1).getDoseRecord().getConditionID());
        assertEquals(1, r.getMessages().count());
        assertEquals(FDBMessageType.fdbMSTNonIndicationDosing, r.getMessages().item(0).getMessageType());
        assertEquals(1, r.getMessages().item(0).getDrugIndex());
    }
}
