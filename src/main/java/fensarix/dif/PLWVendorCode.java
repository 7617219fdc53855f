package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

import java.util.HashMap;

/**
 * Vendor codes for one label warning, keyed by vendor version code.
 */
public final class PLWVendorCode extends LoadableMultiRow {

    private String m_strLabelWarningID; //this is the ID of the warning
    private long m_lPriority;
    private HashMap m_vendorCodes;

    protected PLWVendorCode(FDBDataManager objCon) {
        super(objCon);
        clear();
    }

    protected void clear() {
        m_strLabelWarningID = "";
        m_lPriority = 0;
        m_vendorCodes = new HashMap();
    }

    /**
     * Rows belong here only while their lwid matches, so all rows for one warning must be adjacent
     * in the result set.
     */
    protected boolean isForThisObject(FDBFields flds) {
        return getLabelWarningID().equals(flds.getString("lwid"));
    }

    protected void loadFromFields(FDBFields flds) {
        // Priority and ID come from the first row only. An empty ID means no row has been loaded
        // yet.
        if (m_strLabelWarningID.length() == 0) {
            m_lPriority = flds.getLong("priority");
            m_strLabelWarningID = flds.getString("lwid");
        }

        String vendVersionCode = flds.getString("vendversioncode");
        String vendCode = flds.getString("vendorcode");
        // A repeated version code overwrites the earlier vendor code.
        m_vendorCodes.put(vendVersionCode, vendCode);
    }


    /**
    *   The ID of the label warning these vendor codes belong to.
    * @return String
    */
    public String getLabelWarningID() {
        return m_strLabelWarningID;
    }

    /**
    *  The priority is a number that dictates an order to the data.
    * @return long
    */
    public long getPriority() {
        return m_lPriority;
    }

    protected void addVendorCode(String code, String value) {
        m_vendorCodes.put(code, value);
    }

    /**
    *   getVendorCode returns the specific code whose version code is given.
    * If the version code does not exist null will be returned.
    * @return String
    * @param aCode String
    */
    public String getVendorCode(String aCode) {
        return (String) m_vendorCodes.get(aCode);
    }

}
