/*
 * Holds RoutedDrug objects tied to one FDBDataManager connection and fills them from a query that
 * joins each routed drug to its route, drug name and generic drug name. Each field set given to
 * loadFromFields becomes one RoutedDrug, appended in order, and filterByMNID narrows a loaded list
 * without querying again.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * Collection class for routed drugs
 */
public final class RoutedDrugs extends LoadableSubsets
{

    protected RoutedDrugs(FDBDataManager objCon)
    {
        super(objCon);
    }

    /**
     * Retrieve the RoutedDrug object at the specified position in the collection.
     *
     * @param index the position in the collection
     * @return the RoutedDrug object at the specified position in the collection
     */
    public RoutedDrug item(int index)
    {
        return (RoutedDrug) super.get(index);
    }

    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException
    {
        return FDBConceptDrugType.fdbCDTRoutedMedID;
    }

    protected LoadableSubsets newInstance()
    {
        return new RoutedDrugs(getConnection());
    }

    protected FDBConceptDrugType getFDBConceptDrugType() throws FDBSQLException
    {
        // Name-based concept connections report fdbCDTRoutedMedID and all others
        // fdbCDTRoutedGeneric, while getExpectedConceptDrugType gives fdbCDTRoutedMedID either
        // way.
        if (GlobalObjectManager.isNameBasedConcept(getConnection()))
            return FDBConceptDrugType.fdbCDTRoutedMedID;
        else
            return FDBConceptDrugType.fdbCDTRoutedGeneric;
    }

    protected void addItem(RoutedDrug aItem)
    {
        super.add(aItem);
    }

    protected void loadFromFields(FDBFields flds) throws FDBSQLException
    {
        RoutedDrug aDrug = new RoutedDrug(getConnection());
        aDrug.loadFromFields(flds);
        addItem(aDrug);
    }

    protected void loadByRtGenID(long id, FilterDrugSubset subsetFilter) throws FDBSQLException
    {
        //build a query to get the routeddrugs that match the rtgenid (generic routed ID)
        SQLQuery query = new SQLQuery();
        query.selectAppend("select fdb_routeddrug.*, fdb_route.abbrev as routeabbrev,");
        query.selectAppend(" fdb_drugname.descdisplay as drugname, fdb_drugname_1.descdisplay as genericdrugname");
        query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
        // fdb_drugname is joined twice, the alias fdb_drugname_1 matched on genericmnid, so one
        // row carries both the drug name and the generic name.
        query.fromAppend(" from fdb_routeddrug, fdb_route, fdb_drugname, fdb_drugname fdb_drugname_1, fdb_rmid_rtgenid");
        // The id is a long, so it goes into the SQL as bare digits; the link table maps it to the
        // matching rmid values.
        query.whereAppend("  fdb_rmid_rtgenid.rtgenid = " + id);
        query.whereAppend("  fdb_routeddrug.rmid = fdb_rmid_rtgenid.rmid");
        query.whereAppend("  fdb_routeddrug.rtid = fdb_route.rtid");
        query.whereAppend("  fdb_routeddrug.mnid = fdb_drugname.mnid");
        query.whereAppend("  fdb_routeddrug.genericmnid = fdb_drugname_1.mnid");
        query.orderByAppend(" order by fdb_routeddrug.rmid");
        loadFromQuery(query, subsetFilter, false);
    }

    protected RoutedDrugs filterByMNID(int MNID)
    {
        // A zero MNID or an empty list returns this same instance, not a copy, so later changes to
        // the result also change this list.
        if (MNID == 0 || count() == 0)
            return this;
        else
        {
            // The new list shares the RoutedDrug objects and keeps their order: items with MNID 5,
            // 7, 5 filtered by 5 give two items, and no match gives an empty list.
            RoutedDrugs retval = new RoutedDrugs(getConnection());
            for (Iterator i = m_listItems.iterator(); i.hasNext();)
            {
                RoutedDrug d = (RoutedDrug) i.next();
                if (d.getDrugNameID() == MNID)
                    retval.addItem(d);
            }
            return retval;
        }
    }
}
