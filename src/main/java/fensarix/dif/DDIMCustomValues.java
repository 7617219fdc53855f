package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Set;

/**
 * Shared logic of DDIMCategorizedSeverities and DDIMCustomStrings: rows of one custom table
 * (interactionid, category, value column) for the DDIM interactions of the given drugs, joined
 * through fdb_ddimdruglink, so only FDB interactions get custom values.
 */
abstract class DDIMCustomValues extends LoadableSingleRowCollection
{
    private final String m_strTable;
    private final String m_strValueColumn;

    DDIMCustomValues(FDBDataManager objCon, String table, String valueColumn)
    {
        super(objCon);
        m_strTable = table;
        m_strValueColumn = valueColumn;
    }

    /**
     * Returns the custom value at the given position (0 = first).
     */
    public DDIMCustomValue item(int index)
    {
        return (DDIMCustomValue) get(index);
    }

    /**
     * Loads the rows of interactions between a drug of ids1 and a drug of ids2 (rtgenid Sets);
     * returns this.
     */
    DDIMCustomValues loadByDrugSets(Set ids1, Set ids2, String category) throws FDBSQLException
    {
        SQLQuery query = getBaseQuery(category);
        query.whereBind("fdb_ddimdruglink.rtgenid1", ids1);
        query.whereBind("fdb_ddimdruglink.rtgenid2", ids2);
        loadFromQuery(query);
        return this;
    }

    /**
     * Loads the rows of the interactions of one prefixed drug ID (e.g. "A-123"); returns this.
     */
    DDIMCustomValues loadByDrugID(String drugID, String category) throws FDBSQLException
    {
        SQLQuery query = getBaseQuery(category);
        query.fromAppend("fdb_drug_rtgenid");
        query.whereBind("fdb_drug_rtgenid.drugid", "=", drugID);
        query.whereAppend("fdb_drug_rtgenid.rtgenid = fdb_ddimdruglink.rtgenid1");
        loadFromQuery(query);
        return this;
    }

    /**
     * A blank category loads every category, as for the duplicate therapy custom values.
     */
    private SQLQuery getBaseQuery(String category)
    {
        SQLQuery query = new SQLQuery();
        query.setDescription("DDIMCustomValues.loadFromDB(" + m_strTable + ")");
        query.setDistinct(true);
        query.selectAppend(m_strTable + ".*");
        query.fromAppend("fdb_ddimdruglink");
        query.fromAppend(m_strTable);
        query.whereAppend("fdb_ddimdruglink.interactionid = " + m_strTable + ".interactionid");
        if (!StringUtil.isEmpty(category))
        {
            query.whereBind(m_strTable + ".category", "=", category);
        }
        query.orderByAppend(m_strTable + ".interactionid, " + m_strTable + ".category");
        return query;
    }

    /**
     * Appends the items of source whose interaction ID is interactionID; returns this.
     */
    DDIMCustomValues addSubset(DDIMCustomValues source, int interactionID)
    {
        for (int i = 0; i < source.count(); i++)
        {
            if (source.item(i).getInteractionID() == interactionID)
            {
                add(source.item(i));
            }
        }
        return this;
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        DDIMCustomValue aValue = new DDIMCustomValue(getConnection(), m_strValueColumn);
        aValue.loadFromFields(flds);
        add(aValue);
    }
}
