/*
 * Tests the clinical lookups of DispensableGeneric, Monograph, PackagedDrug, RoutedGeneric and
 * RoutedDrug against small test databases built from SQL insert rows. Each test joins shared row
 * sets (DRUG, HEADACHE, DOSING_REFS, PACKAGED) with its own rows through with, and opens them
 * through TestDatabase.open. It then loads one drug and checks the counts, order and fields of
 * what the lookups return. The drug helper covers dispensable generic 100. Tests that need another
 * drug type or a Monograph object open the connection themselves and load by that object's own
 * key. The lookups find their rows through the loaded drug's keys, such as GCNSeqNo 100, routed
 * generic 10, and drug IDs like 'A-100' and 'B-100' in the link tables.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Clinical lookups of one drug. */
class ClinicalLookupJobsTest
{
    /** The rows of dispensable generic 100 (routed generic 10, HICL 5) and its route, dose form and name. */
    static final String[] DRUG = {
        "INSERT INTO fdb_generic_dispensable (gcnseqno, hicl, rtgenid, rtdfgenid, rtid, gendfid, description1)"
            + " VALUES (100, 5, 10, 20, 1, 2, 'ASPIRIN 81 MG TAB')",
        "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral')",
        "INSERT INTO fdb_genericdoseform (gendfid, description1) VALUES (2, 'tablet')",
        "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (5, 'aspirin')"};

    /**
     * Returns a new array with a's rows followed by b's and leaves both inputs unchanged. For
     * example, with(DRUG, x) gives DRUG's four inserts and then x. Nested calls such as
     * with(with(PACKAGED, HEADACHE), ...) join three sets in that order.
     */
    static String[] with(String[] a, String... b)
    {
        // Sized for both inputs, so an empty b just gives a copy of a.
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        // b's rows start right after a's last element, at index a.length.
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Dispensable generic 100 loaded from DRUG and the given rows. */
    static DispensableGeneric drug(String... rows) throws Exception
    {
        // Every database built here holds DRUG's rows for generic 100, its route, dose form and
        // name, plus the rows this test adds.
        DispensableGeneric dg = new DispensableGeneric(TestDatabase.open(with(DRUG, rows)));
        // Loads GCNSeqNo 100. The DRUG row uses this number, and so do the tests' link rows,
        // either directly or inside drug IDs such as 'A-100' and 'B-100'.
        dg.load(100, "", "");
        return dg;
    }

    /**
     * Two indications are linked to drug 100: indication 1 is labeled 'L' for headache and
     * indication 2 is 'U' for fever. The labeled filter must keep only the first. With this
     * overload the condition ID comes back as the FDB code 'D7', not the DXID 7.
     */
    @Test
    void lookUpIndications() throws Exception
    {
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (7, 'D7', 'headache'), (8, 'D8', 'fever')",
            "INSERT INTO fdb_ind (indid, dxid, fdbdx, labeledcode, sequencenumber, descindication1) VALUES"
                + " (1, 7, 'D7', 'L', 1, 'for pain'), (2, 8, 'D8', 'U', 1, 'for fever')",
            "INSERT INTO fdb_inddruglink (indid, gcnseqno) VALUES (1, 100), (2, 100)");
        INDMLookupResults res = dg.getIndications(FDBINDMLabeledFilter.fdbINDMLFLabeled);
        assertEquals(1, res.count());
        assertEquals("D7", res.item(0).getConditionID());
        assertEquals("headache", res.item(0).getConditionDescription());
        assertEquals("for pain", res.item(0).getDescriptionIndication());
    }

    /** Headache (dxid 7, D7) also known as ICD-9 784.0 (hex 3738342E30), and fever (dxid 8, D8). */
    private static final String[] HEADACHE = {
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (7, 'D7', 'headache'), (8, 'D8', 'fever')",
        "INSERT INTO fdb_medcondextvocab (extvocabid, hexid, vocabtypecode, descprimary1, descsecondary1) VALUES"
            + " ('784.0', '3738342E30', 'B', 'Headache NOS', 'cephalgia')",
        "INSERT INTO fdb_medcondextvocablink (dxid, fdbdx, extvocabid, hexid, vocabtypecode) VALUES"
            + " (7, 'D7', '784.0', '3738342E30', 'B')"};

