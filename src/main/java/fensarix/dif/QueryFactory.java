package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
 * QueryFactory.java: a factory class that generates packaged drug, semantic filter and DRC queries
 */
public final class QueryFactory {

     /**
     * Get Packaged drugs by MedID
      * @param conn - connection
     * @param medID - MEDID to search on
     * @param drugFilter - drug filter
     * @return an SQLQuery object
     * @throws FDBSQLException
     */
    protected static SQLQuery getPackagedDrugsWithMedID(FDBDataManager conn, long medID, fensarix.dif.DrugSearchFilter drugFilter) throws fensarix.database.FDBSQLException {
        SQLQuery query;

        // The base query already joins route, dose form, labeler and drug name, so only the MedID
        // condition is added here.
        query = getPackagedDrugs(conn, drugFilter);

        // Only a positive MedID narrows the result. With 0 or a negative value the query returns
        // every packaged drug that passes the drug filter. The value is concatenated as a numeric
        // literal, not bound.
        if (medID > 0) {
            query.whereAppend("  fdb_packageddrug.medid = " + medID);
        }

        return query;
    }

    /**
     * return a query for getting packaged drugs with GCN SeqNo
     * @param conn - dataManager
     * @param GCNSeqNo - gcnseqno to search on
     * @param drugFilter - drug filter object
     * @return an SQLQuery object
     * @throws fensarix.database.FDBSQLException
     */
    protected static SQLQuery getPackagedDrugsWithGCNSeqNo(FDBDataManager conn, long GCNSeqNo, fensarix.dif.DrugSearchFilter drugFilter) throws fensarix.database.FDBSQLException {
        SQLQuery query;

        query = getPackagedDrugs(conn, drugFilter);

        // Only a positive GCNSeqNo narrows the result. With 0 or a negative value the query keeps
        // only the base joins and the drug filter.
        if (GCNSeqNo > 0) {
            query.whereAppend("  fdb_packageddrug.gcnseqno = " + GCNSeqNo);
        }

        return query;
    }

    /**
     * return a query for getting packaged drugs by classification
     * @param conn - conn
     * @param ClassID
     * @param IDType
     * @param drugFilter
     * @return
     * @throws fensarix.database.FDBSQLException
     */
    protected static SQLQuery getPackagedDrugsWithClassID(FDBDataManager conn, String ClassID, fensarix.dif.FDBClassificationsType IDType, fensarix.dif.DrugSearchFilter drugFilter) throws fensarix.database.FDBSQLException {
        SQLQuery query;
        String strNDCTable, strLinkTable;

        query = getPackagedDrugs(conn, drugFilter);

        query.setDescription("QueryFactory.getPackagedDrugsWithClassID");

        // The table names come from IDType, so a null IDType throws NullPointerException here.
        strNDCTable = IDType.NDCTable;
        strLinkTable = IDType.linkTable;

        if (!(ClassID == null || ClassID.equals(""))) {
            query.fromAppend(strLinkTable);
            query.fromAppend(strNDCTable);

            query.whereAppend(strLinkTable + ".linkedchild = " + strNDCTable + ".classid");
            query.whereAppend(strNDCTable + ".pmid = fdb_packageddrug.pmid");
            query.whereBind(strLinkTable + ".classid", "=", ClassID);
        }

        return query;
    }

