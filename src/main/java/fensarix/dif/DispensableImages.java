package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * Collection of DispensableImage objects.
 * @hidden This object is not a SemanticDrugBase interface class
 */
public final class DispensableImages extends LoadableSingleRowCollection
{
	protected DispensableImages(FDBDataManager objCon)
	{
		super(objCon);
	}

	/** Returns the item at the given 0-based position. */
	public DispensableImage item(int index)
	{
		return (DispensableImage) super.get(index);
	}

	protected void addItem(DispensableImage aItem)
	{
		super.add(aItem);
	}

	protected void loadFromFields(FDBFields flds)
	{
		DispensableImage aItem = new DispensableImage(getConnection());
		aItem.loadFromFields(flds);
		super.add(aItem);
	}

	/**
	 * Loads the images of the packaged drugs of one dispensable drug (medid), each with its labeler
	 * and that labeler's repackager code, in labelerid order.
	 */
	protected void loadFromDrugID(long medid) throws FDBSQLException
	{
		SQLQuery query = new SQLQuery();
		query.setDescription("DispensableImages.loadFromDrugID");
		query.setDistinct(true);
		query.selectAppend("fdb_packageddrug.labelerid");
		query.selectAppend("fdb_image.imagefilename");
		query.selectAppend("fdb_dispensable_labeler.refrepackagercode");
		query.fromAppend("fdb_packageddrug");
		query.fromAppend("fdb_image");
		query.fromAppend("fdb_dispensable_labeler");
		query.whereBind("fdb_packageddrug.medid", "=", medid);
		query.whereAppend("fdb_image.pmid = fdb_packageddrug.pmid");
		query.whereAppend("fdb_dispensable_labeler.medid = fdb_packageddrug.medid");
		query.whereAppend("fdb_dispensable_labeler.labelerid = fdb_packageddrug.labelerid");
		query.orderByAppend("fdb_packageddrug.labelerid");
		query.orderByAppend("fdb_image.imagefilename");
		loadFromQuery(query);
	}
}
