package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * An individual geriatric precaution returned as part of a screening only search result.
 * This contains the gerontologic management recommendations.
 * @see fensarix.dif.GERILookupResults
 */
public final class GERILookupResult extends LoadableSingleRow {
    private String m_strAddComment;
    private String m_strDescription;
    private long m_lngID;
    private String m_strSeverityLevelCode;
    private boolean m_blnSystemCardInd;
    private boolean m_blnSystemEndoInd;
    private boolean m_blnSystemHepaticInd;
    private boolean m_blnSystemNeuroInd;
    private boolean m_blnSystemPulmInd;
    private boolean m_blnSystemRenalInd;

    /**
     * Not used by any of the methods here.
     */
    private FDBDataManager m_connection;

    private IString IntlAddComment, IntlDescription;

    /**
     * The international strings are fresh empty objects, so their getters never return null before
     * a load.
     */
    protected void clear() {
        IntlAddComment = new IString();
        IntlDescription = new IString();
        m_strAddComment = "";
        m_strDescription = "";
        m_lngID = 0;
        m_strSeverityLevelCode = "";
        m_blnSystemCardInd = false;
        m_blnSystemEndoInd = false;
        m_blnSystemHepaticInd = false;
        m_blnSystemNeuroInd = false;
        m_blnSystemPulmInd = false;
        m_blnSystemRenalInd = false;
    }

    /**
     * Objects are created by GERILookupResults for each row and then filled by loadFromFields.
     */
    protected GERILookupResult(FDBDataManager objCon) {
        super(objCon);
    }

    /**
    * This property contains the International text of the condition category.
    * The default text is English. You should only use this object if
    * you are targeting a non-English locale.
    */
    public IString getIntlDescription() {
        return IntlDescription;
    }

    /**
    * This property contains the International text of the precaution.
    * The default text is English. You should only use this object if
    * you are targeting a non-English locale.
    */
    public IString getIntlAddComment() {
        return IntlAddComment;
    }

    /**
     * Contains additional information about the precaution identified by
     * this object, such as comments about the danger or severity associated
     * with the precaution.
     */
    public String getAddComment() {
        return m_strAddComment;
    }

    /**
     * Contains the description of the precaution identified by
     * this object.
     */
    public String getDescription() {
        return m_strDescription;
    }

    /**
     * Unique ID (based on type) of this precaution.  All precautins of
     * this type (allergy, alert, dup, interaction, etc.) have a
     * unique ID assigned to them.
     */
    public long getID() {
        // The value is read from the "gericode" column.
        return m_lngID;
    }

    /**
     * Identifies the level of severity associated with the precaution identified
     * by this object.
     */
    public String getSeverityLevelCode() {
        return m_strSeverityLevelCode;
    }

    /**
     * Indicates whether or not the cardiovascular system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemCardioInd() {
        return m_blnSystemCardInd;
    }

    /**
     * Indicates whether or not the Endocrine system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemEndoInd() {
        return m_blnSystemEndoInd;
    }

    /**
     * Indicates whether or not the Hepatic system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemHepaticInd() {
        return m_blnSystemHepaticInd;
    }

    /**
     * Indicates whether or not the Neurological system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemNeuroInd() {
        return m_blnSystemNeuroInd;
    }

    /**
     * Indicates whether or not the Pulmonary system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemPulmInd() {
        return m_blnSystemPulmInd;
    }

    /**
     * Indicates whether or not the Renal system is affected
     * by the precaution identified by this object.
     */
    public boolean getSystemRenalInd() {
        return m_blnSystemRenalInd;
    }

    /**
     * The column names must match the screening query. Note the neurological flag column is
     * spelled "sysneurind".
     */
    protected void loadFromFields(FDBFields flds) throws FDBSQLException {
        m_strAddComment = flds.getString("addcomment1");
        m_lngID = flds.getLong("gericode");
        m_strDescription = flds.getString("description1");
        m_strSeverityLevelCode = flds.getString("severitylevelcode");
        m_blnSystemCardInd = flds.getBoolean("syscardioind");
        m_blnSystemEndoInd = flds.getBoolean("sysendoind");
        m_blnSystemHepaticInd = flds.getBoolean("syshepaticind");
        m_blnSystemNeuroInd = flds.getBoolean("sysneurind");
        m_blnSystemPulmInd = flds.getBoolean("syspulmind");
        m_blnSystemRenalInd = flds.getBoolean("sysrenalind");
        // The plain text reads the "1" columns. The international forms are built by IString from
        // fields under the base names "addcomment" and "description".
        IntlAddComment = IString.getIStringFromFields(flds, "addcomment");
        IntlDescription = IString.getIStringFromFields(flds, "description");
    }
}
