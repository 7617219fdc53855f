/*
 * Holds RoutedGeneric objects tied to one FDBDataManager connection and loads them either through
 * a compound drug's link rows or by generic drug ID with an optional route. Both queries add the
 * route abbreviation and the route and generic name columns built by buildIStringSelectClause, and
 * sort by rtgenid. Each field set given to loadFromFields becomes one RoutedGeneric, appended in
 * order, and filterByHICL narrows a loaded list without querying again.
 */
package fensarix.dif;

import fensarix.database.FDBDataManager;
import fensarix.database.FDBFields;
import fensarix.database.FDBSQLException;

import java.util.Iterator;

/**
 * Collection class for routed generics
 */
public final class RoutedGenerics extends LoadableSubsets
{

    protected RoutedGenerics(FDBDataManager objCon)
    {
        super(objCon);
    }

    protected void addItem(RoutedGeneric drug)
    {
        super.add(drug);
    }

    /**
     * Retrieve the RoutedGeneric object at the specified position in the collection.
     * @param index the position in the collection
     * @return the RoutedGeneric object at that position
     */
    public RoutedGeneric item(int index)
    {
        return (RoutedGeneric) super.get(index);
    }

    protected FDBConceptDrugType getFDBConceptDrugType()
    {
        // Both concept type methods give fdbCDTRoutedGeneric whatever the connection, unlike
        // RoutedDrugs, whose result depends on the connection.
        return FDBConceptDrugType.fdbCDTRoutedGeneric;
    }

    protected FDBConceptDrugType getExpectedConceptDrugType() throws FDBSQLException
    {
        return FDBConceptDrugType.fdbCDTRoutedGeneric;
    }

    protected LoadableSubsets newInstance()
    {
        return new RoutedGenerics(getConnection());
    }

    protected void loadByCompoundDrugID(long compoundDrugID) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.selectAppend("select fdb_generic_routeddrug.*, fdb_route.abbrev as routeabbrev");
        query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
        // fdb_compound_rtgen maps a compound ID to its generic routed IDs, which then select the
        // fdb_generic_routeddrug rows.
        query.fromAppend(" from fdb_compound_rtgen, fdb_generic_routeddrug, fdb_route, fdb_generic_drugname");
        query.whereAppend(" fdb_compound_rtgen.compoundid = " + compoundDrugID);
        query.whereAppend(" fdb_generic_routeddrug.rtgenid = fdb_compound_rtgen.rtgenid");
        query.whereAppend(" fdb_generic_routeddrug.rtid = fdb_route.rtid");
        query.whereAppend(" fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
        query.orderByAppend(" order by fdb_generic_routeddrug.rtgenid");
        // This load passes no subset filter, unlike loadByGenDrugID.
        loadFromQuery(query);
    }

    protected void loadByGenDrugID(long HICL, long RouteID, FilterDrugSubset subsetFilter) throws FDBSQLException
    {
        SQLQuery query = new SQLQuery();
        query.selectAppend("SELECT fdb_generic_routeddrug.*, fdb_route.abbrev as routeabbrev");
        query.buildIStringSelectClause("fdb_route.description", "routedesc", getConnection());
        query.buildIStringSelectClause("fdb_generic_drugname.description", "genericdrugname", getConnection());
        query.fromAppend(" FROM fdb_generic_routeddrug, fdb_route, fdb_generic_drugname");
        query.whereAppend(" fdb_generic_drugname.hicl = " + HICL);
        query.whereAppend(" fdb_generic_routeddrug.hicl = fdb_generic_drugname.hicl");
        query.whereAppend(" fdb_generic_routeddrug.rtid = fdb_route.rtid");
        // A RouteID of zero or below adds no route condition: RouteID 0 with HICL 42 loads every
        // routed generic of HICL 42, while RouteID 3 keeps only those with rtid 3.
        if (RouteID > 0)
            query.whereAppend(" fdb_generic_routeddrug.rtid = " + RouteID);
        query.orderByAppend(" order by fdb_generic_routeddrug.rtgenid");
        loadFromQuery(query, subsetFilter, false);
    }

    protected void loadFromFields(FDBFields fld) throws FDBSQLException
    {
        RoutedGeneric aDrug = new RoutedGeneric(getConnection());
        aDrug.loadFromFields(fld);
        addItem(aDrug);
    }

    protected RoutedGenerics filterByHICL(int HICL)
    {
        // A zero HICL or an empty list returns this same instance; otherwise a new list holds the
        // shared RoutedGeneric objects whose generic drug ID equals HICL, in their current order,
        // and is empty if none match.
        if (HICL == 0 || count() == 0)
            return this;
        else
        {
            RoutedGenerics retval = new RoutedGenerics(getConnection());
            for (Iterator i = m_listItems.iterator(); i.hasNext();)
            {
                RoutedGeneric d = (RoutedGeneric) i.next();
                if (d.getGenericDrugID() == HICL)
                    retval.addItem(d);
            }
            return retval;
        }
    }
}