    /**
     * return a query to retrieve packaged drugs
     * @param conn db con
     * @param drugFilter drug filter
     * @return an sql query
     * @throws fensarix.database.FDBSQLException
     */
    protected static SQLQuery getPackagedDrugs(FDBDataManager conn, fensarix.dif.DrugSearchFilter drugFilter) throws fensarix.database.FDBSQLException {
        SQLQuery query;

        query = new SQLQuery();

        // DISTINCT collapses duplicate rows that extra joins, such as the classification link
        // tables, can produce for one packaged drug.
        query.setDistinct(true);
        query.selectAppend("select fdb_packageddrug.*,");
        query.selectAppend(" fdb_drugname.descdisplay as genericdrugname,");
        query.selectAppend(" fdb_route.description1 as routedesc, fdb_route.abbrev as routeabbrev,");
        query.selectAppend(" fdb_doseform.description as doseformdesc, fdb_doseform.abbrev as doseformabbrev,");
        query.selectAppend(" fdb_labeler.mfgname as labelername");
        // The base FROM text carries its own "from" keyword. Later fromAppend calls pass bare
        // table names.
        query.fromAppend(" from fdb_packageddrug, fdb_drugname, fdb_route, fdb_doseform, fdb_labeler");

        // These are inner joins, so a packaged drug with no matching route, dose form, labeler or
        // generic name row is left out.
        query.whereAppend("  fdb_packageddrug.rtid = fdb_route.rtid");
        query.whereAppend("  fdb_packageddrug.dfid = fdb_doseform.dfid");
        query.whereAppend("  fdb_packageddrug.labelerid = fdb_labeler.labelerid");
        query.whereAppend("  fdb_packageddrug.genericmnid = fdb_drugname.mnid");

        query.orderByAppend(" order by fdb_packageddrug.pmid");

        // A null filter skips all concept, route and dose form filtering.
        if (drugFilter != null) {
            query.buildQueryFilterConditions(FDBConceptDrugType.fdbCDTPackagedDrug, drugFilter, true, true, conn, true);
            query.whereAppend(FilterMethods.buildQueryFilterRouteConditions("fdb_packageddrug.rtid", drugFilter));
            query.whereAppend(FilterMethods.buildQueryFilterDoseFormConditions("fdb_packageddrug.dfid", drugFilter));
        }

        return query;
    }

    /**
     * Creates a semantic filter.
     * @param condIDType type of concept ID (i.e. fdb_medcond or an external vocabulary)
     * @param vID - the id value
     * @param clinicalCode - the clinical code
     * @param vDXIDLinkTo - the table to link to
     * @return an sql query
     */
    protected static SQLQuery createSemanticFilter(FDBMedicalConditionType condIDType, String vID, String clinicalCode, String vDXIDLinkTo) {
        SQLQuery query;

        query = new SQLQuery();
        // An empty vID yields a query with no tables or conditions. A null vID throws
        // NullPointerException; createDRCQuery checks for empty first.
        if (vID.length() == 0) return query;

        // Internal condition IDs are compared directly against the link table's column. External
        // ones are resolved through fdb_extvocab_relateddxid by the hex form of the ID, the
        // vocabulary code and the clinical code, then joined to the link table on dxid.
        if (!condIDType.isExternal()) {
            query.whereBind(vDXIDLinkTo + "." + condIDType.whereField, "=", vID);
        }

        if (condIDType.isExternal()) {
            query.fromAppend("fdb_extvocab_relateddxid");
            query.whereBind("fdb_extvocab_relateddxid.hexid", "=", StringUtil.getHexadecimal(vID));
            query.whereBind("fdb_extvocab_relateddxid.vocabtypecode", "=", condIDType.toDatabaseCode());
            query.whereBind("fdb_extvocab_relateddxid.clinicalcode", "=", clinicalCode);
            query.whereAppend(vDXIDLinkTo + ".dxid = fdb_extvocab_relateddxid.relateddxid");
        }

        return query;
    }

