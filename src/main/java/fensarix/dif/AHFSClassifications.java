package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of AHFSClassification objects, read from fdb_class_ahfs.
 */
public final class AHFSClassifications extends LoadableSingleRowCollection
{
	protected AHFSClassifications(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public AHFSClassification item(int index)
	{
		return (AHFSClassification) super.get(index);
	}

	protected void loadFromFields(FDBFields flds) throws FDBSQLException
	{
		AHFSClassification aItem = new AHFSClassification(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}

	/**
	 * Loads the AHFS classifications linked to one drug concept.
	 */
	protected void loadByDrug(String conceptID, FDBConceptDrugType conceptType) throws FDBSQLException
	{
		FDBClassifications.loadClassesByDrug(this, FDBClassificationsType.fdbCTAHFS, conceptID, conceptType, "");
	}
}
