/*
 * Loads a dispensable drug's display description by medid, together with its confusion group and
 * tall man data, and decides which text getDescription returns. loadByMedID creates the object and
 * queries fdb_dispensable only when the connection uses name-based concepts. loadFromQuery hands
 * the row to loadFromFields, which reads the columns and builds the international description in
 * the first cached language. It then swaps in the tall man text when both the connection setting
 * and the row allow it.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

/**
 Drug Description
 */
public class DrugDescription
extends LoadableSingleRow
{
    String m_description = "";
    IString m_istrIntlDescription = new IString();

    String m_confusionGroupDescription = "";
    long m_confusionGroupID;
    String m_confusionGroupSource = "";
    String m_tallManDescription = "";
    String m_tallManSource = "";
    boolean m_tallManInd = false;

    private DrugDescription(FDBDataManager data)
    {
        super(data);
    }

    public String getDescription() { return m_description; }

    public IString getIntlDescription() { return m_istrIntlDescription; }

    public String getTallManDescription() { return m_tallManDescription; }

    public String getTallManSource() { return m_tallManSource; }

    public boolean getTallManInd() { return m_tallManInd; }

    public long getConfusionGroupID() { return m_confusionGroupID; }

    public String getConfusionGroupDescription() { return m_confusionGroupDescription; }

    public String getConfusionGroupSource() { return m_confusionGroupSource; }

    public static DrugDescription loadByMedID(String medID, FDBDataManager connection)
    throws FDBSQLException
    {
        DrugDescription item = new DrugDescription(connection);
        // For other concept models the object is returned without a query, so the getters yield
        // their initial values: empty strings, false and zero.
        if (!GlobalObjectManager.isNameBasedConcept(connection))
        {
            return item;
        }

        SQLQuery query = new SQLQuery();
        query.selectAppend("fdb_dispensable.*");
        query.fromAppend("fdb_dispensable");
        query.whereBind("fdb_dispensable.medid", "=", medID);
        // The boolean result is not checked, so a medid with no row also returns an object holding
        // the initial values.
        item.loadFromQuery(query);
        return item;
    }

    protected void loadFromFields(FDBFields flds)
    throws FDBSQLException
    {
        // The first entry of the cached languages supplies the language for the international
        // description.
        prvLanguage lang = GlobalObjectManager.getCacheLanguages(this.getConnection()).getItemByArrayIndex(0L);

        m_description = flds.getString("descdisplay");
        m_confusionGroupDescription = flds.getString("tm_groupdesc");
        m_confusionGroupID = flds.getLong("tm_confusiongroupid");
        m_confusionGroupSource = flds.getString("tm_sourcecode");

            // The IString is built before the tall man swap below, so it keeps the descdisplay
            // text even when getDescription later returns tm_descdisplay.
            m_istrIntlDescription = new IString(lang, m_description);

            if(m_confusionGroupSource.length() < 1)
                m_confusionGroupSource = "";

        m_tallManDescription = flds.getString("tm_descdisplay");
        // The tall man source and the confusion group source are both read from the tm_sourcecode
        // column.
        m_tallManSource = flds.getString("tm_sourcecode");
        m_tallManInd = true;

        // An empty tm_descdisplay clears the flag and blanks the source, so the description swap
        // below cannot take place for this row.
        if(m_tallManDescription.length() < 1)
        {
            m_tallManInd = false;
            m_tallManSource = "";
        }

        // if tallman is enabled and records's tallman flag is set to true
        // assigns tallman description
        if(GlobalObjectManager.useTallManForDescriptions(this.getConnection()))
            if ( m_tallManInd == true )
                m_description = m_tallManDescription;
    }
}
