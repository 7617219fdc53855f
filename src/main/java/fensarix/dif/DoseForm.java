package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 * A representation of a dose form.
 * <p>
 * DoseForm objects can be enumerated from DoseForms.
 */
public final class DoseForm extends LoadableSingleRow
{
    /**
     * @hidden
     */
    private long m_lID;

    /**
     * @hidden
     */
    private String m_strDescription;

    /**
     * @hidden
     */
    private String m_strAbbreviation;

    /**
     * @hidden
     */
    protected void clear()
    {
        m_lID = 0L;
        m_strDescription = "";
        m_strAbbreviation = "";
    }

    /**
     * Constructs DoseForm objects. This is intended to be use internally.
     */
    public DoseForm()
    {
        // Fields start as 0 and "", and no row has been read.
        clear();
    }

    /**
     * @hidden
     */
    public DoseForm(FDBDataManager objCon)
    {
        super(objCon);
        clear();
    }

    /**
     * Returns the ID of the dose form.
     */
    public long getID()
    {
        return m_lID;
    }

    /**
     * Returns the description of this dose form.
     */
    public String getDescription()
    {
        return m_strDescription;
    }

    /**
     * Returns an abbreviation of this dose form description.
     */
    public String getAbbreviation()
    {
        return m_strAbbreviation;
    }

    /**
     * @hidden
     */
    protected void setID(long aID)
    {
        m_lID = aID;
    }

    /**
     * @hidden
     */
    protected void setDescription(String aDesc)
    {
        m_strDescription = aDesc;
    }

    /**
     * @hidden
     */
    protected void setAbbreviation(String aAbbrev)
    {
        m_strAbbreviation = aAbbrev;
    }

    /**
     * @hidden
     */
    protected void loadFromFields(FDBFields fields)
    throws FDBSQLException
    {
    // The same isNameBasedConcept test chooses the schema. Name-based rows come from fdb_doseform
    // (abbrev, description, dfid). Other rows come from fdb_genericdoseform (description1,
    // gendfid) and leave the abbreviation unchanged.
    if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
    {
        m_strAbbreviation = fields.getString("abbrev");
        m_strDescription = fields.getString("description");
        m_lID = fields.getLong("dfid");
    }
    else
    {
        m_strDescription = fields.getString("description1");
        m_lID = fields.getLong("gendfid");
    }
    }

    /**
     * @hidden
     */
    public void load(long aID) throws FDBSQLException, FDBUnknownIDException
    {
        // The table and key column must match the branch loadFromFields takes, because both use
        // the same test.
        SQLQuery query =new SQLQuery();
        query.selectAppend("SELECT *");
        if (GlobalObjectManager.isNameBasedConcept(this.getConnection()))
        {
        query.fromAppend(" FROM fdb_doseform ");
        query.whereAppend(" dfid = " + aID);
        }
        else
        {
        query.fromAppend(" FROM fdb_genericdoseform ");
        query.whereAppend(" gendfid = " + aID);
        }

        // A missing row is reported as an unknown ID carrying the requested ID as text.
        if (!loadFromQuery(query))
        {
        throw new FDBUnknownIDException(aID + "");
        }
    }
}
