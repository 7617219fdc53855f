package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;

/**
 * Status information about the currently loaded drug database.
 */
public final class FWStatus extends LoadableSingleRow {
    private String m_strDatabaseComment;
    private String m_strDatabaseIssueDate;
    private String m_strDatabaseFrequency;
    private String m_strDatabaseBuildVersion;
    private String m_strDatabaseDataVersion;
    private String m_strDBType;

    /**
    * Constructs an empty FWStatus object that is associated with a connection object.
    * When created in this manner all of the properties of the object are empty.
    * @param objCon the connection to populate this object with
    * @see fensarix.database.FDBDataManager
    */
    public FWStatus(FDBDataManager objCon) {
        // The fields are cleared after the base is built, so every getter returns "" until a row
        // is loaded.
        super(objCon);
        clear();
    }

    /**
    * Constructs an empty FWStatus object without a connection.
    */
    public FWStatus() {
        // Without a connection, the properties stay empty unless loadFromFields is called.
        clear();
    }

    /**
     * Uses "" instead of null so callers can use the getters before any load.
     */
    protected void clear() {
        m_strDatabaseComment = "";
        m_strDatabaseIssueDate = "";
        m_strDatabaseFrequency = "";
        m_strDatabaseBuildVersion = "";
        m_strDatabaseDataVersion = "";
        m_strDBType = "";
    }

    /**
    * Returns comments about the currently loaded drug database
    */
    public String getDatabaseComment() {
        return m_strDatabaseComment;
    }

    /**
    * Returns the issue date of the database.
    */
    public String getDatabaseIssueDate() {
        return m_strDatabaseIssueDate;
    }

    /**
    * Returns the data frequency code of the drug database.
    */
    public String getDatabaseFrequency() {
        return m_strDatabaseFrequency;
    }

    /**
    * Returns the build version of the drug database.
    */
    public String getDatabaseBuildVersion() {
        return m_strDatabaseBuildVersion;
    }

    /**
    * Returns the drug database's data version number.
    */
    public String getDatabaseDataVersion() {
        return m_strDatabaseDataVersion;
    }

    /**
     * The value comes from the "dbtype" column.
     */
    public String getDatabaseType() {
        return m_strDBType;
    }

    /**
     * Each property is replaced by the named column of the row. The column names must match those
     * of the query that produced the row.
     */
    protected void loadFromFields(FDBFields flds) {
        m_strDatabaseBuildVersion = flds.getString("buildversion");
        m_strDatabaseComment = flds.getString("versioncomment");
        m_strDatabaseDataVersion = flds.getString("dbversion");
        m_strDatabaseFrequency = flds.getString("frequency");
        m_strDatabaseIssueDate = flds.getString("issuedate");
        m_strDBType = flds.getString("dbtype");
    }
}
