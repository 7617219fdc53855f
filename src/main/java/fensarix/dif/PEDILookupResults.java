package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of pediatric precautions returned by a lookup.
 * @see fensarix.dif.PEDILookupResult
 */
public final class PEDILookupResults extends PrecautionLookupResults
{
    protected PEDILookupResults(FDBDataManager objCon)
    {
        super(objCon);
    }

    /**
     * Returns the pediatric precaution at the given position (0 = first).
     */
    public PEDILookupResult item(int index)
    {
        return (PEDILookupResult) super.get(index);
    }

    protected void addItem(PEDILookupResult aResult)
    {
        super.add(aResult);
    }

    /**
     * This code forms the table and column names, e.g. fdb_precpedi and fdb_precpedi.pedicode.
     */
    protected String getPrecautionCode()
    {
        return "pedi";
    }

    /**
     * Each row becomes one new result, appended in row order.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        PEDILookupResult aResult = new PEDILookupResult(getConnection());
        aResult.loadFromFields(flds);
        addItem(aResult);
    }
}
