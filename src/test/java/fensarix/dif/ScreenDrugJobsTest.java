/*
 * Builds small fdb_ tables in a TestDatabase from SQL strings and checks how ScreenDrug,
 * ScreenAllergy, ScreenCondition and their collections load from them. Drug rows in
 * fdb_drugvalidation carry a letter prefix on drugid. Loaded drugs are probed with identifiesMe
 * per screening type, using prefixed or bare concept IDs. The dosing tests check route, type,
 * condition and category lists and the daily dose arithmetic. Helper strings and arrays run in
 * order as one fixture, so later UPDATE statements adjust rows inserted earlier.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import fensarix.database.FDBDataManager;
import org.junit.jupiter.api.Test;

/** Screening drugs, their dose information, screening allergies and conditions. */
class ScreenDrugJobsTest
{
    /** Name-based concepts on (the dispensable, routed and packaged drug types need it). */
    static final String SETTINGS = "INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('NameBasedEnabled', TRUE)";

    /** A clinically linked fdb_drugvalidation row of status 0. */
    static String drug(String drugID, int gcn, int hicl, int rtgen, String description)
    {
        // The gcn goes in unquoted while hicl and rtgen are quoted text; clinicallinkind is fixed
        // at 1 and status at '0' unless a later UPDATE changes them.
        return "INSERT INTO fdb_drugvalidation (drugid, gcnseqno, hicl, rtgenid, clinicallinkind, description1,"
            + " statuscode) VALUES ('" + drugID + "', " + gcn + ", '" + hicl + "', '" + rtgen + "', 1, '"
            + description + "', '0')";
    }

    /** Compound 7 of routed generics 31 (HICL 9) and 32 (HICL 8), with their route and names. */
    static final String[] COMPOUND = {"INSERT INTO fdb_compound (compoundid, description1) VALUES (7, 'Magic mouthwash')",
        "INSERT INTO fdb_compound_rtgen (compoundid, rtgenid) VALUES (7, 31), (7, 32)",
        "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral')",
        "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (9, 'amoxicillin'), (8, 'lidocaine')",
        "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1) VALUES (31, 9, 1, 'amoxicillin oral'),"
            + " (32, 8, 1, 'lidocaine oral')"};

    /** A new database with the base rows and then the others. */
    static ConnectionSettings open(String[] base, String... rows) throws Exception
    {
        // Base rows go first so that the later rows, UPDATE statements included, act on them.
        ConnectionSettings con = TestDatabase.open(base);
        TestDatabase.run(con, rows);
        return con;
    }

    /** A ScreenDrug of this ID and type loaded from the database. */
    static ScreenDrug load(FDBDataManager con, String id, FDBDrugType type) throws Exception
    {
        // This two-argument load suits most drug types; custom drugs need the three-argument form
        // with a category, as the tests below show.
        ScreenDrug d = new ScreenDrug(con);
        d.load(id, type);
        return d;
    }

    @Test
    void buildScreeningDrug() throws Exception
    {
        // A drcsingledoserouteind of FALSE is expected to make a dose route required. A statusddim
        // of 2 is expected to make DDIM screening impossible, while DFIM, left unset, stays
        // screenable.
        ConnectionSettings con = TestDatabase.open(SETTINGS, drug("L-11", 501, 9, 31, "Amoxil 250"),
            "UPDATE fdb_drugvalidation SET statusddim = 2, drcsingledoserouteind = FALSE, percentsurveyed = 80");
        // The ID 011 finds drugid L-11, yet getID keeps the 011 that was passed in.
        ScreenDrug d = load(con, "011", FDBDrugType.fdbDTDispensableDrug);
        assertEquals("011", d.getID());
        assertEquals(FDBDrugType.fdbDTDispensableDrug, d.getIDType());
        assertEquals("Amoxil 250", d.getDescription());
        assertTrue(d.getDoseRouteRequired());
        assertEquals(FDBScreenableValue.fdbSVCanNotBe, d.getScreeningStatus("DDIM"));
        assertEquals(FDBScreenableValue.fdbSVCanBe, d.getScreeningStatus("DFIM"));
        // Each screening type matches its own identifier: the drugid for DAM, rtgenid 31 for DDIM,
        // HICL 9 with C- for DI and GCNSeqNo 501 with B- for DT. DDIMInteractive does not match
        // the bare medid.
        assertTrue(d.identifiesMe(FDBScreeningType.DAM, "L-11"));
        assertTrue(d.identifiesMe(FDBScreeningType.DDIM, "31"));
        assertTrue(d.identifiesMe(FDBScreeningType.DI, "C-9"));
        assertTrue(d.identifiesMe(FDBScreeningType.DT, "B-501"));
        assertFalse(d.identifiesMe(FDBScreeningType.DDIMInteractive, "11"));
    }

