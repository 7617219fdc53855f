/*
 * Loads the duplicate therapy classes linked to one drug ID into this ordered list, one DTClass
 * per row, sorted by dtcid. loadByDrugID can then run a second query for fdb_custom_dtcat rows.
 * That query's rows are grouped into one DTClassCustomValues per dtcid and kept in a HashMap keyed
 * by the dtcid string. Each loaded DTClass whose ID matches a key gets that group, so custom
 * categories can only be attached after the classes are loaded.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.HashMap;

/**
 * A collection of DTClass objects referenced by a specific drug ID.
 */
public final class DTClasses extends LoadableSingleRowCollection
{
    /*
     * @hidden
     */
    protected DTClasses(FDBDataManager objCon)
    {
        super(objCon);

    } //constructor


    /**
     *  Returns the DTClass in the DTClasses collection at the specified
     *  index (0 based).
     */
    public DTClass item(int intIndex)
    {
        DTClass retObj = (DTClass)super.get(intIndex);
        return retObj;
    }


    /*
     * @hidden
     */
    protected void addItem(DTClass aItem)
    {
        super.add(aItem);
    }


    /*
     * @hidden
     */
    protected void loadByDrugID(String aDrugID, boolean loadCustomCategories,
        String category)
    throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("DTClasses.loadByDrugID");

        query.selectAppend("fdb_duplicatetherapy.*");
        query.fromAppend("fdb_duplicatetherapy");
        query.fromAppend("fdb_dtdruglink");
        // base class on dtcid
        query.whereAppend("fdb_duplicatetherapy.dtcid = fdb_dtdruglink.dtcid");
        // The drug ID is bound as a parameter rather than concatenated into the SQL text.
        query.whereBind("fdb_dtdruglink.drugid", "=", aDrugID);
        query.orderByAppend("fdb_duplicatetherapy.dtcid");
        loadFromQuery(query);

        // This call must follow loadFromQuery, because attaching the custom values walks the
        // classes already in the list.
        if(loadCustomCategories)
        {
            loadCustomCategories(aDrugID, category);
        }
    }

    private void loadCustomCategories(String aID, String category)
    throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("DTClasses.loadCustomCategories");

        query.selectAppend("fdb_custom_dtcat.*");
        query.fromAppend("fdb_dtdruglink");
        query.fromAppend("fdb_custom_dtcat");
        query.whereBind("fdb_dtdruglink.drugid", "=", aID);
        query.whereAppend("fdb_dtdruglink.dtcid = fdb_custom_dtcat.dtcid");
        // With no category, custom rows of every category for the drug's classes are returned.
        if (!StringUtil.isEmpty(category))
        {
            query.whereBind("fdb_custom_dtcat.category", "=", category);
        }
        query.orderByAppend("fdb_custom_dtcat.dtcid, fdb_custom_dtcat.category");

        String nonBlankDTClassID = "";
        String currDTClassID = "";
        FDBRowSet rs = null;
        DTClassCustomValues currentColl = null;
        HashMap hash = new HashMap();

        try
        {
            rs = getConnection().executeQuery(query);
            while (rs.next())
            {
                // rows are ordered by dtcid, so a new ID starts a new collection
                nonBlankDTClassID =  rs.getFields().getString("dtcid");
                // Grouping relies on the dtcid ordering, so rows sharing a dtcid arrive together.
                // For example, dtcids 5, 5, 7 give a 2-item collection for "5" and a 1-item one
                // for "7". Without that order, a repeated dtcid would replace its earlier map
                // entry.
                if (!nonBlankDTClassID.equals(currDTClassID))
                {
                    currentColl = new DTClassCustomValues(getConnection());
                    currDTClassID = nonBlankDTClassID;
                    hash.put(nonBlankDTClassID, currentColl);
                }

                DTClassCustomValue aItem = new DTClassCustomValue(getConnection());
                aItem.loadFromFields(rs.getFields());
                currentColl.addItem(aItem);
            }
        }

        finally
        {
            // rs is still null if executeQuery threw, so closing is skipped.
            if(rs != null)
            {
                rs.close();
            }
        }
        // A class with no custom rows is not touched and keeps its existing custom values.
        for (int i = 0; i < m_listItems.size(); i++)
        {
            DTClass aClass = (DTClass)m_listItems.get(i);
            // The numeric ID is turned into a string to match the keys read with getString, so ID
            // 12 looks up "12".
            if(hash.containsKey(aClass.getID()+""))
            {
                aClass.setCustomValues((DTClassCustomValues)hash.get(aClass.getID()+""));
            }
        }
    }

    /*
     * @hidden
     */
    protected void loadFromFields(FDBFields flds)
    throws FDBSQLException
    {
        DTClass aClass = new DTClass(getConnection());
        aClass.loadFromFields(flds);
        addItem(aClass);
    }
}
