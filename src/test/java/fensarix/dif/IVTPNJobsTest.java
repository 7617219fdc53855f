/*
 * Checks that IV components, IV solutions and TPNs load from a small seeded database by HICL, by
 * TPN component ID and by custom drug mapping. It also checks that TPNs can be listed and searched
 * by plain, contains and phonetic matching. Each test calls open() to get a database of its own,
 * seeded with the shared fixture rows plus any rows the test adds, so no state carries between
 * tests. Every load, lookup and search runs through objects built on the ConnectionSettings that
 * open() returns.
 */
package fensarix.dif;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IVTPNJobsTest
{
    /**
     * Dopamine (HICL 1001, component 000101), heparin (HICL 1002, no component), two TPNs (000900 with
     * dextrose and amino acids, 000901 with dextrose) and custom IDs of the first TPN and of dopamine.
     */
    private static ConnectionSettings open(String... rows) throws Exception
    {
        // Custom mapping TPN-A uses concept type 105 with a component ID, while DOPA uses concept
        // type 4 with a HICL, so the custom loads below resolve by two different paths; these base
        // rows are combined with the caller's rows by DrugConceptJobsTest.with.
        String[] base = {
            "INSERT INTO fdb_generic_drugname (hicl, compid, description1) VALUES (1001, '000101', 'Dopamine'),"
                + " (1002, NULL, 'Heparin')",
            "INSERT INTO fdb_ivm_compdesc (compid, description, tpnind) VALUES ('000101', 'Dopamine HCl', 0),"
                + " ('000900', 'TPN Standard', 1), ('000901', 'TPN Dextrose', 1)",
            "INSERT INTO fdb_ivm_mfgdesc (mfgid, description) VALUES ('M1', 'Baxter'), ('M2', 'Hospira')",
            "INSERT INTO fdb_ivm_tpn_ingred (compid, seqno, descdisplay, descsearch, descaltsearch, strength, struom,"
                + " volume, voluom, mfgid) VALUES ('000900', 1, 'Dextrose 50%', ' DEXTROSE 50', ' TKSTRS', 50, '%', 500,"
                + " 'ML', 'M1'), ('000900', 2, 'Amino acids 10%', ' AMINO ACIDS 10', ' AMN ASTS', 10, '%', 1000, 'ML', 'M2'),"
                + " ('000901', 1, 'Dextrose 70%', ' DEXTROSE 70', ' TKSTRS', 70, '%', 250, 'ML', 'M1')",
            "INSERT INTO fdb_custom_drugmapping (customdrugid, category, conceptidstring, concepttype) VALUES"
                + " ('TPN-A', 'ICU', '000900', 105), ('DOPA', 'ICU', '1001', 4)"};
        return TestDatabase.open(DrugConceptJobsTest.with(base, rows));
    }

    @Test
    void loadIVComponentsAndSolutions() throws Exception
    {
        ConnectionSettings con = open();
        IVMComponent dopamine = new IVMComponent(con);
        dopamine.load("1001", FDBIVMIDType.fdbITHICL);
        assertEquals("000101", dopamine.getComponentID());
        assertTrue(dopamine.getIVMInformationAvailable());
        IVMComponent heparin = new IVMComponent(con);
        // Heparin's HICL row has a NULL component ID, so the component loads without error but
        // reports no IVM information; the same load on an IVMSolution throws instead, as
        // ivmLoadRules shows.
        heparin.load("1002", FDBIVMIDType.fdbITHICL);
        assertFalse(heparin.getIVMInformationAvailable());
        IVMComponent tpn = new IVMComponent(con);
        // A component loaded by custom ID keeps the custom ID and type as its own, and only the
        // component ID is resolved, here TPN-A to 000900.
        tpn.load("TPN-A", FDBIVMIDType.fdbITCustom, "ICU");
        assertEquals("TPN-A", tpn.getID());
        assertEquals(FDBIVMIDType.fdbITCustom, tpn.getIDType());
        assertEquals("000900", tpn.getComponentID());

        IVMSolution solution = new IVMSolution(con);
        solution.load("1001", FDBIVMIDType.fdbITHICL);
        assertEquals("000101", solution.getComponentID());
        solution = new IVMSolution(con);
        // Unlike IVMComponent, a solution loaded by custom ID reports the resolved component
        // 000900 as its ID, and reports TPN as the mapped concept type, from concept type 105 of
        // the mapping row.
        solution.load("TPN-A", FDBIVMIDType.fdbITCustom, "ICU");
        assertEquals("000900", solution.getID());
        assertEquals(FDBIVMIDType.fdbITTPN, solution.getMappedConceptType());
        assertEquals("000900", solution.getComponentID());
    }

    @Test
    void listSearchAndLoadTPNs() throws Exception
    {
        ConnectionSettings con = open();
        Navigation nav = new Navigation(con);

        TPNs all = nav.TPNLoadAll();
        assertEquals(2, all.count());
        // TPN Standard (000900) comes first; its second ingredient, seqno 2 with manufacturer M2,
        // is the one whose manufacturer is Hospira.
        assertEquals("TPN Standard", all.item(0).getDescription());
        assertEquals(2, all.item(0).getFDBTPNIngredients().count());
        assertEquals("Hospira", all.item(0).getFDBTPNIngredients().item(1).getManufactureCodeDescription());
        assertEquals(1, all.item(1).getFDBTPNIngredients().count());

        // Both pipe-separated terms must match: 000901 has dextrose but no amino acids ingredient,
        // so only 000900 is returned.
        TPNs found = nav.TPNSearch("dextrose|amino", null);
        assertEquals(1, found.count());
        assertEquals("000900", found.item(0).getID());
        assertEquals(1000, found.item(0).getFDBTPNIngredients().item(1).getVolume(), 0.001);

        TPN tpn = new TPN(con);
        tpn.load("000901");
        assertEquals("TPN Dextrose", tpn.getDescription());
        assertEquals(70, tpn.getFDBTPNIngredients().item(0).getStrength(), 0.001);
        tpn = new TPN(con);
        // The mapping row for TPN-A is found under category ICU, with an empty string as the third
        // argument.
        tpn.loadByCustomID("TPN-A", "ICU", "");
        assertEquals("000900", tpn.getID());
        assertEquals("Amino acids 10%", tpn.getFDBTPNIngredients().item(1).getDescription());
    }

    @Test
    void ivmLoadRules() throws Exception
    {
        ConnectionSettings con = open();
        IVMComponent c = new IVMComponent(con);
        c.load("DOPA", FDBIVMIDType.fdbITCustom, "ICU");
        assertEquals("000101", c.getComponentID());
        // A component that has already been loaded refuses a second load.
        assertThrows(IllegalStateException.class, () -> c.load("1001", FDBIVMIDType.fdbITHICL));
        // A component that is not flagged as a TPN is no TPN
        assertThrows(IllegalArgumentException.class, () -> new IVMComponent(con).load("000101", FDBIVMIDType.fdbITTPN));
        // The TPN-A mapping exists only under category ICU, so a custom load with no category
        // fails.
        assertThrows(IllegalArgumentException.class, () -> new IVMComponent(con).load("TPN-A", FDBIVMIDType.fdbITCustom));

        IVMSolution s = new IVMSolution(con);
        s.load("000901", FDBIVMIDType.fdbITTPN);
        assertEquals("000901", s.getComponentID());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> new IVMSolution(con).load("1002", FDBIVMIDType.fdbITHICL));
        assertEquals("No IVM Data for: 1002 - fdbITHICL", e.getMessage());
        // Category OR has no mapping row for TPN-A, so the solution load fails.
        assertThrows(IllegalArgumentException.class,
            () -> new IVMSolution(con).load("TPN-A", FDBIVMIDType.fdbITCustom, "OR"));
    }

    @Test
    void tpnSearchMethodsAndPhoneticFallback() throws Exception
    {
        ConnectionSettings con = open();
        Navigation nav = new Navigation(con);

        assertEquals(2, nav.TPNSearch("dextrose", null).count());
        // trose finds nothing with the default method, while the contains method matches it inside
        // the DEXTROSE search text of both TPNs.
        assertEquals(0, nav.TPNSearch("trose", null).count());
        SearchFilter contains = new SearchFilter();
        contains.setSearchMethod(FDBSearchMethod.fdbSMContainsSimple);
        assertEquals(2, nav.TPNSearch("trose", contains).count());

        // Misspelt names are found by their sound only when the plain search finds nothing
        TPNs found = nav.TPNSearch("dekstrose|aminno", null);
        // Only 000900 has phonetic matches for both terms, so one TPN is found; with phonetics
        // turned off, the same text finds none.
        assertEquals(1, found.count());
        assertEquals("TPN Standard", found.item(0).getDescription());
        SearchFilter plain = new SearchFilter();
        plain.setPhoneticSearch(FDBPhoneticSearch.fdbPSNoPhonetic);
        assertEquals(0, nav.TPNSearch("dekstrose|aminno", plain).count());

        // Component 000101 exists, but its tpnind is 0, so it is unknown as a TPN.
        assertThrows(FDBUnknownIDException.class, () -> new TPN(con).load("000101"));
    }
}
