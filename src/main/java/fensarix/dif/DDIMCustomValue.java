package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * One custom DDIM value: a categorized severity level code or a custom string of an interaction.
 */
public final class DDIMCustomValue extends LoadableSingleRow
{
    private final String m_strValueColumn;
    private long m_lngInteractionID;
    private String m_strCategory = "";
    private String m_strValue = "";

    /**
     * valueColumn names the column loadFromFields reads the value from.
     */
    DDIMCustomValue(FDBDataManager objCon, String valueColumn)
    {
        super(objCon);
        m_strValueColumn = valueColumn;
    }

    /** The interaction (fdb_ddiminteraction.interactionid) the value belongs to. */
    public long getInteractionID() { return m_lngInteractionID; }

    /** The category the value was defined for. */
    public String getCategory() { return m_strCategory; }

    /** The severity level code or custom string. */
    public String getValue() { return m_strValue; }

    protected void loadFromFields(FDBFields flds)
    {
        m_lngInteractionID = flds.getLong("interactionid");
        m_strCategory = flds.getString("category");
        m_strValue = flds.getString(m_strValueColumn);
    }
}