    /**
     * Indications 2 and 3 both name condition 8 (labeled codes 'U' and 'P'), yet the DXID lookup
     * returns only two rows, one per condition, and the second carries 'U'. Condition IDs come
     * back as DXIDs, so '7'.
     */
    @Test
    void indicationsByLabelAndVocabulary() throws Exception
    {
        DispensableGeneric dg = drug(with(HEADACHE,
            "INSERT INTO fdb_ind (indid, dxid, fdbdx, labeledcode, sequencenumber) VALUES (1, 7, 'D7', 'L', 1),"
                + " (2, 8, 'D8', 'U', 1), (3, 8, 'D8', 'P', 2)",
            "INSERT INTO fdb_inddruglink (indid, gcnseqno) VALUES (1, 100), (2, 100), (3, 100)"));
        INDMLookupResults all = dg.getIndications(FDBINDMLabeledFilter.fdbINDMLFAll, FDBMedicalConditionType.fdbMCTDXID);
        assertEquals(2, all.count());
        assertEquals("7", all.item(0).getConditionID());
        assertEquals("U", all.item(1).getLabeledCode());
        // The ICD-9 lookup keeps only condition 7, the one with a vocabulary link of type 'B'. It
        // reports the ICD code and the external secondary text, while the hit description stays
        // FDB's 'headache'.
        INDMLookupResults icd = dg.getIndications(FDBINDMLabeledFilter.fdbINDMLFAll, FDBMedicalConditionType.fdbMCTICD9);
        assertEquals(1, icd.count());
        assertEquals("784.0", icd.item(0).getConditionID());
        assertEquals("cephalgia", icd.item(0).getConditionDescriptionSecondary());
        assertEquals("headache", icd.item(0).getHitConditionDescription());
    }

    /**
     * Routed generic 10 of drug 100 has three 'CAT' custom indications, one per vocabulary type:
     * 'B' names ICD-9 code 784.0, 'C' names DXID 8 and 'A' names FDB code D7. Each resolves to its
     * own description: D7 to headache, 8 to fever, and 784.0 to the external text 'Headache NOS'.
     * The 'OTHER' row differs in category, and the rtgenid 11 row belongs to another drug.
     */
    @Test
    void customIndicationsOfEveryVocabulary() throws Exception
    {
        DispensableGeneric dg = drug(with(HEADACHE,
            "INSERT INTO fdb_custom_indication (rtgenid, category, vocabtypecode, medcondid, comment1) VALUES"
                + " (10, 'CAT', 'B', '784.0', 'icd'), (10, 'CAT', 'C', '8', 'dxid'), (10, 'CAT', 'A', 'D7', 'fdbdx'),"
                + " (10, 'OTHER', 'A', 'D8', 'other'), (11, 'CAT', 'A', 'D8', 'other drug')"));
        CustomINDMLookupResults res = dg.getCustomIndications("CAT");
        assertEquals(3, res.count());
        assertEquals("headache", res.item(0).getConditionDescription());
        assertEquals("fever", res.item(1).getConditionDescription());
        assertEquals("Headache NOS", res.item(2).getConditionDescription());
        assertEquals("icd", res.item(2).getComment());
        // An empty category removes the category filter, so all four rows of rtgenid 10 return;
        // the rtgenid 11 row still stays out.
        assertEquals(4, dg.getCustomIndications("").count());
    }

