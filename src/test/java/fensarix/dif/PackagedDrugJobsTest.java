/*
 * Builds small in-memory drug databases through TestDatabase and checks what PackagedDrug,
 * Navigation and PackagedDrugs return from them. Each test assembles SQL rows with the open and
 * drug helpers. Every packaged drug therefore joins the one route, dose form, labeler, generic
 * name and dispensable drug defined in BASE. The test then loads a drug or runs a search and
 * asserts on the result. The cases cover loading by NDC or PMID, subset membership, price history
 * by source and category, imprint and image history, imprint search, and filtering search results
 * by active or inactive ingredient.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

/** Packaged drugs by NDC, their prices, imprints and images, and the ingredient filter. */
class PackagedDrugJobsTest
{
    /** A name-based database with one route, dose form, labeler and generic name. */
    private static final String[] BASE = {
        "INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)",
        "INSERT INTO fdb_route (rtid, abbrev, description1, description2) VALUES (1, 'PO', 'oral', 'orale')",
        "INSERT INTO fdb_doseform (dfid, abbrev, description) VALUES (2, 'TAB', 'tablet')",
        "INSERT INTO fdb_labeler (labelerid, mfgname) VALUES ('L1', 'Acme')",
        "INSERT INTO fdb_drugname (mnid, descdisplay) VALUES (10, 'ibuprofen')",
        "INSERT INTO fdb_dispensable (medid, descdisplay) VALUES (30, 'ibuprofen 200 mg tablet')"};

    /** The base rows plus the given ones. */
    private static ConnectionSettings open(String... rows) throws Exception
    {
        // BASE rows run first and the given rows follow in their given order. This lets a test's
        // UPDATE statements change rows it inserted earlier in the same call. With no extra rows,
        // the result is just BASE.
        String[] all = new String[BASE.length + rows.length];
        System.arraycopy(BASE, 0, all, 0, BASE.length);
        System.arraycopy(rows, 0, all, BASE.length, rows.length);
        return TestDatabase.open(all);
    }

    /** A packaged drug row joined to the base rows. */
    private static String drug(String pmid, String ndcFormatted, long hicl)
    {
        // The PMID is also used as the unformatted NDC and inside the description, so
        // drug("00001000101", "x", 0) gets the description 'IBU 00001000101'. The hicl value links
        // the drug to the ingredient rows that the filter tests add, and the fixed ids 1, 2, 'L1',
        // 10 and 30 join it to BASE.
        return "INSERT INTO fdb_packageddrug (pmid, ndc, ndcformatted, rtid, dfid, labelerid, genericmnid, medid, hicl,"
            + " descdisplay, nametypecode) VALUES ('" + pmid + "', '" + pmid + "', '" + ndcFormatted + "', 1, 2, 'L1', 10,"
            + " 30, " + hicl + ", 'IBU " + pmid + "', '1')";
    }

    /**
     * Loads the drug without a site or subset, so its subset membership stays unverified; any
     * exception from load reaches the test unchanged.
     */
    private static PackagedDrug load(ConnectionSettings cs, String id) throws Exception
    {
        PackagedDrug drug = new PackagedDrug(cs);
        drug.load(id);
        return drug;
    }

