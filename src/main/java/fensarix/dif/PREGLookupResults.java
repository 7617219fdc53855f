package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * An array of results returned by an instance of a Pregnancy query.
 */
public final class PREGLookupResults extends PrecautionLookupResults 
{		
	/**
	 *	Creates an array of {@link PREGLookupResult}.
	 */
	protected PREGLookupResults(FDBDataManager objCon)
	{
		super(objCon);
	}
	
	/**
	 * This code forms the table and column names, e.g. fdb_precpreg and fdb_precpreg.pregcode.
	 */
	protected String getPrecautionCode(){ return "preg"; }
	
	/**
	 *	Returns a {@link PREGLookupResult} by index.
	 */
	public PREGLookupResult item(int index)
	{
		return (PREGLookupResult)super.get(index);
	}	
	    
    /**
     * Adds a new PREGLookupResult to this collection.
     */
	protected void addItem(PREGLookupResult aResult) {
		super.add(aResult);
	}

    /**
     * Each record becomes one PREGLookupResult, appended in rowset order.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException{
        PREGLookupResult aResult = new PREGLookupResult(getConnection());
        aResult.loadFromFields(flds);
        addItem(aResult);
    }
    
    protected SQLQuery getBaseQuery(SQLFilter filter){
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT DISTINCT fdb_prec" + getPrecautionCode() + ".*");
        query.fromAppend("fdb_prec" + getPrecautionCode());
        // The filter adds its SQL after the FROM and before the ORDER BY appended next.
        filter.addSQL(query);
        query.orderByAppend("ORDER BY fdb_prec" + getPrecautionCode() + "." + getPrecautionCode() + "code");
        return query;
    }
}
