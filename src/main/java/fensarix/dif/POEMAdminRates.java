package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBRowSet;
import fensarix.database.FDBSQLException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A POEMAdminRates is the collection class for POEMAdminRate.  The
 * object is much the same as the AdminRates class except with
 * the data for poem.
 */
public final class POEMAdminRates {

    /**
     * There are two stores: a flat list filled by addItem(item), and per-order-string buckets
     * filled by loadMultiFromRS.
     */
    private ArrayList m_listItems;
    private HashMap m_buckets;
    private FDBDataManager m_connection;

    protected POEMAdminRates(FDBDataManager objCon) {
        m_connection = objCon;
        m_listItems = new ArrayList();
        m_buckets = new HashMap();
    }

    /**
     * A count of the number of items in the collection.
     */
    public int count() {

        return this.m_listItems.size();
    }

    /**
     * A POEM admin rate within the collection
     * @param index int
     */
    public POEMAdminRate item(int index) {

        return (POEMAdminRate) m_listItems.get(index);
    }

    protected void addItem(POEMAdminRate aItem) {
        m_listItems.add(aItem);
    }

    protected void loadMultiFromRS(FDBRowSet rs) throws FDBSQLException {
        while (rs.next()) {
            //Create a POEMAdminRate based on this select
            POEMAdminRate objAdminRate = new POEMAdminRate(m_connection);
            //Load this POEM Administration Rate
            objAdminRate.loadFromFields(rs.getFields());
            // Loaded rows go only into the buckets, not the flat list. Read them with
            // itemsByOrderID, because count and item on this object do not see them.
            addItem(objAdminRate, rs.getFields().getLong("orderstringid"));
        }
    }


    protected void addItem(POEMAdminRate aItem, long orderStringID) {
        // Bucket keys are the decimal strings of order string IDs, e.g. 1001 becomes "1001". Rates
        // keep their row order within a bucket.
        if (m_buckets.containsKey(Long.toString(orderStringID))) {
            ((POEMAdminRates) m_buckets.get(Long.toString(orderStringID))).addItem(aItem);
        } else {
            POEMAdminRates tempList = new POEMAdminRates(m_connection);
            tempList.addItem(aItem);
            m_buckets.put(Long.toString(orderStringID), tempList);
        }
    }

    public POEMAdminRates itemsByOrderID(long orderStringID) {
        POEMAdminRates returnObj = (POEMAdminRates)m_buckets.get(Long.toString(orderStringID));
        // An unknown order ID returns a new empty collection, never null. A bucket that is found
        // is the stored object itself, not a copy.
        if (returnObj == null) {
            returnObj = new POEMAdminRates(m_connection);
        }

        return returnObj;
    }

}
