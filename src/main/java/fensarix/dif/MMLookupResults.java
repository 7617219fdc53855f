package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The minimum/maximum dosing records (and not-recommended warnings) of a drug for an age.
 * @see fensarix.dif.MMLookupResult
 */
public final class MMLookupResults extends LoadableSingleRowCollection
{
    protected MMLookupResults(FDBDataManager objCon)
    {
        super(objCon);
    }

    /**
     * Returns the record at the given position (0 = first).
     */
    public MMLookupResult item(int index)
    {
        return (MMLookupResult) super.get(index);
    }

    /**
     * Loads the fdb_dosing min/max rows (dose type 99, route 999) of a drug concept whose age
     * range holds ageInDays. Hit type 3 is a result, 2 a warning; fdbMMTFResultsOnly loads results
     * only.
     */
    void loadByDrugID(String drugID, FDBConceptDrugType drugType, long ageInDays, FDBMinMaxTypeFilter filter)
        throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("MMLookupResults.loadByDrugID");
        query.selectAppend("fdb_dosing.*");
        query.fromAppend("fdb_dosing");
        query.whereBind("fdb_dosing.conceptid", "=", drugID);
        query.whereBind("fdb_dosing.concepttype", "=", drugType.toInt());
        query.whereBind("fdb_dosing.dosetypeid", "=", "99");
        query.whereBind("fdb_dosing.doserouteid", "=", "999");
        query.whereBind("fdb_dosing.agelowindays", "<=", ageInDays);
        query.whereBind("fdb_dosing.agehighindays", ">=", ageInDays);
        query.whereAppend(filter == FDBMinMaxTypeFilter.fdbMMTFResultsOnly ? "fdb_dosing.hittype = 3" : "fdb_dosing.hittype IN (2,3)");
        query.orderByAppend("fdb_dosing.hittype, fdb_dosing.agelowindays");
        loadFromQuery(query);
    }

    /**
     * Each row becomes one result, appended in row order.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        MMLookupResult aResult = new MMLookupResult(getConnection());
        aResult.loadFromFields(flds);
        add(aResult);
    }
}