    @Test
    void eachDrugTypeGetsItsScreeningIDs() throws Exception
    {
        // One fixture serves every drug type: prefixed rows per type, an unlinked L-12, a mapping
        // of X1 to concept type 5 ID 31, temporary IDs -5 and -7 pointing at GCNSeqNo 503 and
        // rtgenid 32, reference item 3, and tall-man text for K-21 with its setting on.
        ConnectionSettings con = open(COMPOUND, SETTINGS, drug("G-31", 0, 9, 31, "amoxicillin oral"),
            drug("N-00093", 501, 9, 31, "Amoxil 250 x 30"),
            "UPDATE fdb_drugvalidation SET percentsurveyed = 75 WHERE drugid = 'N-00093'",
            "INSERT INTO fdb_drugvalidation (drugid, gcnseqno, hicl, rtgenid, clinicallinkind, description1, statuscode)"
                + " VALUES ('L-12', 502, '9', '31', 0, 'unlinked', '0')",
            "INSERT INTO fdb_custom_drugmapping (customdrugid, category, concepttype, conceptidstring) VALUES"
                + " ('X1', 'C', 5, '31')",
            "INSERT INTO fdb_generic_dispensable (gcnseqno, hicl, rtgenid, description1) VALUES (503, 8, 32, 'temp')",
            "INSERT INTO fdb_generic_dispensable_temp (tempid, gcnseqno) VALUES (-5, 503)",
            "INSERT INTO fdb_refitem (refitemid, description1) VALUES (3, 'Bandage')",
            drug("B-20", 0, 9, 31, "amoxicillin oral routed"), drug("K-21", 0, 9, 31, "amoxicillin capsule"),
            drug("M-4711", 501, 9, 31, "Amoxil manufactured"), drug("O-4712", 501, 9, 31, "Amoxil regional"),
            drug("E-501", 501, 9, 31, "amoxicillin 250 mg capsule"),
            "UPDATE fdb_drugvalidation SET rtdfgenid = '41', tm_descdisplay = 'amoxicillin CAPSULE' WHERE drugid = 'K-21'",
            "INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('UseTallManForDescriptions', TRUE)",
            "INSERT INTO fdb_generic_routeddrug_temp (tempid, rtgenid) VALUES (-7, 32)");

        ScreenDrug rtGen = load(con, "31", FDBDrugType.fdbDTRtGen);
        assertTrue(rtGen.identifiesMe(FDBScreeningType.DAM, "G-31"));
        // A routed generic answers DAM with G-31 and DT with A-31.
        assertTrue(rtGen.identifiesMe(FDBScreeningType.DT, "A-31"));

        ScreenDrug pack = load(con, "00093", FDBDrugType.fdbDTPackagedDrug);
        assertEquals("Amoxil 250 x 30", pack.getDescription());
        assertTrue(pack.identifiesMe(FDBScreeningType.DAM, "N-00093"));
        // The packaged drug keeps its leading zeros in both the DAM ID and the bare
        // DDIMInteractive ID.
        assertTrue(pack.identifiesMe(FDBScreeningType.DDIMInteractive, "00093"));

        ScreenDrug unlinked = load(con, "12", FDBDrugType.fdbDTDispensableDrug);
        assertEquals("unlinked", unlinked.getDescription());
        // A clinicallinkind of 0 still loads the description but gives no DDIM match on the
        // rtgenid.
        assertFalse(unlinked.identifiesMe(FDBScreeningType.DDIM, "31"));

        ScreenDrug custom = new ScreenDrug(con);
        // The custom drug resolves through its mapping row to routed generic 31 and takes that
        // generic's description.
        custom.load("X1", FDBDrugType.fdbDTCustom, "C");
        assertEquals("amoxicillin oral", custom.getDescription());
        assertTrue(custom.identifiesMe(FDBScreeningType.DAM, "G-31"));

        ScreenDrug compound = load(con, "7", FDBDrugType.fdbDTCompound);
        assertEquals("Magic mouthwash", compound.getDescription());
        // The compound matches both of its routed generics for DDIM, and HICL 8 with C- for DI.
        assertTrue(compound.identifiesMe(FDBScreeningType.DDIM, "31"));
        assertTrue(compound.identifiesMe(FDBScreeningType.DDIM, "32"));
        assertTrue(compound.identifiesMe(FDBScreeningType.DI, "C-8"));

        ScreenDrug temp = load(con, "-5", FDBDrugType.fdbDTGCNSeqNo);
        // Temporary GCNSeqNo -5 resolves to 503, so DAM uses E-503 and DDIM uses rtgenid 32 of
        // that generic dispensable row.
        assertTrue(temp.identifiesMe(FDBScreeningType.DAM, "E-503"));
        assertTrue(temp.identifiesMe(FDBScreeningType.DDIM, "32"));

        ScreenDrug routed = load(con, "20", FDBDrugType.fdbDTRoutedDrug);
        // Routed drug 20 answers DAM as B-20 and PREC as D-20.
        assertTrue(routed.identifiesMe(FDBScreeningType.DAM, "B-20"));
        assertTrue(routed.identifiesMe(FDBScreeningType.PREC, "D-20"));
        ScreenDrug rdf = load(con, "21", FDBDrugType.fdbDTRoutedDoseFormMedID);
        // With UseTallManForDescriptions on, the description comes from tm_descdisplay, and DOSE
        // matches the rtdfgenid 41.
        assertEquals("amoxicillin CAPSULE", rdf.getDescription());
        assertTrue(rdf.identifiesMe(FDBScreeningType.DOSE, "41"));
        assertTrue(rdf.identifiesMe(FDBScreeningType.DT, "E-21"));
        assertTrue(load(con, "4711", FDBDrugType.fdbDTManufacturedDrug).identifiesMe(FDBScreeningType.DAM, "M-4711"));
        assertTrue(load(con, "4712", FDBDrugType.fdbDTRegionalPackagedDrug).identifiesMe(FDBScreeningType.DAM, "O-4712"));
        ScreenDrug gcn = new ScreenDrug(con);
        // Loading by concept type turns the dispensable generic 0501 into a GCNSeqNo drug matched
        // as E-501.
        gcn.load("0501", FDBConceptDrugType.fdbCDTDispensableGeneric);
        assertEquals(FDBDrugType.fdbDTGCNSeqNo, gcn.getIDType());
        assertTrue(gcn.identifiesMe(FDBScreeningType.DAM, "E-501"));
        ScreenDrug tempRtGen = load(con, "-7", FDBDrugType.fdbDTRtGen);
        // Temporary rtgenid -7 resolves to 32, which is matched as G-32.
        assertTrue(tempRtGen.identifiesMe(FDBScreeningType.DAM, "G-32"));

        ScreenDrug ref = load(con, "3", FDBDrugType.fdbDTReferenceOnly);
        assertEquals(FDBDrugType.fdbDTReferenceOnly, ref.getIDType());
        // A reference-only item keeps its type but is not matched by the DDIM ID 31.
        assertFalse(ref.identifiesMe(FDBScreeningType.DDIM, "31"));

        // The expected failures are an ID with no row, a custom ID with no mapping and a custom
        // load without a category. A database lacking NameBasedEnabled raises a RuntimeException
        // whose message is ErrorMessages.nonNameBased.
        assertThrows(FDBUnknownIDException.class, () -> load(con, "404", FDBDrugType.fdbDTDispensableDrug));
        assertThrows(IllegalArgumentException.class, () -> new ScreenDrug(con).load("X2", FDBDrugType.fdbDTCustom, "C"));
        assertThrows(IllegalArgumentException.class, () -> new ScreenDrug(con).load("X1", FDBDrugType.fdbDTCustom));
        ConnectionSettings plain = TestDatabase.open(drug("L-11", 501, 9, 31, "Amoxil 250"));
        assertEquals(ErrorMessages.nonNameBased,
            assertThrows(RuntimeException.class, () -> load(plain, "11", FDBDrugType.fdbDTDispensableDrug)).getMessage());
    }

