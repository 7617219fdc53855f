package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * DispensableLabeler is not currently a part of the public API.
 * @hidden This object is not a SemanticDrugBase interface class
 */
public final class DispensableLabeler extends LoadableSingleRow
{
    private String m_strLabelerID;
    private String m_strLabelerName;
    private String m_strRepackagerCode;
    private DispensableImages m_images;

    // used to access detail information for this object
   /**
    * @hidden
    */
    protected static String selectFields = "fdb_dispensable_labeler.labelerid, "
        + "fdb_dispensable_labeler.refrepackagercode, "
        + "fdb_labeler.mfgname ";

   /**
    * @hidden
    */
    protected void clear()
    {
        m_strLabelerID = "";
        m_strLabelerName = "";
        m_strRepackagerCode = "";
        // Replaces the images with a new empty collection, so after construction getImages is not
        // null.
        m_images = new DispensableImages(this.getConnection());
    }

   /**
    * @hidden
    */
    protected DispensableLabeler(FDBDataManager objCon)
    {
        super(objCon);
        // The fields are set to "" and the images to an empty collection before any row is loaded.
        clear();
    }

   /**
    * @hidden
    */
    protected void loadFromFields(FDBFields flds)
    {
        // These column names must match DispensableLabeler.selectFields. mfgname comes from
        // fdb_labeler through the join.
        setLabelerID(flds.getString("labelerid"));
        setRepackagerCode(flds.getString("refrepackagercode"));
        setLabelerName(flds.getString("mfgname"));
    }

   /**
    * Returns the labeler ID of this labeler.
    *
    * @return
    *   the labeler ID of this labeler.
    */
    public String getLabelerID()
    {
        return m_strLabelerID;
    }

   /**
    * Returns the name of the labeler.
    *
    * @return
    *   the name of the labeler.
    */
    public String getLabelerName()
    {
        return m_strLabelerName;
    }

   /**
    * Returns the repackager code of this labeler.
    *
    * @return
    *   the repackager code of this labeler.
    * Repackager codes should be treated as strings, since a numeric
    * interpretations are not valid.
    */
    public String getRepackagerCode()
    {
        return m_strRepackagerCode;
    }

   /**
    * Returns the images associated with this labeler.
    *
    * @return
    *   the images associated with this labeler.
    */
    public DispensableImages getImages()
    {
        return m_images;
    }

   /**
    * @hidden
    */
    protected void setLabelerID(String aVal)
    {
        m_strLabelerID = aVal;
    }

    /**
    * @hidden
    */
    protected void setLabelerName(String aVal)
    {
        m_strLabelerName = aVal;
    }

   /**
    * @hidden
    */
    protected void setRepackagerCode(String aVal)
    {
        m_strRepackagerCode = aVal;
    }

   /**
    * @hidden
    */
    protected void loadImagesFromImages(DispensableImages images)
    {
        // Appends the images whose labeler ID equals this labeler's to the current images; it does
        // not replace them. Images for other labelers are skipped.
        for (int d = 0; d < images.count(); d++)
        {
           DispensableImage image = images.item(d);
           if (image.getImageLabelerID().equals(getLabelerID()))
           {
              m_images.addItem(image);
           }
       }

    }

   /**
    * @hidden
    */
    protected void addImage(DispensableImage aImage)
    {
        m_images.addItem(aImage);
    }

   /**
    * @hidden
    */
    protected void setImages(DispensableImages aColl)
    {
        // Stores the given collection itself, so later changes through either reference are seen
        // by both.
        m_images = aColl;
    }

   /**
    * @hidden
    */
    protected String XMLFormat()
    {
        return "";
    }

}