    /**
     * - Creates a query to retrieve monograph DRC's
     * @param custom - is this a custom query
     * @param dosingLinkTable - the name of the dosing link table
     * @param neoNatal - use the neonatal dosing table
     * @param medicalConditionID - the medical condition id
     * @param medicalConditionType - the medical condition type
     * @param clinicalCode - the clinical code
     * @param drugID - the drug id
     * @param drugType - the drug concept type
     * @param hitType - the hit type
     * @param doseRoute - the dose route
     * @param doseType - the dose type
     * @param ageInDays - the age in days
     * @param category - the category
     * @param conn - the connection to use
     * @return - the DRC SQLQuery object
     * @throws FDBSQLException - dataAccess error
     */
    protected static SQLQuery createDRCQuery(boolean custom, String dosingLinkTable, boolean neoNatal, String medicalConditionID, FDBMedicalConditionType medicalConditionType, String clinicalCode, String drugID, FDBConceptDrugType drugType, int hitType, String doseRoute, String doseType, int ageInDays, String category, FDBDataManager conn) throws fensarix.database.FDBSQLException {
        // For example, custom and neonatal gives "fdb_custom_dosingneo", and neither gives
        // "fdb_dosing".
        String tableName = (custom ? "fdb_custom_dosing" : "fdb_dosing");
        if (neoNatal) tableName += "neo";

        SQLQuery semanticNetworkFilter = null;
        if (!StringUtil.isEmpty(medicalConditionID))
            semanticNetworkFilter = createSemanticFilter(medicalConditionType, medicalConditionID, clinicalCode, tableName);

        SQLQuery query = new SQLQuery();
        query.setDescription("QueryFactory.createDRCQuery");

        query.selectAppend(tableName + ".*");
        query.buildIStringSelectClause("fdb_doseroute.description", "doseroutedesc", conn);
        query.buildIStringSelectClause("fdb_dosetype.description", "dosetypedesc", conn);
        query.buildIStringSelectClause("fdb_medcond.description", "medconddesc", conn);

        query.fromAppend(tableName);
        query.fromAppend("fdb_doseroute");
        query.fromAppend("fdb_dosetype");
        query.fromAppend("fdb_medcond");

        // Add semanticNetworkFilter if we have any conditions
        if (semanticNetworkFilter != null) query.mergeQuery(semanticNetworkFilter, "");

        // Add 'where' clauses
        // Add dosingLinkTable for retrieving monographs by drugID
        if ("".equals(dosingLinkTable)) {
            // With no link table, drugID must parse as a long, or new Long throws
            // NumberFormatException. A link table name other than the two handled below adds no
            // concept condition at all.
            query.whereBind(tableName + ".conceptid", "=", new Long(drugID));
            query.whereBind(tableName + ".concepttype", "=", drugType.toInt());
        } else if ("fdb_rmid_rtgenid".equalsIgnoreCase(dosingLinkTable)) {
            // drugID is treated as an RMID and mapped to routed-generic concepts through the link
            // table, so the concept type is fixed rather than taken from drugType.
            query.fromAppend(dosingLinkTable);
            query.whereAppend(tableName + ".conceptid = fdb_rmid_rtgenid.rtgenid");
            query.whereBind(tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedGeneric.toInt());
            query.whereBind("fdb_rmid_rtgenid.rmid", "=", drugID);
        } else if ("fdb_rdfmid_rtdfgenid".equalsIgnoreCase(dosingLinkTable)) {
            query.fromAppend(dosingLinkTable);
            query.whereAppend(tableName + ".conceptid = fdb_rdfmid_rtdfgenid.rtdfgenid");
            query.whereBind(tableName + ".concepttype", "=", FDBConceptDrugType.fdbCDTRoutedDoseFormGeneric.toInt());
            query.whereBind("fdb_rdfmid_rtdfgenid.rdfmid", "=", drugID);
        }

        // hittype is filtered only for the standard non-neonatal table; the other three tables
        // ignore hitType.
        if (!custom && !neoNatal) query.whereBind(tableName + ".hittype", "=", hitType);
        query.whereAppend(tableName + ".doserouteid = fdb_doseroute.doserouteid");
        query.whereAppend(tableName + ".dosetypeid = fdb_dosetype.dosetypeid");
        query.whereAppend(tableName + ".fdbdx = fdb_medcond.fdbdx");

        if (!StringUtil.isEmpty(doseRoute)) query.whereBind(tableName + ".doserouteid", "=", doseRoute);
        if (!StringUtil.isEmpty(doseType)) query.whereBind(tableName + ".dosetypeid", "=", doseType);
        // With ageInDays at 0 or below, age is not filtered. Otherwise the row's range must
        // include it at both ends: 30 matches a row with low 0 and high 365.
        if (ageInDays > 0) {
            query.whereBind(tableName + ".agelowindays", "<=", ageInDays);
            query.whereBind(tableName + ".agehighindays", ">=", ageInDays);
        }

        if (custom && !StringUtil.isEmpty(category))
            query.whereBind(tableName + ".category", "=", category);

        // Custom queries add category as the last sort key.
        query.orderByAppend("order by " + tableName + ".agelowindays, " + tableName + ".agehighindays, " +
                            tableName + ".doserouteid, " + tableName + ".dosetypeid, " + tableName + ".fdbdx " +
                            (custom ? ", " + tableName + ".category" : ""));

        return query;
    }
}