    @Test
    void screenDrugAndAllergyFromCompoundDrug() throws Exception
    {
        // Setting statusddim to rtgenid - 31 gives 0 for generic 31 and 1 for generic 32, and
        // statusdt is 2 for both.
        ConnectionSettings con = open(COMPOUND, "UPDATE fdb_generic_routeddrug SET statusddim = rtgenid - 31, statusdt = 2");
        CompoundDrug cd = new CompoundDrug(con);
        cd.load(7, "", "", true);
        ScreenDrug d = new ScreenDrug(con);
        d.loadFromCompoundDrug(cd);
        assertEquals(FDBDrugType.fdbDTCompound, d.getIDType());
        assertTrue(d.identifiesMe(FDBScreeningType.DDIM, "32"));
        // The compound's allergy IDs are its generics' HICLs with H-, so HICL 9 gives H-9.
        assertTrue(d.identifiesMe(FDBScreeningType.DAM, "H-9"));
        // The mixed DDIM statuses 0 and 1 give partially screenable, and DT at 2 for both gives
        // cannot be.
        assertEquals(FDBScreenableValue.fdbSVPartially, d.getScreeningStatus("DDIM"));
        assertEquals(FDBScreenableValue.fdbSVCanNotBe, d.getScreeningStatus("DT"));
        ScreenAllergy a = new ScreenAllergy(con);
        a.loadFromCompoundDrug(cd);
        assertEquals(FDBAllergyType.fdbATCompound, a.getIDType());
        // Both generics' HICLs appear as allergen IDs H-8 and H-9.
        assertEquals("[H-8, H-9]", a.getClinicalAllergenID().toString());
    }

