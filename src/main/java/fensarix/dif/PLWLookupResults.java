package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBSQLException;

/**
*    A PLWLookupResults groups in one place the warnings for a given drug.
* It is drug dependent.  It extends from LoadableMultiRowCollection.
*/
public final class PLWLookupResults extends LoadableMultiRowCollection {

    /**
     * Constructs an PLWLookupResults Object.
     * Leave this package for FDB internal use only.
     */
    protected PLWLookupResults(FDBDataManager objCon) {
        super(objCon);
    }

    /**
    *   Retrieve a member of the PLWLookupResults object.
    * @param index int
    * @return PLWLookupResult
    */
    public PLWLookupResult item(int index) {
        return (PLWLookupResult) super.get(index);
    }


    protected void addItem(PLWLookupResult aItem) {
        super.add(aItem);
    }

    protected Loadable getNewLoadableObject() {
        // Each new group of rows is loaded into a fresh PLWLookupResult that shares this
        // collection's connection.
        return new PLWLookupResult(this.getConnection());
    }


    //*****************************************************************************
    // protected void loadByDrugID(String, FDBConceptDrugType, long)
    //*****************************************************************************

    protected void loadByDrugID(String drugID, FDBConceptDrugType drugType, long langID) throws FDBSQLException {

        if (langID == 0) langID = Language.ENGLISH_LANGUAGEID; //default to the core language

        // Only rows in the requested language are returned. The drug ID passes through
        // StringUtil.sqlFilter before being concatenated. The numeric values are concatenated
        // directly.
        SQLQuery query = new SQLQuery();
        query.selectAppend("select fdb_plblwarnings.*, fdb_drug_plblw.priority");
        query.fromAppend(" from fdb_drug_plblw, fdb_plblwarnings");
        query.whereAppend("  fdb_drug_plblw.conceptid = " + StringUtil.sqlFilter(drugID));
        query.whereAppend("  fdb_drug_plblw.concepttype = " + drugType.toInt());
        query.whereAppend("  fdb_drug_plblw.lwid = fdb_plblwarnings.lwid");
        query.whereAppend("  fdb_plblwarnings.languageid = " + langID);
        // Ordering by lwid and then sequencenumber keeps each warning's rows together and in line
        // order. PLWLookupResult.isForThisObject relies on this to group them.
        query.orderByAppend(" order by fdb_drug_plblw.priority, fdb_plblwarnings.lwid, fdb_plblwarnings.sequencenumber ");

        loadFromQuery(query);
    }


    //*****************************************************************************
    // protected void loadByGCNSeqNo(long, long)
    //*****************************************************************************
    protected void loadByGCNSeqNo(long GCNSeqNo, long langID) throws FDBSQLException {
        //default to the core language
        if (langID == 0) langID = Language.ENGLISH_LANGUAGEID;

        SQLQuery query = new SQLQuery();
        // Unlike the drug ID query, this one selects distinct rows.
        query.selectAppend("select distinct fdb_plblwarnings.*, fdb_gcnseqno_plblw.priority");
        query.fromAppend(" from fdb_gcnseqno_plblw, fdb_plblwarnings");
        query.whereAppend("  fdb_gcnseqno_plblw.gcnseqno = " + GCNSeqNo);
        query.whereAppend("  fdb_gcnseqno_plblw.lwid = fdb_plblwarnings.lwid");
        query.whereAppend("  fdb_plblwarnings.languageid = " + langID);
        // The same ordering rule applies as in the drug ID query: rows of one warning must be
        // adjacent and in sequence order.
        query.orderByAppend(" order by fdb_gcnseqno_plblw.priority, fdb_plblwarnings.lwid, fdb_plblwarnings.sequencenumber ");

        loadFromQuery(query);
    }
}
