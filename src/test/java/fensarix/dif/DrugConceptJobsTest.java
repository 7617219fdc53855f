/*
 * Tests loading drug concepts of several levels (dispensable generic, generic drug, routed
 * generic, routed drug, routed dose-form drug, packaged drug, drug description) from seeded
 * tables, and moving between them: lists of related concepts, upgrades to a lower concept,
 * ingredients, classifications, custom attributes and messages. DRUG seeds a generic-only database
 * around HICL 5, routed generic 10, routed dose-form generic 20 and GCN sequence number 100; NAMED
 * adds the NameBasedEnabled setting and brand rows on top of it. Tests add rows with with() and
 * open a fresh TestDatabase from them, and the same calls are checked on both kinds of database,
 * where some load types and lists work on only one.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import fensarix.database.FDBDataManager;

import org.junit.jupiter.api.Test;

/** Drug concepts, their navigation, ingredients, classifications, attributes and messages. */
class DrugConceptJobsTest
{
    /** Dispensable generic 100 (routed dose-form generic 20, routed generic 10, HICL 5) and its route, form, name. */
    static final String[] DRUG = {
        "INSERT INTO fdb_route (rtid, abbrev, description1, description2) VALUES (1, 'PO', 'oral', 'orale')",
        "INSERT INTO fdb_genericdoseform (gendfid, description1, description2) VALUES (2, 'tablet', 'comprime')",
        "INSERT INTO fdb_generic_drugname (hicl, description1, description2, gcnseqno_unique, rtgenid_unique,"
            + " rtdfgenid_unique) VALUES (5, 'aspirin', 'aspirine', 100, 10, 20)",
        "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1, gcnseqno_unique, rtdfgenid_unique)"
            + " VALUES (10, 5, 1, 'aspirin oral', 100, 20)",
        "INSERT INTO fdb_generic_routeddfdrug (rtdfgenid, rtgenid, hicl, rtid, gendfid, description1) VALUES"
            + " (20, 10, 5, 1, 2, 'aspirin oral tablet')",
        "INSERT INTO fdb_generic_dispensable (gcnseqno, hicl, rtgenid, rtdfgenid, rtid, gendfid, description1,"
            + " description2, strength1, safestrength1, strengthnumeric, strengthnumericunits) VALUES (100, 5, 10, 20, 1,"
            + " 2, 'ASPIRIN 81 MG TAB', 'ASPIRINE 81', '81 mg', '81 milligrams', 81, 'milligram')"};

    /** A name-based database: brands Bayer (routed 60, dose form 70, MedID 80) and Ecotrin (61, 71) of aspirin. */
    static final String[] NAMED = with(DRUG,
        "INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)",
        "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (3, 'TAB', 'tablet')",
        "INSERT INTO fdb_drugname (mnid, descdisplay, genericmnid, nametypecode) VALUES (50, 'Bayer', 51, '1'),"
            + " (51, 'aspirin', 51, '2'), (52, 'Ecotrin', 51, '1')",
        "INSERT INTO fdb_routeddrug (rmid, mnid, genericmnid, rtid, hicl, descdisplay, nametypecode, statuscode,"
            + " clinicallinkind, medid_unique, rdfmid_unique, tm_confusiongroupid, tm_descdisplay) VALUES"
            + " (60, 50, 51, 1, 5, 'Bayer oral', '1', '0', 1, 80, 70, 9, 'BAYer oral'),"
            + " (61, 52, 51, 1, 5, 'Ecotrin oral', '1', '0', 1, 0, 0, 9, '')",
        "INSERT INTO fdb_rmid_rtgenid (rmid, rtgenid) VALUES (60, 10), (61, 10)",
        "INSERT INTO fdb_routeddfdrug (rdfmid, rmid, mnid, genericmnid, rtid, dfid, hicl, descdisplay, nametypecode,"
            + " statuscode, clinicallinkind, medid_unique, tm_confusiongroupid) VALUES"
            + " (70, 60, 50, 51, 1, 3, 5, 'Bayer oral tablet', '1', '0', 1, 80, 8),"
            + " (71, 61, 52, 51, 1, 3, 5, 'Ecotrin oral tablet', '1', '0', 1, 0, 8)",
        "INSERT INTO fdb_rdfmid_rtdfgenid (rdfmid, rtdfgenid) VALUES (70, 20), (71, 20)",
        "INSERT INTO fdb_dispensable (medid, rmid, rdfmid, mnid, genericmnid, rtid, dfid, gcnseqno, descdisplay,"
            + " nametypecode, statuscode) VALUES (80, 60, 70, 50, 51, 1, 3, 100, 'Bayer 81 mg tablet', '1', '0')");