    /** Drug L-11 (GCNSeqNo 501) with DRC rows for route 01 / type 01 treating otitis media, and the dose tables. */
    private static final String[] DOSING = {SETTINGS, drug("L-11", 501, 9, 31, "Amoxil 250"),
        "INSERT INTO fdb_doseroute (doserouteid, description1) VALUES ('01', 'oral'), ('02', 'intravenous')",
        "INSERT INTO fdb_dosetype (dosetypeid, description1) VALUES ('01', 'maintenance'), ('02', 'loading')",
        "INSERT INTO fdb_doseunitstype (units, unitstype) VALUES ('MG', 1)",
        "INSERT INTO fdb_medcond (dxid, description1) VALUES (100, 'otitis media'), (200, 'pneumonia')",
        "INSERT INTO fdb_dosing (conceptid, concepttype, doserouteid, dosetypeid, dxid) VALUES (501, 7, '01', '01', 100)"};

    private static ScreenDrug dosingDrug(String... rows) throws Exception
    {
        // Each call opens a new database from DOSING plus the extra rows and loads medid 11 as a
        // dispensable drug.
        return load(open(DOSING, rows), "11", FDBDrugType.fdbDTDispensableDrug);
    }

    @Test
    void setDoseInformation() throws Exception
    {
        ScreenDrug d = dosingDrug();
        DoseRoutes routes = d.getDoseRoutes();
        // Only the single fdb_dosing row for GCNSeqNo 501, concept type 7, feeds these lists.
        assertEquals(1, routes.count());
        assertEquals("oral", routes.item(0).getDescription());
        DoseTypes types = d.getDoseTypes();
        assertEquals(1, types.count());
        assertEquals("maintenance", types.item(0).getDescription());
        MedicalConditions conds = d.getDoseConditions(FDBDosingModuleType.fdbDMTDRC, "01", "01");
        assertEquals(1, conds.count());
        assertEquals("100", conds.item(0).getID());

        // The unit mg is accepted in lowercase although fdb_doseunitstype lists MG. TID gives 3
        // administrations, so 250 x 3 = 750 a day.
        d.setDose(250, "mg", "TID", 10);
        d.setDoseRoute("01");
        d.setDoseType("01");
        assertEquals(250, d.getSingleDoseAmount());
        assertEquals(750, d.getDailyDoseAmount());
        assertEquals(3, d.getDoseAdminsPerDay());
        assertEquals(10, d.getDoseDuration());
        assertEquals("01", d.getDoseRouteID());
        assertEquals("01", d.getDoseTypeID());
    }