    @Test
    void loadPackagedDrugByNDC() throws Exception
    {
        ConnectionSettings cs = open(
            "INSERT INTO fdb_packageddrug (pmid, ndc, ndcformatted, rtid, dfid, labelerid, genericmnid, medid, gcnseqno,"
                + " descdisplay, packagesize, packagesizeunitscode, packagedescription, hcfadrugtypecode, desicode,"
                + " orangebookcode, innovatorind) VALUES ('12345067890', '12345067890', '12345-0678-90', 1, 2, 'L1', 10,"
                + " 30, 4521, 'IBU 200MG TAB', 100, 'EA', 'BOTTLE', '2', '5', 'AB', TRUE)",
            "INSERT INTO fdb_codedefinition (codetype, codevalue, codedescription1) VALUES (66, 'EA', 'each')");
        // The hyphenated ID '12345-678-90' has a three-digit product segment, yet it resolves to
        // the stored NDC 12345067890, whose formatted form pads that segment to '0678'.
        PackagedDrug drug = load(cs, "12345-678-90");
        assertEquals("12345067890", drug.getID());
        assertEquals("12345-0678-90", drug.getNDCFormatted());
        assertEquals("IBU 200MG TAB", drug.getDescription());
        assertEquals("Acme", drug.getLabelerName());
        assertEquals("oral", drug.getRoute());
        assertEquals("PO", drug.getRouteAbbrev());
        assertEquals("tablet", drug.getDoseForm());
        assertEquals("ibuprofen", drug.getGenericDrugName());
        assertEquals(4521, drug.getGCNSeqNo());
        assertEquals(100.0, drug.getPackageSize());
        // The units code 'EA' is decoded through the fdb_codedefinition row of code type 66,
        // giving 'each'.
        assertEquals("each", drug.getPackageSizeUnitsDescription());
        assertEquals("BOTTLE", drug.getPackageDescription());
        assertEquals("2", drug.getHCFADrugTypeCode());
        assertEquals("5", drug.getDESICode());
        assertEquals("AB", drug.getOrangeBookCode());
        assertTrue(drug.getInnovatorInd());
    }