    /**
     * Returns a new array with a's elements first and b's after them, so base rows keep their
     * place ahead of a test's own rows; neither input array is changed.
     */
    static String[] with(String[] a, String... b)
    {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static DispensableGeneric dispensable(String... rows) throws Exception
    {
        // Opens DRUG plus the given rows and loads GCN sequence number 100 with empty site and
        // subset IDs.
        DispensableGeneric dg = new DispensableGeneric(TestDatabase.open(with(DRUG, rows)));
        dg.load(100, "", "");
        return dg;
    }

    @Test
    void loadDispensableGenericAndNavigate() throws Exception
    {
        // The search rows carry name types '1' and '2'; only the '1' row is listed by
        // getDispensableDrugs below.
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_generic_dispsearch (gcnseqno, languageid, nametypecode, descdisplay) VALUES"
                + " (100, 1, '1', 'BAYER 81 MG TAB'), (100, 1, '2', 'ASPIRIN 81 MG TAB')",
            "INSERT INTO fdb_manufdrug (imdid, gcnseqno, hicl, description1) VALUES (501, 100, 5, 'Bayer aspirin 81')",
            "INSERT INTO fdb_manufdrugsearch (imdid, languageid, nametypecode) VALUES (501, 1, '1')",
            "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Bayer')",
            "INSERT INTO fdb_regpackaged (ipdid, gcnseqno, hicl, rtid, gendfid, labelerid, description1) VALUES"
                + " (601, 100, 5, 1, 2, 'L1', 'Bayer 81 x 100')",
            "INSERT INTO fdb_regpackagedsearch (ipdid, languageid, nametypecode) VALUES (601, 1, '1')");
        assertEquals("ASPIRIN 81 MG TAB", dg.getDescription());
        // Item 2 of the international description holds description2, the column index that
        // ConnectionSettingsJobsTest shows is French.
        assertEquals("ASPIRINE 81", dg.getIntlDescription().getItem(2));
        assertEquals("81 mg", dg.getStrength());
        assertEquals("oral", dg.getRoute());
        assertEquals("PO", dg.getRouteAbbrev());
        assertEquals("tablet", dg.getGenericDoseForm());
        assertEquals("aspirin", dg.getGenericDrugName());
        assertEquals(10, dg.getRoutedGenericID());
        assertEquals(20, dg.getRoutedDoseFormGenericID());

        // The numeric strength and its units come from strengthnumeric and strengthnumericunits,
        // separate from the strength text.
        assertEquals(81.0, dg.getStrengthNumeric());
        assertEquals("milligram", dg.getStrengthNumericUnits());
        DispensableDrugs dd = dg.getDispensableDrugs();
        assertEquals(1, dd.count());
        // The one entry is the name type '1' search row, not the '2' row that repeats the
        // generic's own description.
        assertEquals("BAYER 81 MG TAB", dd.item(0).getDescription());
        assertEquals(100, dd.item(0).getGCNSeqNo());
        ManufacturedDrugs md = dg.getManufacturedDrugs();
        assertEquals(1, md.count());
        // Manufactured and regional packaged drug IDs come back as strings.
        assertEquals("501", md.item(0).getID());
        assertEquals("Bayer aspirin 81", md.item(0).getDescription());
        RegionalPackagedDrugs rp = dg.getRegionalPackagedDrugs();
        assertEquals(1, rp.count());
        assertEquals("601", rp.item(0).getID());
        assertEquals("Bayer 81 x 100", rp.item(0).getDescription());
    }