    @Test
    void doseListsRatesAndChecks() throws Exception
    {
        ScreenDrug d = dosingDrug(
            "INSERT INTO fdb_dosingneo (conceptid, concepttype, doserouteid, dosetypeid, dxid) VALUES (501, 7, '01', '02', 100)",
            "INSERT INTO fdb_custom_dosing (conceptid, concepttype, category, doserouteid, dosetypeid, dxid) VALUES"
                + " (501, 7, 'WARD', '02', '01', 200), (501, 7, 'ICU', '02', '02', 200)",
            "INSERT INTO fdb_dosing (conceptid, concepttype, doserouteid, dosetypeid, dxid) VALUES (501, 7, '01', '01', 200)",
            "INSERT INTO fdb_extvocab_relateddxid (vocabtypecode, hexid, relateddxid, clinicalcode) VALUES"
                + " ('B', '3438362E30', 200, '04')",
            "INSERT INTO fdb_doseunitsconversion (units1, units2, conversionfactor) VALUES ('HOUR', 'MIN', 60)");
        // Neonatal dose types come from fdb_dosingneo, whose only row has type 02.
        assertEquals("loading", d.getNeoDoseTypes().item(0).getDescription());
        CustomCategories cats = d.getDoseCategories(FDBCustomDosingModuleType.fdbCDMTDRC);
        assertEquals(2, cats.count());
        // Both custom categories appear, with ICU first although WARD was inserted first.
        assertEquals("ICU", cats.item(0));
        assertEquals("intravenous", d.getDoseRoutes(FDBDosingModuleType.fdbDMTCustomDRC, "ICU").item(0).getDescription());
        // An empty dose type matches any type, so route 01 returns dxids 100 and 200.
        assertEquals(2, d.getDoseConditions(FDBDosingModuleType.fdbDMTDRC, "01", "").count());
        // The external ICD-9 code 486.0 is expected to reach only dxid 200 through the
        // related-dxid row.
        MedicalConditions ext = d.getDoseConditions(FDBDosingModuleType.fdbDMTDRC, "", "", "486.0",
            FDBExtConditionType.fdbECTICD9);
        assertEquals(1, ext.count());
        assertEquals("200", ext.item(0).getID());

        // 10 mg per minute over 2 hours once a day: 10 x 120 a day.
        d.setDoseInfo(10, "MG", "MIN", "QD", 2, "HOUR");
        // The 120 comes from the HOUR-to-MIN factor of 60 in fdb_doseunitsconversion applied to
        // the 2-hour duration.
        assertEquals(1200, d.getDailyDoseAmount());
        // Q6H means four doses a day, so 100 gives 400; a duration of 0 is accepted here, unlike
        // in setDoseInfo below.
        d.setDose(100, "MG", "Q6H", 0);
        assertEquals(400, d.getDailyDoseAmount());
        // Unknown units or frequency, a zero duration and an unknown route are all rejected. The
        // rejected calls leave the earlier 400 in place.
        assertThrows(IllegalArgumentException.class, () -> d.setDose(100, "GALLON", "QD", 1));
        assertThrows(IllegalArgumentException.class, () -> d.setDose(100, "MG", "EVERY", 1));
        assertThrows(IllegalArgumentException.class, () -> d.setDoseInfo(100, "MG", "HOUR", "QD", 0, "HOUR"));
        assertThrows(IllegalArgumentException.class, () -> d.setDoseRoute("77"));
        assertEquals(400, d.getDailyDoseAmount());
    }

