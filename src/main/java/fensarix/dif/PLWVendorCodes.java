/*
 * Loads the vendor codes of the label warnings tied to a drug concept or to a GCN sequence number.
 * Each load method builds a join query and hands it to the inherited loadFromQuery, which gets new
 * items from getNewLoadableObject. Rows are sorted by priority and then by lwid, so each warning's
 * rows sit next to each other. That lets PLWVendorCode.isForThisObject, which matches on lwid,
 * keep the rows of one warning together.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

public final class PLWVendorCodes extends LoadableMultiRowCollection {


    /**
     * Constructs an PLWVendorCodes Object.
     * Leave this package for FDB internal use only.
     */
    protected PLWVendorCodes(FDBDataManager objCon) {
        super(objCon);
    }

    /**
    *  An item in the vendor codes.
    * @return PLWVendorCode
    * @param index int
    */
    public PLWVendorCode item(int index) {
        return (PLWVendorCode) super.get(index);
    }


    protected void addItem(PLWVendorCode aItem) {
        super.add(aItem);
    }

    protected void loadFromDrugID(String id, FDBConceptDrugType type) throws FDBSQLException {
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT fdb_plblwarn_vendcode.*,");
        query.selectAppend(" fdb_drug_plblw.priority");
        query.fromAppend(" FROM fdb_drug_plblw, fdb_plblwarn_vendcode");
        // The string id goes through StringUtil.sqlFilter before it is joined into the SQL. The
        // concept type is added as its toInt number.
        query.whereAppend("  fdb_drug_plblw.conceptid = "  + StringUtil.sqlFilter(id));
        query.whereAppend("  fdb_drug_plblw.concepttype = " + type.toInt());
        query.whereAppend("  fdb_drug_plblw.lwid = fdb_plblwarn_vendcode.lwid");
        // The priority sort puts the warnings in order. The lwid sort keeps the vendor code rows
        // of each warning together.
        query.orderByAppend(" ORDER BY fdb_drug_plblw.priority,");
        query.orderByAppend(" fdb_plblwarn_vendcode.lwid ");


        this.loadFromQuery(query);
    }

    protected void loadFromGCNSeqNo(long GCNSeqNo) throws FDBSQLException {
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT fdb_plblwarn_vendcode.*,");
        query.selectAppend(" fdb_gcnseqno_plblw.priority");
        query.fromAppend(" FROM fdb_gcnseqno_plblw, fdb_plblwarn_vendcode");
        // The long is joined into the SQL as plain digits. Unlike the warning text queries, there
        // is no language filter here.
        query.whereAppend("  fdb_gcnseqno_plblw.gcnseqno = "  + GCNSeqNo);
        query.whereAppend("  fdb_gcnseqno_plblw.lwid = fdb_plblwarn_vendcode.lwid");
        query.orderByAppend(" ORDER BY fdb_gcnseqno_plblw.priority,");
        query.orderByAppend(" fdb_plblwarn_vendcode.lwid ");


        this.loadFromQuery(query);
    }

    /**
     * Each new item shares this collection's connection.
     */
    protected Loadable getNewLoadableObject() {
        return new PLWVendorCode(this.getConnection());
    }

}
