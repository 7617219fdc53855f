package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * The inactive ingredients of a drug concept, linked by fdb_concept_withinactives.
 * @see fensarix.dif.IILookupResult
 */
public final class IILookupResults extends LoadableSingleRowCollection
{
    private IILookupResults(FDBDataManager objCon)
    {
        super(objCon);
    }

    /**
     * Loads the inactive ingredients of a concept, ordered by description. genericLevel (false
     * only for packaged drugs) does not change the lookup: the link table holds the ingredients of
     * every concept level.
     */
    static IILookupResults getInactiveIngredientsFrom(FDBDataManager objCon, String conceptID,
        FDBConceptDrugType conceptType, boolean genericLevel) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("IILookupResults.getInactiveIngredientsFrom");
        query.setDistinct(true);
        query.selectAppend("fdb_ingredient.*");
        query.fromAppend("fdb_concept_withinactives");
        query.fromAppend("fdb_ingredient");
        query.whereBind("fdb_concept_withinactives.conceptid", "=", conceptID);
        query.whereBind("fdb_concept_withinactives.concepttype", "=", conceptType.toInt());
        query.whereAppend("fdb_concept_withinactives.hicseqno = fdb_ingredient.hicseqno");
        query.orderByAppend("fdb_ingredient.description1, fdb_ingredient.hicseqno");
        IILookupResults retObj = new IILookupResults(objCon);
        retObj.loadFromQuery(query);
        return retObj;
    }

    /**
     * Returns the ingredient at the given position (0 = first).
     */
    public IILookupResult item(int index)
    {
        return (IILookupResult) super.get(index);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        IILookupResult aResult = new IILookupResult(getConnection());
        aResult.loadFromFields(flds);
        add(aResult);
    }
}
