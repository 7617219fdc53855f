package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of CustomClassification objects, read from fdb_custom_class.
 */
public final class CustomClassifications extends LoadableSingleRowCollection
{
	protected CustomClassifications(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public CustomClassification item(int index)
	{
		return (CustomClassification) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		CustomClassification aItem = new CustomClassification(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}

	/**
	 * Loads the custom classifications linked to one drug concept; an empty category means all categories.
	 */
	protected void loadByDrugID(String conceptID, FDBConceptDrugType conceptType, String category) throws FDBSQLException
	{
		FDBClassifications.loadClassesByDrug(this, FDBClassificationsType.custom, conceptID, conceptType, category);
	}
}
