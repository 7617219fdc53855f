package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * DispensableImage is not currently a part of the public API.
 * @hidden This object is not a SemanticDrugBase interface class
 */
public final class DispensableImage extends LoadableSingleRow
{
    /**
     * The connection-only constructor does not set these fields; they get values from clear,
     * loadFromFields, or the field constructor.
     */
    private String m_strImageFileName;
    private String m_strRepackagerCode;
    protected String m_strImageLabelerID;

   /**
    * @hidden
    */
    protected void clear()
    {
        m_strImageFileName = "";
        m_strRepackagerCode = "";
        m_strImageLabelerID = "";
    }

   /**
    * @hidden
    */
    protected DispensableImage(FDBDataManager objCon)
    {
        super(objCon);
    }

   /**
    * @hidden
    */
    protected DispensableImage(FDBDataManager objCon,
        String imageFileName,
        String repackagerCode,
        String imageLabelerID)
    {
        // Sets all three values directly, without reading a row.
        super(objCon);
        m_strImageFileName = imageFileName;
        m_strRepackagerCode = repackagerCode;
        m_strImageLabelerID = imageLabelerID;
    }

   /**
    * Returns the file name of the image.
    *
    * @return the file name of the image
    */
    public String getImageFileName()
    {
        return m_strImageFileName;
    }

   /**
    * Returns the repackager code of the image.
    *
    * @return the repackager code of the image
    */
    public String getRepackagerCode()
    {
        return m_strRepackagerCode;
    }

   /**
    * @hidden
    */
    protected String getImageLabelerID()
    {
        // DispensableLabeler calls equals on this value, so a null ID there throws.
        return m_strImageLabelerID;
    }

   /**
    * @hidden
    */
    protected void loadFromFields(FDBFields flds)
    {
        // The labeler ID is kept so DispensableLabeler.loadImagesFromImages can match this image
        // to its labeler by equal ID.
        m_strImageLabelerID = flds.getString("labelerid");
        m_strImageFileName = flds.getString("imagefilename");
        m_strRepackagerCode = flds.getString("refrepackagercode");
    }

}
