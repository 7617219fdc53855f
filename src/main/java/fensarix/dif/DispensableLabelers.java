package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * DispensableLabelers is not currently a part of the public API.
 * @hidden This object is not a SemanticDrugBase interface class
 */
public final class DispensableLabelers extends LoadableSingleRowCollection
{
   /**
    * @hidden
    */
    protected DispensableLabelers(FDBDataManager objCon)
    {
        super(objCon);
    }


   /**
    * Returns the DispensableLabeler in the DispensableLabelers collection at the
    * specified index.
    *
    *
    * @return
    *   the DispensableLabeler at the specified index (0 based)
    *
    * @parameters:
    *   index: the 0 based index of the item to retrieve
    */
    public DispensableLabeler item(int index)
    {
       DispensableLabeler retObj = (DispensableLabeler)super.get(index);
       return retObj;
    }


   /**
    * @hidden
    */
    protected void addItem(DispensableLabeler aItem)
    {
        super.add(aItem);
    }


   /**
    * @hidden
    */
    protected void loadByDrugID(long aID, boolean alsoDoImages)
    throws FDBSQLException
    {

        SQLQuery query = new SQLQuery();

        // The column list comes from DispensableLabeler.selectFields, so it must stay in step with
        // DispensableLabeler.loadFromFields.
        query.selectAppend("SELECT " + DispensableLabeler.selectFields);
        query.fromAppend(" FROM fdb_dispensable_labeler, fdb_labeler ");
        // aID is a long, so only a number is concatenated into the SQL text.
        query.whereAppend("  fdb_dispensable_labeler.medid = " + aID + " ");
        /*
         * In some cases, fdb_labeler rows can/will not exist
         * In these cases (based on this where cause) the rows do not load to the
         * collection in this object.
         */
        query.whereAppend("  fdb_dispensable_labeler.labelerid = fdb_labeler.labelerid ");

        // Labelers are loaded in labelerid order.
        query.orderByAppend(" ORDER by fdb_dispensable_labeler.labelerid ");

        // load in memory
        loadFromQuery(query);
        // now load the images
        DispensableImages images = new DispensableImages(getConnection());
        // When images are not wanted, an empty collection is still passed on, so each labeler ends
        // up with no images.
        if (alsoDoImages)
            images.loadFromDrugID(aID);
        // Images are attached only after the labelers are loaded, because matching walks the
        // loaded labelers.
        loadImages(images);
    }

   /**
    * @hidden
    */
    protected void loadImages(DispensableImages images)
    {
        // Each labeler scans the whole image collection, so 5 labelers and 20 images make 100
        // comparisons.
        for (int d = 0; d < this.count(); d++)
        {
            DispensableLabeler labeler = this.item(d);
            labeler.loadImagesFromImages(images);
        }

    }

   /**
    * @hidden
    */
    protected void loadFromFields(FDBFields flds)
    {
        DispensableLabeler aLabeler = new DispensableLabeler(getConnection());
        aLabeler.loadFromFields(flds);
        super.add(aLabeler);
    }

}
