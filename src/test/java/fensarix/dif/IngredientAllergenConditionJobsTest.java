/*
 * Exercises ingredient search and loading, allergen pick list and allergen group search, and
 * medical condition search, including lookup by external code and by cross-reference. Every test
 * runs against a database seeded from arrays of SQL rows. search() builds a search-table row from
 * a display description, taking the plain text from SearchFilter.normalizeSearch and the phonetic
 * text from SearchFilter.phoneticEncode, so seeded rows match what a search derives from typed
 * text. INGREDIENTS and CONDITIONS are shared fixtures that with() extends with extra rows, and
 * nav() opens a fresh database on each call, so tests share no data.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Ingredients, allergen pick list and groups, medical conditions. */
class IngredientAllergenConditionJobsTest
{
    /** A search-table row: key columns, then language 1 and the plain and phonetic search text of desc. */
    static String search(String table, String keyCols, String keyVals, String desc)
    {
        // Both search columns get a leading space before the text, the same form as the
        // hand-written search rows in the other fixtures.
        String text = SearchFilter.normalizeSearch(desc);
        return "INSERT INTO " + table + " (" + keyCols + ", languageid, baselangid, descsearch, descaltsearch) VALUES ("
            + keyVals + ", 1, 1, ' " + text + "', ' " + SearchFilter.phoneticEncode(text) + "')";
    }

    /**
     * Each call opens a new database holding only the given rows.
     */
    private static Navigation nav(String... rows) throws Exception
    {
        return new Navigation(TestDatabase.open(rows));
    }

    /** Aspirin (10, base ingredient, in HICLs 5 and 6 and allergen group 7) and salicylate (11, based on 10). */
    private static final String[] INGREDIENTS = {
        "INSERT INTO fdb_ingredient (hicseqno, description1, description2, statuscode, potentiallyinactiveind) VALUES"
            + " (10, 'aspirin', 'aspirine', '0', FALSE), (11, 'salicylate', 'salicylate', '1', TRUE)",
        "INSERT INTO fdb_hicseqno_baseingredient (hicseqno, baseingredientid) VALUES (10, 10), (11, 10)",
        search("fdb_ingredientsearch", "hicseqno", "10", "aspirin"),
        search("fdb_ingredientsearch", "hicseqno", "11", "salicylate"),
        "INSERT INTO fdb_replacementingredients (replacedid, replacementid) VALUES (10, 11)",
        "INSERT INTO fdb_hicl_hicseqno (hicl, hicseqno) VALUES (5, 10), (6, 10)",
        "INSERT INTO fdb_generic_drugname (hicl, description1) VALUES (5, 'aspirin'), (6, 'aspirin/caffeine'),"
            + " (7, 'ibuprofen')",
        "INSERT INTO fdb_subset_drugvalues (siteid, subsetid, concepttype, conceptidstring, conceptidnumeric) VALUES"
            + " ('S1', 'F', 4, '6', 6)",
        "INSERT INTO fdb_hicseqno_agid (agid, hicseqno) VALUES (7, 10)",
        "INSERT INTO fdb_allergengroup_ii (agid, description1, description2) VALUES (7, 'Salicylates', 'Salicyles'),"
            + " (8, 'Penicillins', 'Penicillines')"};