    @Test
    void routedDrugFallsBackToItsGenericsCustomDosing() throws Exception
    {
        // Routed drug 20 maps to generic 31 and routed dose form 21 to 41, each with custom rows
        // of concept types 5 and 6. Extra rows for route 999 and type 99 are left out of the
        // counted lists below.
        ConnectionSettings con = open(DOSING, drug("B-20", 0, 9, 31, "amoxicillin oral"),
            drug("K-21", 0, 9, 31, "amoxicillin capsule"), "UPDATE fdb_drugvalidation SET rtdfgenid = '41' WHERE drugid = 'K-21'",
            "INSERT INTO fdb_rmid_rtgenid (rmid, rtgenid) VALUES (20, 31)",
            "INSERT INTO fdb_rdfmid_rtdfgenid (rdfmid, rtdfgenid) VALUES (21, 41)",
            "INSERT INTO fdb_custom_dosing (conceptid, concepttype, category, doserouteid, dosetypeid, dxid) VALUES"
                + " (31, 5, 'ICU', '02', '02', 200), (41, 6, 'WARD', '01', '01', 100),"
                + " (31, 5, 'ICU', '999', '99', 200), (41, 6, 'WARD', '999', '99', 100)",
            "INSERT INTO fdb_doseroute (doserouteid, description1) VALUES ('999', 'other')",
            "INSERT INTO fdb_dosetype (dosetypeid, description1) VALUES ('99', 'other')");
        ScreenDrug d = load(con, "20", FDBDrugType.fdbDTRoutedDrug);
        assertEquals("intravenous", d.getDoseRoutes(FDBDosingModuleType.fdbDMTCustomDRC, "ICU").item(0).getDescription());
        DoseTypes types = d.getDoseTypes(FDBDosingModuleType.fdbDMTCustomDRC, "ICU");
        assertEquals(1, types.count());
        assertEquals("loading", types.item(0).getDescription());
        // Custom conditions for any route and type give dxid 200 from the generic's ICU rows.
        assertEquals("200", d.getDoseConditions(FDBDosingModuleType.fdbDMTCustomDRC, "", "").item(0).getID());
        assertEquals("ICU", d.getDoseCategories(FDBCustomDosingModuleType.fdbCDMTDRC).item(0));
        // Standard DRC routes do not fall back to the generic, so that list stays empty.
        assertEquals(0, d.getDoseRoutes().count());
        ScreenDrug rdf = load(con, "21", FDBDrugType.fdbDTRoutedDoseFormMedID);
        DoseRoutes routes = rdf.getDoseRoutes(FDBDosingModuleType.fdbDMTCustomDRC, "WARD");
        assertEquals(1, routes.count());
        assertEquals("oral", routes.item(0).getDescription());
        assertEquals("maintenance", rdf.getDoseTypes(FDBDosingModuleType.fdbDMTCustomDRC, "WARD").item(0).getDescription());
        // The routed dose form's custom WARD rows give oral, maintenance and, for route 01, dxid
        // 100.
        assertEquals("100", rdf.getDoseConditions(FDBDosingModuleType.fdbDMTCustomDRC, "01", "").item(0).getID());
    }

    @Test
    void compoundHasNoDosing() throws Exception
    {
        ScreenDrug d = load(TestDatabase.open(COMPOUND), "7", FDBDrugType.fdbDTCompound);
        // A compound raises FDBNotAvailableException for dose routes but returns an empty
        // condition list instead of failing.
        assertThrows(FDBNotAvailableException.class, () -> d.getDoseRoutes());
        assertEquals(0, d.getDoseConditions(FDBDosingModuleType.fdbDMTDRC, "", "").count());
    }