    /**
     * Contraindications 1 (asthma, severity '1') and 2 (gout, severity '3') are both linked to
     * 'B-100'. The severe filter keeps only the severity '1' row, and the condition ID is the DXID
     * '7'.
     */
    @Test
    void lookUpDiseaseContraindications() throws Exception
    {
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_medcond (dxid, description1) VALUES (7, 'asthma'), (8, 'gout')",
            "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode, descdisease1) VALUES (1, 7, '1', 'asthma'),"
                + " (2, 8, '3', 'gout')",
            "INSERT INTO fdb_ddcmdruglink (contraindid, drugid) VALUES (1, 'B-100'), (2, 'B-100')");
        DDCMLookupResults res = dg.getDiseaseContraindications(FDBDDCMSeverityFilter.fdbDDCMSFSevere);
        assertEquals(1, res.count());
        assertEquals("7", res.item(0).getConditionID());
        assertEquals("asthma", res.item(0).getConditionDescription());
        assertEquals("1", res.item(0).getSeverityLevelCode());
    }

    /**
     * One precaution of each kind (geriatric, lactation, pediatric, pregnancy) is linked to
     * 'A-100'. Each result maps its own columns, such as the renal flag, the 0 to 365 day age
     * range and the significance code. getID returns the table's code, here pregcode 4.
     */
    @Test
    void lookUpPrecautions() throws Exception
    {
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_precgeri (gericode, severitylevelcode, description1, sysrenalind) VALUES"
                + " (1, '1', 'avoid', TRUE)",
            "INSERT INTO fdb_precgeri_druglink (gericode, drugid) VALUES (1, 'A-100')",
            "INSERT INTO fdb_preclact (lactcode, severitylevelcode, description1) VALUES (2, '2', 'excreted')",
            "INSERT INTO fdb_preclact_druglink (lactcode, drugid) VALUES (2, 'A-100')",
            "INSERT INTO fdb_precpedi (pedicode, severitylevelcode, description1, ageindayslow, ageindayshigh)"
                + " VALUES (3, '1', 'not for infants', 0, 365)",
            "INSERT INTO fdb_precpedi_druglink (pedicode, drugid) VALUES (3, 'A-100')",
            "INSERT INTO fdb_precpreg (pregcode, significancelevelcode, description1) VALUES (4, 'D', 'risk')",
            "INSERT INTO fdb_precpreg_druglink (pregcode, drugid) VALUES (4, 'A-100')");
        GERILookupResults geri = dg.getPrecautionsGeriatric(FDBGERISeverityFilter.fdbGERISFAll);
        assertEquals(1, geri.count());
        assertEquals("avoid", geri.item(0).getDescription());
        assertTrue(geri.item(0).getSystemRenalInd());
        assertEquals("excreted", dg.getPrecautionsLactation(FDBLACTSeverityFilter.fdbLACTSFAll).item(0).getDescription());
        PEDILookupResult pedi = dg.getPrecautionsPediatric(FDBPEDISeverityFilter.fdbPEDISFAll).item(0);
        assertEquals(365, pedi.getAgeInDaysHigh());
        PREGLookupResult preg = dg.getPrecautionsPregnancy(FDBPREGSignificanceFilter.fdbPREGSFAll).item(0);
        assertEquals("D", preg.getSignificanceLevelCode());
        assertEquals(4, preg.getID());
    }

    /**
     * Geriatric codes 1 (severity '2', text 'b'), 2 ('1', 'c') and 3 ('1', 'a') are linked to drug
     * 100. Code 3's extra link to 'A-101' must not duplicate it, so the count stays 3. The
     * expected order puts code 3 first and code 1 last, which fits sorting by severity and then
     * description.
     */
    @Test
    void precautionFiltersAndOrder() throws Exception
    {
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_precgeri (gericode, severitylevelcode, description1) VALUES (1, '2', 'b'), (2, '1', 'c'),"
                + " (3, '1', 'a')",
            "INSERT INTO fdb_precgeri_druglink (gericode, drugid) VALUES"
                + " (1, 'A-100'), (2, 'A-100'), (3, 'A-100'), (3, 'A-101')",
            "INSERT INTO fdb_precpreg (pregcode, significancelevelcode) VALUES (5, 'X'), (4, 'C')",
            "INSERT INTO fdb_precpreg_druglink (pregcode, drugid) VALUES (5, 'A-100'), (4, 'A-100')");
        GERILookupResults geri = dg.getPrecautionsGeriatric(FDBGERISeverityFilter.fdbGERISFAll);
        assertEquals(3, geri.count());
        assertEquals(3, geri.item(0).getID());
        assertEquals(1, geri.item(2).getID());
        // The contraindicated filter keeps the two severity '1' rows, codes 2 and 3.
        assertEquals(2, dg.getPrecautionsGeriatric(FDBGERISeverityFilter.fdbGERISFContraindicated).count());
        // The pregnancy codes were inserted as 5 and then 4, so code 4 coming first shows the
        // results do not follow insertion order.
        assertEquals(4, dg.getPrecautionsPregnancy(FDBPREGSignificanceFilter.fdbPREGSFAll).item(0).getID());
        // The extreme caution filter keeps only code 5, the 'X' row, and drops the 'C' row.
        PREGLookupResults severe = dg.getPrecautionsPregnancy(FDBPREGSignificanceFilter.fdbPREGSFExtremeCaution);
        assertEquals(1, severe.count());
        assertEquals(5, severe.item(0).getID());
    }

    /** Dose route 1 (oral), dose type 2 (maintenance) and condition D7 for the dosing rows. */
    private static final String[] DOSING_REFS = {
        "INSERT INTO fdb_doseroute (doserouteid, description1) VALUES ('1', 'oral')",
        "INSERT INTO fdb_dosetype (dosetypeid, description1) VALUES ('2', 'maintenance')",
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (7, 'D7', 'pain')"};

    /**
     * Dosing rows of drug 100 are keyed by conceptid 100 and concepttype 7. The first fdb_dosing
     * row (hittype 1, route '1', type '2') feeds the DRC lookup. The second (hittype 3, route
     * '999') holds the maximum daily dose of 4000 that the min-max lookup returns. Route and
     * condition descriptions are joined in from DOSING_REFS.
     */
    @Test
    void lookUpDosing() throws Exception
    {
        DispensableGeneric dg = drug(with(DOSING_REFS,
            "INSERT INTO fdb_dosing (conceptid, concepttype, hittype, doserouteid, dosetypeid, fdbdx, dxid, agelowindays,"
                + " agehighindays, dosehigh, maxdailydose) VALUES (100, 7, 1, '1', '2', 'D7', 7, 0, 36500, 325, 0),"
                + " (100, 7, 3, '999', '99', 'D7', 7, 0, 36500, 0, 4000)",
            "INSERT INTO fdb_dosingneo (conceptid, concepttype, doserouteid, dosetypeid, fdbdx, agelowindays,"
                + " agehighindays, gablowinweeks, gabhighinweeks, doselow) VALUES"
                + " (100, 7, '1', '2', 'D7', 0, 28, 24, 30, 5), (100, 7, '1', '2', 'D7', 0, 28, 31, 42, 10)"));
        DRCLookupResults drc = dg.getDRCDosing("1", "2", "", 3650);
        assertEquals(1, drc.count());
        assertEquals(325, drc.item(0).getDoseHigh());
        assertEquals("oral", drc.item(0).getDoseRouteDescription());
        assertEquals("pain", drc.item(0).getDescription());
        assertEquals(4000, dg.getMinMaxDosing(3650).item(0).getMaxDailyDose());
        // Age 10 days falls inside 0 to 28. The value 26 falls inside the first neonatal row's 24
        // to 30 range but not the second row's 31 to 42, so only the row with dose low 5 comes
        // back.
        NeoDRCLookupResults neo = dg.getNeoDRCDosing("1", "2", "", 10, 26, 0, FDBMedicalConditionType.fdbMCTDXID, "");
        assertEquals(1, neo.count());
        assertEquals(5, neo.item(0).getDoseLow());
        assertEquals("oral", dg.getDoseRoutes().item(0).getDescription());
        assertEquals("maintenance", dg.getDoseTypes().item(0).getDescription());
    }

    /**
     * Three fdb_dosing rows plus one 'CAT' custom row: D7 with dose low 81, D8 with 500, and a
     * hittype 2 row for ages 0 to 30 with warning code 1.
     */
    @Test
    void dosingSourcesConditionsAndWarnings() throws Exception
    {
        DispensableGeneric dg = drug(with(DOSING_REFS,
            "INSERT INTO fdb_medcond (dxid, fdbdx, description1) VALUES (8, 'D8', 'fever')",
            "INSERT INTO fdb_dosing (conceptid, concepttype, hittype, doserouteid, dosetypeid, fdbdx, dxid, agelowindays,"
                + " agehighindays, doselow, warningcode) VALUES (100, 7, 1, '1', '2', 'D7', 7, 0, 36500, 81, 0),"
                + " (100, 7, 1, '1', '2', 'D8', 8, 0, 36500, 500, 0), (100, 7, 2, '999', '99', 'D7', 7, 0, 30, 0, 1)",
            "INSERT INTO fdb_custom_dosing (conceptid, concepttype, category, doserouteid, dosetypeid, fdbdx, dxid,"
                + " agelowindays, agehighindays, doselow) VALUES (100, 7, 'CAT', '1', '2', 'D7', 7, 0, 36500, 100)"));
        // Condition '8', with empty route and type and age 0, selects only the D8 row, whose dose
        // low is 500.
        assertEquals(500, dg.getDRCDosing("", "", "8", 0).item(0).getDoseLow());
        // Route '1' at 100 days matches both hittype 1 rows, which shows that empty type and
        // condition do not filter. The hittype 2 row stays out.
        assertEquals(2, dg.getDRCDosing("1", "", "", 100).count());
        // With custom and FDB default, the 'CAT' custom row is used when that category has one,
        // and it is marked with the custom source and its category. For 'NONE' the lookup falls
        // back to the two FDB rows, while custom only returns nothing.
        DRCLookupResults custom = dg.getDRCDosing("", "", "", 0, FDBDosingSource.fdbDSCustomWithFDBDefault, "CAT");
        assertEquals(1, custom.count());
        assertEquals(FDBSource.fdbSCustom, custom.item(0).getSource());
        assertEquals("CAT", custom.item(0).getCategory());
        assertEquals(2, dg.getDRCDosing("", "", "", 0, FDBDosingSource.fdbDSCustomWithFDBDefault, "NONE").count());
        assertEquals(0, dg.getDRCDosing("", "", "", 0, FDBDosingSource.fdbDSCustomOnly, "NONE").count());
        // The overload without a category still finds the 'CAT' custom row, dose low 100.
        assertEquals(100, dg.getDRCDosing("", "", "", 0, FDBDosingSource.fdbDSCustomOnly).item(0).getDoseLow());
        // At 10 days only the warning row's 0 to 30 range applies. The default min-max filter
        // leaves that row out, and the all-records filter returns it as a warning with a fixed
        // message.
        assertEquals(0, dg.getMinMaxDosing(10).count());
        MMLookupResult warning = dg.getMinMaxDosing(10, FDBMinMaxTypeFilter.fdbMMTFAllRecords).item(0);
        assertEquals(FDBMinMaxType.fdbMMTWarning, warning.getResultType());
        assertEquals("MinMax dosing is not established for a patient of this age.", warning.getWarningMessage());
        // Custom DRC dose routes need a category: an empty one throws, while 'CAT' gives the
        // custom row's route.
        assertThrows(IllegalArgumentException.class, () -> dg.getDoseRoutes(FDBDosingModuleType.fdbDMTCustomDRC, ""));
        assertEquals("oral", dg.getDoseRoutes(FDBDosingModuleType.fdbDMTCustomDRC, "CAT").item(0).getDescription());
    }

    /**
     * Drug 100 (concept '100', type 7) links to monograph 55. Its lines form a title section 'T'
     * and a two-line section 'U', and a 'PEM' disclaimer sits in section 'Z'. The empty version
     * finds the 'FDB-C' rows of language 1.
     */
    @Test
    void readPatientEducationMonograph() throws Exception
    {
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_concept_pemdruglink (conceptid, concepttype, monographid) VALUES ('100', 7, 55)",
            "INSERT INTO fdb_monograph_pem (monographid, versioncode, languageid, sectioncode, formatcode, linetext,"
                + " sequencenumber) VALUES (55, 'FDB-C', 1, 'T', '1', 'ASPIRIN', 1), (55, 'FDB-C', 1, 'U', '1', 'Uses:', 2),"
                + " (55, 'FDB-C', 1, 'U', '3', 'pain', 3)",
            "INSERT INTO fdb_disclaimer (versioncode, languageid, categorycode, sectioncode, formatcode, linetext,"
                + " sequencenumber) VALUES ('FDB-C', 1, 'PEM', 'Z', '1', 'Ask your doctor.', 1)");
        Monograph mono = dg.getPEMMonograph("", FDBMonographSource.fdbMSFDBOnly);
        assertEquals(55, mono.getID());
        assertEquals("ASPIRIN", mono.getTitle());
        // The expected text uses the platform line separator. The disclaimer comes first, each
        // section follows a blank line, and the two 'U' lines join with nothing between them into
        // 'Uses:pain'.
        String nl = System.getProperty("line.separator");
        assertEquals(nl + "Ask your doctor." + nl + nl + "ASPIRIN" + nl + nl + "Uses:pain",
            mono.getFormattedText(FDBMonographFormat.fdbMFPlainText));
    }

    /**
     * Monograph 55 has language 1 and language 2 titles under 'FDB-C', and monograph 0 has an
     * 'FDB-P' title. Category 'PEM' holds a custom version 'MINE' of monograph 55.
     */
    @Test
    void monographSourcesLanguagesAndFallbacks() throws Exception
    {
        // Column list shared by both monograph inserts. substring(2) drops its leading ' (' so
        // that the custom insert can put 'categorycode,' first.
        String cols = " (monographid, versioncode, languageid, sectioncode, formatcode, linetext, sequencenumber) VALUES ";
        ConnectionSettings con = TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_concept_pemdruglink (conceptid, concepttype, monographid) VALUES ('100', 7, 55)",
            "INSERT INTO fdb_monograph_pem" + cols + "(55, 'FDB-C', 1, 'T', '1', 'ASPIRIN', 1),"
                + " (55, 'FDB-C', 2, 'T', '1', 'ASPIRINA', 1), (0, 'FDB-P', 1, 'T', '1', 'GENERAL', 1)",
            "INSERT INTO fdb_custom_monograph (categorycode," + cols.substring(2) + "('PEM', 55, 'MINE', 1, 'T', '2', 'Our',"
                + " 1), ('PEM', 55, 'MINE', 1, 'T', '3', ' aspirin', 2)"));
        Monograph byID = new Monograph(con);
        // Loading by ID with version 'FDB-CS' reads the language 2 rows stored under 'FDB-C'.
        byID.load(FDBMonographType.fdbMTPEM, "FDB-CS", 55, FDBMonographSource.fdbMSFDBOnly);
        assertEquals("ASPIRINA", byID.getTitle());
        DispensableGeneric dg = new DispensableGeneric(con);
        dg.load(100, "", "");
        assertEquals("ASPIRINA", dg.getPEMMonograph("FDB-CS", FDBMonographSource.fdbMSFDBOnly).getTitle());
        // Passing language 2 with an empty version gives the same title.
        assertEquals("ASPIRINA", dg.getPEMMonograph("", FDBMonographSource.fdbMSFDBOnly, 2).getTitle());
        Monograph custom = dg.getPEMMonograph("MINE", FDBMonographSource.fdbMSCustomOnly);
        assertEquals(FDBMonographSourceType.fdbMSTCustom, custom.getMonographSourceType());
        String nl = System.getProperty("line.separator");
        // The two custom title lines, 'Our' and ' aspirin', join into one HTML paragraph after a
        // platform line separator.
        assertEquals(nl + "<p>Our aspirin", custom.getFormattedText(FDBMonographFormat.fdbMFHTML));
        // Category 'OTHER' has no custom monograph, so custom with FDB default falls back to FDB
        // monograph 55 of version 'FDB-C'.
        Monograph fallback = dg.getPEMMonograph("OTHER", FDBMonographSource.fdbMSCustomWithFDBDefault);
        assertEquals("ASPIRIN", fallback.getTitle());
        assertEquals("FDB-C", fallback.getVersion());
        // The drug links to monograph 55, but the 'FDB-P' version has rows only under monograph 0,
        // and that is what comes back.
        Monograph general = dg.getPEMMonograph("FDB-P", FDBMonographSource.fdbMSFDBOnly);
        assertEquals(0, general.getID());
        assertEquals("GENERAL", general.getTitle());
        // Custom only throws FDBUnknownIDException for a category with no custom rows, and
        // IllegalArgumentException for an empty category.
        assertThrows(FDBUnknownIDException.class, () -> dg.getPEMMonograph("OTHER", FDBMonographSource.fdbMSCustomOnly));
        assertThrows(IllegalArgumentException.class, () -> dg.getPEMMonograph("", FDBMonographSource.fdbMSCustomOnly));
    }

    /**
     * W2 has priority 1 and W1 priority 2, so W2 comes first. Each warning line gets a leading
     * space when joined, which turns W1's 'take with' and 'food' into ' take with food'.
     * Counseling lines are joined by single spaces with none in front.
     */
    @Test
    void readLabelWarningsAndCounseling() throws Exception
    {
        DispensableGeneric dg = drug(
            "INSERT INTO fdb_gcnseqno_plblw (gcnseqno, lwid, priority) VALUES (100, 'W2', 1), (100, 'W1', 2)",
            "INSERT INTO fdb_plblwarnings (lwid, languageid, sequencenumber, warningtext) VALUES"
                + " ('W1', 1, 1, 'take with'), ('W1', 1, 2, 'food'), ('W2', 1, 1, 'may cause drowsiness'),"
                + " ('W2', 2, 1, 'somnolence')",
            "INSERT INTO fdb_plblwarn_vendcode (lwid, vendversioncode, vendorcode) VALUES ('W1', 'V1', '17')",
            "INSERT INTO fdb_gcnseqno_pcm (gcnseqno, pcmid, priority) VALUES (100, 'C1', 1)",
            "INSERT INTO fdb_pcmtext (pcmid, languageid, sequencenumber, messagetext) VALUES ('C1', 1, 1, 'Swallow'),"
                + " ('C1', 1, 2, 'whole.'), ('C1', 2, 1, 'Avaler')");
        PLWLookupResults plw = dg.getLabelWarnings("");
        assertEquals(2, plw.count());
        assertEquals("W2", plw.item(0).getLabelWarningID());
        assertEquals(" take with food", plw.item(1).getWarningText());
        // Version 'FDB-CS' reads W2's language 2 text.
        assertEquals(" somnolence", dg.getLabelWarnings("FDB-CS").item(0).getWarningText());
        // Vendor codes are looked up per vendor version: W1 maps 'V1' to '17'.
        assertEquals("17", dg.getLabelWarningVendorCodes().item(0).getVendorCode("V1"));
        // Version 'FDB-CE' reads C1's language 1 lines. getIntlCounselingMessages picks language 2
        // by its number.
        PCMLookupResults pcm = dg.getCounselingMessages("FDB-CE");
        assertEquals(1, pcm.count());
        assertEquals("Swallow whole.", pcm.item(0).getMessageText());
        assertEquals("Avaler", dg.getIntlCounselingMessages(2).item(0).getMessageText());
    }

    /** Packaged drug P1 of GCNSeqNo 100 (dispensable drug 300, routed generic 10) in a name-based databank. */
    private static final String[] PACKAGED = {
        "INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('NameBasedEnabled', TRUE)",
        "INSERT INTO fdb_packageddrug (pmid, gcnseqno, medid, rtgenid, rtid, dfid, labelerid, genericmnid) VALUES"
            + " ('P1', 100, 300, 10, 1, 3, 'L1', 4), ('P2', 0, 0, 0, 1, 3, 'L1', 4)",
        "INSERT INTO fdb_drugname (mnid, descdisplay) VALUES (4, 'aspirin')",
        "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral')",
        "INSERT INTO fdb_doseform (dfid, description) VALUES (3, 'tablet')",
        "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Maker')",
        "INSERT INTO fdb_dispensable (medid, gcnseqno, descdisplay) VALUES (300, 100, 'Aspirin 81 mg tablet')"};

    /**
     * Packaged drug P1 carries GCNSeqNo 100, medid 300 and routed generic 10, and its lookups
     * reach rows through those keys. The indication comes through gcnseqno 100 and the custom
     * indication through rtgenid 10. The contraindication and precaution come through 'B-100' and
     * 'A-100'. Indication results carry medid 300 and its display text from fdb_dispensable.
     */
    @Test
    void packagedDrugLookupsGoThroughItsClinicalIDs() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(with(PACKAGED, HEADACHE),
            "INSERT INTO fdb_ind (indid, dxid, fdbdx, labeledcode) VALUES (1, 7, 'D7', 'L')",
            "INSERT INTO fdb_inddruglink (indid, gcnseqno) VALUES (1, 100)",
            "INSERT INTO fdb_custom_indication (rtgenid, category, vocabtypecode, medcondid) VALUES"
                + " (10, 'CAT', 'A', 'D8')",
            "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode) VALUES (1, 8, '2')",
            "INSERT INTO fdb_ddcmdruglink (contraindid, drugid) VALUES (1, 'B-100')",
            "INSERT INTO fdb_precpreg (pregcode, significancelevelcode) VALUES (4, 'X')",
            "INSERT INTO fdb_precpreg_druglink (pregcode, drugid) VALUES (4, 'A-100')"));
        PackagedDrug pd = new PackagedDrug(con);
        pd.load("P1");
        INDMLookupResult ind = pd.getIndications(FDBINDMLabeledFilter.fdbINDMLFLabeled).item(0);
        assertEquals("D7", ind.getConditionID());
        assertEquals(300, ind.getDrugID());
        assertEquals("Aspirin 81 mg tablet", ind.getDrugDescription());
        assertEquals("fever", pd.getCustomIndications("CAT").item(0).getConditionDescription());
        // The severe filter passes this severity '2' contraindication, as it passed severity '1'
        // in lookUpDiseaseContraindications.
        assertEquals("fever", pd.getDiseaseContraindications(FDBDDCMSeverityFilter.fdbDDCMSFSevere).item(0)
            .getConditionDescription());
        assertEquals("X", pd.getPrecautionsPregnancy(FDBPREGSignificanceFilter.fdbPREGSFAll).item(0)
            .getSignificanceLevelCode());
        // Reloading replaces P1 with P2, whose GCNSeqNo, medid and rtgenid are all 0. The
        // indication lookup then throws FDBNotAvailableException.
        pd.load("P2");
        assertThrows(FDBNotAvailableException.class, () -> pd.getIndications(FDBINDMLabeledFilter.fdbINDMLFAll));
    }

    /**
     * Routed generic 10 looks up by its own keys: 'A-10' for contraindications, 'B-10' for
     * lactation precautions, and concept '10' of type 5 for monographs. Contraindication 2 is
     * linked only to 'B-100' of dispensable 100, so it must not appear and the count stays 1.
     */
    @Test
    void routedGenericLookupsUseItsOwnKeys() throws Exception
    {
        String cols = " (monographid, versioncode, languageid, sectioncode, formatcode, linetext, sequencenumber) VALUES ";
        ConnectionSettings con = TestDatabase.open(with(with(DRUG, HEADACHE),
            "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1) VALUES (10, 5, 1, 'aspirin oral')",
            "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode) VALUES (1, 7, '1'), (2, 8, '1')",
            "INSERT INTO fdb_ddcmdruglink (contraindid, drugid) VALUES (1, 'A-10'), (2, 'B-100')",
            "INSERT INTO fdb_preclact (lactcode, severitylevelcode, description1) VALUES (2, '1', 'avoid')",
            "INSERT INTO fdb_preclact_druglink (lactcode, drugid) VALUES (2, 'B-10')",
            "INSERT INTO fdb_concept_pemdruglink (conceptid, concepttype, monographid) VALUES"
                + " ('10', 5, 55), ('10', 5, 56)",
            "INSERT INTO fdb_monograph_pem" + cols + "(55, 'FDB-C', 1, 'T', '1', 'ASPIRIN', 1),"
                + " (55, 'FDB-C', 1, 'U', '1', 'Uses', 2), (56, 'FDB-C', 1, 'T', '1', 'ASPIRIN EC', 1)"));
        RoutedGeneric rg = new RoutedGeneric(con);
        rg.load(10);
        DDCMLookupResults ddcm = rg.getDiseaseContraindications(FDBDDCMSeverityFilter.fdbDDCMSFContraindicated);
        assertEquals(1, ddcm.count());
        assertEquals("headache", ddcm.item(0).getConditionDescription());
        assertEquals("avoid", rg.getPrecautionsLactation(FDBLACTSeverityFilter.fdbLACTSFAll).item(0).getDescription());
        // Both monographs linked to concept 10 come back, each with its own sections: 55 has 'T'
        // and 'U', while 56 has only a title.
        Monographs monos = rg.getPEMMonographs("", FDBMonographSource.fdbMSFDBOnly, false);
        assertEquals(2, monos.count());
        assertEquals("ASPIRIN", monos.item(0).getTitle());
        assertEquals(2, monos.item(0).getSections().count());
        assertEquals("ASPIRIN EC", monos.item(1).getTitle());
    }

    /**
     * Routed drug 40, loaded by RMID, maps to routed generic 10 through fdb_rmid_rtgenid. Custom
     * indications and dosing go through rtgenid 10, with dosing as concept 10 of type 5.
     * Contraindications and geriatric precautions use 'C-40' and 'D-40'.
     */
    @Test
    void routedDrugLookupsInNameBasedDatabank() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(with(DOSING_REFS, HEADACHE),
            "INSERT INTO fdb_settings (settingname, settingvalue) VALUES ('NameBasedEnabled', TRUE)",
            "INSERT INTO fdb_routeddrug (rmid, rtid, mnid, genericmnid, statuscode) VALUES (40, 1, 4, 4, '0')",
            "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral')",
            "INSERT INTO fdb_drugname (mnid, descdisplay) VALUES (4, 'aspirin')",
            "INSERT INTO fdb_rmid_rtgenid (rmid, rtgenid) VALUES (40, 10)",
            "INSERT INTO fdb_custom_indication (rtgenid, category, vocabtypecode, medcondid) VALUES"
                + " (10, 'CAT', 'A', 'D8')",
            "INSERT INTO fdb_ddcm (contraindid, dxid, sevlevelcode) VALUES (1, 7, '1')",
            "INSERT INTO fdb_ddcmdruglink (contraindid, drugid) VALUES (1, 'C-40')",
            "INSERT INTO fdb_precgeri (gericode, severitylevelcode, description1) VALUES (1, '1', 'avoid')",
            "INSERT INTO fdb_precgeri_druglink (gericode, drugid) VALUES (1, 'D-40')",
            "INSERT INTO fdb_dosing (conceptid, concepttype, hittype, doserouteid, dosetypeid, fdbdx, agelowindays,"
                + " agehighindays, doselow) VALUES (10, 5, 1, '1', '2', 'D7', 0, 36500, 81)"));
        RoutedDrug rd = new RoutedDrug(con);
        rd.load(40, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        assertEquals("fever", rd.getCustomIndications("CAT").item(0).getConditionDescription());
        assertEquals("headache", rd.getDiseaseContraindications(FDBDDCMSeverityFilter.fdbDDCMSFSevere).item(0)
            .getConditionDescription());
        assertEquals("avoid", rd.getPrecautionsGeriatric(FDBGERISeverityFilter.fdbGERISFAll).item(0).getDescription());
        assertEquals(81, rd.getDRCDosing("1", "2", "", 100, FDBMedicalConditionType.fdbMCTDXID, "").item(0).getDoseLow());
    }
}
