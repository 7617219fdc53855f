/*
 * Checks Navigation's drug name, generic, routed drug and routed generic searches against rows
 * each test writes into a database from TestDatabase. open() runs the GENERICS array and, for the
 * routed searches, ROUTED after it. search() builds every search-table row from the outputs of
 * SearchFilter.normalizeSearch and phoneticEncode. Results are checked by count, by single items,
 * and through sorted(), which compares sets of descriptions or name type codes regardless of
 * result order. The last test turns on the NameBasedEnabled setting and fills fdb_drugname and
 * fdb_routeddrug instead.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class DrugNameSearchJobsTest
{
    /** Generic drugs 10 (aspirin) and 20 (phenobarbital), with their search names in both languages. */
    private static final String[] GENERICS = {
        "INSERT INTO fdb_generic_drugname (hicl, description1, description2) VALUES (10, 'aspirin', 'aspirine'),"
            + " (20, 'phenobarbital', 'phenobarbital FR')",
        search("fdb_generic_drugnamesearch", "hicl", 10, "Aspirin", "2", 1),
        search("fdb_generic_drugnamesearch", "hicl", 10, "Aspirin Plus", "1", 1),
        search("fdb_generic_drugnamesearch", "hicl", 10, "Aspirin Synonym", "S", 1),
        search("fdb_generic_drugnamesearch", "hicl", 10, "Aspirine", "2", 2),
        search("fdb_generic_drugnamesearch", "hicl", 20, "Phenobarbital", "2", 1)};

    /** Routed generics 100 (aspirin oral) and 200 (aspirin rectal) on routes 1 and 2. */
    private static final String[] ROUTED = {
        "INSERT INTO fdb_route (rtid, abbrev, description1, description2) VALUES (1, 'PO', 'oral', 'orale'),"
            + " (2, 'PR', 'rectal', 'rectale')",
        "INSERT INTO fdb_generic_routeddrug (rtgenid, hicl, rtid, description1, description2) VALUES"
            + " (100, 10, 1, 'aspirin oral', 'aspirine orale'), (200, 10, 2, 'aspirin rectal', 'aspirine rectale')",
        search("fdb_generic_routeddrugsearch", "rtgenid", 100, "Aspirin Oral", "2", 1),
        search("fdb_generic_routeddrugsearch", "rtgenid", 100, "Aspirin Plus Oral", "1", 1),
        search("fdb_generic_routeddrugsearch", "rtgenid", 200, "Aspirin Rectal", "2", 1)};

    /** One search-table row; descsearch holds the normalized text after a space, as the simple search expects. */
    private static String search(String table, String key, long id, String display, String nameType, long lang)
    {
        // Builds one INSERT for a search table keyed by key (hicl or rtgenid). descsearch and
        // descaltsearch get a leading space before the normalized and phonetic forms of the
        // display text. languageid and baselangid both take lang, so the lang-2 "Aspirine" row is
        // language 2 with base 2.
        return "INSERT INTO " + table + " (" + key + ", descdisplay, descsearch, descaltsearch, nametypecode,"
            + " languageid, baselangid) VALUES (" + id + ", '" + display + "', ' " + SearchFilter.normalizeSearch(display)
            + "', ' " + SearchFilter.phoneticEncode(display) + "', '" + nameType + "', " + lang + ", " + lang + ")";
    }

    /** Searches the English names. */
    private static SearchFilter english()
    {
        // The two 1s select the rows that search() wrote with lang 1, just as the French filter's
        // 2 and 2 below select the lang-2 row "Aspirine".
        return new SearchFilter(1, 1, FDBPhoneticSearch.fdbPSAfterEmpty, FDBSearchMethod.fdbSMSimple);
    }

    /** The sorted descriptions (or name type codes) of the items. */
    private static String sorted(LoadableSubsets list, boolean nameTypes)
    {
        // A TreeSet drops repeats and sorts, so the assertion ignores result order. For example,
        // two results that both have name type 2 would print as "[2]".
        TreeSet set = new TreeSet();
        for (int i = 0; i < list.count(); i++)
            set.add(nameTypes ? ((DrugName) list.get(i)).getNameTypeCode() : ((LoadableSubset) list.get(i)).getDescription());
        // TreeSet.toString gives the "[a, b]" form the assertions compare against.
        return set.toString();
    }

    private static ConnectionSettings open(String[]... rows) throws Exception
    {
        // The arrays run in argument order, so open(GENERICS, ROUTED) inserts the generic drugs
        // before the routed generics that carry their hicl.
        ConnectionSettings cs = TestDatabase.open();
        for (int i = 0; i < rows.length; i++)
            TestDatabase.run(cs, rows[i]);
        return cs;
    }

    @Test
    void searchDrugNames() throws Exception
    {
        // Three English search rows start with aspirin. The synonym row of type S is left out by
        // the default DrugSearchFilter, and "Aspirine" is a language-2 row, so "Aspirin" (type 2)
        // and "Aspirin Plus" (type 1) remain.
        DrugNames names = new Navigation(open(GENERICS)).drugNameSearch("aspirin", english(), new DrugSearchFilter());
        assertEquals(2, names.count());
        assertEquals("[Aspirin, Aspirin Plus]", sorted(names, false));
        assertEquals("[1, 2]", sorted(names, true));
        // Both results belong to generic 10, so these generic fields read the same whichever item
        // comes second.
        assertEquals(10, names.item(1).getGenericDrugNameID());
        assertEquals("aspirin", names.item(1).getGenericDrugName());
    }

    @Test
    void searchGenericDrugs() throws Exception
    {
        // The prefix "asp" matches two non-synonym rows of hicl 10, yet only one generic drug
        // comes back, and its search description is "Aspirin", not "Aspirin Plus".
        GenericDrugs drugs = new Navigation(open(GENERICS)).genericDrugSearch("asp", english(), new DrugSearchFilter());
        assertEquals(1, drugs.count());
        assertEquals(10, drugs.item(0).getID());
        assertEquals("aspirin", drugs.item(0).getDescription());
        // Item 2 of the international description is the language-2 text, description2 of hicl 10.
        assertEquals("aspirine", drugs.item(0).getIntlDescription().getItem(2));
        assertEquals("Aspirin", drugs.item(0).getSearchDescription());
    }

    @Test
    void searchRoutedDrugs() throws Exception
    {
        // With a default SearchFilter all three routed search rows match, across both routes and
        // both name types.
        RoutedDrugs drugs = new Navigation(open(GENERICS, ROUTED)).routedDrugSearch("aspirin", new SearchFilter(),
            new DrugSearchFilter());
        assertEquals(3, drugs.count());
        assertEquals("[Aspirin Oral, Aspirin Plus Oral, Aspirin Rectal]", sorted(drugs, false));
        // Indexes 0 and 2 expect the order of the sorted list above: 100's "Aspirin Oral" comes
        // first and 200's "Aspirin Rectal" comes last. The route and generic fields follow rtid
        // and hicl to fdb_route and fdb_generic_drugname.
        assertEquals(100, drugs.item(0).getID());
        assertEquals("PO", drugs.item(0).getRouteAbbrev());
        assertEquals("oral", drugs.item(0).getRoute());
        assertEquals("aspirin", drugs.item(0).getGenericDrugName());
        assertEquals("PR", drugs.item(2).getRouteAbbrev());
    }

    @Test
    void searchRoutedGenericDrugs() throws Exception
    {
        // "aspirin rec" matches only the "Aspirin Rectal" row, so of the two routed generics just
        // 200 is returned.
        RoutedGenerics drugs = new Navigation(open(GENERICS, ROUTED)).routedGenericDrugSearch("aspirin rec",
            new SearchFilter(), new DrugSearchFilter());
        assertEquals(1, drugs.count());
        assertEquals(200, drugs.item(0).getID());
        assertEquals("aspirin rectal", drugs.item(0).getDescription());
        // The language-2 route comes from description2 of rtid 2 in fdb_route, and the language-2
        // generic name from description2 of hicl 10.
        assertEquals("rectale", drugs.item(0).getIntlRoute().getItem(2));
        assertEquals("aspirine", drugs.item(0).getIntlGenericDrugName().getItem(2));
        assertEquals(2, drugs.item(0).getRouteID());
    }

    /** Synonyms asked for once do not stay in the caller's name-type codes for later searches. */
    @Test
    void synonymsDoNotStayInTheCallersNameTypeCodes() throws Exception
    {
        Navigation nav = new Navigation(open(GENERICS));
        DrugSearchFilter filter = new DrugSearchFilter();
        filter.getNameTypeCodes().addItem("2");
        filter.setIncludeSynonyms(true);
        // With synonyms on, the result holds both the listed code 2 and S.
        assertEquals("[2, S]", sorted(nav.drugNameSearch("aspirin", english(), filter), true));
        filter.setIncludeSynonyms(false);
        // This is the same filter object with synonyms now off. If the first search had put S into
        // getNameTypeCodes, S would show here as well.
        assertEquals("[2]", sorted(nav.drugNameSearch("aspirin", english(), filter), true));
    }

    @Test
    void nameTypesSynonymsLanguageAndPhoneticPass() throws Exception
    {
        Navigation nav = new Navigation(open(GENERICS));
        DrugSearchFilter brands = new DrugSearchFilter();
        brands.setNameType(FDBDrugNameTypeFilter.fdbDNTFBrandName);
        // In this data name type 1 marks the brand row, so only "Aspirin Plus" passes the brand
        // filter.
        assertEquals("[Aspirin Plus]", sorted(nav.drugNameSearch("aspirin", english(), brands), false));
        DrugSearchFilter withSynonyms = new DrugSearchFilter();
        withSynonyms.setNameType(FDBDrugNameTypeFilter.fdbDNTFGeneric);
        withSynonyms.setIncludeSynonyms(true);
        // The generic filter keeps type 2, and setIncludeSynonyms adds S, giving "Aspirin" and
        // "Aspirin Synonym".
        assertEquals("[2, S]", sorted(nav.drugNameSearch("aspirin", english(), withSynonyms), true));

        SearchFilter french = new SearchFilter(2, 2, FDBPhoneticSearch.fdbPSNoPhonetic, FDBSearchMethod.fdbSMSimple);
        // In language 2 the English rows drop out, and only the lang-2 row "Aspirine" matches.
        assertEquals("[Aspirine]", sorted(nav.drugNameSearch("aspirin", french, new DrugSearchFilter()), false));

        // A misspelling finds nothing in the plain pass and is found by its phonetic code.
        assertEquals("phenobarbital", nav.genericDrugSearch("fenobarbitol", new SearchFilter(), new DrugSearchFilter())
            .item(0).getDescription());
        SearchFilter plainOnly = new SearchFilter(0, 0, FDBPhoneticSearch.fdbPSNoPhonetic, FDBSearchMethod.fdbSMSimple);
        // With language 0 and the phonetic pass off, the same misspelling finds nothing. So the
        // result above came from the phonetic codes.
        assertEquals(0, nav.genericDrugSearch("fenobarbitol", plainOnly, new DrugSearchFilter()).count());
        // Text made only of punctuation returns an empty result, while an empty string is refused
        // with IllegalArgumentException.
        assertEquals(0, nav.drugNameSearch("--", new SearchFilter(), new DrugSearchFilter()).count());
        assertThrows(IllegalArgumentException.class,
            () -> nav.drugNameSearch("", new SearchFilter(), new DrugSearchFilter()));
    }

    @Test
    void routeFilterAndSubsetMembers() throws Exception
    {
        // One subset row makes routed generic 200 a member of site S1's set SET1. It is inserted
        // after GENERICS and ROUTED.
        Navigation nav = new Navigation(open(GENERICS, ROUTED, new String[] {"INSERT INTO fdb_subset_drugvalues"
            + " (siteid, subsetid, concepttype, conceptidnumeric, conceptidstring) VALUES ('S1', 'SET1', 5, 200, '200')"}));
        DrugSearchFilter rectal = new DrugSearchFilter();
        rectal.getIncludeRoutes().addItem(2);
        // Including only route 2 (rectal) leaves routed generic 200.
        RoutedGenerics drugs = nav.routedGenericDrugSearch("aspirin", new SearchFilter(), rectal);
        assertEquals(1, drugs.count());
        assertEquals(200, drugs.item(0).getID());

        DrugSearchFilter members = new DrugSearchFilter();
        members.setSubset(new FilterDrugSubset(FDBSubsetSearchType.fdbSSTMembersOnly, "S1", "SET1"));
        drugs = nav.routedGenericDrugSearch("aspirin", new SearchFilter(), members);
        assertEquals(1, drugs.count());
        // MembersOnly keeps 200 and marks it as a subset member.
        assertEquals(FDBSubsetMember.fdbSSMTrue, drugs.item(0).getSubsetMember());
        // The subset object is changed in place and the next search reads its new type, so
        // excluding members leaves only 100.
        members.getSubset().setSearchType(FDBSubsetSearchType.fdbSSTMembersExclude);
        drugs = nav.routedGenericDrugSearch("aspirin", new SearchFilter(), members);
        assertEquals(1, drugs.count());
        assertEquals(100, drugs.item(0).getID());
    }

    @Test
    void nameBasedSearchesReadTheNameTables() throws Exception
    {
        // NameBasedEnabled sends the searches to fdb_drugname and fdb_routeddrug, and no generic
        // tables are filled here. Three names start with aspirin, but only two come back with the
        // default filter.
        Navigation nav = new Navigation(TestDatabase.open("INSERT INTO fdb_settings VALUES ('NameBasedEnabled', TRUE)",
            "INSERT INTO fdb_route (rtid, abbrev, description1) VALUES (1, 'PO', 'oral')",
            "INSERT INTO fdb_drugname (mnid, genericmnid, descdisplay, descsearch, nametypecode, statuscode) VALUES"
                + " (1, 1, 'Aspirin', ' ASPIRIN', '2', '0'), (2, 1, 'Aspirin Plus', ' ASPIRIN PLUS', '1', '0'),"
                + " (3, 1, 'Aspirin Old', ' ASPIRIN OLD', '1', '1')",
            "INSERT INTO fdb_routeddrug (rmid, mnid, genericmnid, rtid, descdisplay, descsearch, nametypecode, statuscode)"
                + " VALUES (5, 2, 1, 1, 'Aspirin Plus Oral', ' ASPIRIN PLUS ORAL', '1', '0')"));
        DrugNames names = nav.drugNameSearch("aspirin", new SearchFilter(), new DrugSearchFilter());
        assertEquals(2, names.count());
        assertEquals("Aspirin Plus", names.item(1).getDescription());
        // The generic fields follow genericmnid 1 back to mnid 1, "Aspirin".
        assertEquals(1, names.item(1).getGenericDrugNameID());
        assertEquals("Aspirin", names.item(1).getGenericDrugName());
        RoutedDrugs routed = nav.routedDrugSearch("aspirin plus", new SearchFilter(), new DrugSearchFilter());
        assertEquals(1, routed.count());
        assertEquals(5, routed.item(0).getID());
        // getName follows the routed row's mnid 2 to "Aspirin Plus", the generic name follows
        // genericmnid 1, and the route abbreviation follows rtid 1.
        assertEquals("Aspirin Plus", routed.item(0).getName());
        assertEquals("Aspirin", routed.item(0).getGenericDrugName());
        assertEquals("PO", routed.item(0).getRouteAbbrev());
    }
}