    /** An fdb_allergens_ii row of status 0. */
    private static String allergen(String id, String description, int gcn, int hicl, int linked)
    {
        // The gcn, hicl and linked values go in unquoted, and the status is fixed at '0' unless a
        // later UPDATE changes it.
        return "INSERT INTO fdb_allergens_ii (allergenid, description1, gcnseqno, hicl, clinicallinkind, statuscode)"
            + " VALUES ('" + id + "', '" + description + "', " + gcn + ", " + hicl + ", " + linked + ", '0')";
    }

    @Test
    void buildAllergiesAndConditions() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(allergen("A-5", "Penicillins", 0, 0, 0),
            "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (100, 'OTITIS', 'otitis media')");
        ScreenAllergy a = new ScreenAllergy(con);
        // The allergen group ID 005 finds allergenid A-5, and the collection is later looked up by
        // the same 005.
        a.load("005", FDBAllergyType.fdbATAllergenGroup);
        a.setReaction("hives");
        ScreenAllergies allergies = new ScreenAllergies(con);
        allergies.addItem(a);
        assertEquals("Penicillins", allergies.item("005").getDescription());
        assertEquals("[A-5]", allergies.getAllergenIDList().toString());

        ScreenCondition c = new ScreenCondition(con);
        // The FDBDX lookup matches otitis against the stored OTITIS and is expected to give dxid
        // 100.
        c.load("otitis", FDBScreenConditionType.fdbSCTFDBDX);
        ScreenConditions conditions = new ScreenConditions(con);
        conditions.addItem(c);
        assertEquals("otitis media", conditions.item(0).getDescription());
        assertEquals("[100]", conditions.getIntVocabConditionList().toString());
        // The copy constructor carries over the one condition that was added.
        assertEquals(1, new ScreenConditions(conditions).count());
    }

    @Test
    void allergyTypesAndExternalConditions() throws Exception
    {
        // This fixture holds a linked dispensable allergen, one with GCNSeqNo 0, an unlinked B-40
        // and a K-41 at status 2. It adds HICL and routed-generic allergens, two external
        // vocabulary codes of which only one links to a dxid, and ingredient 1001 replaced by
        // 1002.
        ConnectionSettings con = open(COMPOUND, SETTINGS, allergen("L-11", "Amoxil 250", 501, 9, 1),
            allergen("L-12", "no GCNSeqNo", 0, 9, 1), allergen("B-40", "unlinked", 0, 9, 0),
            allergen("K-41", "obsolete", 0, 9, 1), "UPDATE fdb_allergens_ii SET statuscode = '2' WHERE allergenid = 'K-41'",
            allergen("H-9", "amoxicillin", 0, 9, 0), allergen("G-31", "amoxicillin oral", 0, 9, 0),
            "INSERT INTO fdb_medcondextvocab (hexid, vocabtypecode, descprimary1) VALUES"
                + " ('3438362E30', 'B', 'Pneumonia, organism unspecified'), ('3939392E39', 'B', 'Other')",
            "INSERT INTO fdb_medcondextvocablink (hexid, vocabtypecode, dxid) VALUES ('3438362E30', 'B', 200)",
            allergen("C-1001", "sodium salicylate", 0, 0, 0), "UPDATE fdb_allergens_ii SET statuscode = '1' WHERE allergenid = 'C-1001'",
            "INSERT INTO fdb_ingredient (hicseqno, description1) VALUES (1001, 'sodium salicylate'), (1002, 'salicylate')",
            "INSERT INTO fdb_hicseqno_baseingredient (hicseqno, baseingredientid) VALUES (1001, 1000), (1002, 1000)",
            "INSERT INTO fdb_replacementingredients (replacedid, replacementid) VALUES (1001, 1002)");
        ScreenAllergy drug = new ScreenAllergy(con);
        drug.load("11", FDBAllergyType.fdbATDispensableDrug);
        // A dispensable drug takes its L- allergen and that row's description.
        assertEquals("[L-11]", drug.getClinicalAllergenID().toString());
        assertEquals("Amoxil 250", drug.getDescription());
        ScreenAllergy hicl = new ScreenAllergy(con);
        hicl.load("9", FDBAllergyType.fdbATHICLSeqNo);
        assertEquals("[H-9]", hicl.getClinicalAllergenID().toString());
        // Reloading the same object replaces both its allergen IDs and its description.
        drug.load("9", FDBAllergyType.fdbATHICLSeqNo);
        assertEquals("[H-9]", drug.getClinicalAllergenID().toString());
        assertEquals("amoxicillin", drug.getDescription());
        ScreenAllergy rtGen = new ScreenAllergy(con);
        rtGen.load("31", FDBAllergyType.fdbATRtGen);
        assertEquals("[G-31]", rtGen.getClinicalAllergenID().toString());
        ScreenAllergy compound = new ScreenAllergy(con);
        compound.load("7", FDBAllergyType.fdbATCompound);
        // The compound yields H-8 and H-9 from its generics' HICLs, although only H-9 has an
        // allergen row.
        assertEquals("[H-8, H-9]", compound.getClinicalAllergenID().toString());
        assertEquals("Magic mouthwash", compound.getDescription());
        ScreenAllergy replaced = new ScreenAllergy(con);
        replaced.load("1001", FDBAllergyType.fdbATIngredient);
        // The replacement row turns ingredient 1001 into 1002, which becomes both the ID and the
        // C-1002 allergen.
        assertEquals("1002", replaced.getID());
        assertEquals("[C-1002]", replaced.getClinicalAllergenID().toString());
        // Not available: a dispensable drug whose allergen has GCNSeqNo 0, an unlinked routed drug
        // and a drug whose allergen has status 2. An allergen group with no row is unknown
        // instead.
        assertThrows(FDBNotAvailableException.class, () -> new ScreenAllergy(con).load("12", FDBAllergyType.fdbATDispensableDrug));
        assertThrows(FDBNotAvailableException.class, () -> new ScreenAllergy(con).load("40", FDBAllergyType.fdbATRoutedDrug));
        assertThrows(FDBNotAvailableException.class, () -> new ScreenAllergy(con).load("41", FDBAllergyType.fdbATRtDfDrug));
        assertThrows(FDBUnknownIDException.class, () -> new ScreenAllergy(con).load("6", FDBAllergyType.fdbATAllergenGroup));

        ScreenCondition linked = new ScreenCondition(con);
        linked.load("486.0", FDBScreenConditionType.fdbSCTICD9);
        assertEquals("Pneumonia, organism unspecified", linked.getDescription());
        // The linked code takes its description from descprimary1 and is not flagged as
        // unscreenable.
        assertEquals("422D3438362E30", linked.getClinicalConditionID());
        assertFalse(linked.blnNotUSScreenable);
        ScreenCondition unlinked = new ScreenCondition(con);
        unlinked.load("999.9", FDBScreenConditionType.fdbSCTICD9);
        // The code with no dxid link still loads but is flagged, and both codes enter the external
        // vocabulary list.
        assertTrue(unlinked.blnNotUSScreenable);
        ScreenConditions conditions = new ScreenConditions(con);
        conditions.addItem(linked);
        conditions.addItem(unlinked);
        assertEquals("[422D3438362E30, 422D3939392E39]", conditions.getExtVocabConditionList().toString());
        // Reloading a linked code into the flagged object clears the flag and replaces the
        // description.
        unlinked.load("486.0", FDBScreenConditionType.fdbSCTICD9);
        assertFalse(unlinked.blnNotUSScreenable);
        assertEquals("Pneumonia, organism unspecified", unlinked.getDescription());
        // A code with no fdb_medcondextvocab row raises FDBUnknownIDException.
        assertThrows(FDBUnknownIDException.class, () -> new ScreenCondition(con).load("1.1", FDBScreenConditionType.fdbSCTICD9));
    }
}