    @Test
    void loadGenericDrugAndNavigate() throws Exception
    {
        // Search rows carry name types '1', '2' and 'S'; getDrugNames returns two of them, leaving
        // out the 'S' row.
        GenericDrug g = new GenericDrug(TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_generic_drugnamesearch (hicl, languageid, nametypecode, descdisplay) VALUES"
                + " (5, 1, '1', 'BAYER'), (5, 1, '2', 'aspirin'), (5, 1, 'S', 'ASA')")));
        g.load(5, "", "");
        assertEquals("aspirin", g.getDescription());
        assertEquals("aspirine", g.getIntlDescription().getItem(2));
        assertEquals("oral", g.getRoutes().item(0).getDescription());
        // Dose forms are filtered by route ID: route 1 has the tablet, route 9 has none.
        assertEquals("tablet", g.getGenericDoseForms(1).item(0).getDescription());
        assertEquals(0, g.getGenericDoseForms(9).count());
        assertEquals(100, g.getDispensableGenerics(1, 2, null).item(0).getID());
        assertEquals("aspirin oral", g.getRoutedGenerics(0, null).item(0).getDescription());
        assertEquals("aspirin oral tablet", g.getRoutedDoseFormGenerics().item(0).getDescription());
        DrugNames names = g.getDrugNames();
        assertEquals(2, names.count());
        // Compared as sets, since the order of the two names is not fixed by the test.
        assertEquals(java.util.Set.of("BAYER", "aspirin"),
            java.util.Set.of(names.item(0).getDescription(), names.item(1).getDescription()));
        // Upgrades follow the unique columns of the fdb_generic_drugname row: 100, 10 and 20.
        assertEquals(100, g.upgradeToDispensableGeneric("", "").getID());
        assertEquals(10, g.upgradeToRoutedGeneric("", "").getID());
        assertEquals(20, g.upgradeToRoutedDoseFormGeneric("", "").getID());

        // The no-argument constructor reads from the default profile's database, so the row is
        // inserted there through FDBDataManager before loading.
        TestDatabase.run(FDBDataManager.getInstanceUsingProfile(Info.DEFAULT_PROFILE),
            "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (4142, 'aspirin in the default profile')");
        GenericDrug byDefault = new GenericDrug();
        byDefault.load(4142, "", "");
        assertEquals("aspirin in the default profile", byDefault.getDescription());
    }

    @Test
    void loadRoutedGenericAndNavigate() throws Exception
    {
        RoutedGeneric rg = new RoutedGeneric(TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_generic_routeddrugsearch (rtgenid, languageid, nametypecode, descdisplay) VALUES"
                + " (10, 1, '1', 'BAYER ORAL')")));
        rg.load(10, "", "");
        assertEquals("aspirin oral", rg.getDescription());
        assertEquals("aspirin", rg.getGenericDrugName());
        assertEquals("PO", rg.getRouteAbbrev());
        assertEquals(5, rg.getGenericDrugID());
        assertEquals("tablet", rg.getGenericDoseForms().item(0).getDescription());
        // Both overloads find 100; the two-argument form is given 2, the generic dose form ID the
        // rows use.
        assertEquals(100, rg.getDispensableGenerics(null).item(0).getID());
        assertEquals(100, rg.getDispensableGenerics(2, null).item(0).getID());
        assertEquals(20, rg.getRoutedDoseFormGenerics(0, null).item(0).getID());
        RoutedDrugs rd = rg.getRoutedDrugs();
        assertEquals(1, rd.count());
        // The routed drugs list is built from the routed generic's search rows.
        assertEquals("BAYER ORAL", rd.item(0).getDescription());
        assertEquals(100, rg.upgradeToDispensableGeneric("", "").getID());
        assertEquals(20, rg.upgradeToRoutedDoseFormGeneric("", "").getID());
    }

    @Test
    void loadRoutedDrugAndNavigate() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_replacementdrugs (concepttype, replacedid, replacementid) VALUES (2, '60', 61)"));
        RoutedDrug rd = new RoutedDrug(con);
        // Loads routed drug 60 by RMID.
        rd.load(60, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        assertEquals(FDBRoutedDrugLoadType.fdbRDLTRMID, rd.getConceptType());
        assertEquals("Bayer oral", rd.getDescription());
        assertEquals("Bayer", rd.getName());
        assertEquals("aspirin", rd.getGenericDrugName());
        // The tall-man description comes from tm_descdisplay.
        assertEquals("BAYer oral", rd.getTallManDescription());
        assertEquals(10, rd.getRoutedGenerics(null).item(0).getID());
        assertEquals(70, rd.getRoutedDoseFormDrugs().item(0).getID());
        assertEquals(80, rd.getDispensableDrugs().item(0).getID());
        assertEquals("tablet", rd.getDoseForms().item(0).getDescription());
        // Routed drug 61 is returned as the first equivalent, confusion-group entry (both rows
        // share group 9) and replacement; the replacement row uses concept type 2 with replaced ID
        // '60'.
        assertEquals(61, rd.getEquivalentItems(FDBDrugNameTypeFilter.fdbDNTFBoth).item(0).getID());
        assertEquals(61, rd.getConfusionGroupEntries(null).item(0).getID());
        assertEquals(61, rd.getReplacementDrugs().item(0).getID());
        // Upgrades read rdfmid_unique 70 and medid_unique 80 from routed drug 60.
        assertEquals(70, rd.upgradeToRoutedDoseFormDrug("", "").getID());
        assertEquals(80, rd.upgradeToDispensableDrug("", "").getID());
    }

    @Test
    void loadRoutedDoseFormDrugAndNavigate() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_replacementdrugs (concepttype, replacedid, replacementid) VALUES (8, '70', 71)"));
        RoutedDoseFormDrug rdf = new RoutedDoseFormDrug(con);
        // Loads routed dose-form drug 70 by its RDFMID.
        rdf.load(70, FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID, "", "", "");
        assertEquals(FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID, rdf.getConceptType());
        assertEquals("Bayer oral tablet", rdf.getDescription());
        assertEquals("tablet", rdf.getDoseForm());
        assertEquals(60, rdf.getRoutedDrugID());
        assertEquals(20, rdf.getRoutedDoseFormGenerics(null).item(0).getID());
        assertEquals(80, rdf.getDispensableDrugs().item(0).getID());
        // 71 is also a brand (name type '1') and shares confusion group 8 with 70, so it appears
        // in both lists and as the replacement.
        assertEquals(71, rdf.getEquivalentItems(FDBDrugNameTypeFilter.fdbDNTFBrandName).item(0).getID());
        assertEquals(71, rdf.getConfusionGroupEntries(null).item(0).getID());
        assertEquals(71, rdf.getReplacementDrugs().item(0).getID());
        assertEquals(80, rdf.upgradeToDispensableDrug("", "").getID());
    }

    @Test
    void readDescriptionByMedID() throws Exception
    {
        // Tall-man and confusion-group columns are set on MedID 80 before loading.
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "UPDATE fdb_dispensable SET tm_descdisplay = 'BAYer 81', tm_confusiongroupid = 4, tm_groupdesc = 'ASA',"
                + " tm_sourcecode = 'SRC'"));
        DrugDescription dd = DrugDescription.loadByMedID("80", con);
        assertEquals("Bayer 81 mg tablet", dd.getDescription());
        assertEquals("Bayer 81 mg tablet", dd.getIntlDescription().getItem(1));
        assertEquals("BAYer 81", dd.getTallManDescription());
        // tm_sourcecode feeds both the tall-man source and the confusion-group source.
        assertEquals("SRC", dd.getTallManSource());
        assertTrue(dd.getTallManInd());
        assertEquals(4, dd.getConfusionGroupID());
        assertEquals("ASA", dd.getConfusionGroupDescription());
        assertEquals("SRC", dd.getConfusionGroupSource());
    }

    @Test
    void listIngredients() throws Exception
    {
        // HICL 5 links to ingredients 1 and 2, both on base ingredient 1; ingredient 3 is tied to
        // concept '100' only as an inactive ingredient.
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_ingredient (hicseqno, description1) VALUES (1, 'aspirin'), (2, 'acetylsalicylate'),"
                + " (3, 'starch')",
            "INSERT INTO fdb_hicl_hicseqno (hicl, hicseqno) VALUES (5, 1), (5, 2)",
            "INSERT INTO fdb_hicseqno_baseingredient (hicseqno, baseingredientid) VALUES (1, 1), (2, 1)",
            "INSERT INTO fdb_concept_withinactives (conceptid, concepttype, hicseqno) VALUES ('100', 7, 3)");
        Ingredients ing = dg.getIngredients();
        assertEquals(2, ing.count());
        // acetylsalicylate comes first although its HICSeqNo 2 is higher than aspirin's 1.
        assertEquals("acetylsalicylate", ing.item(0).getDescription());
        assertEquals(1, ing.item(0).getBaseIngredientID());
        assertEquals("aspirin", ing.item(1).getDescription());
        IILookupResults inactive = dg.getInactiveIngredients();
        // Only starch, linked through fdb_concept_withinactives, is listed as inactive.
        assertEquals(1, inactive.count());
        assertEquals("starch", inactive.item(0).getDescription());
        assertEquals(3, inactive.item(0).getHicSeqNo());
    }

    @Test
    void listClassifications() throws Exception
    {
        // Each classification system has a row for concept '100'; the custom table has classes in
        // two categories.
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_class_ahfs (ahfsclassid, description1) VALUES ('28:08', 'analgesics')",
            "INSERT INTO fdb_ahfsclass_drugconcept (ahfsclassid, conceptid, concepttype) VALUES ('28:08', '100', 7)",
            "INSERT INTO fdb_class_fdb (fdbclassid, description1) VALUES (77, 'salicylates')",
            "INSERT INTO fdb_fdbclass_drugconcept (fdbclassid, conceptid, concepttype) VALUES (77, '100', 7)",
            "INSERT INTO fdb_custom_class (classid, category, description1) VALUES ('C1', 'FORM', 'tier 1'),"
                + " ('C2', 'OTHER', 'other tier')",
            "INSERT INTO fdb_custom_class_drugconcept (classid, category, conceptid, concepttype) VALUES"
                + " ('C1', 'FORM', '100', 7), ('C2', 'OTHER', '100', 7)",
            "INSERT INTO fdb_classification_etc (classid, description1, sortnumber) VALUES (900, 'pain relief', 1)",
            "INSERT INTO fdb_classification_etc_drugs (classid, conceptid, concepttype, commonuseind) VALUES"
                + " (900, '100', 7, TRUE)");
        assertEquals("analgesics", dg.getAHFSClassifications().item(0).getDescription());
        assertEquals(77, dg.getFDBClassifications().item(0).getID());
        // Only the class in category FORM is returned.
        CustomClassifications custom = dg.getCustomClassifications("FORM");
        assertEquals(1, custom.count());
        assertEquals("tier 1", custom.item(0).getDescription());
        Classifications etc = dg.getClassifications(FDBClassificationsType.fdbCTETC);
        assertEquals(1, etc.count());
        // ETC class IDs come back as strings.
        assertEquals("900", etc.item(0).getID());
        assertEquals("pain relief", etc.item(0).getDescription());
    }

    @Test
    void readAttributesAndMessages() throws Exception
    {
        DispensableGeneric dg = dispensable(
            "INSERT INTO fdb_custom_attributenames (attributeid, description) VALUES ('A1', 'Formulary'), ('A2', 'Tier')",
            "INSERT INTO fdb_custom_attributevalues (attributeid, attributevalue, conceptidstring, concepttype) VALUES"
                + " ('A1', 'yes', '5', 4), ('A2', '2', '5', 4), ('A2', '3', '100', 7)",
            "INSERT INTO fdb_custom_msg_catdef (categoryid, description) VALUES ('WARN', 'Warnings')",
            "INSERT INTO fdb_custom_msg (messageid, categoryid, conceptidstring, concepttype, languageid, linenumber,"
                + " linetext) VALUES (1, 'WARN', '10', 5, 1, 1, 'Take with'), (1, 'WARN', '10', 5, 1, 2, 'food.')");
        // With false only concept 100's own value is read, giving Tier 3; with true Formulary is
        // found on concept '5', the generic drug HICL 5 above it.
        GeneralAttribute tier = dg.getAttribute("Tier", false);
        assertEquals("3", tier.getValue());
        GeneralAttribute formulary = dg.getAttribute("Formulary", true);
        assertEquals("yes", formulary.getValue());
        assertEquals("A1", formulary.getAttributeID());
        // Without the chain, only the A2 value stored on 100 is listed.
        assertEquals(1, dg.getAttributes(false).count());
        GeneralAttribute direct = new GeneralAttribute(dg.getConnection());
        // A GeneralAttribute can be loaded directly from an attribute description, concept ID and
        // type; load returns true when a value is found, here the generic drug's Tier value 2.
        assertTrue(direct.load("Tier", "5", FDBConceptDrugType.fdbCDTGenericDrug));
        assertEquals("2", direct.getValue());
        // The message rows sit on concept '10', the routed generic, so they are found only when
        // the chain is followed; the two line rows form one message with two lines.
        GeneralMessages msgs = dg.getMessages("WARN", true);
        assertEquals(1, msgs.count());
        assertEquals("Warnings", msgs.item(0).getCategoryDescription());
        assertEquals(2, msgs.item(0).getMessageLines().count());
        assertEquals("food.", msgs.item(0).getMessageLines().item(1).getLineText());
        assertEquals(0, dg.getMessages("WARN", false).count());
    }

    @Test
    void dispensableGenericIdsSubsetsAndProductFilters() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_generic_dispensable_temp (gcnseqno, tempid) VALUES (100, -7)",
            "INSERT INTO fdb_custom_drugmapping (customdrugid, category, concepttype, conceptidnumeric) VALUES"
                + " ('ASA81', 'FORM', 7, 100), ('ASA', 'FORM', 4, 5)",
            "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidnumeric, conceptidstring)"
                + " VALUES ('S1', 'F', 7, 100, '100')",
            "INSERT INTO fdb_manufdrug (imdid, gcnseqno, description1) VALUES (501, 100, 'Bayer'), (502, 100, 'Ecotrin')",
            "INSERT INTO fdb_manufdrugsearch (imdid, languageid, nametypecode) VALUES (501, 1, '1'), (502, 1, '1')",
            "INSERT INTO fdb_manufdrugpropvalue (imdid, propertyname, propertyvalue) VALUES (502, 'market', 'CA')"));
        DispensableGeneric dg = new DispensableGeneric(con);
        // The temporary ID -7 resolves to GCN sequence number 100 through
        // fdb_generic_dispensable_temp.
        dg.load(-7, "", "");
        assertEquals(100, dg.getID());
        assertEquals(-7, dg.getTemporaryID());
        // Custom ID ASA81 in category FORM maps to 100, and site S1 subset F lists 100, so the
        // drug is a subset member.
        dg.loadByCustomID("ASA81", "FORM", "S1", "F");
        assertEquals(100, dg.getID());
        assertEquals(FDBSubsetMember.fdbSSMTrue, dg.getSubsetMember());
        // ASA maps to a concept of another type, HICL 5, so loading it as a dispensable generic
        // fails with FDBUnknownIDException.
        assertThrows(FDBUnknownIDException.class, () -> dg.loadByCustomID("ASA", "FORM", "", ""));
        dg.load(100, "S1", "G");
        // Loading by the real ID resets the temporary ID to 0, and subset G does not list 100.
        assertEquals(FDBSubsetMember.fdbSSMFalse, dg.getSubsetMember());
        assertEquals(0, dg.getTemporaryID());

        // Only manufactured drug 502 has the property market with value CA.
        FilterExternalProperty market = new FilterExternalProperty();
        market.setName("market");
        market.getValues().addItem("CA");
        ManufacturedDrugs md = dg.getManufacturedDrugs(null, market);
        assertEquals(1, md.count());
        assertEquals("Ecotrin", md.item(0).getDescription());
        // An empty subset filter keeps both manufactured drugs.
        assertEquals(2, dg.getManufacturedDrugs(new FilterDrugSubset()).count());
        // Listing packaged drugs throws on this generic-only database, while the name-based test
        // below lists them.
        assertThrows(FDBNotAvailableException.class, () -> dg.getPackagedDrugs(null));

        DispensableGeneric unabbreviated = new DispensableGeneric(TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_settings VALUES ('DoNotUseUnitAbbreviations', TRUE)")));
        // With DoNotUseUnitAbbreviations on, getStrength returns safestrength1 while
        // getStrengthAbbreviated still returns strength1.
        unabbreviated.load(100, "", "");
        assertEquals("81 milligrams", unabbreviated.getStrength());
        assertEquals("81 mg", unabbreviated.getStrengthAbbreviated());
    }

    @Test
    void dispensableGenericOnNameBasedDatabase() throws Exception
    {
        DispensableGeneric dg = new DispensableGeneric(TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Bayer AG')",
            "INSERT INTO fdb_packageddrug (pmid, gcnseqno, medid, rtid, dfid, labelerid, genericmnid, descdisplay)"
                + " VALUES ('00280-2000', 100, 80, 1, 3, 'L1', 51, 'Bayer 81 mg 100s')")));
        dg.load(100, "", "");
        // On the name-based database the dispensable drugs are fdb_dispensable rows, here MedID 80
        // with its descdisplay.
        DispensableDrugs dd = dg.getDispensableDrugs();
        assertEquals(1, dd.count());
        assertEquals(80, dd.item(0).getID());
        assertEquals("Bayer 81 mg tablet", dd.item(0).getDescription());
        PackagedDrugs pd = dg.getPackagedDrugs(null);
        assertEquals(1, pd.count());
        // Packaged drug IDs are the pmid strings.
        assertEquals("00280-2000", pd.item(0).getID());
    }

    @Test
    void upgradesNeedAUniqueLowerConceptAfterEveryLoad() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (6, 'aspirin; caffeine')"));
        GenericDrug g = new GenericDrug(con);
        g.load(5, "", "");
        // The can-upgrade flags are recomputed on each load: true for HICL 5, false after loading
        // HICL 6, and an upgrade then throws FDBNonUniqueIDException.
        assertTrue(g.getCanUpgradeToDispensableGeneric());
        g.load(6, "", "");
        assertFalse(g.getCanUpgradeToDispensableGeneric());
        assertFalse(g.getCanUpgradeToRoutedGeneric());
        assertFalse(g.getCanUpgradeToRoutedDoseFormGeneric());
        assertThrows(FDBNonUniqueIDException.class, () -> g.upgradeToRoutedGeneric("", ""));

        RoutedDrug rd = new RoutedDrug(con);
        rd.load(60, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        assertTrue(rd.getCanUpgradeToRoutedDoseFormDrug());
        rd.load(61, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        // Routed drug 61 has medid_unique and rdfmid_unique 0, so neither upgrade is possible and
        // both throw FDBNonUniqueIDException.
        assertFalse(rd.getCanUpgradeToRoutedDoseFormDrug());
        assertFalse(rd.getCanUpgradeToDispensableDrug());
        assertThrows(FDBNonUniqueIDException.class, () -> rd.upgradeToRoutedDoseFormDrug("", ""));
        assertThrows(FDBNonUniqueIDException.class, () -> rd.upgradeToDispensableDrug("", ""));
    }

    @Test
    void routedDrugsOnGenericDatabaseUseRoutedGenerics() throws Exception
    {
        // On the generic-only database routed drugs are backed by routed generics; the UPDATE
        // gives routed dose-form generic 20 a unique GCN sequence number so its upgrade to a
        // dispensable drug succeeds below.
        ConnectionSettings con = TestDatabase.open(with(DRUG,
            "UPDATE fdb_generic_routeddfdrug SET gcnseqno_unique = 100",
            "INSERT INTO fdb_generic_routeddrug_temp (rtgenid, tempid) VALUES (10, -3)",
            "INSERT INTO fdb_custom_drugmapping (customdrugid, category, concepttype, conceptidnumeric) VALUES"
                + " ('RT', 'FORM', 5, 10), ('RDF', 'FORM', 6, 20)",
            "INSERT INTO fdb_generic_routeddrugsearch (rtgenid, languageid, nametypecode, descdisplay) VALUES"
                + " (10, 1, '1', 'BAYER ORAL'), (10, 1, 'S', 'ASA ORAL')",
            "INSERT INTO fdb_generic_routeddfdrugsearch (rtdfgenid, languageid, nametypecode, descdisplay) VALUES"
                + " (20, 1, '1', 'BAYER TABLET')",
            "INSERT INTO fdb_generic_dispsearch (gcnseqno, languageid, nametypecode, descdisplay) VALUES"
                + " (100, 1, '1', 'BAYER 81 MG TAB'), (100, 1, 'S', 'ASA 81')"));
        RoutedDrug rd = new RoutedDrug(con);
        // RMID loads throw FDBNotAvailableException here; RtGenID loads work and resolve the
        // temporary ID -3 to 10.
        assertThrows(FDBNotAvailableException.class,
            () -> rd.load(10, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", ""));
        rd.load(-3, FDBRoutedDrugLoadType.fdbRDLTRtGenID, "", "", "");
        assertEquals(10, rd.getID());
        assertEquals(-3, rd.getTemporaryID());
        // The third argument supplies a description that replaces the loaded one.
        rd.loadByCustomID("RT", "FORM", "my aspirin", "", "");
        assertEquals(FDBRoutedDrugLoadType.fdbRDLTRtGenID, rd.getConceptType());
        assertEquals("my aspirin", rd.getDescription());
        assertEquals("aspirin", rd.getGenericDrugName());
        assertEquals(1, rd.getDispensableDrugs().count());
        assertEquals("BAYER 81 MG TAB", rd.getDispensableDrugs().item(0).getDescription());
        // Both getDispensableDrugs overloads list the name type '1' search row of GCN sequence
        // number 100, not the 'S' row.
        assertEquals("BAYER 81 MG TAB", rd.getDispensableDrugs(null).item(0).getDescription());
        assertEquals(20, rd.getRoutedDoseFormDrugs().item(0).getID());
        assertEquals(10, rd.getRoutedGenerics(null).item(0).getID());
        // The brand filter keeps the name type '1' search row and drops the 'S' row.
        RoutedDrugs brands = rd.getEquivalentItems(FDBDrugNameTypeFilter.fdbDNTFBrandName);
        assertEquals(1, brands.count());
        assertEquals("BAYER ORAL", brands.item(0).getDescription());

        RoutedDoseFormDrug rdf = new RoutedDoseFormDrug(con);
        assertThrows(FDBNotAvailableException.class,
            () -> rdf.load(20, FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID, "", "", ""));
        rdf.loadByCustomID("RDF", "FORM", "", "", "");
        // Loading through the custom mapping gives the generic load type, and the description and
        // dose form come from the generic routed dose-form tables.
        assertEquals(FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFGeneric, rdf.getConceptType());
        assertEquals("aspirin oral tablet", rdf.getDescription());
        assertEquals("tablet", rdf.getDoseForm());
        assertEquals(10, rdf.getRoutedDrugID());
        assertEquals(1, rdf.getDispensableDrugs().count());
        assertEquals(20, rdf.getRoutedDoseFormGenerics(null).item(0).getID());
        assertEquals("BAYER TABLET", rdf.getEquivalentItems(FDBDrugNameTypeFilter.fdbDNTFBoth).item(0).getDescription());
        // The upgrade uses the gcnseqno_unique value 100 set by the UPDATE above.
        assertEquals(100, rdf.upgradeToDispensableDrug("", "").getID());
    }

    @Test
    void nameBasedRoutedDrugChecksStatusAndUniqueGenerics() throws Exception
    {
        // Routed drug 61 gets status '1'; MedID 80 is flagged as having packaged drugs; MedIDs 81
        // and 82 are generic-name entries under RMID 62, 82 with another dose form and GCN
        // sequence number; only 82 is in subset S1/F.
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "UPDATE fdb_routeddrug SET statuscode = '1' WHERE rmid = 61",
            "UPDATE fdb_dispensable SET haspackageddrugsind = 1",
            "INSERT INTO fdb_dispensable (medid, rmid, mnid, genericmnid, rtid, dfid, gcnseqno, descdisplay, nametypecode)"
                + " VALUES (81, 62, 51, 51, 1, 3, 100, 'aspirin 81 mg tablet', '2'),"
                + " (82, 62, 51, 51, 1, 4, 101, 'aspirin 325 mg capsule', '2')",
            "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (4, 'CAP', 'capsule')",
            "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidnumeric, conceptidstring)"
                + " VALUES ('S1', 'F', 9, 82, '82')",
            "INSERT INTO fdb_mnid_hicl (hicl, mnid) VALUES (5, 50), (5, 52)",
            "INSERT INTO fdb_dnid_hicl (hicl, mnid) VALUES (5, 50), (5, 52)"));
        RoutedDrug rd = new RoutedDrug(con);
        // On a name-based database loading a routed drug by RtGenID throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
            () -> rd.load(10, FDBRoutedDrugLoadType.fdbRDLTRtGenID, "", "", ""));
        rd.load(60, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        // Asking to include generics adds 82 after 80; 81 is not listed.
        DispensableDrugs withGenerics = rd.getDispensableDrugs(0, FDBPackagedDrugFilter.fdbPDFAll, true);
        assertEquals(2, withGenerics.count());
        assertEquals(80, withGenerics.item(0).getID());
        assertEquals(82, withGenerics.item(1).getID());
        // With the S1/F members-only filter, 82 is returned first.
        assertEquals(82, rd.getDispensableDrugs(0, FDBPackagedDrugFilter.fdbPDFAll, true,
            new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "F")).item(0).getID());
        // Only 80 has haspackageddrugsind set, because the UPDATE ran before 81 and 82 were
        // inserted.
        assertEquals(1, rd.getDispensableDrugs(0, FDBPackagedDrugFilter.fdbPDFHasPackagedDrugs).count());
        assertEquals(0, rd.getDispensableDrugs(0, FDBPackagedDrugFilter.fdbPDFHasEquivPackagedDrugs).count());
        assertEquals(1, rd.getDoseForms().count());
        // Dose forms of the generic entries appear only when asked with true, bringing capsule in
        // as the second entry.
        assertEquals("capsule", rd.getDoseForms(true).item(1).getDescription());

        rd.load(61, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        assertEquals("1", rd.getStatusCode());
        // After loading 61, whose status code was set to '1', listing routed generics throws
        // FDBNotAvailableException.
        assertThrows(FDBNotAvailableException.class, () -> rd.getRoutedGenerics(null));

        GenericDrug g = new GenericDrug(con);
        g.load(5, "", "");
        // With the HICL links to names 50 and 52, the drug names of HICL 5 number two, Ecotrin
        // second.
        DrugNames names = g.getDrugNames();
        assertEquals(2, names.count());
        assertEquals("Ecotrin", names.item(1).getDescription());
        DrugNames byHICL = new DrugNames(con);
        // Loading names by drug name ID 5 with no filter also finds two.
        byHICL.loadByDrugNameID(5, null);
        assertEquals(2, byHICL.count());
        RoutedGeneric rg = new RoutedGeneric(con);
        // The single-argument load; the routed drugs of routed generic 10 include 61 as the second
        // entry, through fdb_rmid_rtgenid.
        rg.load(10);
        assertEquals(61, rg.getRoutedDrugs().item(1).getID());
    }

    @Test
    void ingredientsAttributesAndMessagesFollowTheConceptChain() throws Exception
    {
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "UPDATE fdb_routeddrug SET hicl = 0 WHERE rmid = 61",
            "INSERT INTO fdb_ingredient (hicseqno, description1) VALUES (1, 'aspirin')",
            "INSERT INTO fdb_hicl_hicseqno (hicl, hicseqno) VALUES (5, 1)",
            "INSERT INTO fdb_hicseqno_baseingredient (hicseqno, baseingredientid) VALUES (1, 1)",
            "INSERT INTO fdb_custom_attributenames (attributeid, description) VALUES ('A1', 'Formulary')",
            "INSERT INTO fdb_custom_attributevalues (attributeid, attributevalue, conceptidstring, concepttype) VALUES"
                + " ('A1', 'brand', '50', 1)",
            "INSERT INTO fdb_custom_msg_catdef (categoryid, description) VALUES ('WARN', 'Warnings')",
            "INSERT INTO fdb_custom_msg (messageid, categoryid, conceptidstring, concepttype, languageid, linenumber,"
                + " linetext) VALUES (1, 'WARN', '60', 2, 2, 1, 'Avec nourriture.')"));
        RoutedDoseFormDrug rdf = new RoutedDoseFormDrug(con);
        rdf.load(70, FDBRoutedDoseFormDrugLoadType.fdbRDFDLTRTDFMedID, "", "", "");
        assertEquals("aspirin", rdf.getIngredients().item(0).getDescription());
        // The attribute sits on drug name 50, reached from RDFMID 70 only when the chain is
        // followed; without the chain, or for an attribute name that does not exist, getAttribute
        // throws.
        assertEquals("brand", rdf.getAttribute("Formulary", true).getValue());
        assertEquals("brand", rdf.getAttributes(true).item(0).getValue());
        assertThrows(IllegalArgumentException.class, () -> rdf.getAttribute("Formulary", false));
        assertThrows(IllegalArgumentException.class, () -> rdf.getAttribute("Color", true));
        // The third argument picks the language: the message row exists only in language 2.
        assertEquals("Avec nourriture.", rdf.getMessages("WARN", true, 2).item(0).getText());
        assertEquals(0, rdf.getMessages("WARN", true, 1).count());

        RoutedDrug rd = new RoutedDrug(con);
        rd.load(61, FDBRoutedDrugLoadType.fdbRDLTRMID, "", "", "");
        // With HICL 0 the ingredients cannot be resolved, and FDBNonUniqueIDException is thrown.
        assertThrows(FDBNonUniqueIDException.class, () -> rd.getIngredients());
    }

    @Test
    void drugDescriptionUsesTallManOnlyWhenAskedAndOnlyOnNameBasedDatabases() throws Exception
    {
        String tallMan = "UPDATE fdb_dispensable SET tm_descdisplay = 'BAYer 81'";
        // On the generic-only DRUG database a MedID lookup leaves the description empty even
        // though an fdb_dispensable row exists.
        DrugDescription plain = DrugDescription.loadByMedID("80", TestDatabase.open(with(DRUG,
            "INSERT INTO fdb_dispensable (medid, descdisplay) VALUES (80, 'Bayer 81')")));
        assertEquals("", plain.m_description);
        // With UseTallManForDescriptions on a name-based database the main description is the
        // tall-man text while the international description keeps descdisplay; this mixed-case key
        // and the lowercase key in ConnectionSettingsJobsTest both switch the setting on.
        DrugDescription tm = DrugDescription.loadByMedID("80", TestDatabase.open(with(NAMED, tallMan,
            "INSERT INTO fdb_settings VALUES ('UseTallManForDescriptions', TRUE)")));
        assertEquals("BAYer 81", tm.m_description);
        assertEquals("Bayer 81 mg tablet", tm.m_istrIntlDescription.getItem(1));
    }

    @Test
    void packagedDrugListsThroughItsDispensableDrug() throws Exception
    {
        // P1 and P2 differ only in inactiveingredientreviewind; the other rows attach data to P1
        // itself, to its MedID 80, its GCN sequence number 100 and its RDFMID 70.
        ConnectionSettings con = TestDatabase.open(with(NAMED,
            "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Bayer AG')",
            "INSERT INTO fdb_packageddrug (pmid, gcnseqno, medid, rdfmid, rtid, dfid, labelerid, genericmnid,"
                + " inactiveingredientreviewind) VALUES ('P1', 100, 80, 70, 1, 3, 'L1', 51, TRUE),"
                + " ('P2', 100, 80, 70, 1, 3, 'L1', 51, FALSE)",
            "INSERT INTO fdb_ingredient (hicseqno, description1) VALUES (3, 'starch')",
            "INSERT INTO fdb_concept_withinactives (conceptid, concepttype, hicseqno) VALUES ('P1', 100, 3)",
            "INSERT INTO fdb_class_ahfs (ahfsclassid, description1) VALUES ('28:08', 'analgesics')",
            "INSERT INTO fdb_ahfsclass_drugconcept (ahfsclassid, conceptid, concepttype) VALUES ('28:08', '80', 9)",
            "INSERT INTO fdb_classification_etc (classid, description1) VALUES (900, 'pain relief')",
            "INSERT INTO fdb_classification_etc_drugs (classid, conceptid, concepttype) VALUES (900, '100', 7)",
            "INSERT INTO fdb_custom_attributenames (attributeid, description) VALUES ('A1', 'Formulary')",
            "INSERT INTO fdb_custom_attributevalues (attributeid, attributevalue, conceptidstring, concepttype) VALUES"
                + " ('A1', 'tier 2', '70', 8)"));
        PackagedDrug pd = new PackagedDrug(con);
        pd.load("P1");
        // Each list is found on the concept that carries it: inactives on P1, AHFS on MedID 80,
        // ETC on 100, and the attribute on RDFMID 70 when the chain is followed.
        assertEquals("starch", pd.getInactiveIngredients().item(0).getDescription());
        assertEquals("analgesics", pd.getAHFSClassifications().item(0).getDescription());
        assertEquals("pain relief", pd.getClassifications(FDBClassificationsType.fdbCTETC).item(0).getDescription());
        assertEquals("tier 2", pd.getAttribute("Formulary", true).getValue());
        pd.load("P2");
        // P2's review indicator is FALSE, and asking for its inactive ingredients throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> pd.getInactiveIngredients());
    }
}
