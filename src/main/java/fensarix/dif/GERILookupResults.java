package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A collection of geriatric precautions returned as part of a screening only search result.
 * @see fensarix.dif.GERILookupResult
 */

public final class GERILookupResults extends PrecautionLookupResults {

    /**
     * Constructs an empty collection for the given connection.
     */
    protected GERILookupResults(FDBDataManager objCon) {
        super(objCon);
    }
	/**
	 * Returns the geriatric precaution at the given position.
	 *
	 * @param index The ordinal place of the precaution to retrieve: Item 0 = 1st; Item 1 = 2nd; Item 2 = 3rd; etc.
	 * @return A geriatric precaution object.
	 */
	public GERILookupResult item(int index) {
        // Every item is added by loadFromFields as a GERILookupResult, so this cast holds.
        return (GERILookupResult)super.get(index);
	}

	protected void addItem(GERILookupResult alookupResult) {
        super.add(alookupResult);
	}

    /**
     * This code identifies geriatric precautions to the shared PrecautionLookupResults logic.
     */
    protected String getPrecautionCode() {
        return "geri";
    }

    /**
     * Each row becomes one new result, appended in row order.
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        GERILookupResult aResult = new GERILookupResult(getConnection());
        aResult.loadFromFields(flds);
        addItem(aResult);
    }
}