    @Test
    void searchIngredientsAndLoadOne() throws Exception
    {
        Navigation nav = nav(INGREDIENTS);
        Ingredients found = nav.ingredientSearch("aspi", new SearchFilter());
        assertEquals(1, found.count());
        assertEquals(10, found.item(0).getID());
        // Index 2 of the international description holds the description2 column, so aspirine is
        // returned.
        assertEquals("aspirine", found.item(0).getIntlDescription().getItem(2));

        Ingredient ing = new Ingredient(TestDatabase.open(INGREDIENTS));
        ing.load(10);
        assertEquals("aspirin", ing.getDescription());
        assertEquals("0", ing.getStatusCode());
        // Ingredient 10 is listed as its own base ingredient, which makes it a base ingredient; 11
        // points at 10 and so is not one.
        assertTrue(ing.getBaseIngredient());
        assertEquals(10, ing.getBaseIngredientID());
        assertFalse(ing.getPotentiallyInactive());
        // Replacements come from fdb_replacementingredients, where 10 is replaced by 11.
        Ingredients repl = ing.getReplacementIngredients();
        assertEquals(1, repl.count());
        assertEquals("salicylate", repl.item(0).getDescription());
        assertFalse(repl.item(0).getBaseIngredient());
        assertEquals(10, repl.item(0).getBaseIngredientID());
        // With no filter, every HICL listing hicseqno 10 is returned, HICLs 5 and 6; ibuprofen (7)
        // has no link and is left out.
        GenericDrugs generics = ing.getGenericDrugs(null);
        assertEquals(2, generics.count());
        assertEquals("aspirin", generics.item(0).getDescription());
        // Only HICL 6 is in subset F of site S1 (concept type 4, ID 6), so members-only keeps just
        // aspirin/caffeine and marks it a subset member.
        GenericDrugs members = ing.getGenericDrugs(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "F"));
        assertEquals(1, members.count());
        assertEquals("aspirin/caffeine", members.item(0).getDescription());
        assertSame(FDBSubsetMember.fdbSSMTrue, members.item(0).getSubsetMember());
        // Group 7 comes from fdb_hicseqno_agid; group 8 has no link to ingredient 10.
        AllergenGroups groups = ing.getAllergenGroups();
        assertEquals(1, groups.count());
        assertEquals("Salicylates", groups.item(0).getDescription());
    }

    /** Reloading resets the base flag; status other than "0" blocks the allergen and drug lookups; an unknown ID. */
    @Test
    void ingredientStatusAndUnknownID() throws Exception
    {
        Ingredient ing = new Ingredient(TestDatabase.open(INGREDIENTS));
        // Loading 10 and then 11 on the same object must clear the base flag that 10 set; the
        // asserts below read 11's values.
        ing.load(10);
        ing.load(11);
        assertFalse(ing.getBaseIngredient());
        assertTrue(ing.getPotentiallyInactive());
        // Ingredient 11 has status code '1', so the allergen group and generic drug lookups throw
        // FDBNotAvailableException.
        assertThrows(FDBNotAvailableException.class, () -> ing.getAllergenGroups());
        assertThrows(FDBNotAvailableException.class, () -> ing.getGenericDrugs(null));
        assertThrows(FDBUnknownIDException.class, () -> ing.load(99));
        // An ingredient that was never loaded refuses the lookup with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new Ingredient(TestDatabase.open()).getAllergenGroups());
    }

    /** The plain pass, the phonetic fallback, the search methods and the language conditions. */
    @Test
    void searchPassesAndMethods() throws Exception
    {
        Navigation nav = nav(INGREDIENTS);
        // misspelt: nothing plain, found by sound
        assertEquals(10, nav.ingredientSearch("asperin", new SearchFilter()).item(0).getID());
        assertEquals(0, nav.ingredientSearch("asperin", new SearchFilter(0, 0, FDBPhoneticSearch.fdbPSNoPhonetic,
            FDBSearchMethod.fdbSMSimple)).count());
        // pirin lies inside ASPIRIN; the default method finds nothing, and the contains method
        // finds ingredient 10.
        assertEquals(0, nav.ingredientSearch("pirin", new SearchFilter()).count());
        assertEquals(10, nav.ingredientSearch("pirin", new SearchFilter(0, 0, FDBPhoneticSearch.fdbPSNoPhonetic,
            FDBSearchMethod.fdbSMContainsSimple)).item(0).getID());
        // The search rows were written with language 1 and base language 1, so filter values 1, 1
        // match and 2, 2 do not.
        assertEquals(1, nav.ingredientSearch("aspirin", new SearchFilter(1, 1, FDBPhoneticSearch.fdbPSNoPhonetic,
            FDBSearchMethod.fdbSMSimple)).count());
        assertEquals(0, nav.ingredientSearch("aspirin", new SearchFilter(2, 2, FDBPhoneticSearch.fdbPSNoPhonetic,
            FDBSearchMethod.fdbSMSimple)).count());
        // text that normalizes to nothing finds nothing; empty text is refused
        assertEquals(0, nav.ingredientSearch("%%", new SearchFilter()).count());
        assertThrows(IllegalArgumentException.class, () -> nav.ingredientSearch("", new SearchFilter()));
    }

    @Test
    void searchAllergenPicklist() throws Exception
    {
        Navigation nav = nav(
            "INSERT INTO fdb_allergenpicklist (concepttype, conceptid, description1) VALUES (6, '7', 'Salicylates'),"
                + " (1, '5', 'Penicillin G')",
            search("fdb_allergenpicklistsearch", "concepttype, conceptid", "6, '7'", "Salicylates"),
            search("fdb_allergenpicklistsearch", "concepttype, conceptid", "1, '5'", "Penicillin G"),
            "INSERT INTO fdb_custom_allergenpicklist (category, concepttype, conceptid, description1) VALUES"
                + " ('A', 6, '7', 'Salicylate mix'), ('B', 6, '7', 'Salicylate other')",
            search("fdb_custom_allergenpicklstsrch", "category, concepttype, conceptid", "'A', 6, '7'", "Salicylate mix"),
            search("fdb_custom_allergenpicklstsrch", "category, concepttype, conceptid", "'B', 6, '7'", "Salicylate other"));
        // With custom entries off, only fdb_allergenpicklistsearch is searched, and salic matches
        // Salicylates but not Penicillin G.
        AllergenPicklistItems std = nav.allergenPicklistSearch("salic", new SearchFilter(), false);
        assertEquals(1, std.count());
        assertEquals("Salicylates", std.item(0).getDescription());
        assertEquals(6, std.item(0).getConceptType());
        assertEquals("7", std.item(0).getConceptID());
        // With custom entries on and no category, two entries come back; naming category B keeps
        // only B's row and reports B as its category.
        assertEquals(2, nav.allergenPicklistSearch("salic", new SearchFilter(), true).count());
        AllergenPicklistItems custom = nav.allergenPicklistSearch("salic", new SearchFilter(), true, "B");
        assertEquals(1, custom.count());
        assertEquals("Salicylate other", custom.item(0).getDescription());
        assertEquals("B", custom.item(0).getCategory());
    }

    @Test
    void searchAllergenGroups() throws Exception
    {
        // The group search rows are added to INGREDIENTS, whose group rows 7 and 8 supply the
        // descriptions; penic matches only group 8.
        Navigation nav = nav(with(INGREDIENTS, search("fdb_allergengroupsearch_ii", "agid", "7", "Salicylates"),
            search("fdb_allergengroupsearch_ii", "agid", "8", "Penicillins")));
        AllergenGroups groups = nav.allergenGroupSearch("penic", new SearchFilter());
        assertEquals(1, groups.count());
        assertEquals(8, groups.item(0).getID());
        assertEquals("Penicillines", groups.item(0).getIntlDescription().getItem(2));
    }

    /** Condition 100 (hypertension, treatable, two synonyms), 200 (headache), ICD9 codes 401.9 and 784.0. */
    private static final String[] CONDITIONS = {
        "INSERT INTO fdb_medcond (dxid, fdbdx, description1, drugstotreatind, dxidstatuscode, lowestlevelind) VALUES"
            + " (100, '401.9', 'hypertension', 1, 0, TRUE), (200, '784.0', 'headache', 0, 0, FALSE)",
        "INSERT INTO fdb_medcondsearchfml (dxid, synid, syntypecode, descdisplay, descsearch) VALUES"
            + " (100, 1, 'P', 'hypertension', ' HYPERTENSION'), (100, 2, 'S', 'high blood pressure', ' HIGH BLOOD PRESSURE'),"
            + " (200, 3, 'P', 'headache', ' HEADACHE'), (200, 4, 'S', 'high head pain', ' HIGH HEAD PAIN')",
        "INSERT INTO fdb_medcondextvocab (vocabtypecode, extvocabid, hexid, descprimary1, descabbrev1, extvocabnametypecode,"
            + " drugstotreatind, parentind, clinicallinkind, druglinkind) VALUES"
            + " ('B', '401.9', '3430312E39', 'Hypertension NOS', 'HTN', 'P', 1, 0, 1, TRUE),"
            + " ('B', '784.0', '3738342E30', 'Headache', 'HA', 'S', 0, 1, 0, FALSE)",
        "INSERT INTO fdb_medcondextvocabsearch (vocabtypecode, extvocabid, hexid, languageid, baselangid, descsearch) VALUES"
            + " ('B', '401.9', '3430312E39', 1, 1, ' HYPERTENSION NOS'), ('B', '784.0', '3738342E30', 1, 1, ' HEADACHE')"};

    @Test
    void searchMedicalConditions() throws Exception
    {
        Navigation nav = nav(CONDITIONS);
        // high matches only the synonym rows (syntypecode 'S') of both conditions, so each result
        // reports the matched synonym as its search description and the fdb_medcond description as
        // its primary description.
        MedicalConditions all = nav.medicalConditionSearch("high", FDBMedicalConditionType.fdbMCTDXID, new SearchFilter(),
            false);
        assertEquals(2, all.count());
        assertEquals("100", all.item(0).getID());
        assertEquals("high blood pressure", all.item(0).getSearchDescription());
        assertSame(FDBMedicalConditionSynonymType.fdbMCSTSynonym, all.item(0).getSearchDescriptionType());
        assertEquals("hypertension", all.item(0).getPrimaryDescription());
        assertFalse(all.item(0).getHasChildren());
        assertEquals("high head pain", all.item(1).getSearchDescription());
        // The ICD9 search reads fdb_medcondextvocab and its search table; name type 'P' maps to
        // fdbEVNTCPreferred, and clinicallinkind 1 gives a clinically linked condition.
        MedicalConditions ext = nav.medicalConditionSearch("hypert", FDBMedicalConditionType.fdbMCTICD9,
            FDBSearchMethod.fdbSMSimple, FDBPhoneticSearch.fdbPSNoPhonetic, false, false, false,
            FDBExtVocabNameTypeFilter.fdbEVNTFAll);
        assertEquals(1, ext.count());
        assertEquals("401.9", ext.item(0).getID());
        assertEquals("Hypertension NOS", ext.item(0).getPrimaryDescription());
        assertEquals("HTN", ext.item(0).getAbbreviatedDescription());
        assertSame(FDBExtVocabNameTypeCode.fdbEVNTCPreferred, ext.item(0).getExtVocabNameTypeCode());
        assertTrue(ext.item(0).getClinicallyLinked());
    }

    /** Treatable only, the FDBDX key, synonym filter, and the external flags and name-type filter. */
    @Test
    void medicalConditionSearchFilters() throws Exception
    {
        Navigation nav = nav(CONDITIONS);
        // Only condition 100 has drugstotreatind 1, and the FDBDX key makes its ID the fdbdx value
        // 401.9 rather than DXID 100.
        MedicalConditions treat = nav.medicalConditionSearch("high", FDBMedicalConditionType.fdbMCTFDBDX,
            new SearchFilter(), true);
        assertEquals(1, treat.count());
        assertEquals("401.9", treat.item(0).getID());
        FilterCodes preferred = new FilterCodes();
        preferred.addItem("P");
        // With a FilterCodes holding P the result is empty, because high matches only rows with
        // syntypecode 'S'.
        assertEquals(0, nav.medicalConditionSearch("high", new SearchFilter(), FDBMedicalConditionType.fdbMCTDXID,
            false, false, false, FDBExtVocabNameTypeFilter.fdbEVNTFAll, preferred).count());
        SearchFilter contains = new SearchFilter(0, 0, FDBPhoneticSearch.fdbPSNoPhonetic, FDBSearchMethod.fdbSMContainsSimple);
        FDBMedicalConditionType icd9 = FDBMedicalConditionType.fdbMCTICD9;
        FDBExtVocabNameTypeFilter all = FDBExtVocabNameTypeFilter.fdbEVNTFAll;
        // E with the contains method matches both external descriptions, and each of the three
        // flags then keeps one row: the first keeps 401.9, the only row with drugstotreatind 1;
        // the second keeps 784.0, the only row with parentind 1; the third keeps 401.9, the only
        // row with clinicallinkind and druglinkind set.
        assertEquals(2, nav.medicalConditionSearch("E", icd9, contains, false, false, false, all).count());
        assertEquals("401.9", nav.medicalConditionSearch("E", icd9, contains, true, false, false, all).item(0).getID());
        assertEquals("784.0", nav.medicalConditionSearch("E", icd9, contains, false, true, false, all).item(0).getID());
        assertEquals("401.9", nav.medicalConditionSearch("E", icd9, contains, false, false, true, all).item(0).getID());
        // The synonym name-type filter keeps 784.0, whose extvocabnametypecode is 'S'.
        MedicalConditions syn = nav.medicalConditionSearch("E", icd9, contains, false, false, false,
            FDBExtVocabNameTypeFilter.fdbEVNTFSynonym);
        assertEquals(1, syn.count());
        assertEquals("784.0", syn.item(0).getID());
    }

    @Test
    void findConditionsByExternalCodeAndCrossReference() throws Exception
    {
        Navigation nav = nav(with(CONDITIONS,
            "INSERT INTO fdb_medcondxref (vocabtypecode, vocabid, hexid, vocabtypecode2, vocabid2, hexid2) VALUES"
                + " ('B', '401.9', '3430312E39', 'C', '100', '313030')"));
        // 40 is found in code 401.9 but not in 784.0, and the result carries ID type ICD9.
        MedicalConditions byCode = nav.medicalConditionsExtCodeSearch("40", FDBExtConditionType.fdbECTICD9);
        assertEquals(1, byCode.count());
        assertEquals("401.9", byCode.item(0).getID());
        assertSame(FDBMedicalConditionType.fdbMCTICD9, byCode.item(0).getIDType());

        // The cross-reference row links ICD9 401.9 (vocab type B) to DXID 100 (type C); the DXID
        // result takes its primary description from fdb_medcond.
        MedicalConditions dx = nav.medicalConditionsXRef("401.9", FDBMedicalConditionType.fdbMCTICD9,
            FDBMedicalConditionType.fdbMCTDXID);
        assertEquals(1, dx.count());
        assertEquals("100", dx.item(0).getID());
        assertEquals("hypertension", dx.item(0).getPrimaryDescription());
        // Going the other way reaches the same row and reads the description from
        // fdb_medcondextvocab.
        MedicalConditions back = nav.medicalConditionsXRef("100", FDBMedicalConditionType.fdbMCTDXID,
            FDBMedicalConditionType.fdbMCTICD9);
        assertEquals(1, back.count());
        assertEquals("Hypertension NOS", back.item(0).getPrimaryDescription());
        // Cross-referencing a type to itself is refused.
        assertThrows(IllegalArgumentException.class, () -> nav.medicalConditionsXRef("100",
            FDBMedicalConditionType.fdbMCTDXID, FDBMedicalConditionType.fdbMCTDXID));
    }

    /**
     * Returns a new array with a's rows followed by b's, in order, leaving both inputs unchanged;
     * the tests use it to add rows to a shared fixture.
     */
    static String[] with(String[] a, String... b)
    {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