    @Test
    void readPrices() throws Exception
    {
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 0),
            "INSERT INTO fdb_packageddrugpricinghistory (pmid, pricetypecode, effectivedate, price) VALUES"
                + " ('00001000101', '01', '20230101', 1.5), ('00001000101', '01', '20240101', 2.25),"
                + " ('00001000101', '09', '20240101', 9)",
            "INSERT INTO fdb_custom_packageddrugpricing (pmid, pricetypecode, category, effectivedate, price) VALUES"
                + " ('00001000101', '01', 'H', '20240601', 3.75)");
        PackagedDrug drug = load(cs, "00001000101");
        // Only type '01' rows from the FDB history table count, so the type '09' row and the
        // custom row are left out. The two remaining rows come newest first: 2.25 from 20240101,
        // then 1.5 from 20230101.
        DrugPrices history = drug.getPriceHistory("01", FDBPricingSource.fdbPSFDBOnly, "");
        assertEquals(2, history.count());
        assertEquals(2.25, history.item(0).getPrice());
        assertEquals("20230101", history.item(1).getEffectiveDate());
        assertSame(FDBSource.fdbSFDB, history.item(1).getSource());
        // With the custom source preferred, category 'H' picks the custom row priced 3.75 over the
        // FDB price 2.25. The returned price keeps that category and reports a custom source.
        DrugPrice current = drug.getCurrentPrice("01", FDBPricingSource.fdbPSCustomWithFDBDefault, "H");
        assertEquals(3.75, current.getPrice());
        assertEquals("H", current.getCategory());
        assertSame(FDBSource.fdbSCustom, current.getSource());
    }

    @Test
    void identifyPillByImprint() throws Exception
    {
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 0), drug("00001000202", "00001-0002-02", 0),
            "INSERT INTO fdb_impcolorpalette (paletteid, description) VALUES (2, 'WHITE'), (1, 'RED')",
            "INSERT INTO fdb_impshapepalette (paletteid, description) VALUES (5, 'ROUND'), (6, 'OVAL')",
            "INSERT INTO fdb_imprintshape (shapeid, paletteid, description) VALUES ('51', 5, 'round'), ('61', 6, 'oval')",
            "INSERT INTO fdb_imprint (pmid, startdate, currentimprintind, imprint1, shapeid, colorpaletteidlist,"
                + " searchdescription, scoringcode) VALUES"
                + " ('00001000101', '20200101', 1, 'IBU 200', 51, ',1,2,', 'IBU 200', '1'),"
                + " ('00001000202', '20200101', 1, 'IBU 400', 61, ',1,', 'IBU 400', '1')",
            "INSERT INTO fdb_image (pmid, startdate, imagefilename) VALUES ('00001000101', '20200101', 'IBU200.JPG')",
            "INSERT INTO fdb_imprintcolors (colorid, description) VALUES (3, 'white'), (4, 'red')",
            "INSERT INTO fdb_impdesccolors (pmid, startdate, colorid) VALUES ('00001000101', '20200101', 4),"
                + " ('00001000101', '20200101', 3)",
            "INSERT INTO fdb_imprintdescription (pmid, startdate, imptextid) VALUES ('00001000101', '20200101', 8)",
            "INSERT INTO fdb_imprintdesctext (imptextid, linenumber, linetext) VALUES (8, 1, 'IBU 200')");
        Navigation nav = new Navigation(cs);
        // The colors are read from the color palette table. Palette 1 RED and palette 2 WHITE sort
        // the same by ID or by description, so item(0) is RED either way.
        ImprintColors colors = nav.imprintColorsLoad();
        assertEquals(2, colors.count());
        assertEquals("RED", colors.item(0).getColorDescription());
        // Shapes follow palette ID, not description: palette 5 ROUND comes before palette 6 OVAL,
        // although OVAL sorts first by name.
        ImprintShapes shapes = nav.imprintShapesLoad();
        assertEquals("OVAL", shapes.item(1).getDescription());

        ImprintSearch search = new ImprintSearch();
        // Lower-case 'ibu' still matches the stored 'IBU 200' and 'IBU 400', so the text match
        // ignores case.
        search.setImprintText("ibu");
        // RED is palette 1, which appears in both comma-delimited lists ',1,2,' and ',1,'. Both
        // drugs therefore still match after the color condition and scoring code '1' are added.
        search.getImprintSearchColors().addItem(colors.item(0).getColorID());
        search.setScoringCode("1");
        assertEquals(2, nav.imprintSearch(search, 0).count());
        // Palette 5 (ROUND) is reached only through shape '51', which only the first drug's
        // imprint uses, so adding the shape narrows the result to that drug.
        search.setShapeID(shapes.item(0).getShapeID());
        ImprintSearchResults found = nav.imprintSearch(search, 0);
        assertEquals(1, found.count());
        ImprintSearchResult pill = found.item(0);
        assertEquals("00001000101", pill.getPackagedDrugID());
        // The result carries joined data: the labeler from BASE, the dispensable description, the
        // shape text from fdb_imprintshape and the image file name.
        assertEquals("Acme", pill.getLabelerName());
        assertEquals("ibuprofen 200 mg tablet", pill.getDispensableDrugDescription());
        assertEquals("IBU 200", pill.getImprint().getImprint1());
        assertEquals("round", pill.getImprint().getShapeDescription());
        assertEquals("IBU200.JPG", pill.getImageFileName());
        // These colors come through fdb_impdesccolors from fdb_imprintcolors, not from the
        // palette, so they are lower case. Their order is not asserted, hence the set comparison.
        ImprintColors pillColors = pill.getImprint().getColors();
        assertEquals(2, pillColors.count());
        assertEquals(Set.of("red", "white"),
            Set.of(pillColors.item(0).getColorDescription(), pillColors.item(1).getColorDescription()));
        assertEquals("IBU 200", pill.getImprint().getImprintDescriptions().item(0).getDescription());
    }

    @Test
    void readImprintsAndImages() throws Exception
    {
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 0),
            "INSERT INTO fdb_imprint (pmid, startdate, currentimprintind, imprint1, imprint2, coatingcode) VALUES"
                + " ('00001000101', '20150101', 0, 'OLD', '', ''), ('00001000101', '20200101', 1, 'IBU', '200', 'F')",
            "INSERT INTO fdb_codedefinition (codetype, codevalue, codedescription1) VALUES (36, 'F', 'film coated')",
            "INSERT INTO fdb_imprintcolors (colorid, description) VALUES (3, 'white')",
            "INSERT INTO fdb_impdesccolors (pmid, startdate, colorid) VALUES ('00001000101', '20200101', 3)",
            "INSERT INTO fdb_imprintdescription (pmid, startdate, imptextid) VALUES ('00001000101', '20200101', 8)",
            "INSERT INTO fdb_imprintdesctext (imptextid, linenumber, linetext) VALUES (8, 2, 'on one side'),"
                + " (8, 1, 'IBU 200')",
            "INSERT INTO fdb_image (pmid, startdate, stopdate, imagefilename) VALUES"
                + " ('00001000101', '20150101', '20191231', 'OLD.JPG'), ('00001000101', '20200101', '', 'NEW.JPG')");
        PackagedDrug drug = load(cs, "00001000101");
        // Both imprints are returned, newest start date first, including the one whose current
        // indicator is 0.
        Imprints imprints = drug.getImprints();
        assertEquals(2, imprints.count());
        assertEquals("IBU", imprints.item(0).getImprint1());
        assertEquals("OLD", imprints.item(1).getImprint1());
        // The current imprint is the row flagged 1, and its coating code 'F' is decoded through
        // code type 36.
        Imprint current = drug.getCurrentImprint();
        assertEquals("200", current.getImprint2());
        assertEquals("film coated", current.getCoatingDescription());
        assertEquals("white", current.getColors().item(0).getColorDescription());
        assertEquals("IBU 200 on one side", current.getImprintDescriptions().item(0).getDescription());
        // Images also come newest first. The current image was stored with an empty stop date,
        // while the older one keeps '20191231'.
        DrugImages images = drug.getImages();
        assertEquals(2, images.count());
        assertEquals("NEW.JPG", images.item(0).getImageFileName());
        assertEquals("20191231", images.item(1).getStopDate());
    }

    @Test
    void filterPackagedDrugsByIngredient() throws Exception
    {
        // Ingredients come from the hicl mapping: drug 1 (hicl 7) has ingredient 70, and drug 2
        // (hicl 8) has 80 and 81.
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 7), drug("00001000202", "00001-0002-02", 8),
            "INSERT INTO fdb_hicl_hicseqno (hicl, hicseqno) VALUES (7, 70), (8, 80), (8, 81)");
        // '00001' is a prefix of both NDCs, so the search returns both drugs.
        PackagedDrugs drugs = new Navigation(cs).NDCSearch("00001", new DrugSearchFilter());
        assertEquals(2, drugs.count());
        FilterIngredients filter = new FilterIngredients();
        // Only drug 2's hicl maps to 81, so including 81 keeps drug 2 alone.
        filter.addItem(81);
        PackagedDrugs with = drugs.ingredientFilter(filter);
        assertEquals(1, with.count());
        assertEquals("00001000202", with.item(0).getID());
        filter.setIncludeOrExclude(FDBIngredientFilterInclude.excludeItemsWhichContainIngredient);
        // The filter runs on the original two-drug collection again, which shows the earlier call
        // left it intact; excluding 81 now keeps only drug 1.
        assertEquals("00001000101", drugs.ingredientFilter(filter).item(0).getID());
    }

    /** NDC and PMID forms of the ID, subset flags, reloading, the checks around the query, the safe description. */
    @Test
    void packagedDrugLoadRules() throws Exception
    {
        ConnectionSettings cs = open(drug("00001000203", "00001-0002-03", 0), drug("00001000101", "00001-0001-01", 0),
            "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidstring, sequencenumber,"
                + " customvalue2) VALUES ('S1', 'F', 100, '00001000203', 1, 'tier 1')");
        PackagedDrug drug = new PackagedDrug(cs);
        // '1-2-3' is padded segment by segment to 00001-0002-03 and so loads PMID 00001000203. The
        // subset row for site S1, subset F and concept type 100 names that PMID, so the drug is a
        // member, and the row's customvalue2 is exposed as value 2.
        drug.load("1-2-3", "S1", "F");
        assertEquals("00001000203", drug.getID());
        assertSame(FDBSubsetMember.fdbSSMTrue, drug.getSubsetMember());
        assertEquals("tier 1", drug.getSubsetItem().getValues().item(0).getValue2());
        // Reloading the same object replaces its data: the description switches to the second
        // drug's. With no subset row for that drug, membership becomes false rather than
        // unverified.
        drug.load("00001000101", "S1", "F");
        assertEquals("IBU 00001000101", drug.getDescription());
        assertSame(FDBSubsetMember.fdbSSMFalse, drug.getSubsetMember());
        drug.load("00001000203");
        assertSame(FDBSubsetMember.fdbSSMNotVerified, drug.getSubsetMember());

        // An ID with no matching drug throws and leaves the object empty. Its ID then reads back
        // as "", and reading imprints is refused as an illegal state.
        assertThrows(FDBUnknownIDException.class, () -> drug.load("99999-999-99"));
        assertEquals("", drug.getID());
        assertThrows(IllegalStateException.class, () -> drug.getImprints());
        // A site ID paired with an empty subset ID is rejected as an argument error.
        assertThrows(IllegalArgumentException.class, () -> drug.load("00001000101", "S1", ""));
        // TestDatabase.open is called without BASE, so neither the NameBasedEnabled setting nor
        // the joined route, form and labeler rows exist. Loading then reports the data as not
        // available.
        assertThrows(FDBNotAvailableException.class, () -> load(TestDatabase.open(drug("00001000101", "x", 0)),
            "00001000101"));
        // With DoNotUseUnitAbbreviations set, the description comes from safedescdisplay instead
        // of descdisplay. The UPDATE works because open runs it after the insert.
        ConnectionSettings safe = open(drug("00001000101", "x", 0),
            "INSERT INTO fdb_settings VALUES ('DoNotUseUnitAbbreviations', TRUE)",
            "UPDATE fdb_packageddrug SET safedescdisplay = 'IBU 200 MILLIGRAM'");
        assertEquals("IBU 200 MILLIGRAM", load(safe, "00001000101").getDescription());
    }

    /** Which table each pricing source reads, the category filter, and a drug without prices. */
    @Test
    void priceSourceRules() throws Exception
    {
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 0),
            "INSERT INTO fdb_packageddrugpricinghistory (pmid, pricetypecode, effectivedate, price) VALUES"
                + " ('00001000101', '01', '20240101', 2.25), ('00001000101', '09', '20240101', 9)",
            "INSERT INTO fdb_custom_packageddrugpricing (pmid, pricetypecode, category, effectivedate, price) VALUES"
                + " ('00001000101', '01', 'H', '20240601', 3.75), ('00001000101', '01', 'C', '20240301', 3.5)");
        PackagedDrug drug = load(cs, "00001000101");
        // The custom-only source ignores the FDB rows. A blank category returns both custom rows:
        // H dated 20240601 before C dated 20240301.
        DrugPrices custom = drug.getPriceHistory("01", FDBPricingSource.fdbPSCustomOnly, "");
        assertEquals(2, custom.count());
        assertEquals("H", custom.item(0).getCategory());
        // A category selects one custom row, so 'C' gives 3.5 even though the H price is newer.
        assertEquals(3.5, drug.getCurrentPrice("01", FDBPricingSource.fdbPSCustomOnly, "C").getPrice());
        // The FDB-only source ignores the category, so 'H' still returns the FDB price 2.25.
        assertEquals(2.25, drug.getCurrentPrice("01", FDBPricingSource.fdbPSFDBOnly, "H").getPrice());
        // Type '09' has no custom row, so the custom-with-default source falls back to the FDB
        // price 9 and reports an FDB source.
        DrugPrice fallback = drug.getCurrentPrice("09", FDBPricingSource.fdbPSCustomWithFDBDefault, "");
        assertEquals(9.0, fallback.getPrice());
        assertSame(FDBSource.fdbSFDB, fallback.getSource());
        // An empty history comes back with a count of 0, whereas asking for a current price that
        // does not exist throws.
        assertEquals(0, drug.getPriceHistory("09", FDBPricingSource.fdbPSCustomOnly, "").count());
        assertThrows(FDBNotAvailableException.class,
            () -> drug.getCurrentPrice("09", FDBPricingSource.fdbPSCustomOnly, ""));
    }

    /** One result per drug (its current imprint), the result cap, and the code and text conditions. */
    @Test
    void imprintSearchRules() throws Exception
    {
        // Drug 1 has three imprints and only 'NOW' is flagged current; drug 2 has two imprints and
        // neither is flagged.
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 0), drug("00001000202", "00001-0002-02", 0),
            "INSERT INTO fdb_imprint (pmid, startdate, currentimprintind, imprint1, searchdescription, flavorcode)"
                + " VALUES ('00001000101', '20100101', 0, 'OLD', 'IBU 200 OLD', 'M'),"
                + " ('00001000101', '20200101', 1, 'NOW', 'IBU 200 NOW', 'M'),"
                + " ('00001000101', '20220101', 0, 'NEXT', 'IBU 200 NEXT', 'M'),"
                + " ('00001000202', '20200101', 0, 'FIRST', 'IBU 400', 'M'),"
                + " ('00001000202', '20210101', 0, 'LAST', 'IBU 400', 'M')");
        Navigation nav = new Navigation(cs);
        ImprintSearch search = new ImprintSearch();
        // The words match in any order. All three of drug 1's search descriptions contain both
        // 'IBU' and '200', while 'IBU 400' lacks '200', giving 3 results. A cap of 0 returns all
        // of them, and a cap of 2 stops at 2.
        search.setImprintText("200 ibu");
        assertEquals(3, nav.imprintSearch(search, 0).count());
        assertEquals(2, nav.imprintSearch(search, 2).count());
        search.setImprintText("ibu");
        // Representative-only keeps one imprint per drug. Drug 1 gets its flagged 'NOW'; drug 2,
        // with none flagged, gets 'LAST', the row with the latest start date (20210101).
        search.setRepresentativeOnly(true);
        ImprintSearchResults one = nav.imprintSearch(search, 0);
        assertEquals(2, one.count());
        assertEquals("NOW", one.item(0).getImprint().getImprint1());
        assertEquals("LAST", one.item(1).getImprint().getImprint1());
        // Every row has flavor 'M', so flavor 'C' matches nothing.
        search.setFlavorCode("C");
        assertEquals(0, nav.imprintSearch(search, 0).count());
        // Unlike the representative search, getCurrentImprint does not fall back to the latest
        // row: drug 2 has no flagged imprint, so the call throws.
        assertThrows(FDBNotAvailableException.class, () -> load(cs, "00001000202").getCurrentImprint());
    }

    /** Inactive ingredients widen the match when asked for. */
    @Test
    void ingredientFilterWithInactiveIngredients() throws Exception
    {
        // Only drug 2 has the inactive-ingredient review flag and a concept-type-100 row linking
        // ingredient 99. Neither drug's hicl lists 99.
        ConnectionSettings cs = open(drug("00001000101", "00001-0001-01", 7), drug("00001000202", "00001-0002-02", 8),
            "UPDATE fdb_packageddrug SET inactiveingredientreviewind = TRUE WHERE pmid = '00001000202'",
            "INSERT INTO fdb_hicl_hicseqno (hicl, hicseqno) VALUES (7, 70), (8, 80)",
            "INSERT INTO fdb_concept_withinactives (concepttype, conceptid, hicseqno) VALUES (100, '00001000202', 99)");
        PackagedDrugs drugs = new Navigation(cs).NDCSearch("00001", new DrugSearchFilter());
        FilterIngredients lactose = new FilterIngredients();
        lactose.addItem(99);
        // By default only hicl ingredients count, so 99 matches nothing.
        assertEquals(0, drugs.ingredientFilter(lactose).count());
        // With inactive information in use, drug 2's concept row supplies 99, so drug 2 matches.
        lactose.setUseInactiveInformation(true);
        assertEquals("00001000202", drugs.ingredientFilter(lactose).item(0).getID());
        // Excluding 99 with inactive information on drops drug 2 and keeps drug 1.
        lactose.setIncludeOrExclude(FDBIngredientFilterInclude.excludeItemsWhichContainIngredient);
        PackagedDrugs free = drugs.ingredientFilter(lactose);
        assertEquals(1, free.count());
        assertEquals("00001000101", free.item(0).getID());
    }
}
