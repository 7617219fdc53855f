/*
 * Checks reference lookups against small databases built by TestDatabase.open. The areas covered
 * are database status and disclaimer text, languages, code tables and the shared CodeDescriptions
 * decoder, dosing routes and types, routes and dose forms in generic and name-based databases, and
 * pediatric weights by age, gender and percentile. Each test inserts the rows it needs and reads
 * them through Navigation, ConnectionSettings or a single-item class such as Language or DoseForm.
 * It then asserts on ordering, filtering and which description column comes back.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReferenceDataJobsTest
{
    @Test
    void readStatusAndDisclaimer() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open(
            "INSERT INTO fdb_version (buildversion, dbversion, issuedate, frequency, dbtype, versioncomment)"
                + " VALUES ('4.2', '3.1', '20240105', 'W', 'FDB-P', 'weekly')",
            "INSERT INTO fdb_disclaimer (versioncode, categorycode, languageid, sequencenumber, linetext) VALUES"
                + " ('FDB-P', 'General', 1, 2, 'for reference.'), ('FDB-P', 'General', 1, 1, 'Data is '),"
                + " ('FDB-P', 'General', 2, 1, 'Donnees.'), ('FDB-P', 'Other', 1, 3, 'x'), ('FDB-C', 'General', 1, 3, 'y')");
        // Each status field maps directly to one column of the fdb_version row.
        FWStatus status = cs.getStatus();
        assertEquals("4.2", status.getDatabaseBuildVersion());
        assertEquals("3.1", status.getDatabaseDataVersion());
        assertEquals("20240105", status.getDatabaseIssueDate());
        assertEquals("W", status.getDatabaseFrequency());
        assertEquals("FDB-P", status.getDatabaseType());
        Navigation nav = new Navigation(cs);
        assertEquals("weekly", nav.getStatus().getDatabaseComment());
        // The disclaimer is chosen by the database type 'FDB-P', category 'General' and, by
        // default, language 1. Its lines are concatenated in sequence order with no separator, so
        // 'Data is ' supplies the space. The 'Other', 'FDB-C' and language 2 rows are left out.
        assertEquals("Data is for reference.", nav.disclaimerLoad());
        // Asking for language 2 leaves only the single French line.
        assertEquals("Donnees.", nav.disclaimerLoad(2));
    }

    @Test
    void listAndLoadLanguages() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open("INSERT INTO fdb_language (languageid, baselangid, abbrev, description,"
            + " altsearchalgorithm, columnindex) VALUES (3, 2, 'FRC', 'Canadian French', 1, 0)");
        // The count of 3 includes two languages that TestDatabase.open already holds besides the
        // inserted one. Language 3 has column index 0 and is reported as not included in the
        // build.
        Languages all = new Navigation(cs).languagesLoad(false);
        assertEquals(3, all.count());
        assertEquals("Canadian French", all.getItemByID(3).getDescription());
        assertFalse(all.getItemByID(3).getIncludedInBuild());
        // Built-only loading drops language 3. The item at array index 2 is FR with ID 2, and
        // cs.getLanguages() holds the same two built languages.
        Languages built = new Navigation(cs).languagesLoad(true);
        assertEquals(2, built.count());
        assertEquals("FR", built.getItemByArrayIndex(2).getAbbrev());
        assertEquals(2, cs.getLanguages().count());
        assertEquals(2, cs.getLanguages().getItemByAbbrev("FR").getID());

        Language lang = new Language(cs);
        // Loading by ID exposes the abbreviation, base language and search algorithm; an unknown
        // ID throws.
        lang.load(3);
        assertEquals("FRC", lang.getAbbrev());
        assertEquals(2, lang.getBaseLanguageID());
        assertEquals(1, lang.getAlternateSearchAlgorithm());
        assertThrows(FDBUnknownIDException.class, () -> new Language(cs).load(99));
    }

    @Test
    void loadCodeTablesAndDecodeCodes() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open(
            "INSERT INTO fdb_codedefinition (codetype, codevalue, codedescription1, codedescription2) VALUES"
                + " (66, 'ML', 'milliliter', 'millilitre'), (66, 'EA', 'each', 'chaque'), (83, 'Y', 'years', 'ans'),"
                + " (35, 'T', 'tablet', 'comprime')",
            "INSERT INTO fdb_imprintcolors (colorid, description) VALUES (7, 'red')",
            "INSERT INTO fdb_imprintshape (shapeid, description) VALUES ('R', 'round')",
            "INSERT INTO fdb_poem_units (unitsid, description1, description2) VALUES ('5', 'mg', 'mg FR')",
            "INSERT INTO fdb_poem_doseformunits (unitsid, descriptiona1, descriptionb1, descriptiona2, descriptionb2)"
                + " VALUES ('9', 'tablet', 'tablets', 'comprime', 'comprimes')");
        // Only code type 66 rows come back, ordered so 'EA' precedes 'ML'. getItem(2) returns
        // codedescription2 and getItem(1) returns codedescription1.
        FDBCodes units = new Navigation(cs).FDBCodesLoad(66);
        assertEquals(2, units.count());
        assertEquals("EA", units.item(0).getCodeValue());
        assertEquals("chaque", units.item(0).getIntlDescription().getItem(2));

        // getInstance returns the same object for the same settings, so the decoder is shared.
        CodeDescriptions codes = CodeDescriptions.getInstance(cs);
        assertSame(codes, CodeDescriptions.getInstance(cs));
        // Each decoder reads its own source. Package-size units come from code type 66, age units
        // from 83 and form descriptions from 35. POEM units and POEM dose-form units come from
        // their own tables, with separate singular (a) and plural (b) columns. Colors and shapes
        // come from the imprint tables, keyed by string.
        assertEquals("millilitre", codes.getPackageSizeUnitsDescription("ML").getItem(2));
        assertEquals("years", codes.getAgeUnitsDescription("Y").getItem(1));
        assertEquals("mg FR", codes.getPOEMUnitsDescription("5").getItem(2));
        assertEquals("tablet", codes.getPOEMDoseFormUnitsDescriptionSingular("9").getItem(1));
        assertEquals("comprimes", codes.getPOEMDoseFormUnitsDescriptionPlural("9").getItem(2));
        assertEquals("tablet", codes.getFormDescription("T"));
        assertEquals("red", codes.getColorDescription("7"));
        assertEquals("round", codes.getShapeDescription("R"));
    }

    @Test
    void listDosingRoutesAndDoseTypes() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open(
            "INSERT INTO fdb_doseroute (doserouteid, description1, description2) VALUES ('2', 'IV', 'IV FR'),"
                + " ('1', 'oral', 'orale'), ('999', 'other', 'autre')",
            "INSERT INTO fdb_dosetype (dosetypeid, description1, description2) VALUES ('01', 'maintenance', 'entretien'),"
                + " ('99', 'other', 'autre')");
        Navigation nav = new Navigation(cs);
        // The '999' route and the '99' type are left out of the full lists. Routes follow ID
        // order, so 'oral' with ID 1 comes before 'IV', although 'IV' sorts first by name.
        DoseRoutes routes = nav.doseRoutesLoadAll();
        assertEquals(2, routes.count());
        assertEquals("oral", routes.item(0).getDescription());
        assertEquals("IV FR", routes.item(1).getIntlDescription().getItem(2));
        DoseTypes types = nav.doseTypesLoadAll();
        assertEquals(1, types.count());
        assertEquals("entretien", types.item(0).getIntlDescription().getItem(2));

        DoseRoute route = new DoseRoute(cs);
        // '999' still loads on its own even though the full list omits it.
        route.load("999");
        assertEquals("other", route.getDescription());
        DoseType type = new DoseType(cs);
        type.load("01");
        assertEquals("maintenance", type.getDescription());
    }

    /** Routes 1 and 2, generic dose form 20 and name-based dose form 30. */
    private static final String[] ROUTES_AND_FORMS = {
        "INSERT INTO fdb_route (rtid, abbrev, description1, description2) VALUES (2, 'IV', 'intravenous', 'intraveineuse'),"
            + " (1, 'PO', 'oral', 'orale')",
        "INSERT INTO fdb_genericdoseform (gendfid, description1, description2) VALUES (20, 'tablet', 'comprime')",
        "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (30, 'CAP', 'capsule')"};

    @Test
    void listRoutesAndDoseForms() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open(ROUTES_AND_FORMS);
        Navigation nav = new Navigation(cs);
        // Routes follow ID here too: PO (1) comes before IV (2), contrary to description order.
        Routes routes = nav.routesLoadAll();
        assertEquals(2, routes.count());
        assertEquals("PO", routes.item(0).getAbbreviation());
        assertEquals("intraveineuse", routes.item(1).getIntlDescription().getItem(2));
        assertEquals("tablet", nav.genericDoseFormsLoadAll().item(0).getDescription());
        // Without the name-based setting, dose forms are the generic ones, so the single form has
        // ID 20 and loads by that ID.
        DoseForms forms = nav.doseFormsLoadAll();
        assertEquals(1, forms.count());
        assertEquals(20, forms.item(0).getID());
        DoseForm form = new DoseForm(cs);
        form.load(20);
        assertEquals("tablet", form.getDescription());
    }

    @Test
    void nameBasedDatabaseReadsNamedDoseForms() throws Exception
    {
        ConnectionSettings named = TestDatabase.open(ROUTES_AND_FORMS);
        // Inserting NameBasedEnabled before any Navigation is built switches dose forms to
        // fdb_doseform. The list then holds 'CAP' and form 30 loads, while generic dose forms read
        // the same as before.
        TestDatabase.run(named, "INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)");
        DoseForms namedForms = new Navigation(named).doseFormsLoadAll();
        assertEquals(1, namedForms.count());
        assertEquals("CAP", namedForms.item(0).getAbbreviation());
        assertEquals("tablet", new Navigation(named).genericDoseFormsLoadAll().item(0).getDescription());
        DoseForm namedForm = new DoseForm(named);
        namedForm.load(30);
        assertEquals("capsule", namedForm.getDescription());
    }

    @Test
    void lookUpPediatricWeight() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open("INSERT INTO fdb_pediatricweight (agelowindays, agehighindays,"
            + " male5thpctweight, male25thpctweight, male50thpctweight, male75thpctweight, male95thpctweight,"
            + " female5thpctweight, female25thpctweight, female50thpctweight, female75thpctweight, female95thpctweight)"
            + " VALUES (1, 30, 2.5, 3, 3.5, 4, 4.5, 2.4, 2.9, 3.4, 3.9, 4.4), (31, 60, 4, 4.5, 5, 5.5, 6, 3.8, 4.3, 4.8, 5.3, 5.8)");
        Navigation nav = new Navigation(cs);
        // Ages match a band inclusively: 45 days falls in 31-60 (male 50th, 5.0) and 30 days in
        // 1-30 (female 50th, 3.4).
        assertEquals(5.0, nav.pediatricWeightLookup(45, FDBGender.fdbGMale, FDBWeightPercentile.fdbWP50th));
        assertEquals(3.4, nav.pediatricWeightLookup(30, FDBGender.fdbGFemale, FDBWeightPercentile.fdbWP50th));
    }

    @Test
    void pediatricWeightBandsAndPercentiles() throws Exception
    {
        ConnectionSettings cs = TestDatabase.open("INSERT INTO fdb_pediatricweight (agelowindays, agehighindays,"
            + " male5thpctweight, male95thpctweight, female5thpctweight, female25thpctweight, female75thpctweight,"
            + " female95thpctweight) VALUES (10, 20, 2.5, 4.5, 2.4, 2.9, 3.9, 4.4)");
        Navigation nav = new Navigation(cs);
        // Both band bounds, 10 and 20, match, and each percentile reads its own column. Age 21
        // lies outside every band and yields 0.0 rather than an error.
        assertEquals(2.5, nav.pediatricWeightLookup(10, FDBGender.fdbGMale, FDBWeightPercentile.fdbWP5th));
        assertEquals(4.5, nav.pediatricWeightLookup(20, FDBGender.fdbGMale, FDBWeightPercentile.fdbWP95th));
        assertEquals(2.9, nav.pediatricWeightLookup(15, FDBGender.fdbGFemale, FDBWeightPercentile.fdbWP25th));
        assertEquals(3.9, nav.pediatricWeightLookup(15, FDBGender.fdbGFemale, FDBWeightPercentile.fdbWP75th));
        assertEquals(0.0, nav.pediatricWeightLookup(21, FDBGender.fdbGFemale, FDBWeightPercentile.fdbWP5th));
    }
}
