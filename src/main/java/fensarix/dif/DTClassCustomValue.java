package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * One fdb_custom_dtcat row: the custom string and duplicate allowance a category gives a
 * duplicate therapy class.
 */
public final class DTClassCustomValue extends LoadableSingleRow
{
    private long m_lngDTClassID;
    private String m_strCategory = "";
    private String m_strCustomString = "";
    private int m_intCustomDuplicateAllowance;
    private boolean m_blnUseCustomDuplicateAllowance;

    protected DTClassCustomValue(FDBDataManager objCon)
    {
        super(objCon);
    }

    /** The duplicate therapy class ID (dtcid). */
    public long getDTClassID() { return m_lngDTClassID; }

    /** The category of the custom value. */
    public String getCategory() { return m_strCategory; }

    /** The custom string of the class in this category. */
    public String getCustomString() { return m_strCustomString; }

    /** The custom duplicate allowance. */
    public int getCustomDuplicateAllowance() { return m_intCustomDuplicateAllowance; }

    /** True if the custom duplicate allowance replaces the FDB one. */
    public boolean getUseCustomDuplicateAllowance() { return m_blnUseCustomDuplicateAllowance; }

    protected void loadFromFields(FDBFields flds)
    {
        m_lngDTClassID = flds.getLong("dtcid");
        m_strCategory = flds.getString("category");
        m_strCustomString = flds.getString("customstring");
        m_intCustomDuplicateAllowance = flds.getInt("customdupallowance");
        m_blnUseCustomDuplicateAllowance = flds.getBoolean("customdupallowind");
    }
}
