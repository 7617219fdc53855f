package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 *  Collection of LACTLookupResult objects.
 * 
 */
public final class LACTLookupResults extends PrecautionLookupResults
{
	protected LACTLookupResults(FDBDataManager objCon)
	{
		super(objCon);
	}
	/**
	 * Returns the code for the precaution type.
	 * @return the code for the precaution type.
	 */
	protected String getPrecautionCode()
	{
		// Precaution type code this class supplies to PrecautionLookupResults for lactation
		// results.
		return "lact";
	}
	public LACTLookupResult item(int index)
	{
		return (LACTLookupResult)super.get(index);
	}
	protected void addItem(LACTLookupResult aResult)
	{
		super.add(aResult);
	}
	/**
	 * Each row becomes one LACTLookupResult on this collection's connection, added in row order.
	 */
	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		LACTLookupResult aResult = new LACTLookupResult(getConnection());
		aResult.loadFromFields(flds);
		addItem(aResult);
	}
}
