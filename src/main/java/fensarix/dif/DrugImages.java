package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of DrugImage objects of one packaged drug.
 */
public final class DrugImages extends LoadableSingleRowCollection
{
	protected DrugImages(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public DrugImage item(int index)
	{
		return (DrugImage) super.get(index);
	}

	protected void loadFromFields(FDBFields flds)
	{
		DrugImage aItem = new DrugImage(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}

	/**
	 * Loads the images of a packaged drug from fdb_image, newest start date first.
	 */
	protected void loadImages(String packagedDrugID) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("DrugImages.loadImages");
		query.selectAppend("*");
		query.fromAppend("fdb_image");
		query.whereBind("pmid", "=", packagedDrugID);
		query.orderByAppend("startdate desc");
		loadFromQuery(query);
	}
}
